package com.example.h264dec.display;

import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Stand-in for the h264dec display library's AndroidVideoWindowImpl, a plain renderer: it follows the video
 * view's surface and logs its changes; the frames themselves go to the player's own surface.
 */
public class AndroidVideoWindowImpl implements SurfaceHolder.Callback {
	private static final String TAG = "AndroidVideoWindowImpl";
	private final GL2JNIView view;

	public AndroidVideoWindowImpl(GL2JNIView view) {
		this.view = view;
	}

	public void init() {
		view.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d(TAG, "surfaceChanged " + width + "x" + height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed");
	}
}
