/*
 * Wraps a native playback engine loaded through JNI and addresses it by an integer id, which the
 * constructor obtains once and passes to every native call. Control calls forward to native
 * methods and pass non-zero return codes to the listener's onErrorCode. The engine reports back
 * through onMediaStateChange. That method parses the event text, updates the isPlaying,
 * isRecording and isBufferring flags, and posts listener callbacks through a Handler. lockSurface
 * does native work only while a surface is bound by setSource or reSetSurface, and release calls
 * stop and then destroy, with stopRecord first when recording.
 */
package com.raltania.meidaplayer;

import android.os.Handler;
import android.util.Log;

/**
 * 播放器基类
 * 
 * 通过JNI与底层交互，实现播放功能
 *
 */
public class BaseMediaPlayer implements IMediaPlayer, OnMediaStateChangedListener {

	public static final String TAG = "Sky-MPlayer";

	static {
		// Loaded once when the class initializes, so the native methods declared below can bind
		// before the constructor calls them.
		System.loadLibrary("rtmp");
        System.loadLibrary("ffmpeg");
		System.loadLibrary("playsdk-jni");
	}

	// ------------------------------------------------------------------
	/** 软解码 */
	public static final String SOFT_CODER = "hardfull=0";

	/** 硬解码 */
	public static final String HARDDE_CODER = "hardfull=1";
	// ------------------------------------------------------------------

	/** 是否正在播放 */
	private boolean isPlaying;

	/** 是否正在录像 */
	private boolean isRecording = false;
	
	/**
	 * True while the engine holds a surface. A successful setSource or reSetSurface sets it; a
	 * successful lockSurface or a failed reSetSurface clears it.
	 */
	private boolean setSurface = false;

	/** 是否正在缓冲 */
	private boolean isBufferring = false;
	/**
	 * Sent to the engine in the constructor as the configuration strings "maxDelayTime=1500" and
	 * "cacheTime=400".
	 */
	private long maxDelayTime = 1500;
	private long cacheTime = 400;

	/**
	 * Held only while the constructor creates and configures the native player; the synchronized
	 * methods below lock on this instead.
	 */
	private Object obj = new Object();
	/**
	 * The no-arg Handler binds to the Looper of the thread that constructs the player, so posted
	 * listener callbacks run on that thread; constructing on a thread without a Looper throws.
	 */
	private Handler mHandler = new Handler();

	/** 播放器对象ID */
	private int id;

	// 各种产生的事件接口，将有上层自定义
	private OnMediaEventChangedListener onMediaEventChangedListener;

	/** 播放的路径 */
	private String playUrl;




	/**
	 * Listener
	 */
	public interface OnMediaEventChangedListener {
		void onVideoSizeChanged(BaseMediaPlayer mp, int width, int height);
		void onPrepare(BaseMediaPlayer mp);
		void onPlaying(BaseMediaPlayer mp);
		void onPaused(BaseMediaPlayer mp);
		void onCompletion(BaseMediaPlayer mp);
		void onRecording(BaseMediaPlayer mp);
		void onRecordStop(BaseMediaPlayer mp);
		void onBufferingUpdate(BaseMediaPlayer mp);
		void onBufferingFinish(BaseMediaPlayer mp);
		/**
		 * onError carries codes parsed from engine events, as text. onErrorCode gets the non-zero
		 * int returned by a control call, or MediaErrorCode.RECORD_ERROR for recording calls.
		 */
		void onError(BaseMediaPlayer mp, String errorCode);
		void onErrorCode(int errorNo);
	}

	public BaseMediaPlayer() {
		// 创建播放器
		synchronized (obj) {
			// Every later native call uses the returned id. Registering this object next lets the
			// engine call onMediaStateChange, and configuration is then sent as "key=value"
			// strings, starting with hardware decoding.
			id = nativePlayer_newPlayer();
			
			// 保存Java对象的引用，在native中可以回调
			nativePlayer_setEventObj(id, this);
			// 设置播放器解码的状态 默认为硬解
			nativePlayer_setCfg(id, HARDDE_CODER);
			// 设置播放延时
			nativePlayer_setCfg(id, "maxDelayTime=" + maxDelayTime);
			// 设置缓存时间
			nativePlayer_setCfg(id, "cacheTime=" + cacheTime);
		}
	}

