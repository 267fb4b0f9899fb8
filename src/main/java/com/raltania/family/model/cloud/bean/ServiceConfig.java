/*
 * Lists the kinds of service request as IServiceType markers, from the base server URL through
 * login, device, video, picture and talk queries. If any code relies on ordinal() or the order of
 * values(), inserting or reordering constants changes those numbers.
 */
package com.raltania.family.model.cloud.bean;

public enum ServiceConfig implements IServiceType
{
	/**
	 * 服务器地址
	 */
	BASE_SERVER_URL,
	
	/**
	 * 注册
	 */
	USER_REGISTER,
	/**
	 * 登录
	 */
	USER_LOGIN,
	/**
	 * 登出
	 */
	USER_LOGOUT,
	/**
	 * 查询P2PURL地址
	 */
	QUERY_P2P_INFO,
	//查询服务器地址
	QUERY_SERVER_INFO,
	/**
	 * 查询已经关联的设备信息
	 */
	QUERY_RELATED_DEVICES,
	/**
	 * 查询已经选中的设备是否在线
	 */
	QUERY_DEVICES_STATUS,
	/**
	 * 查询设备直播流地址
	 */
	QUERY_LIVE_URL,
	
	/**
	 * 查询设备历史录像列表
	 */
	QUERY_HISTORY_VIDEO_LIST,
	/**
	 * 查询摄像头预览图
	 */
	GET_IPC_PREVIEW,
	/**
	 * 获取摄像头图片
	 */
	GET_IPC_PICTURE,
	/**
	 * 获取摄像头最后一次拍照的时间
	 */
	GET_LAST_TIME_PICTURE,
	/**
	 * 查询设备上存储的音频文件列表的信息
	 */
	QUERY_MUSIC_LIST,
	/**
	 * 查询视频下载地址
	 */
	QUERY_VIDEO_DOWNLOAD_URL,
	/**
	 * 删除云存放的视频
	 */
	DELETE_HISTORY_VIDEO,
	/**
	 * 摄像头半双工对讲
	 */
	HALF_DUPLEX_TALK,
	
	QUERY_EVENT_LIST,
	
}
