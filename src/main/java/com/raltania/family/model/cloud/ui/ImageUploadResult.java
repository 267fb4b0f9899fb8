package com.raltania.family.model.cloud.ui;

/**
 * 图片上传结口
 *
 */
public interface ImageUploadResult 
{
	/**
	 * 上传成功
	 * @param url 返回url
	 */
	public void uploadSucess(String url);

	/**
	 * 上传失败
	 * @param msg 失败消息
	 */
	public void uploadFailuer(String msg);
	
	
}
