package com.mining.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Stand-in for the embedded zxing scanner's CameraManager: opens the back camera on the given surface and
 * hands single preview frames and auto-focus results to a Handler.
 */
public final class CameraManager {
	private static final long AUTO_FOCUS_INTERVAL = 1500L;
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null)
			cameraManager = new CameraManager(context);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Only attaches the surface and sets the display orientation, e.g. 90 for a display at
	 * rotation 0 and 0 at rotation 90; zxing's CameraManager also sets the camera parameters, such
	 * as the preview size, on open.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null)
				throw new IOException("no back camera");
			camera.setPreviewDisplay(holder);
			int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getRotation();
			int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
					: rotation == Surface.ROTATION_270 ? 270 : 0;
			camera.setDisplayOrientation((90 - degrees + 360) % 360);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public Camera getCamera() {
		return camera;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what: obj = NV21 bytes, arg1/arg2 = width/height. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			final Camera.Size size = camera.getParameters().getPreviewSize();
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** Focuses once; the result (Boolean) reaches handler as message what after a pause. */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera c) {
					handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL);
				}
			});
		}
	}
}
