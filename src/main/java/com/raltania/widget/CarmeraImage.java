package com.raltania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The camera thumbnail of a camera list row.
 */
public class CarmeraImage extends ImageView {

	public CarmeraImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
