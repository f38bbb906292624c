/*
 * Draws a two-row, six-column keypad and turns taps on it into key events for a subclass. onLayout
 * sizes the keys from the view's width and fits the rows into its height, and both onDraw and
 * handleTouch use those sizes, so the grid that is drawn and the grid that is hit-tested match.
 * The owner must pass touch events to handleTouch, because the view does not override
 * onTouchEvent. A press highlights its cell. A release near the press point then calls
 * onKeyEntered with the key's label, or onBackspace for the last key.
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

/**
 * A 2×6 key grid. Indices 0–10 are String labels, and index 11 is the backspace Bitmap.
 */
public abstract class ConverterKeypadView extends View{

	private int keyWidth=0;
	private int keyHeight=0;
	/**
	 * rowCount × columnCount must equal the 12 entries of keyLabels, because onDraw reads
	 * keyLabels.get(k) for every cell.
	 */
	private int rowCount=2;
	private int columnCount=6;
	/**
	 * onLayout replaces this with the gap that spreads the rows over the height, while
	 * horizontalGap keeps its initial value.
	 */
	private int verticalGap=DisplayUtils.dimenToPx(getContext(),4);
	private int horizontalGap=DisplayUtils.dimenToPx(getContext(),4);
	
	private Paint textPaint=new Paint();
	
	private Vector<Object> keyLabels=new Vector<Object>();
	private Rect keyBounds=new Rect();
	
	/**
	 * -1 in both means no cell is highlighted; onDraw highlights a cell only when both are set.
	 */
	private int pressedRow=-1;
	private int pressedColumn=-1;
	private int touchDownX=0;
	private int touchDownY=0;
	/**
	 * A release counts as a tap only if it lies less than this many pixels from the press point on
	 * each axis.
	 */
	private int tapSlop=DisplayUtils.dimenToPx(getContext(),60);
	
	/**
	 * Row-major index of the cell from the last ACTION_DOWN; set to -1 after a release that moved
	 * too far.
	 */
	private int pendingKey=-1;
	
	public ConverterKeypadView(Context context) {
		super(context);
		
		initKeys();
	}
	
	private void initKeys()
	{
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.spToPx(getContext(),26f));
		textPaint.setColor(Color.WHITE);
		
		// The order fixes each key's index as row × 6 + column: row 0 holds "1" to "6", and row 1
		// holds "7", "8", "9", "0", "." and the backspace bitmap at index 11.
		keyLabels.clear();
		
		keyLabels.add("1");
		keyLabels.add("2");
		keyLabels.add("3");
		
		keyLabels.add("4");
		keyLabels.add("5");
		keyLabels.add("6");
		
		keyLabels.add("7");
		keyLabels.add("8");
		keyLabels.add("9");
		
