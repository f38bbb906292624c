/*
 * WheelView passes in the index of the tapped child in its item column.
 */
package com.renlazo.powerfulcalculatorunitconvertor.wheel;

/**
 * Told of a tap, without a drag, on one item of a wheel.
 */
public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
