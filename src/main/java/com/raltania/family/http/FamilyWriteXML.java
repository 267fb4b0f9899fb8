/*
 * Builds XML request bodies and Digest-style authorization values for camera requests. writeXml
 * uses the platform XmlSerializer over a flat map. writerXML and writeXML build StreamingChannel
 * and per-object XML by string concatenation, reading fields by reflection, so values are inserted
 * without escaping. getEncodeAuth parses a Digest header into a map. The MD5 helpers compute
 * response hashes through FamilyUtil.string2MD5.
 */
package com.raltania.family.http;

import android.text.TextUtils;
import android.util.Xml;

import com.raltania.family.model.Audio;
import com.raltania.family.model.ControlProtocol;
import com.raltania.family.model.PSIAStreamChannel;
import com.raltania.family.model.Security;
import com.raltania.family.model.Transport;
import com.raltania.family.model.Unicast;
import com.raltania.family.model.Video;
import com.raltania.family.utils.FamilyUtil;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class FamilyWriteXML {

	/**
	 *  Setting of HashMap to create XML data
	 * @param root 
	 * @param nameSpace 
	 * @param hashMap 
	 * @return
	 */
	public static String writeXml(String root, String nameSpace, HashMap<String, String> hashMap)
	{
		// Serializer writes into an in-memory StringWriter, which is returned as the document text
		// once endDocument flushes it.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			//Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)
			serializer.startDocument("UTF-8", null);
			//Write <root>
			serializer.startTag("", root);
			//Write <xml attributes
			serializer.attribute("", "version", "1.0");
			// xmlns is written as a plain attribute with an empty namespace, so the serializer
			// does no namespace handling.
			serializer.attribute("", "xmlns", nameSpace);
			
			// HashMap iteration order is unspecified, so child elements may not appear in
			// insertion order.
			for(String key : hashMap.keySet())
			{
				serializer.startTag("", key);
				serializer.text(hashMap.get(key));
				serializer.endTag("", key);
			}
			//</root>
			serializer.endTag("", root);
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			// Any serializer failure is swallowed and the method returns null.
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Builds the StreamingChannel xml data
	 * @param transport
	 */
	public static String writerXML(PSIAStreamChannel transport){
		// These calls come before the try block, so a null argument throws NullPointerException
		// rather than returning null.
		Transport streaming = transport.getTransport();
		Video videoTransportChannel = transport.getVideo();
		Audio audio = transport.getAudio();
		StringBuilder streamingTransport = new StringBuilder();
		streamingTransport.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		streamingTransport.append("<StreamingChannel>");
		// Getter values are concatenated directly: a null id or name appears as the text "null",
		// and markup characters are not escaped.
		streamingTransport.append("<id>"+transport.getId()+"</id>");
		streamingTransport.append("<channelName>"+transport.getChannelName()+"</channelName>");
		streamingTransport.append("<enabled>"+transport.isEnabled()+"</enabled>");
		streamingTransport.append("<Transport>");
		try{
			Class<?> streamingTransportClass = Class.forName("com.raltania.family.model.Transport");
			// getDeclaredFields has no guaranteed order, so child element order inside Transport
			// follows whatever the runtime reports.
			Field[] streamingFields = streamingTransportClass.getDeclaredFields();
			for(int i = 0;i<streamingFields.length;i++){
				String streamingName = streamingFields[i].getName();
				Class<?> streamingFieldType = streamingFields[i].getType();
				// Fields are routed by a substring of their type name, tested in this order; any
				// type whose name contains "List" is treated as the control protocol list.
				if(streamingFieldType.getName().contains("Unicast")){
					Unicast unicast = streaming.getUnicast();
					String unicastXML = writeXML(unicast);
					streamingTransport.append(unicastXML);
				}else if(streamingFieldType.getName().contains("Multicast")){
					com.raltania.family.model.Multicast multicast = streaming.getMulticast();
					String multicastXML = writeXML(multicast);
					streamingTransport.append(multicastXML);

				}else if(streamingFieldType.getName().contains("Security")){
					Security security = streaming.getSecurity();
					String securityXml = writeXML(security);
					streamingTransport.append(securityXml);

				}else if(streamingFieldType.getName().contains("List")){
					List<ControlProtocol> controlProtocols = streaming.getControlProtocolList();
					streamingTransport.append("<ControlProtocolList>");
					// A null list throws here; the catch then makes the whole method return null.
					int controlProtoclCount = controlProtocols.size();
					for(int k = 0;k<controlProtoclCount;k++){
						ControlProtocol controlProtocol = controlProtocols.get(k);
						String controlProtoclXML = writeXML(controlProtocol);
                        streamingTransport.append(controlProtoclXML);

					}
					streamingTransport.append("</ControlProtocolList>");
				}else{
					// Remaining fields are read with Field.get without setAccessible, so only
					// fields accessible from this class can be read. An IllegalAccessException
					// aborts the build with null; null values are skipped.
					Object streamingFieldObj = streamingFields[i].get(streaming);
					if(streamingFieldObj==null){
						continue;
					}
					String streamingValue = String.valueOf(streamingFieldObj);
					streamingTransport.append("<"+streamingName+">"+streamingValue+"</"+streamingName+">");

				}
			}
			streamingTransport.append("</Transport>");
			// Video and Audio follow Transport; a null for either makes writeXML throw, so the
			// method returns null.
			String videoChannelXML = writeXML(videoTransportChannel);
			String audioXML = writeXML(audio);
			streamingTransport.append(videoChannelXML);
			streamingTransport.append(audioXML);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		streamingTransport.append("</StreamingChannel>");
		return streamingTransport.toString().trim();

	}
	
	/**
	 * Create xml data from the declared fields of an object
	 */
	public static String writeXML(Object object)throws Exception{
		StringBuilder streamingTransport = new StringBuilder();
		String objectClassName = object.getClass().getName().trim();
		// Element name is the text after the last dot, e.g. com.raltania.family.model.Unicast
		// gives Unicast.
		String className = objectClassName.substring(objectClassName.lastIndexOf(".")+1);
		streamingTransport.append("<"+className+">");
		Class<?> streamingTransportClass = Class.forName(objectClassName);
		Field[] streamingFields = streamingTransportClass.getDeclaredFields();
		for(int i = 0;i<streamingFields.length;i++){
			String streamingName = streamingFields[i].getName();
			// Same accessibility rule as writerXML; nested objects are written via String.valueOf,
			// i.e. their toString, and null fields produce no element.
			Object streamingObj = streamingFields[i].get(object);
			if(streamingObj!=null){
				String streamingValue = String.valueOf(streamingObj);
				streamingTransport.append("<"+streamingName+">"+streamingValue+"</"+streamingName+">");
			}
		}
		streamingTransport.append("</"+className+">");
		return streamingTransport.toString().trim();
	}
	
	
	
	/**
	 * Extracted the authenticated data from Authorization
	 * @param autherstion
	 */
    public static Map<String,String> getEncodeAuth(String autherstion){
    	Map<String,String> map=new HashMap<String,String>();
    	// Drops the first six characters after trimming without checking them; a shorter header
    	// throws StringIndexOutOfBoundsException.
    	String one = autherstion.trim().substring("Digest".length()).trim(); 
		System.out.println("=======>> encodedAuth_1 |"+one); 
		// Splitting on commas splits any quoted value that itself contains a comma.
		String[] encodedAuthCont = one.split(","); 
		for(String encodedAuthContItem :encodedAuthCont) { 
			// Limit 2 keeps later '=' signs inside the value; parts without '=' are dropped.
			// Example: realm="cam" becomes realm -> cam.
			String[] itemValue = encodedAuthContItem.split("=", 2); 
			if(itemValue.length>=2) { 
				String valueKey= itemValue[0].trim();
				String value= itemValue[1].trim();
				// Quotes are stripped only from values of two or more characters, one at each end
				// independently.
				if(value.length() >= 2) { 
					if(value.startsWith("\"")){
						 value = value.substring(1); 
					}
					if(value.endsWith("\"")) { 
						value = value.substring(0,value.length()-1); 
					} 
			 }
				// On a duplicate key the later entry replaces the earlier one.
				map.put(valueKey, value);
			}
	}
		System.out.println("contentMap|"+map);
		return map;
    }
	
    /**
	 * Heartbeat response message (MD5 encryption)
	 * @param password
	 * @param userId
	 * @param realmValue
	 * @param nonceValue
	 * @param actionMethod
	 * @param url
	 */
    public static String heartBeatResponse(String password,String userId,String realmValue,String nonceValue,String actionMethod,String url,boolean MD5){
		// When MD5 is true the password is hashed first, so the stored credential may already be a
		// hash.
		password =MD5?FamilyUtil.string2MD5(password):password;
    	StringBuffer sa1= new StringBuffer();
 		sa1.append(userId).append(":").append(realmValue).append(":").append(password);
 		// Produces MD5(user:realm:password), then MD5(method:url), then MD5(first:nonce:second),
 		// all colon-joined.
 		String sA1Md5 = FamilyUtil.string2MD5(sa1.toString());
 		StringBuffer sa2=new StringBuffer();
 		sa2.append(actionMethod).append(":").append(url);
 		String sA2Md5=FamilyUtil.string2MD5(sa2.toString());
 		StringBuffer responseStr = new StringBuffer();
 	    responseStr.append(sA1Md5).append(":").append(nonceValue).append(":").append(sA2Md5);
 	    String responseMD5=FamilyUtil.string2MD5(responseStr.toString());
 	    return responseMD5;
    		
	}
	
	
	/**
	 * In this method than calculate the response of ip network authentication
	 * @param jid
	 * @param realm
	 * @return
	 */
	public static String responseAA(String jid,String realm,String nonce){
    	String result=null;
    	// Returns null unless all three inputs are non-empty.
    	if(!TextUtils.isEmpty(jid) &&!TextUtils.isEmpty(realm) && !TextUtils.isEmpty(nonce)){
    		// Concatenates with no separators, e.g. jid "a" and realm "b" hash "ab"; the result is
    		// MD5(a1 + a2).
    		String a1 = FamilyUtil.string2MD5(jid+realm);
    		String a2 = FamilyUtil.string2MD5(realm+nonce);
    		result=FamilyUtil.string2MD5(a1+a2);
    	}
		return result;
    }
	
    /**
     * ipc methods to meet networking Authorization
     * @param jid
     * @param relm
     * @return
     */
	public static String ResponseAuthorization(String jid,String relm,String nonce){
		String result = responseAA(jid,relm,nonce);
		// Null from responseAA propagates as null, so no header is built.
		if(TextUtils.isEmpty(result)){
			return null;
		}
		// Produces e.g. Digest userId="cam1",response="<hash>", with jid inserted unescaped.
		return new StringBuffer().append("Digest ")
				.append("userId").append("=\"").append(jid).append("\",")
				.append("response").append("=\"").append(result).append("\"")
				.toString().trim();
	}
	
}
