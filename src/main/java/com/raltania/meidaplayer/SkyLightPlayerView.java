/*
 * Registers with a SurfaceView's holder, caches the Surface for getSurface, and turns surface
 * creation and destruction into onForgeground and onBackground calls on a subclass. The
 * GLSurfaceView is only stored; the AndroidVideoWindowImpl is stored and returned.
 */
package com.raltania.meidaplayer;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.h264dec.display.AndroidVideoWindowImpl;

/**
 * 抽象类：<Surface>
 * Surface由View中得来
 *
 */
public abstract class SkyLightPlayerView implements SurfaceHolder.Callback {
	private static final String TAG = "SkyLightPlayerView";
	/** view */
	private SurfaceView sufaceView;
	private GLSurfaceView glSurfaceView;
	/** 保存 surface */
	private Surface surface;
	private AndroidVideoWindowImpl androidVideoWindowImpl;

	public SkyLightPlayerView() {
		super();
	}
	
	/** 有参构造方法 */
	public SkyLightPlayerView(SurfaceView sufaceView, GLSurfaceView glSurfaceView) {
		super();
		this.sufaceView = sufaceView;
		// With a null SurfaceView no callback is registered, so surfaceCreated never fires and
		// getSurface returns null.
		if(sufaceView != null) {
			this.sufaceView.getHolder().addCallback(this);
		}
		this.glSurfaceView = glSurfaceView;
	}


	/** 返回 Surface */
	public Object getSurface() {
		Log.d(TAG, "getSurface");
		return this.surface;
	}

	public Object getAndroidVideoWindowImpl() {
		Log.d(TAG, "getAndroidVideoWindowImpl");
		return this.androidVideoWindowImpl;
	}

	/**
	 * @param androidVideoWindowImpl
	 */
	public void setAndroidVideoWindowImpl(AndroidVideoWindowImpl androidVideoWindowImpl) {
		this.androidVideoWindowImpl = androidVideoWindowImpl;
	}


	/**
	 * Surface销毁时回调
	 */
	public abstract void onBackground();

	/**
	 * Surface创建时回调
	 */
	public abstract void onForgeground();

	/* 接口回调 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
		// Only the first created surface is cached; a later surfaceCreated keeps the earlier one,
		// and surfaceDestroyed leaves it in place.
		if (this.surface == null)
			this.surface = holder.getSurface();
		onForgeground();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d(TAG, "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed");
		onBackground();
	}

}
