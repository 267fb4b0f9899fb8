/*
 * Single-method callback that receives an int progress value when notified of a change.
 */
package com.raltania.widget;

public interface OnEqualizerBarChangeListener {
	public void onProgressChanged(int progress);
}
