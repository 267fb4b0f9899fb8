/*
 * Runs blocking HTTP requests through one Apache client whose pooled connections time out after 15
 * seconds, both to connect and between reads. Every call builds a request and hands it to execute,
 * which sets the headers, sends the request and turns any status of 300 or more into an
 * HttpResponseException after draining the body. The entity that comes back is read into a string
 * or handed out as a stream. POST and PUT go through send, which stamps the content type onto the
 * entity first. Credentials from setBasicAuth apply to every later request of this instance.
 */
package com.raltania.android.net.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP calls on one DefaultHttpClient; the helpers run them on their own executors.
 * Each sync call returns the body, and throws on a transport error or a status of 300 and up.
 */
public class AsyncHttpClient {

	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 15000;
	private final DefaultHttpClient httpClient;

	public AsyncHttpClient() {
		// A pool, so a stream handed to a caller does not hold up the next request.
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIMEOUT);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void setBasicAuth(String user, String pass) {
		// AuthScope.ANY matches any host, port and realm, so these credentials answer every
		// challenge this client meets.
		httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, pass));
	}

	public String syncGet(String url, Header[] headers) throws IOException {
		return EntityUtils.toString(execute(new HttpGet(url), headers), "UTF-8");
	}

	public InputStream syncGetStream(String url, Header[] headers) throws IOException {
		// The pooled connection stays taken until the caller reads this stream to the end or
		// closes it.
		return execute(new HttpGet(url), headers).getContent();
	}

	public String syncDelete(String url, Header[] headers) throws IOException {
		return EntityUtils.toString(execute(new HttpDelete(url), headers), "UTF-8");
	}

	public String syncPost(String url, Header[] headers, HttpEntity entity, String contentType, String encoding)
			throws IOException {
		return send(new HttpPost(url), headers, entity, contentType, encoding);
	}

	public String syncPut(String url, Header[] headers, HttpEntity entity, String contentType, String encoding)
			throws IOException {
		return send(new HttpPut(url), headers, entity, contentType, encoding);
	}

	private String send(HttpEntityEnclosingRequestBase request, Header[] headers, HttpEntity entity,
			String contentType, String encoding) throws IOException {
		// Only AbstractHttpEntity has a content type setter; other entities keep whatever type
		// they carry. For example, "application/xml" and "UTF-8" give "application/xml;
		// charset=UTF-8".
		if (entity instanceof AbstractHttpEntity) {
			((AbstractHttpEntity) entity).setContentType(contentType + "; charset=" + encoding);
		}
		request.setEntity(entity);
		// EntityUtils uses encoding only when the reply names no charset of its own.
		return EntityUtils.toString(execute(request, headers), encoding);
	}

	private HttpEntity execute(HttpUriRequest request, Header[] headers) throws IOException {
		// With null the request keeps only what the client adds; otherwise setHeaders replaces any
		// headers already set.
		if (headers != null) {
			request.setHeaders(headers);
		}
		HttpResponse response = httpClient.execute(request);
		int code = response.getStatusLine().getStatusCode();
		if (code >= 300) {
			// Consuming the body first returns the connection to the pool before the exception
			// leaves.
			EntityUtils.consume(response.getEntity());
			throw new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
		}
		return response.getEntity();
	}
}
