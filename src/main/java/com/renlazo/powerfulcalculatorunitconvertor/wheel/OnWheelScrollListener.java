/*
 * WheelView calls onScrollingStarted when a drag passes the touch slop or selectItem runs, and
 * calls onScrollingFinished once the snap ends.
 */
package com.renlazo.powerfulcalculatorunitconvertor.wheel;

/**
 * Told when a wheel starts moving and when it has settled, its current item already updated.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
