/*
 * Negative error codes, grouped by range: -1000 to -1006 for resource, file, decode, timeout and
 * snapshot failures, -1020s for unknown and end-of-stream, and -1100s for parameter, prepare, seek
 * and record errors.
 */
package com.raltania.meidaplayer;

/**
 * Media中的错误码
 * 
 */
public class MediaErrorCode {


	public static final int PLAYSDK_ERR_NORESOURCE = -1000; 		// 没有资源

	public static final int PLAYSDK_ERR_OPENFILE = -1001; 			// 打开文件失败

	public static final int PLAYSDK_ERR_NODECODER = -1002; 		// 不能解码

	public static final int PLAYSDK_ERR_READTIMEOUT = -1003; 	// 超时

	public static final int PLAYSDK_ERR_WRITEFILE = -1004; 			// 写文件失败

	public static final int PLAYSDK_ERR_FILEERR = -1005; 			// 文件错误

	public static final int PLAYSDK_ERR_SNAP = -1006; 			// 截屏，视频格式错误

	/**未知错误 */
	public static final int PLAYSDK_ERR_UNKNOW = -1020; 		// 未知错误

	/** 视频结束错误返回 */
	public static final int PLAYSDK_ERR_EOF = -1021; // 视频结束错误返回
	
	public static final int PLAYSDK_ERR_GETDURATION = -1050; 	// 视频总时长错误返回

	public static final int PLAYSDK_ERR_OPTINON = -1100; 			// 参数错误

	public static final int PLAYSDK_ERR_NOPREPARE = -1101; 		// 没有准备

	public static final int PLAYSDK_ERR_INVALIDPAR = -1102; 	// 无效参数

	public static final int PLAYSDK_ERR_SEEK = -1103; 			// seek错误

	public static final int PLAYSDK_ERR_RECORD = -1104; 		// 录像错误
	
	/**
	 * Separate from PLAYSDK_ERR_RECORD (-1104); BaseMediaPlayer passes this value for a failed
	 * startRecord or stopRecord.
	 */
	public static final int RECORD_ERROR = -2001; 		// 录像错误

}
