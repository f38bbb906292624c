/*
 * Stacks adapter-built views in a vertical LinearLayout that is taller than the wheel, and shows a
 * window of it by scrolling the wheel itself. onMeasure lets the column take its full height, and
 * onLayout places it at the top and re-centres the current item. Drags scroll the column.
 * scrollToItem is the one path that settles a scroll: it steps toward the target, then sets
 * currentItem and notifies the scroll listeners. As a result, currentItem changes only when motion
 * ends or when setCurrentItem is called, and touches are swallowed while an animation runs.
 */
package com.renlazo.powerfulcalculatorunitconvertor.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlazo.powerfulcalculatorunitconvertor.DisplayUtils;

import java.util.Vector;

/**
 * A vertical column of items clipped to the view, the current item centred. A drag moves the
 * column and snaps to the nearest item when the finger lifts; a tap reports the tapped item.
 */
public class WheelView extends ViewGroup {

	private LinearLayout itemLayout;
	private int currentItem = 0;

	private Vector<OnWheelClickedListener> clickingListeners = new Vector<OnWheelClickedListener>();
	private Vector<OnWheelScrollListener> scrollingListeners = new Vector<OnWheelScrollListener>();

	/**
	 * Pixels a finger must move away from the press before a move counts as a drag; smaller moves
	 * end as a tap.
	 */
	private int touchSlop;
	private int touchDownY = 0;
	/**
	 * Last finger y seen; each move scrolls by the difference between it and the new y.
	 */
	private int lastTouchY = 0;
	private boolean dragging = false;
	/**
	 * True while an animated scroll is stepping; it blocks touches and the re-centring in
	 * onLayout.
	 */
	private boolean scrolling = false;

	/**
	 * Largest scroll taken in one animation step; a step is posted on the handler every
	 * scrollDelay ms.
	 */
	private int scrollStep = DisplayUtils.dimenToPx(getContext(), 20);
	private int scrollDelay = 20;
	/**
	 * Created on the constructing thread, so animation steps run on that thread's looper.
	 */
	private Handler handler = new Handler();

	public WheelView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemLayout);
	}

	/**
	 * Builds every item at once, in index order, so that child i of getItemLayout() is item i.
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		itemLayout.removeAllViews();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			itemLayout.addView(adapter.getItem(i, null, itemLayout));
		}
		requestLayout();
	}

	public LinearLayout getItemLayout() {
		return itemLayout;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		// Jumps with no animation and no listener calls; requestLayout lets onLayout centre the
		// item again once the children have their positions.
		scrollTo(0, centredScroll(index));
		requestLayout();
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Scrolls to the item, in steps when animated, makes it current and then tells the scrolling
	 * listeners that scrolling started and finished.
	 */
	public void selectItem(int index, boolean animated) {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
		scrollToItem(index, animated);
	}

	private void scrollToItem(final int index, final boolean animated) {
		int target = centredScroll(index);
		// Each pass moves at most scrollStep toward the target and reposts itself. For example,
		// with a 40 px step and 100 px to go, passes move 40, 40 and 20, and a fourth pass finds
		// the target reached and finishes.
		if (animated && getScrollY() != target) {
			scrolling = true;
			scrollBy(0, Math.max(-scrollStep, Math.min(scrollStep, target - getScrollY())));
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollToItem(index, true);
				}
			}, scrollDelay);
			return;
		}
		// Also reached by a non-animated call, so both paths end with currentItem set and
		// onScrollingFinished sent.
		scrolling = false;
		currentItem = index;
		scrollTo(0, target);
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * The scroll that puts the item's centre on the wheel's centre.
	 */
	private int centredScroll(int index) {
		// An out-of-range index yields the present scroll, so scrolling to it moves nothing.
		if (index < 0 || index >= itemLayout.getChildCount()) {
			return getScrollY();
		}
		View item = itemLayout.getChildAt(index);
		// For example, an item spanning 200–300 in a wheel 250 high gives 250 − 125 = 125.
		return (item.getTop() + item.getBottom()) / 2 - getHeight() / 2;
	}

	/**
	 * The item under a y in the column, or the nearest one when nearest is true; -1 for none.
	 */
	private int itemAt(int y, boolean nearest) {
		int found = -1;
		int bestDistance = Integer.MAX_VALUE;
		// Walks the children in order. An item containing y returns at once; otherwise, when
		// nearest is set, the child with the closest centre wins, and the earlier one wins a tie.
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			View item = itemLayout.getChildAt(i);
			if (y >= item.getTop() && y < item.getBottom()) {
				return i;
			}
			int distance = Math.abs((item.getTop() + item.getBottom()) / 2 - y);
			if (nearest && distance < bestDistance) {
				bestDistance = distance;
				found = i;
			}
		}
		return found;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// During an animated scroll every event is consumed and ignored, so a press then starts no
		// drag or tap.
		if (scrolling) {
			return true;
		}
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownY = y;
			lastTouchY = y;
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The drag starts only once the finger leaves the slop; moves before that scroll
			// nothing.
			if (!dragging && Math.abs(y - touchDownY) > touchSlop) {
				dragging = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (dragging) {
				// A finger moving up 30 px gives lastTouchY − y = 30, which scrolls the column up
				// along with it.
				scrollBy(0, lastTouchY - y);
				lastTouchY = y;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (dragging) {
				dragging = false;
				// The column point at the wheel's vertical centre picks the item to snap to; when
				// that point lies outside every child, the nearest item is used.
				scrollToItem(itemAt(getScrollY() + getHeight() / 2, true), true);
			} else {
				// Adding the scroll turns the view y into a column y; a tap below the last item
				// hits nothing and notifies no one.
				int index = itemAt(getScrollY() + y, false);
				if (index != -1) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width matches the wheel, and the UNSPECIFIED height lets the column grow to the sum
		// of its items, so items beyond the wheel stay laid out and can be scrolled into view.
		itemLayout.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		itemLayout.layout(0, 0, itemLayout.getMeasuredWidth(), itemLayout.getMeasuredHeight());
		// Text changes lay the items out again; the current item stays centred unless the finger
		// or an animation holds the column.
		if (!dragging && !scrolling) {
			scrollTo(0, centredScroll(currentItem));
		}
	}
}
