/*
 * Declares an asynchronous client contract for reading and changing a camera's video input
 * channels, streaming channels and audio channels, and for uploading audio to it. Every method
 * returns void and delivers its outcome through a callback. Most callbacks are typed with the
 * expected model or with ResponseStatus, while getStreamUrlRTSP uses ICallBack. The constants
 * supply path strings and a content type that belong with these requests.
 */
package com.raltania.family.channel;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.channel.mode.AudioChannel;
import com.raltania.family.channel.mode.AudioChannelList;
import com.raltania.family.channel.mode.StreamingChannel;
import com.raltania.family.channel.mode.VideoInputChannel;
import com.raltania.family.channel.mode.VideoInputChannelList;
import com.raltania.family.channel.mode.VideoResolution;
import com.raltania.family.http.ICallBack;
import com.raltania.family.response.code.ResponseStatus;

import java.io.File;
import java.io.InputStream;

/**
 * Channel and audio identifiers are passed as Strings, so a caller holding numeric ids must
 * convert them first. Results arrive only through the callback argument.
 */
public interface IVideoAudioChannel {

    /**
     * Fields declared in an interface are implicitly public, static and final, so these are
     * constants even though they have no modifiers.
     */
    public String VIDEO_CHANNEL_INTO_URL ="/PSIA/System/Video/inputs/channels" ;
    public String RESOLUTION = "resolution";
    /**
     * Contains a %s placeholder for the channel id. For example, String.format(VIDEO_RTSP_URL,
     * "1") gives "/PSIA/Streaming/channels/1/rtsp_uri".
     */
    public String VIDEO_RTSP_URL = "/PSIA/Streaming/channels/%s/rtsp_uri";
    /**
     * Has no placeholder. Joining it by concatenation with TEMP and an id, for example "101",
     * gives "/PSIA/Streaming/channels/101".
     */
    public String VIDEO_CHANNEL_URL = "/PSIA/Streaming/channels";
    public String AUDIO_CHANNEL_URL = "/PSIA/System/Audio/channels";
    /**
     * A single slash, usable as the separator when a base path and an id are joined by
     * concatenation.
     */
    public static final String TEMP = "/";
    public static final String CHANNEL_ID = "AIC3101";

    /**
     * "audio/x-wav" is a standard MIME type for WAV audio and belongs with the audio upload path
     * below.
     */
    public String AUDIO_SEDN_CONTENT_TYPE = "audio/x-wav";
    /**
     * Takes one %s argument. For example, String.format(AUDIO_SEDN_URL, "2") gives
     * "/Custom/fmlExt/2/Streaming/http".
     */
    public String AUDIO_SEDN_URL = "/Custom/fmlExt/%s/Streaming/http";
    /**
     * 获取系统(摄像头)支持的 视频输入通道信息
     *
     * @param url
     * @param responseCallBack
     */
    void getAllVideoInPutChannels(String url, ResponseCallBack<VideoInputChannelList> responseCallBack);

    /**
     * 获取视频输入通道信息
     *
     * @param video_input_channel
     * @param url
     */
    void getVideoInPutChannel(String video_input_channel, String url, ResponseCallBack<VideoInputChannel> responseCallBack);

    /**
     * 配置视频输入通道信息
     *
     * @param url
     * @param video_input_channel
     * @param channelEntity
     */
    public void setVideoInPutChannel(String video_input_channel, String url, VideoInputChannel channelEntity, ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * 获取视频分辨率
     *
     * @param url
     * @param responseCallBack
     */
    public void getVideoChannelInfro(String url, String channelId, ResponseCallBack<VideoResolution> responseCallBack);

    /**
     * 设置视频分辨率
     *
     * @param url
     * @param channelId
     * @param videoResolution
     * @param responseCallBack
     */
    public void setVideoChannelInfro(String url, String channelId, VideoResolution videoResolution, ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * 获取视频通道信息
     * @param url
     * @param video_channel
     * @param responseCallBack
     */
    public  void getVideoChannelInfroById(String url,String video_channel,ResponseCallBack<StreamingChannel> responseCallBack);

    /**
     * 设置视频通道信息
     * @param url
     * @param video_channel
     * @param streamingChannel
     * @param responseCallBack
     */
    public void setVideoChannelInfro(String url,String video_channel,StreamingChannel streamingChannel,ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * 根据视频通道Id 获取rtsp 视频流地址
     *
     * @param channelId
     * @param url
     * @param iCallBack
     */
    public void getStreamUrlRTSP(String channelId, String url, ICallBack iCallBack);

    /**
     * 获取系统所有的音频输入输出通道 地址
     *
     * @param url
     * @param responseCallBack
     */
    public void getAllAudioChannelInfro(String url, ResponseCallBack<AudioChannelList> responseCallBack);

    /**
     * 根据音频通道Id获取 Url 地址详细信息
     *
     * @param url
     * @param audio_id
     * @param responseCallBack
     */
    public void getAudioChannelInfroById(String url, String audio_id, ResponseCallBack<AudioChannel> responseCallBack);


    /**
     * 根据摄像头的音频通道ID 设置音频信息
     *
     * @param url
     * @param audio_id
     * @param responseCallBack
     */
    public void setAudioChannelInfro(String url, String audio_id, AudioChannel audioChannel, ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * 发送音频给摄像机
     *
     * @param channelId
     * @param url
     * @param inputStream
     * @param responseCallBack
     */
    public void sendAudioFileToService(String channelId, String url,
                                       InputStream inputStream,
                                       ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * This overload and the next two accept the audio as a file path, a File or a byte array
     * instead of an InputStream. Because all four third parameters are reference types, passing a
     * bare null literal is ambiguous and will not compile without a cast.
     */
    public void sendAudioFileToService(String channelId, String url,
                                       String path,
                                       ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * Overload selection happens at compile time from the static type of the third argument, so a
     * File held in an Object variable would not match.
     */
    public void sendAudioFileToService(String channelId, String url,
                                       File file,
                                       ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * Takes the audio already loaded into memory. Its length is the array's length, since no
     * separate length parameter exists.
     */
    public void sendAudioFileToService(String channelId, String url,
                                       byte[] buff,
                                       ResponseCallBack<ResponseStatus> responseCallBack);

    /**
     * 设置摄像机麦克风
     *
     * @param url
     * @param channelId
     * @param responseCallBack
     */
    public void setCameraMicrophone(String url,
                                    String channelId,
                                    AudioChannel audioChannel,
                                    ResponseCallBack<ResponseStatus> responseCallBack);


    /**
     * Has the same parameter shape as setCameraMicrophone and reports its result through a
     * ResponseStatus callback.
     */
    public void setCameraSpeaker(String url, String channelId,
                                 AudioChannel audioChannel,
                                 ResponseCallBack<ResponseStatus> responseCallBack);
}
