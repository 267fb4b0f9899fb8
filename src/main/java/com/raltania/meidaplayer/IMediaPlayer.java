package com.raltania.meidaplayer;

/**
 * （接口）播放器API
 *
 */
public interface IMediaPlayer {

	/**
	 * 设置视频源，视频源有两种：
	 * 1、摄像头拍摄的视频
	 * 2、本地或者远程的视频
	 * 
	 * @param uri
	 *            视频路径
	 * @param surface
	 *            SurfaceView
	 * @return 结果码
	 */
	public int setSource(String uri, Object surface);

	/** 开始 */
	public int start();

	/** 继续 */
	public int play();

	/** 暂停 */
	public int pause();

	/** 停止 */
	public int stop();

	/** 截屏 */
	public int snapScreen(String url);

	/** 设置静音 */
	public int setMute(boolean mute);

	/** 录像 */
	public int startRecord(String url);

	/** 停止录像 */
	public int stopRecord();

	/** 定位调整 */
	public int seekTo(int timeMs);

	/** 该播放对象结束（是否销毁）,如果需要再使用，使用setSource进行，重新添加视频源即可 */
	public int destroy();

	/** 资源释放，播放器，录像 */
	public void release();

	/** 是否播放中 */
	public boolean isPlaying();

	/** 是否录像中 */
	public boolean isRecording();

	/**
	 * 重新设置Surface
	 * @param objSurface SurfaceView
	 */
	public int reSetSurface(Object objSurface);

	/** 释放ANativeWindow与EGLSurface */
	public int lockSurface();
	
	/**
	 * 获取版本号
	 * 
	 * @return 
	 *          版本号字符串
	 */
	public String getVersion();

}
