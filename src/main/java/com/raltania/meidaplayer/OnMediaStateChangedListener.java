package com.raltania.meidaplayer;

/**
 * 底层上抛事件接口
 *
 */
public interface OnMediaStateChangedListener {
	
	/**
	 * 底层上抛的事件
	 * 
	 * @param event
	 *          事件码
	 * @param description
	 *          传来的数据
	 */
	void onMediaStateChange(int event, String description);
	
}
