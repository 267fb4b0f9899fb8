/*
 * Sends one XML request per call over a fresh Apache HttpClient and wraps the outcome in an
 * InvokeResponse. invoke builds the client through getNewHttpClient and picks POST or GET from the
 * request. It adds a digest Authorization header from the shared Digest instance for every service
 * except USER_LOGIN and USER_REGISTER. It then either reads the body as UTF-8 text or, when
 * responseIsStream says so, hands the stream to a DownloadProcesser. invoke is synchronized, so
 * calls through it run one at a time.
 */
package com.raltania.family.model.cloud;

import android.util.Log;

import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.model.cloud.ui.DownloadProcesser;
import com.raltania.family.model.cloud.ui.ResponseProcesser;
import com.raltania.family.model.cloud.utils.StringUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP工具类<br/>
 */
public class HttpHelper {

	public static final String LOG_TAG = "[HttpHelper]";

	/**
	 * 发送报文的ContentType
	 */
	private static final String CONTENT_TYPE_TEXT = "text/xml; charset=UTF-8";
	private static final String CONTENT_TYPE_STREAM_JPEG = "stream/jpeg";
	
	/**
	 * 默认字符集
	 */
	public static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * 开启认证
	 */
	private static final boolean OPEN_DIGEST = true;

	/**
	 * 成功Http返回状态集合
	 */
	public static Set<Integer> STATUS_SUCCESS = null;

	static {
		// Filled once, when the class loads, with 200, 201 and 202.
		STATUS_SUCCESS = new HashSet<Integer>();
		{
			STATUS_SUCCESS.add(200);
			STATUS_SUCCESS.add(201);
			STATUS_SUCCESS.add(202);
		}
	}

	/**
	 * 认证处理
	 */
	private static Digest digest = null;

	static {
		// One Digest instance serves every invoke call; because invoke is synchronized, only one
		// call uses it at a time.
		digest = Digest.getInstance();
	}

	public static synchronized InvokeResponse invoke(InvokeRequest request, ResponseProcesser<?> resProcessor) {
		InvokeResponse response = new InvokeResponse();
		HttpParams httpParams = new BasicHttpParams();
		// The connection timeout comes from getTimeout and the socket read timeout from
		// getCtimeout.
		HttpConnectionParams.setConnectionTimeout(httpParams, request.getTimeout());
		HttpConnectionParams.setSoTimeout(httpParams, request.getCtimeout());
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		DefaultHttpClient httpClient = (DefaultHttpClient) getNewHttpClient(httpParams);
		HttpUriRequest httpRequest = null;
		// Only POST and GET are handled; any other method leaves httpRequest null, so the call
		// skips the network and returns the new InvokeResponse untouched.
		if ("POST".equals(request.getMETHOD())) {
			httpRequest = new HttpPost(request.getUrl());
			HttpEntity entity = request.getEntity();
			if (entity != null) {
				((HttpPost) httpRequest).setEntity(entity);
			}
		} 
		else if ("GET".equals(request.getMETHOD())) {
			httpRequest = new HttpGet(request.getUrl());
		}
		if (httpRequest != null) {
			/**
			 * 非登录、注册需鉴权
			 */
			if(!request.getServeceConfig().equals("USER_LOGIN") && !request.getServeceConfig().equals("USER_REGISTER")){
				//定义鉴权
				String digestString = digest.getAuthorization(request.getQueryURL(), request.getMETHOD());
				// getServeceConfig must be non-null for the check above, since equals is called on
				// it before the try block.
				httpRequest.addHeader("Authorization", digestString);
			}
			try {
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				HttpEntity httpEntity = httpResponse.getEntity();
				int status = httpResponse.getStatusLine().getStatusCode();
				response.setStatus(status);
				
				Header hd = httpEntity.getContentType();
				String contentType = "";
				if(hd != null){
					contentType = hd.getValue();
				}
				// Example: text/xml; charset=UTF-8 counts as text, image/jpeg counts as a stream,
				// and a missing Content-Type counts as text.
				boolean responseIsStream = HttpHelper.responseIsStream(contentType);
				
				// A stream body is saved only for a file request that succeeded and has a
				// DownloadProcesser; otherwise the body is left unread and no response content is
				// set.
				if(responseIsStream){
					//处理下载，如下载证书、图片等
					if(request.hasFile() && response.success() && resProcessor != null && resProcessor instanceof DownloadProcesser){
						InputStream in = httpEntity.getContent();
						String savePath = ((DownloadProcesser)resProcessor).saveFile(in, request, httpEntity.getContentLength());
						if(StringUtils.isNotEmpty(savePath)){
							response.setResponseContent(savePath);
						}
					}
					
				} else {
					String content = EntityUtils.toString(httpEntity, DEFAULT_ENCODING);
					response.setResponseContent(content);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a timeout or an unreachable host, is reported as status
				// 404, and the two flags below tell those cases apart.
				response.setStatus(404);
				response.setException(e);
				/**
				 * 判断是否访问超时
				 */
				if(e instanceof ConnectTimeoutException){
					response.setTimeOut(true);
				}
				if(e instanceof HttpHostConnectException){
					response.setHostUnfind(true);
				}
			} finally {
				if (!response.success()) {
					StringBuffer buffer = new StringBuffer(1024);
					buffer.append("\n server url:" + request.getUrl());
					buffer.append("\n service:" + request.getServeceConfig());
					buffer.append("\n response content:\n");
					buffer.append(response.getResponseContent());
					Log.e(LOG_TAG, "调用服务时发生异常:" + buffer.toString());
				}
				// Each call builds its own connection manager, so shutting it down here releases
				// that call's connections whether or not the call failed.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return response;
	}

	public static HttpClient getNewHttpClient(HttpParams httpParams) {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, DEFAULT_ENCODING);
			SchemeRegistry registry = new SchemeRegistry();
			// Only the http scheme is registered, with default port 80.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, registry);
			return new DefaultHttpClient(ccm, httpParams);
		} catch (Exception e) {
			// If building the configured client fails, a default client is returned, and it does
			// not use the passed timeouts or charset.
			return new DefaultHttpClient();
		}
	}
	
	//判断返回是否为流
	private static boolean responseIsStream(String contentType){
		// Defaults to stream; the body is treated as text when the type is empty or contains
		// UTF-8, utf-8 or xml, matched case-sensitively.
		boolean responseIsStream = true;
		if(StringUtils.isNotEmpty(contentType)){
			
			if((contentType.indexOf("UTF-8") != -1
					|| contentType.indexOf("utf-8") != -1
					|| contentType.indexOf("xml") != -1)){
				responseIsStream = false;
			}
		}else{
			//无contentType
			responseIsStream = false;
		}
		
		return responseIsStream;
	}
}
