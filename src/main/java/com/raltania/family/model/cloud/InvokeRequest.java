/*
 * Builds one HTTP call to the cloud service: the target URL, the timeouts, the encoding and the
 * request body. Construction resolves a base URL from shared preferences, falling back to a string
 * resource. When a service type is given, a string array resource named after it supplies the
 * query path, the XML root tag and the HTTP method. Callers then add parameters and URL tags.
 * getUrl substitutes the tags into the query path, and getEntity turns the parameters into an XML
 * body, or sends a file or stream as raw bytes, depending on postType.
 */
package com.raltania.family.model.cloud;

import android.content.Context;
import android.util.Xml;

import com.raltania.family.model.cloud.bean.IServiceType;
import com.raltania.family.model.cloud.bean.ServiceConfig;
import com.raltania.family.model.cloud.utils.ResourceUtils;
import com.raltania.family.model.cloud.utils.StreamUtils;
import com.raltania.family.model.cloud.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class InvokeRequest implements Serializable {

	private static final long serialVersionUID = -1272976630160200159L;
	private Context mContext = null;
	private String encoding = "utf-8";
	/**
	 * Both timeouts default to 30 * 1000 = 30000; this class only stores them for whoever executes
	 * the request.
	 */
	private int timeout = 30 * 1000;
	private int ctimeout = 30 * 1000;
	/**
	 * Keys become XML element names in writeCommonXml; only String, JSONArray and JSONObject
	 * values are written, and values of any other type are skipped without error.
	 */
	private Map<String, Object> parameters = null;
	/**
	 * Each key is a literal substring of queryURL that dealWithURL replaces with its value.
	 */
	private Map<String, String> urlTagMap = null;
	private String baseURL = "";
	private String queryURL = "";
	/**
	 * Kept equal to baseURL + queryURL by the setters, by initServiceArg and by dealWithURL;
	 * setUrl can override it until one of those runs again.
	 */
	private String url = "";
	/**
	 * Name of the XML root element; it stays empty unless initServiceArg finds a service resource.
	 */
	private String TYPE_TAG = "";
	private String METHOD = "";
	/**
	 * Also used as the namespace reference in MemberDeviceSetting's annotations.
	 */
	public static final String xmlns = "urn:skylight";
	/**
	 * Selects the body form in getEntity; any value other than these three makes getEntity return
	 * null.
	 */
	public static final int POST_TYPE_XML = 0;
	public static final int POST_TYPE_FILE = 1;
	public static final int POST_TYPE_STEEAM = 2;
	private int postType = POST_TYPE_XML;
	private String postFilePath = "";
	/**
	 * Read to its end by getStreamEntity; getFileEntity replaces it with a stream over
	 * postFilePath.
	 */
	private InputStream poStream = null;

	private boolean hasFile = false;
	private String filePath = "";
	private boolean fileDownloadFinish = false;

	private IServiceType serviceConfig;

	public InvokeRequest(Context context) {
		this.mContext = context;
		init();
	}

	public InvokeRequest(Context context, IServiceType serviceConfig) {
		this.mContext = context;
		this.serviceConfig = serviceConfig;
		init();
	}

	/**
	 * The base URL must be resolved before initServiceArg, because that method builds url as
	 * baseURL + queryURL.
	 */
	private void init() {
		parameters = new HashMap<String, Object>();
		urlTagMap = new HashMap<String, String>();
		getBaseURLString();
		if (baseURL.equals("")) {
			baseURL = ResourceUtils.getString(mContext,
					ServiceConfig.BASE_SERVER_URL.toString());
		}
		if (serviceConfig != null) {
			initServiceArg();
		}
	}

	/**
	 * An absent "url" key yields an empty string, which makes init fall back to the
	 * BASE_SERVER_URL resource.
	 */
	private void getBaseURLString() {
		baseURL = mContext.getSharedPreferences("baseURL", 1).getString("url",
				"");
	}

	public String getServeceConfig() {
		return serviceConfig != null ? serviceConfig.toString() : "";
	}

	/**
	 * Tags are applied first, so the returned url reflects them; for example, queryURL
	 * "/circle/{id}" with tag "{id}" -> "42" returns baseURL + "/circle/42". The replacement is
	 * stored back into queryURL, so placeholders already replaced are gone on later calls.
	 */
	public String getUrl() {
		dealWithURL();
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getBaseURL() {
		return baseURL;
	}

	/**
	 * Also rebuilds url, discarding any value set through setUrl.
	 */
	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
		this.url = baseURL + queryURL;
	}

	public String getQueryURL() {
		return queryURL;
	}

	public void setQueryURL(String queryURL) {
		this.queryURL = queryURL;
		this.url = baseURL + queryURL;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getCtimeout() {
		return ctimeout;
	}

	public void setCtimeout(int ctimeout) {
		this.ctimeout = ctimeout;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Reusing a name replaces the earlier value, and because the map is a HashMap, element order
	 * in the XML does not follow insertion order.
	 */
	public void addParameter(String pname, Object pvalue) {
		parameters.put(pname, pvalue);
	}

	public void addUrlTag(String key, String value) {
		urlTagMap.put(key, value);
	}

	public void clearParameters() {
		if (parameters != null) {
			parameters.clear();
		}
	}

	public void clearUrlTag() {
		if (urlTagMap != null) {
			urlTagMap.clear();
		}
	}

	public String getMETHOD() {
		return METHOD;
	}

	public void setMETHOD(String mETHOD) {
		METHOD = mETHOD;
	}

	public boolean hasFile() {
		return hasFile;
	}

	public void setHasFile(boolean hasFile) {
		this.hasFile = hasFile;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isFileDownloadFinish() {
		return fileDownloadFinish;
	}

	public void setFileDownloadFinish(boolean fileDownloadFinish) {
		this.fileDownloadFinish = fileDownloadFinish;
	}

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	public String getPostFilePath() {
		return postFilePath;
	}

	public void setPostFilePath(String postFilePath) {
		this.postFilePath = postFilePath;
	}

	public void setPoStream(InputStream poStream) {
		this.poStream = poStream;
	}

	/**
	 * Resource entries are read by position: [0] query path, [1] root tag, [2] method, which is
	 * upper-cased.
	 */
	private void initServiceArg() {
		String[] serviceArg = ResourceUtils.getStringArray(mContext,
				serviceConfig.toString());
		if (serviceArg != null && serviceArg.length > 1) {
			try {
				queryURL = serviceArg[0];
				TYPE_TAG = serviceArg[1];
				METHOD = serviceArg[2].toUpperCase();
				this.url = baseURL + queryURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when postType is unknown or when building the body fails.
	 */
	public HttpEntity getEntity() {
		HttpEntity entity = null;
		if (postType == POST_TYPE_XML) {
			entity = getXmlEntity();
		} else if (postType == POST_TYPE_FILE) {
			entity = getFileEntity();
		} else if (postType == POST_TYPE_STEEAM) {
			entity = getStreamEntity();
		}
		return entity;
	}

	/**
	 * The same encoding is declared in the XML prolog and used as the charset of the string
	 * entity.
	 */
	private HttpEntity getXmlEntity() {
		HttpEntity entity = null;
		try {
			String xml = writeCommonXml();
			entity = new StringEntity(xml, this.encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Returns null when postFilePath is empty or the file does not exist; otherwise the file's
	 * bytes are loaded through getStreamEntity.
	 */
	private HttpEntity getFileEntity() {
		HttpEntity entity = null;
		if (StringUtils.isNotEmpty(postFilePath)) {
			try {
				File file = new File(postFilePath);
				if (file.exists()) {
					poStream = new FileInputStream(file);
					entity = getStreamEntity();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	/**
	 * Reads the whole stream into a byte array in memory; returns null when no stream is set.
	 */
	private HttpEntity getStreamEntity() {
		HttpEntity entity = null;
		try {
			if (poStream != null) {
				entity = new ByteArrayEntity(StreamUtils.IS2ByteArray(poStream));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * String.replace substitutes every occurrence of each key literally, with no pattern matching.
	 */
	private void dealWithURL() {
		if (urlTagMap != null && urlTagMap.size() > 0) {
			try {
				Iterator<String> keys = urlTagMap.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = urlTagMap.get(key);
					queryURL = queryURL.replace(key, value);
					this.url = baseURL + queryURL;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Produces <TYPE_TAG version="1.0" xmlns="urn:skylight"> with one child element per parameter.
	 * Unlike the other body builders, a serializer failure is rethrown as a RuntimeException
	 * instead of being printed.
	 */
	@SuppressWarnings("unchecked")
	private String writeCommonXml() {
		String xml = "";
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(encoding, null);
			serializer.startTag("", TYPE_TAG);
			serializer.attribute("", "version", "1.0");
			serializer.attribute("", "xmlns", xmlns);
			Iterator<String> keys = parameters.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = parameters.get(key);
				if (value instanceof String) {
					String v = (String) value;
					// A null or empty string becomes an empty element; other strings are trimmed
					// before writing.
					v = StringUtils.isEmpty(v) ? "" : v;
					serializer.startTag("", key);
					serializer.text(v.trim());
					serializer.endTag("", key);
				} else if (value instanceof JSONArray) {
					// The array's objects are written flat, with their fields placed directly
					// under the root and no wrapper element.
					addJSONArray2Xml(serializer, (JSONArray) value);
				} else if (value instanceof JSONObject) {
					addJSONObject2Xml(serializer, (JSONObject) value);
				}
			}
			serializer.endTag("", TYPE_TAG);
			serializer.endDocument();
			xml = writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return xml;
	}

	/**
	 * Every entry must be a JSONObject; a failing entry stops the loop, and entries already
	 * written stay in the document.
	 */
	private void addJSONArray2Xml(XmlSerializer serializer, JSONArray json) {
		if (json != null && json.length() > 0) {
			try {
				for (int i = 0; i < json.length(); i++) {
					JSONObject obj = json.getJSONObject(i);
					addJSONObject2Xml(serializer, obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Each field becomes one child element; String.valueOf writes nested objects or arrays as
	 * their JSON text. A failure partway through leaves the elements already written.
	 */
	@SuppressWarnings("unchecked")
	private void addJSONObject2Xml(XmlSerializer serializer, JSONObject json) {
		try {
			if (json != null) {
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = String.valueOf(json.get(key));
					value = StringUtils.isEmpty(value) ? "" : value;
					serializer.startTag("", key);
					serializer.text(value.trim());
					serializer.endTag("", key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
