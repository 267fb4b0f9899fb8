package com.raltania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The Wi-Fi name field of the Wi-Fi setup screen.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
