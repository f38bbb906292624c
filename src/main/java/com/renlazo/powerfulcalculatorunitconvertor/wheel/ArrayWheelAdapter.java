/*
 * Turns each array element into a TextView showing its toString(), for WheelView to stack;
 * subclasses style each view through configureTextView.
 */
package com.renlazo.powerfulcalculatorunitconvertor.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each item of an array as a TextView carrying the item's text.
 */
public class ArrayWheelAdapter<T> {

	private Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * Reuses convertView when one is passed; configureTextView sees the item's text already set.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A convertView that is passed in must be a TextView or the cast throws, and a null
		// element throws on toString().
		TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
		textView.setText(items[index].toString());
		configureTextView(textView);
		return textView;
	}

	/**
	 * Empty here, so views keep TextView defaults unless a subclass overrides it.
	 */
	protected void configureTextView(TextView view) {
	}
}
