/*
 * Runs a two-stage finger animation on a Handler. horizontalStep and verticalStep each repost
 * themselves every delayMs, move the finger bitmap by stepPx and redraw, and each hands over to
 * the other after two passes. The setup methods place the arrow and finger from the view size, so
 * they need layout first. onLayout resets to the horizontal stage, and startHint starts the loop.
 * Both runnables share stepCount and cycleCount, which are zeroed at each stage change.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Looping swipe hint. One stage moves the finger right along the lower arrow, the other moves it
 * down from the centre arrow. Each plays twice and they alternate until a tap during or after the
 * downward stage, or until the view leaves its window.
 */
public abstract class SwipeHintView extends View {

	private Bitmap arrowBitmap = null;
	private Bitmap arrowBitmapAlt = null;
	private Bitmap currentArrow = null;
	private Bitmap fingerBitmap = null;

	private int arrowX = 0;
	private int arrowY = 0;

	private int fingerStartX = 0;
	private int fingerStartY = 0;
	
	/**
	 * Set by the first vertical tick and never cleared in this class, so from then on any tap ends
	 * the hint.
	 */
	private boolean verticalPhase = false;

	private int fingerX = 0;
	private int fingerY= 0;

	private Matrix drawMatrix = null;

	/**
	 * stepCount counts idle ticks at the end of a pass; cycleCount counts finished passes of the
	 * current stage.
	 */
	private int stepCount = 0;
	private int cycleCount = 0;

	private int stepPx = DisplayUtils.dimenToPx(getContext(), 10);
	/**
	 * At 40 ms per tick, the finger moves by stepPx about 25 times a second.
	 */
	private int delayMs = 40;

	private Handler handler = null;

	public SwipeHintView(Context context) {
		super(context);

		initBitmaps();
	}

	private void initBitmaps() {
		handler = new Handler();
		drawMatrix = new Matrix();

		arrowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.start_arrow);
		arrowBitmapAlt = BitmapFactory.decodeResource(getResources(),
				R.drawable.start_arrow2);

		fingerBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.start_fingure);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A tap in the horizontal stage jumps straight to the vertical one and does not end the
		// hint.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(verticalPhase) {
				handler.removeCallbacks(horizontalStep);
				handler.removeCallbacks(verticalStep);
				onHintFinished();
			} else {
				handler.removeCallbacks(horizontalStep);
				
				stepCount = 0;
				cycleCount = 0;
				
				setupVerticalStart();
				handler.postDelayed(verticalStep, delayMs);
			}
		}

		// Consuming every event, ACTION_DOWN included, is what lets the later ACTION_UP reach this
		// view.
		return true;
	}

	/**
	 * Needs layout first, because the positions it animates are set in onLayout.
	 */
	public void startHint() {
		handler.postDelayed(horizontalStep, delayMs);
	}

	private void setupVerticalStart() {
		currentArrow = arrowBitmapAlt;

		// Positions are fractions of the view size. A height of 1000 puts the arrow top at 360 and
		// the finger top at 350 plus the arrow height.
		arrowX = getWidth() / 2 - arrowBitmapAlt.getWidth() * 2 / 3;
		arrowY = (int) (getHeight() * 0.36f);

		fingerStartX = getWidth() / 2 - fingerBitmap.getWidth() / 3;
		fingerX = fingerStartX;

		fingerStartY = (int) (getHeight() * 0.35f + arrowBitmapAlt.getHeight());
		fingerY = fingerStartY;
	}

	private void setupHorizontalStart() {
		currentArrow = arrowBitmap;

		arrowX = (int) (getWidth() * 0.08f);
		arrowY = (int) (getHeight() * 0.67f - arrowBitmap.getHeight() / 2);

		fingerStartX = arrowBitmap.getWidth();
		fingerX = fingerStartX;

		fingerStartY = (int) (getHeight() * 0.67f);
		fingerY = fingerStartY;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {

		// draw arrow and finger

		drawArrow(canvas);
		drawFinger(canvas);
	}

	private void drawFinger(Canvas canvas) {

		drawMatrix.reset();
		drawMatrix.setTranslate(fingerX, fingerY);
		canvas.drawBitmap(fingerBitmap, drawMatrix, null);
	}

	private void drawArrow(Canvas canvas) {

		drawMatrix.reset();
		drawMatrix.setTranslate(arrowX, arrowY);

		canvas.drawBitmap(currentArrow, drawMatrix, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Each layout pass resets to the horizontal start, because positions depend on the view
		// size.
		super.onLayout(changed, left, top, right, bottom);

		setupHorizontalStart();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Stops both self-posting runnables so they do not keep running once the view is gone.
		handler.removeCallbacks(horizontalStep);
		handler.removeCallbacks(verticalStep);
	}

	private Runnable horizontalStep = new Runnable() {
		@Override
		public void run() {

			Log.d("runnable1", "runnable1");

			if (cycleCount < 2) {

				// The finger moves right until its right edge reaches the view width, then idles.
				// stepCount reaches 7 after seven idle ticks, and the eighth tick snaps the finger
				// back and counts a pass, a pause of about 320 ms.
				if (fingerX + fingerBitmap.getWidth() < getWidth()) {
					fingerX = fingerX + stepPx;
					stepCount = 0;

					invalidate();
				} else {
					if (stepCount == 7) {
						fingerX = fingerStartX;
						cycleCount++;
					} else {
						stepCount++;
					}

				}

				handler.postDelayed(this, delayMs);
			} else {
				// start vertical step

				handler.removeCallbacks(this);

				cycleCount = 0;
				stepCount = 0;

				setupVerticalStart();

				handler.postDelayed(verticalStep, delayMs);
			}

		}
	};

	private Runnable verticalStep = new Runnable() {
		@Override
		public void run() {
			
			Log.d("runnable2", "runnable2");

			if (cycleCount < 2) {

				// The finger stops when three quarters of its height reaches the bottom edge. The
				// end-of-pass pause works as in horizontalStep.
				if (fingerY + fingerBitmap.getHeight() * 3 / 4 < getHeight()) {
					fingerY = fingerY + stepPx;
					stepCount = 0;

					invalidate();
				} else {
					if (stepCount == 7) {
						fingerY = fingerStartY;
						cycleCount++;
					} else {
						stepCount++;
					}

				}
				
				verticalPhase = true;

				handler.postDelayed(this, delayMs);
			} else {
				// start horizontal step

				handler.removeCallbacks(this);

				cycleCount = 0;
				stepCount = 0;
				
				setupHorizontalStart();

				handler.postDelayed(horizontalStep, delayMs);
			}

		}
	};

	/**
	 * Called when a tap ends the hint; both runnables have already been removed by then.
	 */
	protected abstract void onHintFinished();

}
