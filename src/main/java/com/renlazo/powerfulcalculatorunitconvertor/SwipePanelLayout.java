/*
 * Lays out four children as sliding panels and moves them by touch or by timed animation.
 * onMeasure takes the children by index and sizes them, and the first measure fixes the collapsed
 * offsets. onLayout places the children from verticalOffset and horizontalOffset, then tells the
 * subclass whether each offset has reached 0. onTouchEvent drags the last child vertically and on
 * release snaps or animates it; handleGestureEvent classifies a whole swipe and starts an
 * animation. Each animation is a Handler runnable that steps an offset toward its target, blocks
 * touch meanwhile, and sets the expanded flag on arrival.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipePanelLayout extends ViewGroup {

	/**
	 * Static, so every instance shares it, and ConverterKeypadView reads it. It is cleared when an
	 * animation starts and set again only when a runnable reaches its target.
	 */
	private static boolean touchEnabled=true;
	
	/**
	 * Children are taken by index on every measure and layout: 0 bottomView, 1 leftView, 2
	 * rightView, 3 slidingView, which is drawn last and so lies on top.
	 */
	private View slidingView=null;
	private View bottomView=null;
	private View leftView=null;
	private View rightView=null;
	
	/**
	 * Finger Y at ACTION_DOWN in onTouchEvent; both the drag and the release decision are measured
	 * from it.
	 */
	private int dragStartY=0;
	/**
	 * Start point for handleGestureEvent, held apart from dragStartY so the two entry points keep
	 * their own origins.
	 */
	private int touchStartY=0;
	private int touchStartX=0;
	
	/**
	 * Collapsed X of leftView, minus its width, which puts it just off the left edge with
	 * rightView starting at 0; expanded is 0.
	 */
	private int minHorizontalOffset=0;
	private int horizontalOffset=0;
	
	/**
	 * Time of ACTION_DOWN; a long downward drag released within 300 ms of it expands without the
	 * half-height test.
	 */
	private long touchDownTime=0;
	
	/**
	 * Collapsed Y of slidingView, computed once from measured heights; expanded is 0, and values
	 * between the two are partly open.
	 */
	private int minVerticalOffset=0;
	private int verticalOffset=0;
	/**
	 * verticalOffset at ACTION_DOWN, so a drag moves the panel from where it was instead of
	 * jumping it to the finger.
	 */
	private int dragBaseOffset=0;
	
	// whether the first layout offsets are initialized
	private boolean initialized=false;
	
	private boolean verticallyExpanded=false;
	private boolean horizontallyExpanded=false;
	
	/**
	 * Field initializers run after super(context), so getContext() is already set here. Both sizes
	 * scale by xdpi/160: at xdpi 320 a step is 40 px and the threshold is 120 px.
	 */
	private int animationStep=DisplayUtils.dimenToPx(getContext(),20);
	
	private int animationDelay=20;
	
	private int swipeThreshold=DisplayUtils.dimenToPx(getContext(),60);
	
	public SwipePanelLayout(Context context) {
		super(context);
	}
	
	private void initLayoutOffsets() {
		
		if(!initialized)
		{
			if(bottomView!=null)
				if(slidingView!=null)
				{
					Log.d("historyY set ...... . ","historyY set ...... . ");
					
					// With a layout 1000 px tall, bottomView 660 and slidingView 1000, this gives
					// -660, so the collapsed panel's lower edge meets bottomView's top at 340.
					minVerticalOffset=getMeasuredHeight()-bottomView.getMeasuredHeight()-slidingView.getMeasuredHeight();
					verticalOffset=minVerticalOffset;
					
					minHorizontalOffset=-leftView.getMeasuredWidth();
					horizontalOffset=minHorizontalOffset;
					
					
					// Set once, so the offsets from the first measure that has both views stay
					// even if sizes change later.
					initialized=true;
				}
		}
		
		
	}

	 @Override
     public boolean onTouchEvent(MotionEvent event) {
         if(touchEnabled)
         {
        	 if(event.getAction()== MotionEvent.ACTION_DOWN)
        	 {
        		 dragStartY=(int)event.getY();
        		 touchDownTime=event.getEventTime();
        		 
        		 dragBaseOffset=verticalOffset;
        	 }
        	 
        	 if(event.getAction()== MotionEvent.ACTION_MOVE)
        	 {
        		 // Not clamped while moving; the panel can pass 0 or the minimum during the drag
        		 // and is put back on release.
        		 verticalOffset=(int)(event.getY()-dragStartY)+dragBaseOffset;
        		 requestLayout();
        	 }
        	 
        	 if(event.getAction()== MotionEvent.ACTION_UP)
        	 {
        		 int currentY=(int)event.getY();
        		 
        		 // Downward release: past 0 snaps open, and under the threshold snaps back shut.
        		 // Otherwise a quick release expands, and a slow one goes to whichever side the
        		 // drag distance favors, with half of bottomView's height as the line.
        		 if(currentY>dragStartY)
        		 {
        			 if(verticalOffset>=0)
    				 {
        				 Log.d("... 1 ....","... 1 ...");
        				 verticalOffset=0;
        				 verticallyExpanded=true;
        				 requestLayout(); 
    				 }
    				 else if(currentY-dragStartY<swipeThreshold)
    				 {
    					 Log.d("... 2 ....","... 2 ...");
    					 // Snaps back without animating and leaves verticallyExpanded as it was.
    					 verticalOffset=minVerticalOffset;
    					 requestLayout(); 
    				 }
    				 else
    				 {
    					 if((event.getEventTime()-touchDownTime)<=300)
    					 {
    						 Log.d("auto swipe down.... .","auto swipe down.... .");
    						 
    						 animateTo(2);
    					 }
    					 else 
    					 {
    						 // With bottomView 660 px tall, a 300 px drag held longer than 300 ms
    						 // is under 330, so it collapses.
    						 if(currentY-dragStartY<bottomView.getHeight()/2)
    						 {
    							 Log.d("swipe down but auto up.... .","swipe down but auto up.... .");		 
    					
    							 animateTo(1);
    						 }
    						 else
    						 {
    							 Log.d("swipe down and auto down .... .","swipe down and auto down.... .");		 
        					
    							 animateTo(2);
    						 }
    					 }
    				 }
        		 }
        		 else if(dragStartY>currentY)
        		 {
        			 // Upward release mirrors the downward case without the timing test: any drag
        			 // at or past the threshold animates a collapse.
        			 if(verticalOffset<=minVerticalOffset)
    				 {
        				 Log.d("... 3 ....","... 3 ...");
        				 verticalOffset=minVerticalOffset;
        				 verticallyExpanded=false;
        				 requestLayout();
    				 }
    				 else if(dragStartY-currentY<swipeThreshold)
    				 {
    					 Log.d("... 4 ....","... 4 ...");
    					 // A short upward drag returns to fully open.
    					 verticalOffset=0;
    					 requestLayout(); 
    				 }
    				 else
    				 {
    					 Log.d("auto swipe up.... .","auto swipe up.... .");		 
        					
    					 animateTo(1);
    				 }
        		 }
        		 
        		 
        	 }
         }
         
         // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
         // view.
         return true;
     }

	 /**
	  * Uses only DOWN and UP. A right swipe expands horizontally, a left swipe collapses, and a
	  * down swipe expands vertically; up swipes and unclassified swipes do nothing.
	  */
	 public void handleGestureEvent(MotionEvent event)
	 {
		 if(touchEnabled)
         {
			 if(event.getAction()== MotionEvent.ACTION_DOWN)
        	 {
        		 touchStartY=(int)event.getY();
        		 touchStartX=(int)event.getX();
        	 }
			 
			if(event.getAction()== MotionEvent.ACTION_UP)
	        {
				int gestureClass=classifyGesture((int)(event.getX() - touchStartX),(int)(event.getY() - touchStartY));
				
				if(gestureClass==12)
				{
					Log.d("open unit converter ....","open unit converter ....");		 
					
					animateTo(4); 
				}
				else if(gestureClass==11)
				{
					Log.d("close unit converter ....","close unit converter ....");		 
					
					animateTo(3); 
					
				}
				
				else if(gestureClass==14)
				{
					Log.d("open unit converter ....","open unit converter ....");		 
					
					animateTo(2); 
				}
	        }
         }
	 }
	 
	 /**
	  * One axis must move more than swipeThreshold, and then the larger absolute delta picks the
	  * direction; equal deltas give -1. With a 120 px threshold, dx 150 and dy -40 gives 12, while
	  * dx 150 and dy 150 gives -1.
	  */
	 private int classifyGesture(int swipeDeltaX, int swipeDeltaY)
	 {
		 // x -> right , y -> down
		 // 11: mostly left, 12: mostly right, 13: mostly up, 14: mostly down, -1: too short or diagonal
		 
		 int gestureClass=-1;
		 
		if(Math.abs(swipeDeltaX)>swipeThreshold || Math.abs(swipeDeltaY)>swipeThreshold)
		{
			if(swipeDeltaX<=0 &&  swipeDeltaY<=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					gestureClass=11;
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					gestureClass=13;
				}
			}
			else if(swipeDeltaX>=0 &&  swipeDeltaY<=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					gestureClass=12;
					
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					gestureClass=13;
				}
			}
			else if(swipeDeltaX<=0 &&  swipeDeltaY>=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					gestureClass=11;
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					gestureClass=14;
				}
			}
			else if(swipeDeltaX>=0 &&  swipeDeltaY>=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					gestureClass=12;
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					
					gestureClass=14;
				}
			}
		}
		return gestureClass;
	 }
	 
	 
	 /**
	  * 1 collapses and 2 expands vertically, 3 collapses and 4 expands horizontally; any other
	  * value does nothing. Touch is turned off before the first tick is posted.
	  */
	 private void animateTo(final int state)
	 {
		 if(state==2)
		 {
			 touchEnabled=false;
			 animationHandler.postDelayed(expandVerticalRunnable, animationDelay);
		 }
		 else if(state==1)
 		 {
 			 touchEnabled=false;
			 animationHandler.postDelayed(collapseVerticalRunnable, animationDelay);
 		 }
		 
		 else if(state==4)
 		 {
 			 touchEnabled=false;
			 animationHandler.postDelayed(expandHorizontalRunnable, animationDelay);
 		 }
		 else if(state==3)
 		 {
 			 touchEnabled=false;
			 animationHandler.postDelayed(collapseHorizontalRunnable, animationDelay);
 		 }
		 
	 }
		
	
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        
	    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    	
	    	bottomView=this.getChildAt(0);
	    	leftView=this.getChildAt(1);
	    	rightView=this.getChildAt(2);
	    	slidingView=this.getChildAt(3);
	    	
	    	// Bottom height is 66% of the available height with the parent's mode, so 1000 px
	    	// gives 660; leftView and rightView reuse this height spec.
	    	int bottomViewHeightMeasureSpec=MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(heightMeasureSpec)*66)/100, MeasureSpec.getMode(heightMeasureSpec));
	    	measureChild(bottomView,widthMeasureSpec,bottomViewHeightMeasureSpec);
	    	
	    	// leftView gets 82.5% of the width and rightView 10%, so 720 px gives 594 and 72.
	    	int leftViewWidthMeasureSpec=MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec)*82.5/100), MeasureSpec.getMode(widthMeasureSpec));
	    	measureChild(leftView,leftViewWidthMeasureSpec,bottomViewHeightMeasureSpec);
	    	
	    	measureChild(slidingView,widthMeasureSpec,heightMeasureSpec);
	    	
	    	int rightViewWidthMeasureSpec=MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec)*10.0/100), MeasureSpec.getMode(widthMeasureSpec));
	    	measureChild(rightView,rightViewWidthMeasureSpec,bottomViewHeightMeasureSpec);
	    	
	    	initLayoutOffsets();
	    }
	    
	    
	    

	/********************************************************************EXTERNAL INTERFACE FUNCTIONS******************************************************************/
	
	public boolean isVerticallyExpanded()
	{
		return verticallyExpanded;
	}
	
	public boolean isHorizontallyExpanded()
	{
		return horizontallyExpanded;
	}
	
	public static boolean isTouchEnabled()
	{
		return touchEnabled;
	}
	
	@Override 
    protected void onLayout(boolean changed, int l,int t, int r,int b) { 
		
		if(getChildCount()==4)
		{			
			bottomView=this.getChildAt(0);
	    	leftView=this.getChildAt(1);
	    	rightView=this.getChildAt(2);
	    	slidingView=this.getChildAt(3);
	    	
			bottomView.layout(0, getMeasuredHeight()-bottomView.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
			
			// rightView is placed right after leftView and takes leftView's height for its top, so
			// the two move together as one strip.
			leftView.layout(horizontalOffset, getMeasuredHeight()-leftView.getMeasuredHeight(), horizontalOffset+leftView.getMeasuredWidth(), getMeasuredHeight());
			
			slidingView.layout(0, verticalOffset, getMeasuredWidth(), verticalOffset+slidingView.getMeasuredHeight());
			
			rightView.layout(horizontalOffset+leftView.getMeasuredWidth(), getMeasuredHeight()-leftView.getMeasuredHeight(), horizontalOffset+leftView.getMeasuredWidth()+rightView.getMeasuredWidth(), getMeasuredHeight());
		}
		if(verticalOffset>=0)
		{
			onVerticalPositionChanged(true);
		}
		else
		{
			onVerticalPositionChanged(false);
		}
		
		if(horizontalOffset>=0)
		{
			onHorizontalPositionChanged(true);
		}
		else
		{
			onHorizontalPositionChanged(false);
		}
	}
	
	/*Public Methods
	 * */
	
	public void collapseVertical()
	{
		animateTo(1);
		
	}
	
	public void collapseHorizontal()
	{
		animateTo(3);
		
	}

	public void expandHorizontal()
	{
		animateTo(4);
	}
	
	/**
	 * horizontallyExpanded changes only when an animation ends, so a toggle made during an
	 * animation acts on the old state.
	 */
	public void toggleHorizontal()
	{
		if(horizontallyExpanded)
		{
			collapseHorizontal();
		}
		else 
		{
			expandHorizontal();
		}
	}
	
	/*Internal Listeners*/
	
	/**
	 * This is called when the Horizontal Panel is exposed completly. 
	 */
	protected abstract void onHorizontallyExpanded();
	
	/**
	 * This is called on every layout, telling whether the Vertical Panel is exposed completely. 
	 */
	protected abstract void onVerticalPositionChanged(boolean state);
	
	/**
	 * This is called on every layout, telling whether the Horizontal Panel is exposed completely. 
	 */
	protected abstract void onHorizontalPositionChanged(boolean state);
		
	/**
	 * Created on the constructing thread, so the runnables below run on that thread's looper.
	 */
	private Handler animationHandler=new Handler();
	
	/**
	 * Each tick lowers verticalOffset by animationStep toward minVerticalOffset, clamping the last
	 * step. With a minimum of -130 and a step of 40 it goes 0, -40, -80, -120, -130; the next tick
	 * finds the minimum, restores touch and clears verticallyExpanded.
	 */
	private Runnable collapseVerticalRunnable=new Runnable() {
		@Override
		public void run() {
			
			if(verticalOffset>minVerticalOffset)
			{
				if((verticalOffset-minVerticalOffset)>=animationStep)
				{
					verticalOffset=verticalOffset-animationStep;
				}
				else 
				{
					verticalOffset=verticalOffset-(verticalOffset-minVerticalOffset);
				}
				
				animationHandler.postDelayed(this, animationDelay);
			}
			else 
			{
				animationHandler.removeCallbacks(this);
				touchEnabled=true;
				verticallyExpanded=false;
			}
			requestLayout();
		}
	};

	/**
	 * Mirror of collapseVerticalRunnable toward 0. For example, −50 with step 40 goes to −10, then
	 * 0.
	 */
	private Runnable expandVerticalRunnable=new Runnable() {
		@Override
		public void run() {
			
			if(verticalOffset<0)
			{
				if((0-verticalOffset)>=animationStep)
				{
					verticalOffset=verticalOffset+animationStep;
				}
				else 
				{
					verticalOffset=verticalOffset+(0-verticalOffset);
				}
				animationHandler.postDelayed(this, animationDelay);
			}
			else 
			{
				animationHandler.removeCallbacks(this);
				touchEnabled=true;
				verticallyExpanded=true;
			}
			requestLayout();
		}
	};
	
	/**
	 * Steps horizontalOffset down to minHorizontalOffset in the same way and ends with
	 * horizontallyExpanded false.
	 */
	private Runnable collapseHorizontalRunnable=new Runnable() {
		@Override
		public void run() {
			
			if(horizontalOffset>minHorizontalOffset)
			{
				if((horizontalOffset-minHorizontalOffset)>=animationStep)
				{
					horizontalOffset=horizontalOffset-animationStep;
				}
				else 
				{
					horizontalOffset=horizontalOffset-(horizontalOffset-minHorizontalOffset);
				}
				animationHandler.postDelayed(this, animationDelay);
			}
			else 
			{
				animationHandler.removeCallbacks(this);
				touchEnabled=true;
				
				horizontallyExpanded=false;
			}
			
			requestLayout();
		}
	};
	
	/**
	 * Steps horizontalOffset up to 0; only on arrival does it set the flag and call
	 * onHorizontallyExpanded.
	 */
	private Runnable expandHorizontalRunnable=new Runnable() {
		@Override
		public void run() {
			
			if(horizontalOffset<0)
			{
				if((0-horizontalOffset)>=animationStep)
				{
					horizontalOffset=horizontalOffset+animationStep;
				}
				else 
				{
					horizontalOffset=horizontalOffset+(0-horizontalOffset);
				}
				animationHandler.postDelayed(this, animationDelay);
			}
			else 
			{
				animationHandler.removeCallbacks(this);
				touchEnabled=true;
				
				horizontallyExpanded=true;
				onHorizontallyExpanded();
			}
			
			requestLayout();
		}
	};
	
}