		keyLabels.add("0");
		keyLabels.add(".");
		
			
    	keyLabels.add(BitmapFactory.decodeResource(getResources(),R.drawable.keypad_bckspace_bttn));
	}
	
	public void handleTouch(MotionEvent event)
	{
		// When SwipePanelLayout.isTouchEnabled() is false, every event is dropped, so no highlight
		// is drawn and no key fires.
		if(SwipePanelLayout.isTouchEnabled())
         {
			if(event.getAction()== MotionEvent.ACTION_DOWN)
	        {
				touchDownX=(int) event.getX();
				touchDownY=(int) event.getY();
				
				// Integer division truncates toward zero, so touches in the leading half-gap map
				// to cell 0. Only the upper bounds are clamped.
				pressedRow=(touchDownY-verticalGap/2)/(keyHeight+verticalGap);
				pressedColumn=(touchDownX-horizontalGap/2)/(keyWidth+horizontalGap);
				
				// Cell boundaries fall in the middle of each gap. With keyHeight 135 and
				// verticalGap 10, y 149 gives (149−5)/145 = 0 and y 150 gives row 1. A touch below
				// the last row would index past it, hence this clamp.
				if(pressedRow>=rowCount)
					pressedRow=rowCount-1;
				
				if(pressedColumn>=columnCount)
	        		pressedColumn=columnCount-1;
				
				// Row-major index into keyLabels, matching the order of initKeys and of k in
				// onDraw.
				pendingKey=pressedRow*columnCount+pressedColumn;
				
				// Redraws so that onDraw can highlight the pressed cell.
				invalidate();
	        }
			
			if(event.getAction()== MotionEvent.ACTION_UP)
	        {
				// Cleared before the redraw below, so the cell loses its highlight whether or not
				// the key fires.
				pressedRow=-1;
				pressedColumn=-1;
				
				// A tap within tapSlop fires pendingKey, the cell touched on ACTION_DOWN.
				if(Math.abs((int)event.getX()-touchDownX)<tapSlop && Math.abs((int)event.getY()-touchDownY)<tapSlop)
				{
					if(pendingKey!=-1)
						onKeyPressed(pendingKey);
				}
				else
					pendingKey=-1;
				
				invalidate();
	        }
         }
	}
	
	protected abstract void onBackspace();
	
	protected abstract void onKeyEntered(String key) ;
	
	private void onKeyPressed(int keyIndex) {
		
		// 11 is the backspace bitmap's position in keyLabels; if that entry moves, this number
		// must move with it.
		if(keyIndex==11)
		{
			onBackspace();
		}
		else
		{
			// Only indices 0–10 hold Strings; index 11 is routed to onBackspace above.
			onKeyEntered((String) keyLabels.get(keyIndex));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		// k advances row-major together with i and j, so it always equals i × columnCount + j.
		int k=0;
		
		for(int i=0;i<rowCount;i++)
		{
			for(int j=0;j<columnCount;j++)
			{
				// x = j·keyWidth + (j+1)·gap, so there is a gap before the first column as well.
				int left=j*keyWidth+(j+1)*horizontalGap;
				int top=i*keyHeight+(i+1)*verticalGap;
				
				keyBounds.set(left, top, left+keyWidth, top+keyHeight);
				
				// Only the cell under a current press draws BitmapCache entry 22; every other cell
				// draws entry 21, each scaled to fill keyBounds.
				if(pressedRow!=-1 && pressedColumn!=-1 && pressedRow==i && pressedColumn==j)
				{
					// Re-derives, from the highlighted cell, the same index that handleTouch
					// stored.
					pendingKey=k;
					canvas.drawBitmap(BitmapCache.getBitmap(getContext(),22), null, keyBounds, null);
			    	
				}
				else
				{
					canvas.drawBitmap(BitmapCache.getBitmap(getContext(),21), null, keyBounds, null);
					
				}
				
				// The icon keeps its own pixel size and is centred in the key rather than scaled.
				if(keyLabels.get(k) instanceof Bitmap)
				{
					canvas.drawBitmap((Bitmap)keyLabels.get(k)
							       , (left+keyWidth/2-((Bitmap)keyLabels.get(k)).getWidth()/2)
							       , (top+keyHeight/2-((Bitmap)keyLabels.get(k)).getHeight()/2 ) 
							       , null);
				}
				else
				{
					// The baseline is the key's centre minus half of ascent plus descent. Ascent
					// is negative, so with ascent −50 and descent 12 the baseline sits 19 px below
					// the centre and the glyphs come out vertically centred.
					canvas.drawText((String)keyLabels.get(k)
							       , left+keyWidth/2-textPaint.measureText((String) keyLabels.get(k))/2
							       , top+keyHeight/2-(textPaint.ascent()+textPaint.descent())/2
							       , textPaint);
				}
				
				k++;
			}
		}
		
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Keys are square, sized from the width, and the vertical gap takes the leftover height.
		// For example, width 1080 with gap 8 gives key 170; height 300 gives gap −13. If the gap
		// falls under 5dp (10 px at density 2), the gap becomes 10 and the keys shrink to 135, so
		// that both rows and their three gaps fit the height.
		keyWidth=(getWidth()-horizontalGap*(columnCount+1))/columnCount;
		keyHeight=keyWidth;
		
		verticalGap=(getHeight()-keyHeight*rowCount)/(rowCount+1);
		
		int visibleVerticalGap=DisplayUtils.dpToPx(getContext(),5);
		
		if(verticalGap<visibleVerticalGap)
		{
			// Only keyHeight is recomputed here, so keys change from square to keyWidth ×
			// keyHeight, for example 170 × 135 in the case above.
			keyHeight=(getHeight()-visibleVerticalGap*(rowCount+1))/rowCount;
			verticalGap=visibleVerticalGap;
		}
	}
}
