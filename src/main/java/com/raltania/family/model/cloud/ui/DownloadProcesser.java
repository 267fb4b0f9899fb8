/*
 * Base for UI callbacks on requests that return a byte stream. saveFile writes the stream to disk
 * and posts progress to a Handler, and getReturn turns response text into a JSONObject. Subclasses
 * implement beginDownload and updateProgress, which run on the thread that created the instance
 * because the Handler is bound to that thread's Looper. Once saveFile has run, getReturn parses
 * JSON instead of XML, because saveFile's own result is a JSON string.
 */
package com.raltania.family.model.cloud.ui;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.raltania.family.model.cloud.InvokeRequest;
import com.raltania.family.model.cloud.utils.JsonUtils;
import com.raltania.family.model.cloud.utils.StreamUtils;
import com.raltania.family.model.cloud.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONObject;
import org.json.XML;

/**
 * 提供下载文件/查看/播放等需要流数据的网络请求时使用.
 * <p>注意：此类只能运用于Activity中，不能用于其他分线程中.
 *
 */
public abstract class DownloadProcesser extends ResponseProcesser<JSONObject> 
{
	/**
	 * saveFile and the Handler share these fields. The Handler reads them when it processes each
	 * message, not when the message was sent, so the value shown may already be ahead of the chunk
	 * that sent it.
	 */
	private long fileSize = 0;
    private long currentSize = 0;
    private boolean isStream = false;
    /**
     * A parse error is printed and yields null, which CheckResponse then passes on to
     * disposeSuccess.
     */
    @Override
	public JSONObject getReturn(String responseContent)
	{
    	JSONObject object = null;
    	try 
    	{
    		if(isStream)
    		{
    			object = JsonUtils.parseJsonObject(responseContent);
    		}
    		else
    		{
    			object = XML.toJSONObject(responseContent);
    		}
    	} 
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    	}
		return object;
	}
    
    private static final int DOWNLOAD_PROGRESS_CURRTENT = 0X01;
    private static final int DOWNLOAD_PROGRESS_MAX =  0X00;
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the constructing
	 * thread. Creating this class on a thread with no Looper throws at construction.
	 */
	private Handler mHandler  = new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
               case DOWNLOAD_PROGRESS_MAX: //初始化进度条
                   beginDownload(fileSize);
                   break ;
               
               case DOWNLOAD_PROGRESS_CURRTENT: //更新进度值
            	   updateProgress(currentSize);
                   break ;
            } 
        } 
    };
    
	/**
	 *  保存文件
	 *
	 * @param inputStream		输入流
	 * @param invokeRequest		请求对象
	 * @param fileLength		文件长度
	 */
	public String saveFile(final InputStream inputStream,
						 final InvokeRequest invokeRequest ,
						 final long fileLength)
	{
		isStream = true;
		// Returns a JSON string of the form {"result":true,"filePath":...}. A null stream gives
		// result false. An exception thrown before the puts leaves the object without these keys.
		JSONObject result = new JSONObject();
		boolean isSuccess = false;
		final String filePath = invokeRequest.getFilePath() ;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try 
		{
			if(inputStream != null)
		    {
				//通知开始下载，初始化进度条
				this.fileSize = fileLength ;
				Message msg = mHandler.obtainMessage() ;
                msg.what = DOWNLOAD_PROGRESS_MAX ;
                mHandler.sendMessage(msg) ;
				
				File file = createFile(filePath);
				fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				byte[] bt = new byte[8192];
				int len;
				//重置已下载大小
				this.currentSize = 0 ;
				while ((len = inputStream.read(bt)) != -1) 
				{
					bos.write(bt, 0, len);
					
					currentSize += len ;
					// Progress messages are sent only when the length is known and positive, so a
					// length of 0 or -1 leaves the progress bar in its initial state.
					if(this.fileSize > 0)
					{
						msg = mHandler.obtainMessage() ;
		                msg.what = DOWNLOAD_PROGRESS_CURRTENT ;
		                mHandler.sendMessage(msg) ;
					}
				}
				//刷新此缓冲的输出流
				bos.flush();
				
				isSuccess = true ;
				// Set only after the whole stream has been written and flushed; on failure the
				// flag is left unchanged.
				invokeRequest.setFileDownloadFinish(true);
		    }
			result.put("result", isSuccess);
			result.put("filePath", filePath);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			//关闭输入流
			StreamUtils.closeInputStream(inputStream);
			//关闭缓冲的输出流
			StreamUtils.closeOutputStream(bos);
		}
		return result.toString();
	}	
	
	/**
	 * 创建文件
	 */
	private File createFile(String filePath)
	{
		File result = null;
		// An empty path becomes a random UUID name under the external storage folder familie, so
		// each unnamed download gets its own file.
		final String tempFfilePath = validFilePath(filePath);
		try
		{
			result = new File(tempFfilePath);
			File file = new File(result.getAbsolutePath());
			//检验是否存在
			if(!file.exists())
			{
				// mkdirs on the full target path also creates any missing parent folders. The
				// empty directory it leaves at the target itself is removed by the delete below,
				// and any earlier file there is replaced, before createNewFile runs.
				file.mkdirs();
			}
			if(result.exists())
			{
				result.delete();
			}
			result.createNewFile();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 验证文件路径
	 */
	private String validFilePath(String filePath)
	{
		String tempFfilePath = filePath;
		//文件路径为空
		if(StringUtils.isEmpty(filePath))
		{
			//获取文件路径
			tempFfilePath = new StringBuilder()
			                       .append(Environment.getExternalStorageDirectory().getAbsolutePath())
			                       .append(File.separator)
			                       .append("familie")
			                       .append(File.separator)
			                       .append(UUID.randomUUID().toString())
			                       .toString();
		}
		return tempFfilePath;
	}

	/**
	 *  初始化进度控件
	 * @param maxLength
	 */
	public abstract void beginDownload(long maxLength) ;
	
	/**
	 *  更新进度控件值
	 *
	 * @param length
	 */
	public abstract void updateProgress(long length) ;
	

}
