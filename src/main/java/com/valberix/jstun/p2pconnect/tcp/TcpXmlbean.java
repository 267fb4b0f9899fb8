package com.valberix.jstun.p2pconnect.tcp;

import java.util.regex.Pattern;

/**
 * Accumulates raw TCP bytes into a fixed buffer until a full "len:N\ntype:...\n<?xml..." frame is
 * present.
 */
public class TcpXmlbean {
	public static final String TAG_LEN = "len:";
	public static final String TAG_TYPE = "type:";
	public static final String TAG_XML_START = "<?xml";
	public static Pattern p = Pattern.compile("len:(.*?)\n");
	private int capity = 0; 
	private int lenStart = -1;
	private int typeStart = -1;
	private int xmlStart = -1;
	private int xmlLen = 0;
	private byte[] xmlByte = null;
	private int position = 0;
	public TcpXmlbean(int _capity){
		capity = _capity;
		xmlByte = new byte[capity];
	}
	
	public void reSet(){
		// Bytes after a whole frame are kept as the start of the next one.
		int used = xmlStart >= 0 && xmlStart + xmlLen <= position ? xmlStart + xmlLen : position;
		System.arraycopy(xmlByte, used, xmlByte, 0, position - used);
	    position = position - used;
		lenStart = -1;
		typeStart = -1;
		xmlStart = -1;
		xmlLen = 0;
	}
	
	public int add(byte[] source,int start,int length){//Xml字节缓存数组中增加接收到的数据
		int ret = length;
		// On overflow the buffer is rewound to 0, the incoming chunk is dropped, and -1 is
		// returned; the stale bytes already in the buffer are not cleared.
		if(position + length > capity){
			position = 0;
			ret = -1;
		}else{
			System.arraycopy(source, start, xmlByte, position, length);
			position += length;
		}
		return ret;
	}
	
	public int getPosition(){
		return position;
	}
	
	public byte[] getXmlByte(){//获取接收到的Xml字节串
		byte[] ret = null;
		if(position > capity){
			position = capity;
		}
		ret =parse();
		return ret;
	}
	
	private byte[] parse(){//解析Xml字符串，若接收到完整的包则返回有效的的Xml的字节串
		byte[] data = null;
		String ExXmlStr = new String(xmlByte).trim(); 
		lenStart = ExXmlStr.indexOf(TAG_LEN);
		typeStart = ExXmlStr.indexOf(TAG_TYPE);
		xmlStart = ExXmlStr.indexOf(TAG_XML_START);
		if(lenStart != -1 && typeStart != -1 && xmlStart != -1){
			int xmlEnd = -1;
			try {
				// The +4 skips "len:", and typeStart-1 drops the separator before "type:". For
				// "len:120\ntype:..." this yields "120".
				String lenStrng = ExXmlStr.substring(lenStart + 4, typeStart - 1);		
				xmlLen = Integer.parseInt(lenStrng);
				xmlEnd = xmlStart + xmlLen - 1 ;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// A frame is accepted once its XML has been received. For example, with xmlStart 20
			// and len 100, position must be at least 120. Fewer bytes means the frame is still
			// incomplete; extra bytes stay for the next frame.
			if(xmlEnd >= 0 && xmlEnd <= position - 1){
				data = new byte[xmlLen];
				System.arraycopy(xmlByte, xmlStart, data, 0, xmlLen);
			}
		}
		return data;
	}
	
}
