/*
 * Sends request bodies by HTTP POST on a background executor and turns each reply into a typed
 * object, handing it both to a callback on the main thread and to the returned Future. Setters
 * keep the root URL, headers, content type, encoding and reply format in fields, and each call
 * captures their values when it is submitted, so later setter calls affect only later calls. The
 * client, XML serializer and Gson objects, however, are read when a task runs. getHelper returns
 * one shared instance, and createOneHelper returns an instance with its own client, executor and
 * settings.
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

public class AudioServiceHelper {

    @Deprecated
    public interface ResponseHandler {
        public void onResponse(boolean success, Object response);
    }

    /**
     * Receives true and the converted reply after a successful call, or false and null after any
     * failure; it is always called on the main thread.
     */
    public interface ResponseHandlerT<T> {
        void onResponse(boolean success, T response);
    }

    public enum MethodType {
        GET, POST, PUT, DELETE
    }

    public enum AudioSerializerType {
        XML, JSON, TEXT
    }

    private static final AudioServiceHelper sHelper = new AudioServiceHelper();
    /**
     * Shared by every call on this instance; setBasicAuth changes this client rather than any
     * captured setting.
     */
    AsyncHttpClient mClient;
    private String rootUrl;
    /**
     * Default request Content-Type; each call captures the value that is current when it is
     * submitted.
     */
    private String contentType = "text/xml";

    private String defaultEncoding = "UTF-8";
    private ExecutorService mPool;
    /**
     * Chooses how a reply is converted when the requested type is not String; TEXT hands back the
     * raw reply text.
     */
    AudioSerializerType serializerType = AudioSerializerType.XML;
    MethodType methodType = MethodType.GET;
    Gson gson;
    /**
     * Null by default. Each call captures this array reference rather than a copy, so changing its
     * elements after submitting changes what that call sends.
     */
    private Header[] headers;
    private Serializer serializer;
    private Handler uiHandler;

    /**
     * private constructor
     */
    private AudioServiceHelper() {
        mClient = new AsyncHttpClient();
        gson = new Gson();
        // The Format gives the Persister an XML prolog that declares UTF-8.
        serializer = new Persister(new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));
        // One worker thread, so calls never overlap and run in the order they were submitted.
        mPool = Executors.newSingleThreadExecutor();
        // Bound to the main Looper, so every callback runs on the UI thread whatever thread made
        // the call.
        uiHandler = new Handler(Looper.getMainLooper());
        // Lets the HTTP client follow redirects that lead back to an address it has already
        // visited.
        mClient.getHttpClient().getParams()
                .setParameter("http.protocol.allow-circular-redirects", true);
    }

    public static AudioServiceHelper getHelper() {
        return sHelper;
    }

    /**
     * Builds an independent instance whose settings start from the defaults rather than from the
     * shared helper's current values.
     */
    public static AudioServiceHelper createOneHelper(){
        return new AudioServiceHelper();
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String anUrl) {
        this.rootUrl = anUrl;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /**
     * Read when a task runs, so replacing it also changes how already-queued tasks parse XML.
     */
    public void setXMLSerializer(Serializer serializer) {
        this.serializer = serializer;
    }

    public void setMethodType(MethodType methodType) {
        this.methodType = methodType;
    }

    /**
     * Cancels pending and running tasks by replacing the thread pool.
     */
    public void cancelAllTasks() {
        setThreadPool(Executors.newSingleThreadExecutor());
    }

    /**
     * shutdownNow discards tasks still queued on the old executor and interrupts the running one;
     * a discarded task never runs, so its handler is never called.
     */
    public void setThreadPool(ExecutorService newService) {
        if (mPool != null) {
            mPool.shutdownNow();
        }
        mPool = newService;
    }

    public AudioSerializerType getSerializerType() {
        return serializerType;
    }

    public void setSerializerType(AudioSerializerType serializerType) {
        this.serializerType = serializerType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Sets the Content-Type header that will be used for the request.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setBasicAuth(String username, String passward) {
        mClient.setBasicAuth(username, passward);
    }

    /**
     * Sets headers
     */
    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    /**
     * 设置默认编码
     *
     * @param encoding
     */
    public void setDefaultEncoding(String encoding) {
        defaultEncoding = encoding;
    }

    /**
     * Returns at once with a Future whose value is the converted reply, or null after any failure;
     * the same outcome is posted to handler on the main thread.
     */
    public <E> Future<E> callServiceAsyncPostFile(final Context ctx,
                                                  final InputStream request, final Class<E> type,
                                                  final ResponseHandlerT<E> handler) {
        LogcatUtils.splitAndLog("post url: ",
                "callServiceAsyncPostStream rootUrl " + rootUrl);

        // Settings are captured here so that setter calls made while this task waits in the queue
        // do not change what it sends.
        final String url = rootUrl;
        final Header[] tmpHeaders = this.headers;
        final String tmpType = contentType;
        final String tmpEnc = defaultEncoding;
        final AudioSerializerType tmpSerializerType = serializerType;

        return mPool.submit(new Callable<E>() {

            @Override
            public E call() throws Exception {
                LogcatUtils.splitAndLog("post url: ", "post " + url);
                try {
                    // IOUtils.IS2ByteArray is called here on the worker thread, so the stream is
                    // touched only when the task runs and must still be readable then.
                    final HttpEntity entity = new ByteArrayEntity(IOUtils.IS2ByteArray(request));
                    String response = null;
                    try {
                        Logger.d("start syncPost");
                        // A thrown error is only printed, which leaves response null so the
                        // failure path below runs.
                        response = mClient.syncPost(url, tmpHeaders, entity, tmpType, tmpEnc);
                        LogcatUtils.splitAndLog("ServiceHelper:", "response " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        try {
                            Object result;
                            // A String target always gets the raw reply, whatever the serializer
                            // type; otherwise XML is read with the Simple Persister and JSON with
                            // Gson into the requested class.
                            if (type == String.class) {
                                Logger.d("start syncPost string");
                                result = response;
                            } else if (tmpSerializerType == AudioSerializerType.XML) {
                                result = serializer.read(type, response);
                                Logger.d("start syncPost xml");
                            } else if (tmpSerializerType == AudioSerializerType.JSON) {
                                Logger.d("start syncPost json");
                                result = gson.fromJson(response, type);
                            } else {
                                Logger.d("start syncPost other");
                                result = response;
                            }

                            // Posting rather than calling keeps the handler on the main thread;
                            // the Future's value is set when call returns, which may happen before
                            // the handler runs.
                            if (handler != null) {
                                uiHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        handler.onResponse(true, (E) result);
                                    }
                                });
                            }

                            return (E) result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached when there was no reply, when conversion threw, or when building the
                // body threw; the handler then gets false and null, and the Future yields null.
                if (handler != null) {
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            handler.onResponse(false, null);
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Same flow as the stream overload, but the byte array is sent as it is; it is wrapped only
     * when the task runs, so any change made to it before then is what gets sent.
     */
    public <E> Future<E> callServiceAsyncPostFile(final Context ctx,
                                                  final byte[] bytes, final Class<E> type,
                                                  final ResponseHandlerT<E> handler) {
        LogcatUtils.splitAndLog("post url: ",
                "callServiceAsyncPostStream rootUrl " + rootUrl);

        final String url = rootUrl;
        final Header[] tmpHeaders = headers;
        final String tmpType = contentType;
        final String tmpEnc = defaultEncoding;
        final AudioSerializerType tmpSerializerType = serializerType;

        return mPool.submit(new Callable<E>() {

            @Override
            public E call() throws Exception {
                LogcatUtils.splitAndLog("post url: ", "post " + url);
                try {
                    final HttpEntity entity = new ByteArrayEntity(bytes);
                    String response = null;
                    try {
                        Logger.d("start syncPost");
                        // The URL and settings are the ones captured at submit time.
                        response = mClient.syncPost(url, tmpHeaders, entity, tmpType, tmpEnc);
                        LogcatUtils.splitAndLog("ServiceHelper:", "response " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        try {
                            Object result;
                            if (type == String.class) {
                                Logger.d("start syncPost string");
                                result = response;
                            } else if (tmpSerializerType == AudioSerializerType.XML) {
                                result = serializer.read(type, response);
                                Logger.d("start syncPost xml");
                            } else if (tmpSerializerType == AudioSerializerType.JSON) {
                                Logger.d("start syncPost json");
                                result = gson.fromJson(response, type);
                            } else {
                                Logger.d("start syncPost other");
                                result = response;
                            }

                            if (handler != null) {
                                uiHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        handler.onResponse(true, (E) result);
                                    }
                                });
                            }

                            return (E) result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (handler != null) {
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            handler.onResponse(false, null);
                        }
                    });
                }
                // Failure result, the same as in the stream overload.
                return null;
            }
        });

    }
}
