/*
 * Sends the bytes of a supplied InputStream to a URL as one HTTP request body and reports the
 * outcome as a boolean. The three-argument constructor supplies the target, the stream and the
 * method. Each upload call opens a new connection, copies the stream, closes the stream and counts
 * only a 200 status as success. Any exception is logged and turned into false, and the connection
 * is disconnected in every case.
 */
package com.raltania.family.model.cloud;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadImageFile 
{
	private String uploadUrl;
	/**
	 * Default verb, replaced by whatever value the three-argument constructor receives.
	 */
	private String method = "PUT";
	private int connTimeOut = 30 * 1000;
	
	 	private InputStream inputStream;
	public UploadImageFile(String uploadUrl,InputStream inputStream,String method)
	{
		this.uploadUrl = uploadUrl;
		this.inputStream = inputStream;
		this.method = method;
	}
	
	private  String filename;
	public UploadImageFile(String filename)
	{
		this.filename = filename;
	}
	
	/**
	 * Adds a header asking for public read-write access on the stored object and copies the stream
	 * in 5 KB chunks. A 201 or 204 reply still returns false, because only 200 counts as success.
	 */
	public boolean upload()
    {
       HttpURLConnection con = null;
       try 
       {
			URL url = new URL(uploadUrl);
			con = (HttpURLConnection)url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod(method);
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("x-amz-acl", "public-read-write");
			con.setRequestProperty("Charset", "UTF-8"); 
			OutputStream ds = con.getOutputStream();
			byte[] b = new byte[5 * 1024];
			int len;
			while((len = inputStream.read(b))>0){
				ds.write(b, 0, len);
				Log.e("write data", "写了" + len + "个字节大小");
			}
			inputStream.close();
			//数据写入完成
			ds.flush();
			//取得返回结果，通过HTTP响应代码来发现错误
			int responseCode = con.getResponseCode();
			if(responseCode == 200)
			{
				Log.e("write data", "上传成功");
				return true;
			}
			else
			{
				Log.e("write data", "上传失败");
				return false; 
			}
	   } 
       catch (Exception e)
	   {
		   Log.e("upload failed", String.valueOf(e));
		   return false;
	   }finally
	   {
		    if (con != null)
		    {
		    	con.disconnect();
		    }
	   }
    }

	/**
	 * Follows the same flow as upload(), but sends the given Content-Type, reads in 1 KB chunks
	 * until end of stream (-1) and adds no access header.
	 */
	public boolean upload(String contentType)
	{
	       HttpURLConnection con = null;
	       try 
	       {
				URL url = new URL(uploadUrl);
				con = (HttpURLConnection)url.openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestMethod(method);
				con.setRequestProperty("Connection", "Keep-Alive");
				con.setRequestProperty("Charset", "UTF-8"); 
				con.setRequestProperty("Content-Type", contentType); 
				OutputStream ds = con.getOutputStream();
				byte[] b = new byte[1024];
				int len;
				while((len = inputStream.read(b))!=-1)
				{
					ds.write(b, 0, len);
				}
				inputStream.close();
				ds.flush();
				return con.getResponseCode() == 200;
			} 
	       catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}finally
			{
				if (con != null)
				{
					con.disconnect();
				}
			}
    }

}
