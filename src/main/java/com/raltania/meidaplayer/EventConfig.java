/*
 * Groups engine error, event and state codes as int constants. Several names match MediaStatus
 * constants but carry different values: PLAYSDK_STATE_PLAYING is 0x7 here and 0xb there, and
 * BaseMediaPlayer compares against MediaStatus. The two buffering events are formed by OR-ing a
 * low bit onto PLAYSDK_EVENT_CANGETDURATION: 0x80 | 0x1 = 0x81 (129) for progress, and 0x80 | 0x2
 * = 0x82 (130) for finish.
 */
package com.raltania.meidaplayer;

/**
 * 底层JNI中的Event、ErrorCode
 *
 */
public class EventConfig {
	/* 错误码的编号 */
	// 无错误
	public static final int PLAYSDK_ERR_OK = 113;
	// 无将要播放的资源
	public static final int PLAYSDK_ERR_NORESOURCE = 114;
	// 打开文件错误
	public static final int PLAYSDK_ERR_OPENFILE = 115;
	// 不能解码
	public static final int LAYSDK_ERR_NODECODER = 116;
	// 读取连网超时
	public static final int PLAYSDK_ERR_READTIMEOUT = 117;
	// 参数错误
	public static final int PLAYSDK_ERR_OPTINON = 118;
	// 还未调用准备（未调用newsource）
	public static final int PLAYSDK_ERR_NOPREPARE = 119;
	// 无效参数
	public static final int PLAYSDK_ERR_INVALIDPAR = 120;
	// 写入文件错误
	public static final int PLAYSDK_ERR_WRITEFILE = 121;
	// 文件错误
	public static final int PLAYSDK_ERR_FILEERR = 240;

	/* 事件(event) */
	// 事件：状态改变
	public static final int PLAYSDK_EVENT_STATECHANGE = 0x00;
	// 事件：数据流已经读完
	public static final int PLAYSDK_EVENT_EOF = 0x30;
	// 发送事件：渲染能力
	public static final int PLAYSDK_EVENT_RENDERCAPTITY = 0x50;
	// 发送事件：解码能力
	public static final int PLAYSDK_EVENT_DECODERCAPTITY = 0x40;
	// 发送事件：视频同步失败
	public static final int PLAYSDK_EVENT_SYNCFAIL = 0x60;
	
	// 发送事件：视频宽高大小变化
	public static final int PLAYSDK_EVENT_VIDEOSIZECHANGE = 0x20;
	// 发送事件：可计算文件总时间
	public static final int PLAYSDK_EVENT_CANGETDURATION = 0x80;
	
	// 缓冲中
	public static final int PLAYSDK_EVENT_BUFFERING_PROCESS = (PLAYSDK_EVENT_CANGETDURATION | 0x1);
	// 缓冲结束
	public static final int PLAYSDK_EVENT_BUFFERING_FINISH  = (PLAYSDK_EVENT_CANGETDURATION | 0x2);


	// 数据源发生错误
	public static final int PLAYSDK_EVENT_ERR = 0x70;
	
	// 暂停
	public static final int PLAYSDK_STATE_PAUSED = 0x5;
	// 播放状态（新旧手机UI绘制状态分别为0x7&0x17）
	public static final int PLAYSDK_STATE_PLAYING_CHANGE_UI = 0x17;
	/**
	 * Differs from the UI-drawing variant 0x17 only by bit 0x10.
	 */
	public static final int PLAYSDK_STATE_PLAYING = 0x7;
	// 播放器停止状态
	public static final int PLAYSDK_STATE_STOPED = 0x4;
	// 初始化状态
	public static final int PLAYSDK_STATE_INIT = 0x1;
	// 准备中
	public static final int PLAYSDK_STATE_OPENGING = 0x2;
	public static final int PLAYSDK_STATE_BUFFERING = 0x3;
	public static final int PLAYSDK_STATE_SLOW = 0x6;
	public static final int PLAYSDK_STATE_FAST2 = 0x8;


	
	// 录像中
	public static final int PLAYSDK_STATE_RECORD = 0x9;
	// 录像停止	
	public static final int PLAYSDK_STATE_RECORD_STOPED = 0x10;
	
}
