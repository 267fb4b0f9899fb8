package com.example.h264dec.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** Stand-in for the h264dec display library's GL2JNIView: a plain GLSurfaceView the player draws into. */
public class GL2JNIView extends GLSurfaceView {
	public GL2JNIView(Context context) {
		super(context);
	}

	public GL2JNIView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
