package com.raltania.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog showing the given view; a width or height of 0 or less keeps the window's own size.
 */
public class MessageDialog extends Dialog {

	public MessageDialog(Context context, int width, int height, View layout, int theme) {
		super(context, theme);
		setContentView(layout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (width > 0) {
			params.width = width;
		}
		if (height > 0) {
			params.height = height;
		}
		getWindow().setAttributes(params);
	}
}
