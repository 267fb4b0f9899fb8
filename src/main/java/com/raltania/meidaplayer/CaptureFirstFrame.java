package com.raltania.meidaplayer;

import android.util.Log;

/** 
 * 捕获视频首帧画面 ，并且将图片进行截取，保存
 * 
 */
public abstract class CaptureFirstFrame {

	static {
		// This loads crypto and ssl before rtmp, which BaseMediaPlayer does not. Loading a library
		// already loaded by the same class loader is a no-op.
		Log.d("BaseMediaPlayer", "CaptureFirstFrame加载库");
		System.loadLibrary("crypto");
		System.loadLibrary("ssl");
		System.loadLibrary("rtmp");
		System.loadLibrary("ffmpeg");
		System.loadLibrary("playsdk-jni");
	}

	/**
	 * 视频首帧画面获取、保存
	 * 
	 * @param url
	 *            视频链接
	 * @param picurl
	 *            图片保存路径
	 * @param startTimeMs
	 *            开始捕获的时间点
	 * @param iTimeOutMs
	 *            超时时间
	 */
	public int getPicFromUrl(String url, String picurl, int startTimeMs, int iTimeOutMs) {
		Log.d("getPicFromUrl", "url-->" + url);
		Log.d("getPicFromUrl", "picurl-->" + picurl);
		Log.d("getPicFromUrl", "startTimeMs-->" + startTimeMs);
		Log.d("getPicFromUrl", "iTimeOutMs-->" + iTimeOutMs);
		// Passes this object so native can report the result through getUrlCallBack.
		return nativePlayer_urlGetPic(url, picurl, startTimeMs, iTimeOutMs, this);
	}

	/**
	 * 在native中，调用回调函数 告知上层代码
	 * 
	 * @param errorNo
	 *            错误代码 
	 * @param msg
	 *            消息
	 */
	public abstract void getUrlCallBack(int errorNo, String msg);

	/**
	 * native code
	 */
	/** 该函数实现直接抓取一个url的图片 */
	private native int nativePlayer_urlGetPic(String url, String picurl, int startTimeMs, int iTimeOutMs, Object thisObj);
}
