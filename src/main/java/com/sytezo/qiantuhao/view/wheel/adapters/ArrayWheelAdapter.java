package com.sytezo.qiantuhao.view.wheel.adapters;

import android.content.Context;

/**
 * The items of a WheelView, taken from an array; each is shown as its toString() text. The
 * context is part of the usual adapter signature; the wheel does the drawing.
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/** The text of the item at index, or null outside the array. */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		T item = items[index];
		return item == null ? "" : item.toString();
	}
}
