/*
 * Draws a calculator keypad of five rows and four keys per row, and turns taps into calls on four
 * abstract hooks that subclasses implement. onLayout sizes square keys from the view width.
 * handleTouch is fed by an outside caller and gated by SwipePanelLayout.isTouchEnabled; it maps
 * the press point to a cell and redraws with that cell highlighted. On release the key fires, or
 * is cancelled if the finger moved too far. The last key of each row is twice as wide, and labels
 * are stored in row-major order, so a cell's index is row * 4 + column.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

public abstract class KeypadView extends View {

	private int buttonWidth = 0;
	private int buttonHeight = 0;

	/**
	 * columnCount counts width units, not keys. Each row has columnCount - 1 keys, and the last
	 * one spans two units.
	 */
	private int rowCount = 5;
	private int columnCount = 5;

	private int rowGap = 0;

	private int pressedRow = -1;
	private int pressedColumn = -1;

	/**
	 * A release this far or farther from the press point, on either axis, cancels the key.
	 */
	private int touchSlop = DisplayUtils.dimenToPx(getContext(), 60);
	private int touchDownX = 0;
	private int touchDownY = 0;

	/**
	 * Twenty labels, one per cell in row-major order. Strings are drawn as text and Bitmaps as
	 * icons.
	 */
	private Vector<Object> labels = new Vector<Object>();
	
	/**
	 * Set on ACTION_DOWN from the touched cell, and again by onDraw while it paints the
	 * highlighted cell.
	 */
	private int pressedIndex = -1;

	private int horizontalGap = DisplayUtils.dimenToPx(getContext(), 12.4f);

	private Rect cellRect = new Rect();
	private Paint textPaint = new Paint();
	private Paint linePaint = new Paint();

	public KeypadView(Context context) {
		super(context);

		initLabels();
	}

	private void initLabels() {
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 26.0f));
		textPaint.setColor(Color.WHITE);

		linePaint.setColor(0x66FFFFFF);
		linePaint.setStrokeWidth(0);

		labels.clear();
		labels.add("±");
		labels.add(BitmapFactory.decodeResource(getResources(), R.drawable.keypad_clear_bttn));
		labels.add(BitmapFactory.decodeResource(getResources(), R.drawable.keypad_bckspace_bttn));
		labels.add("/");
		labels.add("7");
		labels.add("8");
		labels.add("9");
		labels.add("*");
		labels.add("4");
		labels.add("5");
		labels.add("6");
		labels.add("-");
		labels.add("1");
		labels.add("2");
		labels.add("3");
		labels.add("+");
		labels.add("0");
		labels.add("( )");
		labels.add(".");
		labels.add("=");
	}

	/**
	 * Not an onTouchEvent override, so the owner must forward events here. Only ACTION_DOWN and
	 * ACTION_UP are handled; moving the finger does not change the highlighted key.
	 */
	public void handleTouch(MotionEvent event) {

		if (!SwipePanelLayout.isTouchEnabled()) {
			return;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			touchDownX = (int) event.getX();
			touchDownY = (int) event.getY();
			
			// With buttonHeight 100 and rowGap 20, y = 250 gives (250 - 10) / 120 = 2, the third
			// row. Touches below the grid are clamped to the last row.
			pressedRow = (touchDownY - rowGap/2) / (buttonHeight + rowGap);
			pressedColumn = (touchDownX - horizontalGap/2) / (buttonWidth + horizontalGap);
			
			if (pressedRow >= rowCount) {
				pressedRow = rowCount - 1;
			}
			
			// Units 3 and 4 both lie on the double-width key, so any column from 4 on folds back
			// to 3.
			if (pressedColumn >= columnCount - 1) {
				pressedColumn = columnCount - 2;
			}

			// Row-major index into labels: row 2, column 3 gives 2 * 4 + 3 = 11, the "-" key.
			pressedIndex = pressedRow * (columnCount - 1) + pressedColumn;

			invalidate();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			// Clearing row and column removes the highlight on the next draw. pressedIndex stays
			// and is overwritten on the next press.
			pressedRow = -1;
			pressedColumn = -1;
			
			if (!((Math.abs((int) event.getX() - touchDownX) >= touchSlop)
					|| (Math.abs((int) event.getY() - touchDownY) >= touchSlop))) {
				if (pressedIndex != -1) {
					pressKey(pressedIndex);
				}
			} else {
				// if finger moved more than threshold, 
				// it's button should not be pressed
				pressedIndex = -1;
			}
			
			invalidate();
		}
	}

	/**
	 * Indices 1 and 2 hold Bitmaps, so they must be handled before the String cast in the last
	 * branch. Any new icon key needs its own branch too.
	 */
	private void pressKey(int keyIndex) {

		if (keyIndex == 0) {
			onSignPressed();
		} else if (keyIndex == 1) {
			onClearPressed();
		} else if (keyIndex == 2) {
			onBackspacePressed();
		} else {
		
			// Popup size handed to the subclass. With buttonWidth 100, horizontalGap 20 and rowGap
			// 20, width is 100 + 40 + 50 = 190 and height is 400 + 90 = 490.
			float popupWidth = buttonWidth + horizontalGap * 2 + buttonWidth / 2.0f;
			float popupHeight = buttonHeight * 4 + rowGap * 4.5f;
			
			
			onLabelPressed(((String)labels.get(keyIndex)), (int) popupWidth, (int) popupHeight);
		}
	}
	
	protected abstract void onClearPressed();

	protected abstract void onSignPressed();

	protected abstract void onBackspacePressed();

	protected abstract void onLabelPressed(String label, int popupWidth, int popupHeight);


	/**
	 * Cells are visited in the same row-major order as labels, so index lines up with the label
	 * and with pressedIndex. The highlighted cell is the one matching the stored press row and
	 * column.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		int index = 0;

		for (int i = 0;i < rowCount ; i++) {
			for (int j = 0;j < columnCount - 1 ; j++) {

				int left = j * buttonWidth + (j + 1) * horizontalGap;
				int top = i * buttonHeight + (i + 1) * rowGap;

				// Last key of the row: its background is stretched over two button widths and its
				// label centred in that span. Cache slots 8 and 6 supply its pressed and normal
				// backgrounds, and 7 and 5 do the same for ordinary keys.
				if (j == columnCount - 2) {

					cellRect.set(left, top, left + buttonWidth * 2, top + buttonHeight);
					if ((pressedRow != -1 && pressedColumn != -1 ) && (pressedRow == i && pressedColumn == j)) {
						
						pressedIndex = index;
						
						canvas.drawBitmap(BitmapCache.getBitmap(getContext(), 8), null, 
							cellRect, null);
					} else {
						canvas.drawBitmap(BitmapCache.getBitmap(getContext(), 6), null, 
							cellRect, null);
					}

					if (labels.get(index) instanceof Bitmap) {
						canvas.drawBitmap(((Bitmap) labels.get(index)), left + (buttonWidth * 2) / 2 - ((Bitmap) labels.get(index)).getWidth() / 2,
								top +  buttonHeight / 2 - ((Bitmap) labels.get(index)).getHeight() / 2, null);

					} else {
						// Text is centred across the key by its measured width, and vertically by
						// moving the baseline down by half of ascent plus descent.
						canvas.drawText(((String) labels.get(index)), left + (buttonWidth * 2) / 2 - textPaint.measureText((String) labels.get(index)) / 2.0f,
								top +  buttonHeight / 2 - (textPaint.ascent() + textPaint.descent()) /  2.0f, textPaint);
					}
				} else {
					cellRect.set(left, top, left + buttonWidth, top + buttonHeight);
					
					if ((pressedRow != -1 && pressedColumn != -1 ) && (pressedRow == i && pressedColumn == j)) {
						
						pressedIndex = index;
						
						canvas.drawBitmap(BitmapCache.getBitmap(getContext(), 7), null, 
							cellRect, null);
					} else {
						canvas.drawBitmap(BitmapCache.getBitmap(getContext(), 5), null, 
							cellRect, null);
					}

					if (labels.get(index) instanceof Bitmap) {
						canvas.drawBitmap(((Bitmap) labels.get(index)), left + (buttonWidth / 2) - ((Bitmap) labels.get(index)).getWidth() / 2,
								top + buttonHeight / 2 - ((Bitmap) labels.get(index)).getHeight() / 2, null);
						
					} else {
						canvas.drawText(((String) labels.get(index)), left + (buttonWidth / 2) - textPaint.measureText(((String) labels.get(index))) / 2.0f,
							top + buttonHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2.0f, textPaint);
					}
				}
				
				// Drawn only while on the first row: three full-height lines in the gaps after the
				// first three keys.
				if (i == 0 && j <= columnCount - 3) {
					int lineX = left + buttonWidth + horizontalGap / 2;
					canvas.drawLine(lineX, 0, lineX, getHeight(), linePaint);
				}

				// Drawn from each row's first cell: four full-width lines between the five rows.
				if (j == 0 && i <= rowCount - 2) {
					int lineY = top + buttonHeight + rowGap / 2;
					canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
				}
				
				index ++;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// calculate buttonWidth
		buttonWidth = (getWidth() - columnCount * horizontalGap) / columnCount;
		
		// buttons are square
		buttonHeight = buttonWidth;
		
		// calculate rowGap relies on buttonHeight
		rowGap = (getHeight() - rowCount * buttonHeight) / (rowCount + 1);
	}
}
