/*
 * Issues camera configuration requests over HTTP against PSIA-style paths for audio channels,
 * streaming channels, video inputs and audio upload, and reports each outcome through a
 * caller-supplied callback. Every public method follows the same order: validate arguments, append
 * a resource path to the caller's base URL, set that URL on the helper, build a digest
 * Authorization header from the same URL and HTTP method, pick a serializer or content type, then
 * start an asynchronous GET, PUT or POST. The helper field is written by every call, so its root
 * URL, headers, serializer and content type reflect whichever method ran last. Most callbacks
 * receive (false, null) when the response object is null.
 */
package com.raltania.family.channel;

import android.content.Context;
import android.text.TextUtils;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.channel.mode.AudioChannel;
import com.raltania.family.channel.mode.AudioChannelList;
import com.raltania.family.channel.mode.StreamInfo;
import com.raltania.family.channel.mode.StreamingChannel;
import com.raltania.family.channel.mode.VideoInputChannel;
import com.raltania.family.channel.mode.VideoInputChannelList;
import com.raltania.family.channel.mode.VideoResolution;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.http.ICallBack;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.Logger;
import com.raltania.famliy.protocol.helper.ServiceHelper;
import com.raltania.famliy.protocol.helper.ServiceHelper.ResponseHandlerT;
import com.raltania.famliy.protocol.helper.ServiceHelper.SerializerType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class VideoAudioChannelManager implements IVideoAudioChannel {
	/**
	 * Lazily created shared instance returned by getInstance; it keeps the Context passed on first
	 * creation.
	 */
	static VideoAudioChannelManager mAudioChannelManager;

	/** context */
	private Context context;

	/** Http Helper */
	private ServiceHelper helper;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, ignoring the
	 * context argument on later calls.
	 */
	public static VideoAudioChannelManager getInstance(Context context) {
		if (mAudioChannelManager == null) {
			mAudioChannelManager = new VideoAudioChannelManager(context);
		}

		return mAudioChannelManager;
	}

	/**
	 * Public, so callers can also build separate instances that each take their own helper from
	 * ServiceHelper.getHelper().
	 */
	public VideoAudioChannelManager(Context context) {
		this.context = context;
		helper = ServiceHelper.getHelper();
	}

	private static final String PUT = "PUT";
	private static final String DELETE = "DELETE";
	private static final String GET = "GET";
	private static final String POST = "POST";
	/**
	 * Header name under which setHeaders puts the digest value.
	 */
	private static final String AUTH = "Authorization";
	/**
	 * Marker searched for in the URL to decide which part of it is signed in the Authorization
	 * header.
	 */
	private static final String INDEX_TAG = "sklcloud";

	private void setBasicAuth() {

	}

	/**
	 * Builds the Authorization header for a request and installs it as the helper's only header,
	 * so it must run after the URL is final and before the async call starts.
	 */
	private void setHeaders(String url, String method) {
		String root = url;
		// Without the marker the whole URL, scheme and host included, is passed to the digest
		// builder.
		if (url.indexOf(INDEX_TAG) != -1) {
			root = url.substring(url.indexOf(INDEX_TAG) - 1, url.length());
		}
		// The digest value depends on both the path and the method, so the method passed here must
		// match the request that follows.
		BasicHeader auth = new BasicHeader(AUTH, Digest.getInstance()
				.getAuthorization(root, method));

		Header[] headers = { auth };

		helper.setHeaders(headers);

	}

	/**
	 * Sends the audio channel settings as XML with PUT to the given channel; an empty url or
	 * channel or a null audioChannel fails at once without a network call.
	 */
	@Override
	public void setCameraMicrophone(String url, String channel,
			AudioChannel audioChannel, final ResponseCallBack<ResponseStatus> callBack) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(channel)
				&& audioChannel != null) {

			// For channel "1" the base URL gains "/PSIA/System/Audio/channels/1"; the same full
			// URL is then used for both the request and the header.
			url += "/PSIA/System/Audio/channels" + "/" + channel;

			helper.setRootUrl(url);

			setBasicAuth();
			setHeaders(url, PUT);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncPut(context, audioChannel,
					ResponseStatus.class, new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success,
								ResponseStatus result) {
							Logger.d("success---->" + success);
							// A non-null result is forwarded with the transport's success flag
							// unchanged, so a caller can receive (false, result); a null result
							// always becomes (false, null).
							if (result != null) {
								callBack.onResponse(success, result);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		} else {
			callBack.onResponse(false, null);
		}

	}

	/**
	 * Does exactly what setCameraMicrophone does, sending an AudioChannel by PUT to the same audio
	 * channel path.
	 */
	@Override
	public void setCameraSpeaker(String url, String channel,
			AudioChannel audioChannel, final ResponseCallBack<ResponseStatus> callBack) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(channel)
				&& audioChannel != null) {

			url += "/PSIA/System/Audio/channels" + "/" + channel;
			helper.setRootUrl(url);

			setBasicAuth();
			setHeaders(url, PUT);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncPut(context, audioChannel,
					ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success,
								ResponseStatus result) {
							Logger.d("success---->" + success);
							if (result != null) {
								callBack.onResponse(success, result);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});

		} else {
			callBack.onResponse(false, null);
		}

	}

	/**
	 * Reads one audio channel by GET and parses the XML reply into an AudioChannel; an empty
	 * channelId or url fails without a request.
	 */
	@Override
	public void getAudioChannelInfroById(String url, String channelId,
			final ResponseCallBack<AudioChannel> callback) {
		if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(url)) {
			url += "/PSIA/System/Audio/channels" + "/" + channelId;
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, GET);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncGet(context, null,
					AudioChannel.class,
					new ResponseHandlerT<AudioChannel>() {

						@Override
						public void onResponse(boolean success,
								AudioChannel result) {
							Logger.d("success-->" +success);
							if (result != null) {
								callback.onResponse(success, result);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		} else {
			callback.onResponse(false, null);
		}

	}

	/**
	 * Writes an AudioChannel by PUT to the channel path; an empty channelId or url or a null
	 * channel fails without a request.
	 */
	@Override
	public void setAudioChannelInfro(String url, String channelId,
			AudioChannel channel, final ResponseCallBack<ResponseStatus> callback) {
		if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(url)
				&& channel != null) {
			url += "/PSIA/System/Audio/channels" + "/" + channelId;

			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, PUT);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncPut(context, channel,
					ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success,
								ResponseStatus result) {
							Logger.d("success-->" + success);
							
							if (result != null) {
								callback.onResponse(success, result);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		} else {
			callback.onResponse(false, null);
		}

	}

	/**
	 * Reads the list of audio channels; a non-empty url is used as given, with no path appended.
	 */
	@Override
	public void getAllAudioChannelInfro(String url,
			final ResponseCallBack<AudioChannelList> callback) {

		// Only when url is empty does the request use the bare relative path, so the helper
		// receives no host from this method in that case.
		if (TextUtils.isEmpty(url)) {
			url = "/PSIA/System/Audio/channels";
		}
		Logger.d(url);
		helper.setRootUrl(url);
		setBasicAuth();
		setHeaders(url, GET);
		helper.setSerializerType(SerializerType.XML);
		helper.callServiceAsyncGet(context, null,
				AudioChannelList.class,
				new ResponseHandlerT<AudioChannelList>() {

					@Override
					public void onResponse(boolean success,
							AudioChannelList result) {
						Logger.d("success-->" + success);
						
						if (result != null) {
							callback.onResponse(success, result);
						} else {
							callback.onResponse(false, null);
						}
					}
				});

	}

	/**
	 * Reads a streaming channel by GET; only an empty channelId fails early, and url is appended
	 * to as passed.
	 */
	@Override
	public void getVideoChannelInfroById(String url, String channelId,
			final ResponseCallBack<StreamingChannel> callback) {

		if (TextUtils.isEmpty(channelId)) {
			callback.onResponse(false, null);
		} else {
			url += "/PSIA/Streaming/channels" + "/" + channelId;
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, GET);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncGet(context, null,
					StreamingChannel.class,
					new ResponseHandlerT<StreamingChannel>() {

						@Override
						public void onResponse(boolean success,
								StreamingChannel result) {
							Logger.d("success-->" + success);
							
							if (result != null) {
								callback.onResponse(success, result);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}

	}

	/**
	 * Reads the resolution sub-resource of a streaming channel, e.g. channel "2" gives
	 * "/PSIA/Streaming/channels/2/resolution".
	 */
	@Override
	public void getVideoChannelInfro(String url, String channelId,
			final ResponseCallBack<VideoResolution> callback) {

		if (TextUtils.isEmpty(channelId)) {
			callback.onResponse(false, null);
		} else {
			url += "/PSIA/Streaming/channels" + "/" + channelId + "/"
					+ "resolution";
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, GET);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncGet(context, null,
					VideoResolution.class,
					new ResponseHandlerT<VideoResolution>() {

						@Override
						public void onResponse(boolean success,
								VideoResolution result) {
							Logger.d("success-->" + success);
							
							if (result != null) {
								callback.onResponse(success, result);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		}

	}

	/**
	 * PUTs a whole StreamingChannel as XML; all three of url, channelId and streamingChannel must
	 * be present.
	 */
	@Override
	public void setVideoChannelInfro(String url, String channelId,
			StreamingChannel streamingChannel,
			final ResponseCallBack<ResponseStatus> callBack) {

		if (!TextUtils.isEmpty(url) && streamingChannel != null
				&& !TextUtils.isEmpty(channelId)) {
			url += "/PSIA/Streaming/channels" + "/" + channelId;
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, PUT);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncPut(context, streamingChannel,
					ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success,
								ResponseStatus result) {
							Logger.d("success---->" + success);
							if (result != null) {
								callBack.onResponse(success, result);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});

		} else {
			callBack.onResponse(false, null);
		}

	}

	/**
	 * Overload that PUTs only the resolution sub-resource.
	 */
	@Override
	public void setVideoChannelInfro(String url, String channelId,
			VideoResolution videoResolution, final ResponseCallBack<ResponseStatus> callBack) {

		// Only an empty url short-circuits here; channelId and videoResolution are used as given.
		if (TextUtils.isEmpty(url)) {
			callBack.onResponse(false, null);
		} else {
			url += "/PSIA/Streaming/channels" + "/" + channelId
					+ "/" + "resolution";
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, PUT);
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncPut(context, videoResolution,
					ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success,
								ResponseStatus result) {
							Logger.d("success---->" + success);
							if (result != null) {
								callBack.onResponse(success, result);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});

		}

	}

	/**
	 * Uploads an audio file by POST to the custom streaming path, reading it from filePath.
	 */
	@Override
	public void sendAudioFileToService(String channelId, String url,
			String filePath, final ResponseCallBack<ResponseStatus> callBack) {
		InputStream in = null;
		try {

			// An empty filePath, url or channelId reports failure without touching the file.
			if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(url)
					&& !TextUtils.isEmpty(channelId)) {
				// The channel id is inserted into the path, so for id "abc" the suffix becomes
				// "/Custom/fmlExt/abc/Streaming/http".
				url += String.format("/Custom/fmlExt/%s/Streaming/http",
						channelId);
				helper.setRootUrl(url);
				setBasicAuth();
				setHeaders(url, POST);
				// The upload is labelled as WAV audio on the helper; the serializer type set after
				// it governs how the ResponseStatus reply is parsed.
				helper.setContentType("audio/x-wav");
				helper.setSerializerType(SerializerType.XML);
				// A missing file raises FileNotFoundException from the stream constructor, which
				// is reported as (false, null) in the catch below.
				File file = new File(filePath);
				in = new FileInputStream(file);
				helper.callServiceAsyncPostFile(context, in,
						ResponseStatus.class,
						new ResponseHandlerT<ResponseStatus>() {

							@Override
							public void onResponse(boolean success,
									ResponseStatus result) {
								Logger.d("success---->" + success);
								if (result != null) {
									callBack.onResponse(success, result);
								} else {
									callBack.onResponse(false, null);
								}
							}
						});
			} else {
				callBack.onResponse(false, null);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callBack.onResponse(false, null);
		} finally {
			// The stream opened here is closed on every exit path from this method, including the
			// failure paths.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Asks the device for the RTSP address of a channel and reports it through ICallBack as a bare
	 * string rather than a parsed object.
	 */
	@Override
	public void getStreamUrlRTSP(String channelId,String url, final ICallBack callBack) {

		// Both the channel id and the base URL must be non-empty; the channel id fills the channel
		// slot in the path.
		if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(url)) {
			url += String.format("/PSIA/Streaming/channels/%s/rtsp_uri",
					channelId);
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, GET);
			// No serializer type is set in this method, so the reply is parsed with whatever type
			// the helper currently holds.
			helper.callServiceAsyncGet(context, null,
					StreamInfo.class, new ResponseHandlerT<StreamInfo>() {

						@Override
						public void onResponse(boolean success, StreamInfo result) {
                            Logger.d(" getStreamUrlRTSP success---->" + success);
							// Success needs all three of a true flag, a parsed StreamInfo and a
							// non-empty stream URL; any missing one calls onFailure with no
							// detail.
							if (success && result != null) {
								final String rtspUrl = result.getStreamURL();
                                if(!TextUtils.isEmpty(rtspUrl)){
                                    callBack.onSuccess(rtspUrl);
                                } else{
                                    callBack.onFailure();
                                }
							}  else {
								callBack.onFailure();
							}
						}
					});
		}  else {
			callBack.onFailure();
		}
	}

	/**
	 * Overload that posts audio from a caller-supplied stream; this method neither opens nor
	 * closes the stream, so the caller owns it.
	 */
	@Override
	public void sendAudioFileToService(String channelId, String url,
			InputStream inputStream,
			final ResponseCallBack<ResponseStatus> callBack) {

		if (inputStream != null && !TextUtils.isEmpty(url)
				&& !TextUtils.isEmpty(channelId)) {
			url += String.format("/Custom/fmlExt/%s/Streaming/http", channelId);
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, POST);
			helper.setContentType("audio/x-wav");
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncPostFile(context, inputStream,
					ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success,
								ResponseStatus result) {
							Logger.d("success---->" + success);
							if (result != null) {
								callBack.onResponse(success, result);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		} else {
			callBack.onResponse(false, null);
		}

	}

	/**
	 * Overload that opens the given File itself and closes the stream in the finally block, like
	 * the path-based variant.
	 */
	@Override
	public void sendAudioFileToService(String channelId, String url, File file,
			final ResponseCallBack<ResponseStatus> callBack) {
		InputStream in = null;
		try {
			// A null file, empty url or empty channelId reports failure before any stream is
			// opened.
			if (file != null && !TextUtils.isEmpty(url)
					&& !TextUtils.isEmpty(channelId)) {
				url += String.format("/Custom/fmlExt/%s/Streaming/http",
						channelId);
				helper.setRootUrl(url);
				setBasicAuth();
				setHeaders(url, POST);
				helper.setContentType("audio/x-wav");
				helper.setSerializerType(SerializerType.XML);
				in = new FileInputStream(file);
				helper.callServiceAsyncPostFile(context, in,
						ResponseStatus.class,
						new ResponseHandlerT<ResponseStatus>() {

							@Override
							public void onResponse(boolean success,
									ResponseStatus result) {
								Logger.d("success---->" + success);
								if (result != null) {
									callBack.onResponse(success, result);
								} else {
									callBack.onResponse(false, null);
								}
							}
						});
			} else {
				callBack.onResponse(false, null);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callBack.onResponse(false, null);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overload that posts an in-memory byte array; a null array fails early, while an empty array
	 * is still sent.
	 */
	@Override
	public void sendAudioFileToService(String channelId, String url,
			byte[] stream, final ResponseCallBack<ResponseStatus> callBack) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(channelId)
				&& stream != null) {
			url += String.format("/Custom/fmlExt/%s/Streaming/http", channelId);
			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, POST);
			// Unlike the other upload overloads no content type is set here, so the helper keeps
			// whatever content type it last had.
			helper.setSerializerType(SerializerType.XML);
			helper.callServiceAsyncPostFile(context, stream,
					ResponseStatus.class,
					new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success,
								ResponseStatus result) {
							Logger.d("success---->" + success);
							if (result != null) {
								callBack.onResponse(success, result);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		} else {
			callBack.onResponse(false, null);
		}

	}

	/**
	 * PUTs video input settings to the video inputs path; this method sets no serializer type on
	 * the helper.
	 */
	@Override
	public void setVideoInPutChannel(String channelId,String url, VideoInputChannel videoInputChannel,
			final ResponseCallBack<ResponseStatus> callBack) {
		if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(url)
				&& videoInputChannel != null) {

			// The channel id is used as the video input channel id in the path.
			url += "/PSIA/System/Video/inputs/channels" + "/" + channelId;

			helper.setRootUrl(url);

			setBasicAuth();
			setHeaders(url, PUT);
			helper.callServiceAsyncPut(context, videoInputChannel,
					ResponseStatus.class, new ResponseHandlerT<ResponseStatus>() {

						@Override
						public void onResponse(boolean success, ResponseStatus result) {
							Logger.d("success---->" + success);
							if (result != null) {
								callBack.onResponse(success, result);
							} else {
								callBack.onResponse(false, null);
							}
						}
					});
		} else {
			callBack.onResponse(false, null);
		}

	}

	/**
	 * Reads one video input channel by GET and parses the reply into a VideoInputChannel; an empty
	 * channelId or url fails without a request.
	 */
	@Override
	public void getVideoInPutChannel(String channelId,String url,
			final ResponseCallBack<VideoInputChannel> callback) {
		if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(url)) {
			
			url += "/PSIA/System/Video/inputs/channels" + "/" + channelId;

			helper.setRootUrl(url);
			setBasicAuth();
			setHeaders(url, GET);
			helper.callServiceAsyncGet(context, null,
					VideoInputChannel.class,
					new ResponseHandlerT<VideoInputChannel>() {

						@Override
						public void onResponse(boolean success,
								VideoInputChannel result) {
							Logger.d("success-->" +success);
							if (result != null) {
								callback.onResponse(success, result);
							} else {
								callback.onResponse(false, null);
							}
						}
					});
		} else {
			callback.onResponse(false, null);
		}

	
	
	}

	/**
	 * Reads all video input channels; as with the audio list, a non-empty url is used unchanged.
	 */
	@Override
	public void getAllVideoInPutChannels(String url,
			final ResponseCallBack<VideoInputChannelList> callback) {
		// The fallback is a relative path only, so the request target depends on how the helper
		// resolves a URL without a host.
		if (TextUtils.isEmpty(url)) {
			url = "/PSIA/System/Video/inputs/channels";
		}
		helper.setRootUrl(url);
		setBasicAuth();
		setHeaders(url, GET);
		helper.callServiceAsyncGet(context, null,
				VideoInputChannelList.class,
				new ResponseHandlerT<VideoInputChannelList>() {

					@Override
					public void onResponse(boolean success,
							VideoInputChannelList result) {
						Logger.d("success-->" + success);
						if (result != null) {
							callback.onResponse(success, result);
						} else {
							callback.onResponse(false, null);
						}
					}
				});
	}

	
}
