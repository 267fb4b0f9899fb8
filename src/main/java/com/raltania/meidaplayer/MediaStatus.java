/*
 * Event and state codes matched by BaseMediaPlayer.onMediaStateChange, plus the same negative
 * error values as MediaErrorCode. Event numbers select the switch case. State constants below
 * 0x100 are compared with the low byte of a state value, while PLAYSDK_STATE_BUFFERING (0x100) and
 * PLAYSDK_STATE_RECORD (0x08000000) are tested as bits across the whole word. One value can
 * therefore report a state, buffering and recording at once.
 */
package com.raltania.meidaplayer;

/**
 * Media的状态
 * 
 *
 */
public class MediaStatus {

	/* 播放器事件与状态 */
	// 播放器事件传达
	public static final int PLAYSDK_EVENT_STATECHANGE = 1;

	// 发送事件：解码能力
	public static final int PLAYSDK_EVENT_DECODERCAPTITY = 4;

	// 发送事件：渲染能力
	public static final int PLAYSDK_EVENT_RENDERCAPTITY = 5;

	// 底层解码发生错误
	public static final int PLAYSDK_EVENT_ERR = 7;
	
	// 视频同步失败
	public static final int PLAYSDK_EVENT_SYNCFAIL = 6;
	
	// 是否可以获取到当前视频总时间
	public static final int PLAYSDK_EVENT_CANGETDURATION = 8;
	
	/**
	 * Equal to 0x80 | 0x1 and 0x80 | 0x2; onMediaStateChange has no case for them, so these events
	 * reach no callback.
	 */
	public static final int PLAYSDK_EVENT_BUFFERING_PROCESS = 129;
	public static final int PLAYSDK_EVENT_BUFFERING_FINISH = 130;

	/** 返回视频的宽高 */
	public static final int PLAYSDK_EVENT_VIDEOSIZECHANGE = 0x08000000 | 2;

	// 状态
	public static final int PLAYSDK_STATE_INIT = 0x0;
	/** 准备中 */
	public static final int PLAYSDK_STATE_OPENGING = 0x1;
	/** 暂停 */
	public static final int PLAYSDK_STATE_PAUSED = 0x5;
	// 播放器停止状态
	public static final int PLAYSDK_STATE_STOPED = 0x4;
	// 录像中
	public static final int PLAYSDK_STATE_RECORDING = 0x10;
	// 录像停止
	public static final int PLAYSDK_STATE_RECORD_STOPED = 0x11;

	public static final int PLAYSDK_STATE_STEP = 0xd;
	/**
	 * Matched against state & 0xff; for example, a state value of 267 (0x10B) has low byte 0xb and
	 * counts as playing.
	 */
	public static final int PLAYSDK_STATE_PLAYING = 0xb;
	public static final int PLAYSDK_STATE_SLOW = 0xa;
	public static final int PLAYSDK_STATE_FAST2 = 0xc;
	// 缓冲中
	public static final int PLAYSDK_STATE_BUFFERING = 0x100;
	// 录像中
	public static final int PLAYSDK_STATE_RECORD = 0x08000000;

	/* 状态码的编号 常量 */
	public static final int PLAYSDK_ERR_OK = 0;

	/* 返回的错误码 */
	public static final int PLAYSDK_ERR_NORESOURCE = -1000; 	// 没有资源
	public static final int PLAYSDK_ERR_OPENFILE = -1001; 		// 打开文件失败
	public static final int PLAYSDK_ERR_NODECODER = -1002; 		// 不能解码
	public static final int PLAYSDK_ERR_READTIMEOUT = -1003; 	// 超时
	public static final int PLAYSDK_ERR_WRITEFILE = -1004; 		// 写文件失败
	public static final int PLAYSDK_ERR_FILEERROR = -1005; 		// 文件错误
	public static final int PLAYSDK_ERR_SNAP = -1006; 			// 截屏，视频格式错误

	public static final int PLAYSDK_ERR_EOF = -1021; 		// 视频结束错误返回
	public static final int PLAYSDK_ERR_GETDURATION = -1050; 		// 视频总时长错误返回

	
	public static final int PLAYSDK_ERR_OPTINON = -1100; 		// 参数错误
	public static final int PLAYSDK_ERR_NOPREPARE = -1101; 		// 没有准备
	public static final int PLAYSDK_ERR_INVALIDPAR = -1102; 	// 无效参数
	public static final int PLAYSDK_ERR_SEEK = -1103; 			// seek错误

	public static final int PLAYSDK_ERR_UNKNOW = -1020; 		// 未知错误
}
