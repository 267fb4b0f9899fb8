/*
 * Reads fixed test XML files from external storage as UTF-8 text, chosen by a model name, in place
 * of a network response.
 */
package com.raltania.family.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class LocalRequest {

	/**
	 * The data in the local read
	 * @param name 
	 * @return
	 */
	public static String getDoRequestResult(String name){
		String result = null;
		File file= null;
		// Only four names map to files; any other name leaves file null, FileInputStream throws,
		// and the method returns null.
		if (name.equals("VideoInputChannelList")) {
			file=new File("/mnt/sdcard/family/testData/videoinputchannellist.xml");
		}else if (name.equals("VideoInputChannel")) {
			file=new File("/mnt/sdcard/family/testData/videoinputchannel.xml");
		}else if (name.equals("IOOutputPortList")) {
			file=new File("/mnt/sdcard/family/testData/iooutputportlist.xml");
		}else if(name.equals("IOOutputPort")){
			file=new File("/mnt/sdcard/family/testData/iooutputport.xml");
		}
		try {
			InputStream inStream = new FileInputStream(file);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream(); 
			byte[] buffer = new byte[1024]; 
			int len = -1; 
			try {
				// Copies in 1 KB chunks until read returns -1, then decodes all bytes at once so
				// multi-byte characters are not split.
				while ((len = inStream.read(buffer,0,buffer.length)) != -1 ) { 
					outStream.write(buffer, 0, len); 
				}
				result= new String(outStream.toByteArray(), "UTF-8"); 
				
			} catch (Exception e) {
				e.printStackTrace();
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the result, or "null", at error level on every call.
		Log.e("result", String.valueOf(result));
		return result;
	}
}
