/*
 * Every public call ends in submit, which snapshots the current settings and queues a task. The
 * task runs send to build the body and make the blocking HTTP call, then read to turn the reply
 * text into the requested type, and finally posts the handler. Settings are shared fields, so each
 * caller sets root URL, headers and serializer right before its call. Stream requests bypass send
 * and read.
 */
package com.raltania.famliy.protocol.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.raltania.android.net.http.AsyncHttpClient;
import com.raltania.family.utils.IOUtils;
import com.raltania.family.utils.LogcatUtils;
import com.raltania.family.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * The helper the cloud, camera, channel and schedule managers share through getHelper(). Requests
 * run one at a time on its own executor; root URL, headers, content type and serializer are taken
 * when a call is made. Callbacks always arrive on the main thread, with (false, null) on any failure.
 */
public class ServiceHelper {

	/**
	 * Success is just a non-null reply, so an empty String body still counts as success.
	 */
	public interface ResponseHandlerT<T> {
		void onResponse(boolean success, T response);
	}

	/**
	 * Picks how request objects are written and replies read: XML with Simple, JSON with Gson,
	 * TEXT as plain strings.
	 */
	public enum SerializerType {
		XML, JSON, TEXT
	}

	private enum Method {
		GET, POST, PUT, DELETE
	}

	private static final String ENCODING = "UTF-8";
	private static final ServiceHelper sHelper = new ServiceHelper();
	private final AsyncHttpClient mClient = new AsyncHttpClient();
	/**
	 * One worker thread runs requests in submit order, so a slow request delays all later ones.
	 */
	private final ExecutorService mPool = Executors.newSingleThreadExecutor();
	/**
	 * Tied to the main looper, so callbacks reach the UI thread whatever thread queued the
	 * request.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final Serializer serializer = new Persister(new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));
	private final Gson gson = new Gson();
	private String rootUrl;
	private Header[] headers;
	private String contentType = "text/xml";
	private SerializerType serializerType = SerializerType.XML;

	private ServiceHelper() {
		// Lets the client follow a redirect chain that revisits a URL instead of failing on it.
		mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
	}

	public static ServiceHelper getHelper() {
		return sHelper;
	}

	public void setRootUrl(String anUrl) {
		this.rootUrl = anUrl;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public void setSerializerType(SerializerType serializerType) {
		this.serializerType = serializerType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * The Future yields the same reply the handler gets, or null on failure.
	 */
	public <E> Future<E> callServiceAsyncGet(Context ctx, Object request, Class<E> type, ResponseHandlerT<E> handler) {
		return submit(Method.GET, null, type, handler);
	}

	public <E> Future<E> callServiceAsyncPost(Context ctx, Object request, Class<E> type, ResponseHandlerT<E> handler) {
		return submit(Method.POST, request, type, handler);
	}

	public <E> Future<E> callServiceAsyncPut(Context ctx, Object request, Class<E> type, ResponseHandlerT<E> handler) {
		return submit(Method.PUT, request, type, handler);
	}

	public <E> Future<E> callServiceAsyncDelete(Context ctx, Object request, Class<E> type, ResponseHandlerT<E> handler) {
		return submit(Method.DELETE, null, type, handler);
	}

	/**
	 * The stream is read here, before the call returns, since callers close it right after; one
	 * that cannot be read goes out with no method, which reports failure.
	 */
	public <E> Future<E> callServiceAsyncPostFile(Context ctx, InputStream request, Class<E> type,
			ResponseHandlerT<E> handler) {
		byte[] bytes = null;
		try {
			bytes = IOUtils.IS2ByteArray(request);
		} catch (IOException e) {
			Logger.e("ServiceHelper read upload failed: " + e);
		}
		// A null method makes the switch in send throw, which call catches like any other failure.
		return submit(bytes == null ? null : Method.POST, bytes, type, handler);
	}

	/**
	 * The array goes out unchanged, since send skips serialization for byte arrays.
	 */
	public <E> Future<E> callServiceAsyncPostFile(Context ctx, byte[] bytes, Class<E> type, ResponseHandlerT<E> handler) {
		return submit(Method.POST, bytes, type, handler);
	}

	/**
	 * The reply body comes back unread; the handler owns and closes it.
	 */
	public Future<InputStream> callServiceAsyncGetStream(Context ctx, Object request, ResponseHandlerT<InputStream> handler) {
		// Picked by the InputStream.class check in call, so no body is sent, logged or parsed.
		return submit(Method.GET, null, InputStream.class, handler);
	}

	private <E> Future<E> submit(final Method method, final Object request, final Class<E> type,
			final ResponseHandlerT<E> handler) {
		// Settings are copied now, so changes made while the task waits do not alter this request.
		final String url = rootUrl;
		final Header[] tmpHeaders = headers;
		final String tmpType = contentType;
		final SerializerType tmpSerializer = serializerType;
		return mPool.submit(new Callable<E>() {

			@SuppressWarnings("unchecked")
			@Override
			public E call() {
				Object result = null;
				// Any exception from HTTP, writing or parsing is caught below and leaves the
				// result null, so the Future does not report it as an exception.
				try {
					if (type == InputStream.class) {
						result = mClient.syncGetStream(url, tmpHeaders);
					} else {
						String body = send(method, url, tmpHeaders, tmpType, tmpSerializer, request);
						// The whole body is logged at debug level, split into logcat-sized pieces.
						LogcatUtils.splitAndLog("ServiceHelper", method + " " + url + " -> " + body);
						result = read(body, type, tmpSerializer);
					}
				} catch (Exception e) {
					Logger.e("ServiceHelper " + method + " " + url + " failed: " + e);
				}
				final E reply = (E) result;
				// A null handler is allowed; the reply is then available only through the Future.
				if (handler != null) {
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							handler.onResponse(reply != null, reply);
						}
					});
				}
				// Returned after the callback is posted, so Future.get can return before the
				// handler has run.
				return reply;
			}
		});
	}

	private String send(Method method, String url, Header[] h, String type, SerializerType st, Object request)
			throws Exception {
		switch (method) {
		case GET:
			return mClient.syncGet(url, h);
		case DELETE:
			return mClient.syncDelete(url, h);
		default:
			// A byte array goes out as is; anything else is serialized with the serializer
			// captured at call time.
			HttpEntity entity = new ByteArrayEntity(request instanceof byte[] ? (byte[]) request : write(request, st));
			return method == Method.POST ? mClient.syncPost(url, h, entity, type, ENCODING)
					: mClient.syncPut(url, h, entity, type, ENCODING);
		}
	}

	private byte[] write(Object request, SerializerType st) throws Exception {
		if (request == null) {
			return new byte[0];
		}
		if (st != SerializerType.XML) {
			// JSON uses Gson; TEXT sends String.valueOf, e.g. Integer 5 becomes "5".
			return (st == SerializerType.JSON ? gson.toJson(request) : String.valueOf(request)).getBytes(ENCODING);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		serializer.write(request, out);
		return out.toByteArray();
	}

	/**
	 * Asking for String.class gives the raw body whatever the serializer; XML is read non-strict, so
	 * elements a bean does not map are skipped.
	 */
	private Object read(String body, Class<?> type, SerializerType st) throws Exception {
		// With TEXT the raw body comes back whatever type was asked for.
		if (type == String.class || st == SerializerType.TEXT) {
			return body;
		}
		return st == SerializerType.JSON ? gson.fromJson(body, type) : serializer.read(type, body, false);
	}
}