	/* 底层抛上来的事件 */
	/* 事件：onMediaStateChange */
	@Override
	public void onMediaStateChange(final int event, final String description) {
		Log.d(TAG, "事件代码==" + event + "|*******|事件描述==" + description);
		// Checked before posting so no Runnable is queued without a listener, and checked again in
		// each case because the field may be replaced or cleared before the posted Runnable runs.
		if (onMediaEventChangedListener != null) {
			/* 保证在主线程中操作 */
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					switch (event) {
					// The description holds two space-separated "key=value" tokens; for example
					// "w=1280 h=720" gives width 1280 and height 720.
					case MediaStatus.PLAYSDK_EVENT_VIDEOSIZECHANGE:
						/* 数据转换：宽×高 */
						String[] size = description.split(" ");
						// 视频的宽度
						int mVideoWidth = Integer.parseInt(size[0].split("=")[1]);
						// 视频的高度
						int mVideoHeight = Integer.parseInt(size[1].split("=")[1]);
						if (onMediaEventChangedListener != null) {
							onMediaEventChangedListener.onVideoSizeChanged(BaseMediaPlayer.this, mVideoWidth, mVideoHeight);
						}
						break;
					// The value after '=' is parsed as a decimal int. For example, 267 (0x10B) has
					// bit 0x100 set, so patchBufferringEvent fires onBufferingUpdate; its low byte
					// is 0xb, which matches PLAYSDK_STATE_PLAYING, so onPlaying fires afterwards.
					// The buffering and record checks always run before the low-byte switch.
					case MediaStatus.PLAYSDK_EVENT_STATECHANGE:
						//(int iPrevState << 8) | iCurState
						//iPrevState:上一状态, iCurState:新的状态
						int state = Integer.parseInt(description.split("=")[1]);
						// 正在缓冲判断
						patchBufferringEvent(state);
						// 正在录像判断
						patchRecordEvent(state);
						// 取低8位作为当前状态
						int c = state & 0xff;
						Log.i(TAG, "PLAYSDK_EVENT_STATECHANGE   c----" + c);
						// Low-byte values without a case, such as PLAYSDK_STATE_SLOW, change no
						// flag and fire no callback.
						switch (c) {
						case MediaStatus.PLAYSDK_STATE_OPENGING:
							// 准备发生改变
							if (onMediaEventChangedListener != null) {
								onMediaEventChangedListener.onPrepare(BaseMediaPlayer.this);
							}
							break;
						case MediaStatus.PLAYSDK_STATE_PAUSED:
							// 暂停
							isPlaying = false;
							if (onMediaEventChangedListener != null) {
								onMediaEventChangedListener.onPaused(BaseMediaPlayer.this);
							}
							break;
						case MediaStatus.PLAYSDK_STATE_PLAYING:
							// 播放状态
							isPlaying = true;
							if (onMediaEventChangedListener != null) {
								onMediaEventChangedListener.onPlaying(BaseMediaPlayer.this);
							}
							break;
	
						case MediaStatus.PLAYSDK_STATE_RECORD:
							Log.i(TAG, "PLAYSDK_STATE_RECORD");
							if (onMediaEventChangedListener != null) {
								onMediaEventChangedListener.onRecording(BaseMediaPlayer.this);
							}
							break;

						// Clearing isRecording here means a later event without the record bit
						// fires no onRecordStop. If this same event lacked the bit while
						// recording, patchRecordEvent already fired onRecordStop above.
						case MediaStatus.PLAYSDK_STATE_STOPED:
							isPlaying = false;
							isRecording = false;
							if (onMediaEventChangedListener != null) {
								onMediaEventChangedListener.onCompletion(BaseMediaPlayer.this);
							}
							break;
						}
						break;
					// Decoder-capacity events carry no code of their own, so the event number 4
					// itself is reported as the error string "4".
					case MediaStatus.PLAYSDK_EVENT_DECODERCAPTITY:
						// 以事件码作为错误码上报
						if (onMediaEventChangedListener != null) {
							onMediaEventChangedListener.onError(BaseMediaPlayer.this, Integer.toString(MediaStatus.PLAYSDK_EVENT_DECODERCAPTITY));
						}
						break;
					case MediaStatus.PLAYSDK_EVENT_ERR:
						/* 非用户主动触发播放或退出导致的错误 */
						String errorCode;
						// Text after the first '=' becomes the code, so "err=-1003" yields
						// "-1003"; a description with no '=' is passed through whole.
						if (description.indexOf("=") == -1) {
							errorCode = description;
						} else {
							errorCode = description.split("=")[1];
						}
						if (onMediaEventChangedListener != null) {
							onMediaEventChangedListener.onError(BaseMediaPlayer.this, errorCode);
						}
						break;
					default:
						break;
					}
				}
			});
		}
	}

	/** 设置最大延迟时间 */
	public void setMaxDelayTime(long maxDelayTime) {
		this.maxDelayTime = maxDelayTime;
	}

	/** 设置缓存时间 */
	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	/** 播放过程中，各产生状态监听 */
	public void setOnMediaEventChangedListener(OnMediaEventChangedListener onMediaEventChangedListener) {
		this.onMediaEventChangedListener = onMediaEventChangedListener;
	}

	/** 获取播放url */
	public String getPlayUrl() {
		return playUrl;
	}




	/* 开始播放，同时需要传入surfaceView或者glSurfaceView */
	
	@Override
	public int setSource(String url, Object surface) {
		// On a non-zero code the listener gets it and start is not attempted. On success the URL
		// and the surface flag are recorded first, and start's code becomes the return value.
		int code = nativePlayer_newSource(id, url, surface);
		if (code != 0) {
			responseonErrorCode(code);
		} else {
			// 记录播放的地址
			playUrl = url;
			setSurface = true;
			// 开始播放
			code = start();
		}
		Log.d(TAG, "setSource  code=" + code);
		return code;
	}


	/** 开始播放 */
	
	@Override
	public int start() {
		int code = nativePlayer_start(id);
		if (code != 0) {
			responseonErrorCode(code);
		}
		Log.d(TAG, "start play -code-" + code);
		return code;
	}

	/** 启动 */
	
	@Override
	public int play() {
		Log.d(TAG, "play");
		int code = nativePlayer_play(id);
		if (code != 0) {
			responseonErrorCode(code);
		}
		return code;
	}

	/** 暂停 */
	
	@Override
	public int pause() {
		int code = nativePlayer_pause(id);
		if (code != 0) {
			responseonErrorCode(code);
		}
		Log.d(TAG, "pause  code-" + code);
		return code;
	}

	/** 停止 */
	
	@Override
	public int stop() {
		// isPlaying is cleared only on success; after a failure it keeps whatever the last state
		// event set.
		int code = nativePlayer_stop(id);
		if (code != 0) {
			responseonErrorCode(code);
		} else {
			isPlaying = false;
		}
		Log.d(TAG, "stop code-" + code);
		return code;
	}

	/** 随时截屏，支持播放过程中任何阶段的截取。 ---url:采图保存的路径 */
	
	@Override
	public int snapScreen(String url) {
		int code = nativePlayer_snap(id, url);
		Log.d(TAG, "snapScreen=URL=" + url);
		Log.d(TAG, "snapScreen=code=" + code);
		if (code != 0) {
			responseonErrorCode(code);
		}
		return code;
	}

	/** 设置静音 */
	
	@Override
	public int setMute(boolean mute) {
		// 0 代表 静音，100 代表 正常
		int volume;
		// The volume is either 0 or 100. Unlike most calls here, this return code is not passed to
		// onErrorCode.
		if (mute) {
			volume = 0;
		} else {
			volume = 100;
		}
		int code = nativePlayer_setVol(id, volume);
		Log.d(TAG, "setMute code=" + code);
		return code;
	}

	/** 开始录像 ---url:录像文件的路径 */
	
	@Override
	public int startRecord(String url) {
		Log.d(TAG, "startRecord=URL=" + url);
		int code = 0;
		/* 0x8000000& 0x8000000  录像 */
		if ((getState() & MediaStatus.PLAYSDK_STATE_RECORD) != MediaStatus.PLAYSDK_STATE_RECORD) {
			code = nativePlayer_startRecord(id, url);
		}
		/* 录像失败 */
		if (code != 0) {
			responseonErrorCode(MediaErrorCode.RECORD_ERROR);
		}
		return code;
	}

	/** 停止录像 */
	
	@Override
	public int stopRecord() {
		int code = 0;
		/* 0x8000000& 0x8000000  录像 */
		if ((getState() & MediaStatus.PLAYSDK_STATE_RECORD) == MediaStatus.PLAYSDK_STATE_RECORD) {
			code = nativePlayer_stopRecord(id);
		}
		Log.d(TAG, "stopRecord  code -" + code);
		if (code != 0) {
			responseonErrorCode(MediaErrorCode.RECORD_ERROR);
		}
		return code;
	}

	/** 从哪开始 播放，寻址 ，支持快退，快进 */
	
	@Override
	public int seekTo(int timeMs) {
		Log.d(TAG, "seekTo=timeMs=" + timeMs);
		// The native code is returned as-is, without being reported to onErrorCode.
		return nativePlayer_seekTimeMs(id, timeMs);
	}

	/** 销毁播放器（但是该对象还存在），再次播放还需要使用*/
	
	@Override
	public int destroy() {
		Log.d(TAG, "destroy");
		// On success isPlaying is cleared, and the id field keeps its value.
		int code = nativePlayer_destroy(id);
		if (code == 0) {
			isPlaying = false;
		}
		return code;
	}

	/** 在结束该播放时，使用，将该对象销毁 */
	
	@Override
	public void release() {
		Log.d(TAG, "release");
		// isRecording reflects the last state event, while stopRecord re-checks the live state
		// word; the return codes of all three calls are discarded.
		if (isRecording) {
			/* 停止录像 */
			stopRecord();
		}
		stop();
		destroy();
	}

	/** 是否 播放中 */
	
	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	/** 是否 录像中 */
	
	@Override
	public boolean isRecording() {
		return isRecording;
	}

	/** 重新设置新的SurfaceView */
	
	@Override
	public synchronized int reSetSurface(Object surface) {
		Log.d(TAG, "media reSetSurface start");
		// Any bound native window is released first, and lockSurface clears the flag on success;
		// the flag ends true only if the new surface is accepted.
		if (setSurface) {
			/* 释放ANativeWindow与EGLSurface */
			lockSurface();
		}
		// 重新设置新的SurfaceView
		int code = nativePlayer_reSetSurface(id, surface);
		if (code != 0) {
			responseonErrorCode(code);
			setSurface = false;
		} else {
			setSurface = true;
		}
		
		Log.d(TAG, "media reSetSurface end  code=" + code);
		return code;
	}

	/**
	 * 释放ANativeWindow与EGLSurface
	 */

	@Override
	public synchronized int lockSurface() {
		Log.d(TAG, "media lockSurface start");
		// -1 means no surface was bound, so the native call was skipped.
		int code = -1;
		if (setSurface) {
			code = nativePlayer_lockSurface(id);
			if (code != 0) {
				responseonErrorCode(code);
			} else {
				setSurface = false;
			}
		}
		Log.d(TAG, "media lockSurface end code=" + code);
		return code;
	}

	/** 获取播放器当前的状态 */
	
	public synchronized int getState() {
		Log.i(TAG, "media getState");
		return nativePlayer_getState(id);
	}

	/** 设置播放参数 */
	
	public synchronized int setConfigure(String data) {
		Log.i(TAG, "media setConfigure");
		return nativePlayer_setCfg(id, data);
	}


	/** 获取版本号 */
	
	@Override
	public String getVersion() {
		return nativePlayer_getVersion();
	}


	// 错误码交由上层处理
	private void responseonErrorCode(int code) {
		// With no listener set, error codes are dropped and only the caller's return value carries
		// them.
		if (onMediaEventChangedListener != null) {
			onMediaEventChangedListener.onErrorCode(code);
		}
	}

	/** 录像事件 */
	private void patchRecordEvent(int state) {
		// 与 0x8000000&(state) 判断，如果不为0说明--->录像 状态
		if ((state & MediaStatus.PLAYSDK_STATE_RECORD) == MediaStatus.PLAYSDK_STATE_RECORD) {
			isRecording = true;
			if (onMediaEventChangedListener != null) {
				onMediaEventChangedListener.onRecording(BaseMediaPlayer.this);
			}
		} else if ((state & MediaStatus.PLAYSDK_STATE_RECORD) == 0 && isRecording) {
			// 正在 录像---->状态改变成停止录像
			isRecording = false;
			if (onMediaEventChangedListener != null) {
				onMediaEventChangedListener.onRecordStop(BaseMediaPlayer.this);
			}
		}
	}

	/** 缓冲事件 */
	private void patchBufferringEvent(int state) {
		// 正在缓冲
		if ((state & MediaStatus.PLAYSDK_STATE_BUFFERING) == MediaStatus.PLAYSDK_STATE_BUFFERING) {
			isBufferring = true;
			if (onMediaEventChangedListener != null) {
				onMediaEventChangedListener.onBufferingUpdate(BaseMediaPlayer.this);
			}
		} else if ((state & MediaStatus.PLAYSDK_STATE_BUFFERING) == 0 && isBufferring) {
			/* 完成缓冲 */
			isBufferring = false;
			if (onMediaEventChangedListener != null) {
				onMediaEventChangedListener.onBufferingFinish(BaseMediaPlayer.this);
			}
		}
	}
	
	/**
	 * native code
	 */
	/** 创建播放器 */
	private native int nativePlayer_newPlayer();

	/** 绑定播放器，保存Java对象的引用，在native中可以回调 */
	private native int nativePlayer_setEventObj(int id, Object obj);

	/** 设置播放参数 */
	private native int nativePlayer_setCfg(int id, String cfg);

	/**
	 * 设置播放源
	 * 
	 * @param playUrl
	 *          播放的url
	 * @param surface
	 *          SurfaceView或者glSurfaceView
	 */
	private native int nativePlayer_newSource(int id, String playUrl, Object surface);

	/** 启动播放器 */
	private native int nativePlayer_start(int id);

	/** 启动 */
	private native int nativePlayer_play(int id);

	/**
	 * 截屏 --picUrl:图片保存的路径
	 */
	private native int nativePlayer_snap(int id, String picUrl);

	/**
	 * 设置音量，0为静音
	 */
	private native int nativePlayer_setVol(int id, int lfetVol);

	/**
	 * 设置主窗口画布资源
	 */
	private native int nativePlayer_reSetSurface(int id, Object surface);

	/**
	 * 释放ANativeWindow与EGLSurface
	 */
	private native int nativePlayer_lockSurface(int id);

	/** 获取播放器当前状态 */
	/** 注：0x8000000&(state) 不为0说明录像中 */
	private native int nativePlayer_getState(int id);

	/** 获取播放时长(毫秒) */
	private native int nativePlayer_getDuration(int id);

	/** 获取当前已经播放时间(毫秒) */
	private native int nativePlayer_getPostion(int id);

	/** 获取当前已经录像时间(毫秒) */
	private native int nativePlayer_getRecordPostion(int id);

	/** 获取当前已缓存的视频数据时间值(毫秒) */
	private native int nativePlayer_getBufferPostion(int id);

	/* 设置倍速播放 */
	private native int nativePlayer_setPlaySpeed(int id, float fspeed);

	/* 跳转到指定的时间戳 */
	private native int nativePlayer_seekTimeMs(int id, int utimeMs);

	/* 重新设置播放源url */
	private native int nativePlayer_resetSourceUrl(int id, String url);

	/* 销毁播放器（但是该对象还存在），再次播放还需要使用 */
	private native int nativePlayer_destroy(int id);

	/* 设置调试日志输出的目录 */
	private native int nativePlayer_setDebugPath(String path);

	/* 开始录像 */
	private native int nativePlayer_startRecord(int id, String fileUrl);

	/* 停止录像 */
	private native int nativePlayer_stopRecord(int id);

	/** 停止 */
	private native int nativePlayer_stop(int id);

	/** 暂停 */
	private native int nativePlayer_pause(int id);

	private native String nativePlayer_getVersion();
	
	private native String nativePlayer_getMediaInfo(int id);

}
