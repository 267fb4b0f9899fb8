/*
 * Turns XML reply bodies into model objects or status numbers, using Android's XmlPullParser on a
 * UTF-8 byte stream made from the given string. Each parsing method walks the events once. A start
 * tag either creates the object for a container element, or, for a leaf element, steps one event
 * ahead and copies that text into the current object. In the stream-channel parsers, a matching
 * end tag then attaches the finished child to its parent. The methods share no state, and every
 * parsing method catches all exceptions and returns whatever it had built when parsing stopped, or
 * a fixed default for null or blank input.
 */
package com.raltania.family.http;

import android.util.Xml;

import com.raltania.family.model.Audio;
import com.raltania.family.model.CameraType;
import com.raltania.family.model.ControlProtocol;
import com.raltania.family.model.Login;
import com.raltania.family.model.Multicast;
import com.raltania.family.model.PSIAStreamChannel;
import com.raltania.family.model.PsiaResponse;
import com.raltania.family.model.Security;
import com.raltania.family.model.Transport;
import com.raltania.family.model.Unicast;
import com.raltania.family.model.Video;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds only static methods and no fields, so an instance carries nothing and callers use the
 * methods directly.
 */
public class FamilyXmlParse
{

    public FamilyXmlParse()
    {
    }

    /**
     * Parses a list of streaming channels. Returns null for null or blank input, and also when no
     * StreamingChannelList start tag is seen, since the list is only created there. Objects are
     * built top-down on start tags and linked bottom-up on end tags: Unicast, Multicast, Security
     * and ControlProtocolList go into the Transport; Transport, Video and Audio go into the
     * channel; and the channel goes into the list when StreamingChannel closes. If parsing throws,
     * the channels closed so far are returned and the half-built one is dropped.
     */
    public static List<PSIAStreamChannel> getStreamingChannels(String result)
    {
        // Stays null until the StreamingChannelList start tag, so a reply without that root yields
        // null rather than an empty list. A StreamingChannel end tag seen before that root throws
        // a NullPointerException, which the catch below absorbs.
        List<PSIAStreamChannel> list = null;
        if(result == null)
            return list;
        // Whitespace-only text counts as blank and returns null before any parser is created.
        if(result.trim().equals(""))
            return list;
        ByteArrayInputStream input = null;
        // These hold the current object at each nesting level. Each is replaced when its own start
        // tag appears, so a Video in a later channel gets a fresh object instead of reusing the
        // one already attached to the previous channel.
        PSIAStreamChannel streamChannel = null;
        Transport transport = null;
        List<ControlProtocol> controlProtocolList = null;
        ControlProtocol controlProtocol = null;
        Unicast unicast = null;
        Multicast multicast = null;
        Security security = null;
        Video video = null;
        Audio audio = null;
        // last container element opened; decides which object an <enabled> tag belongs to
        String tagName = "";
        try
        {
            // Encoding to UTF-8 bytes and declaring UTF-8 to the parser keep the two in step. The
            // checked encoding exception from getBytes lands in the catch below.
            input = new ByteArrayInputStream(result.getBytes("UTF-8"));
            // A new parser per call means concurrent calls do not share parser state.
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            // Event codes are the XmlPullParser constants: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
            // START_TAG, 3 END_TAG. The loop runs until END_DOCUMENT. Text events are consumed
            // only inside the leaf branches, so any other text, such as whitespace between tags,
            // falls into the default branch and is ignored.
            for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
                switch(eventType)
                {
                default:
                    break;

                // On a start tag, container names create a new object, while leaf names call
                // next() once and read that event's text, so each leaf is expected to hold plain
                // text directly. For example, <rtspPortNo>554</rtspPortNo> moves the parser onto
                // the text 554, which parseInt stores in the current Transport. The for loop's own
                // next() then lands on the leaf's end tag, which case 3 ignores.
                case 2: // '\002'
                    if(parser.getName().equals("StreamingChannelList"))
                        list = new ArrayList<>();
                    else
                    if(parser.getName().equals("StreamingChannel"))
                    {
                        streamChannel = new PSIAStreamChannel();
                        // Reset so that a channel-level <enabled> following it goes to the
                        // channel, not to the Audio or other container opened in the previous
                        // channel.
                        tagName = "";
                    } else
                    if(parser.getName().equals("id"))
                    {
                        // Leaf values are written straight into the object currently held for that
                        // level. A leaf that appears before any start tag of its container hits a
                        // null reference and ends parsing through the catch.
                        parser.next();
                        streamChannel.setId(parser.getText());
                    } else
                    if(parser.getName().equals("channelName"))
                    {
                        parser.next();
                        streamChannel.setChannelName(parser.getText());
                    } else
                    if(parser.getName().equals("enabled"))
                    {
                        // Several containers contain an <enabled> element, so it is routed by
                        // tagName, the last container opened. Any other value, including the empty
                        // string and Transport, sends it to the channel. For example, in
                        // <StreamingChannel><id>1</id><enabled>true</enabled>, tagName is still
                        // empty and the channel becomes enabled, while inside <Video> the same tag
                        // sets the video flag. parseBoolean yields true only for the text true, in
                        // any letter case.
                        parser.next();
                        if(tagName.equals("Audio"))
                            audio.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Video"))
                            video.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Unicast"))
                            unicast.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Multicast"))
                            multicast.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Security"))
                            security.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                            streamChannel.setEnabled(Boolean.parseBoolean(parser.getText()));
                    } else
                    if(parser.getName().equals("Transport"))
                    {
                        transport = new Transport();
                        // The Transport fields below have unique names, so they need no routing.
                        // tagName only matters here because an <enabled> directly inside Transport
                        // falls to the channel branch above.
                        tagName = "Transport";
                    } else
                    if(parser.getName().equals("rtspPortNo"))
                    {
                        parser.next();
                        // Numeric leaves use Integer.parseInt, so an empty, decimal or
                        // out-of-int-range value throws NumberFormatException and stops the whole
                        // parse at this element.
                        transport.setRtspPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioInboundPacketLength"))
                    {
                        parser.next();
                        transport.setAudioInboundPacketLength(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("maxPacketSize"))
                    {
                        parser.next();
                        transport.setMaxPacketSize(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioPacketLength"))
                    {
                        parser.next();
                        transport.setAudioPacketLength(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioInboundPortNo"))
                    {
                        parser.next();
                        transport.setAudioInboundPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoSourcePortNo"))
                    {
                        parser.next();
                        transport.setVideoSourcePortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioSourcePortNo"))
                    {
                        parser.next();
                        transport.setAudioSourcePortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("ControlProtocolList"))
                        controlProtocolList = new ArrayList<>();
                    else
                    if(parser.getName().equals("ControlProtocol"))
                        controlProtocol = new ControlProtocol();
                    else
                    if(parser.getName().equals("streamingTransport"))
                    {
                        // Written into the ControlProtocol opened most recently. That object joins
                        // controlProtocolList on its end tag, and the list joins the Transport
                        // when ControlProtocolList closes.
                        parser.next();
                        controlProtocol.setStreamingTransport(parser.getText());
                    } else
                    if(parser.getName().equals("Unicast"))
                    {
                        // Unicast, Multicast and Security each get a fresh object and set tagName,
                        // so their <enabled> children land on them. Each is linked to the
                        // Transport only on its own end tag.
                        unicast = new Unicast();
                        tagName = "Unicast";
                    } else
                    if(parser.getName().equals("interfaceID"))
                    {
                        parser.next();
                        unicast.setInterfaceID(parser.getText());
                    } else
                    if(parser.getName().equals("rtpTransportType"))
                    {
                        parser.next();
                        unicast.setRtpTransportType(parser.getText());
                    } else
                    if(parser.getName().equals("Multicast"))
                    {
                        multicast = new Multicast();
                        tagName = "Multicast";
                    } else
                    if(parser.getName().equals("userTriggerThreshold"))
                    {
                        parser.next();
                        // userTriggerThreshold, both destination ports and ttl are parsed as ints,
                        // while both destination addresses stay as strings.
                        multicast.setUserTriggerThreshold(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("destIPAddress"))
                    {
                        parser.next();
                        multicast.setDestIPAddress(parser.getText());
                    } else
                    if(parser.getName().equals("videoDestPortNo"))
                    {
                        parser.next();
                        multicast.setVideoDestPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioDestPortNo"))
                    {
                        parser.next();
                        multicast.setAudioDestPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("destIPv6Address"))
                    {
                        parser.next();
                        multicast.setDestIPv6Address(parser.getText());
                    } else
                    if(parser.getName().equals("ttl"))
                    {
                        parser.next();
                        multicast.setTtl(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("Security"))
                    {
                        security = new Security();
                        tagName = "Security";
                    } else
                    if(parser.getName().equals("Video"))
                    {
                        // Video has the most leaves. The numeric ones go through parseInt and
                        // mirrorEnabled through parseBoolean, so one malformed number in a
                        // channel's Video drops the rest of the reply.
                        video = new Video();
                        tagName = "Video";
                    } else
                    if(parser.getName().equals("videoInputChannelID"))
                    {
                        parser.next();
                        video.setVideoInputChannelID(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoCodecType"))
                    {
                        parser.next();
                        video.setVideoCodecType(parser.getText());
                    } else
                    if(parser.getName().equals("videoScanType"))
                    {
                        parser.next();
                        video.setVideoScanType(parser.getText());
                    } else
                    if(parser.getName().equals("videoResolutionWidth"))
                    {
                        parser.next();
                        video.setVideoResolutionWidth(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoResolutionHeight"))
                    {
                        parser.next();
                        video.setVideoResolutionHeight(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoPositionX"))
                    {
                        parser.next();
                        video.setVideoPositionX(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoPositionY"))
                    {
                        parser.next();
                        video.setVideoPositionY(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoQualityControlType"))
                    {
                        parser.next();
                        video.setVideoQualityControlType(parser.getText());
                    } else
                    if(parser.getName().equals("constantBitRate"))
                    {
                        parser.next();
                        video.setConstantBitRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("fixedQuality"))
                    {
                        parser.next();
                        video.setFixedQuality(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("vbrUpperCap"))
                    {
                        parser.next();
                        video.setVbrUpperCap(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("vbrLowerCap"))
                    {
                        parser.next();
                        video.setVbrLowerCap(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("maxFrameRate"))
                    {
                        parser.next();
                        video.setMaxFrameRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("keyFrameInterval"))
                    {
                        parser.next();
                        video.setKeyFrameInterval(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("rotationDegree"))
                    {
                        parser.next();
                        video.setRotationDegree(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("mirrorEnabled"))
                    {
                        parser.next();
                        video.setMirrorEnabled(Boolean.parseBoolean(parser.getText()));
                    } else
                    if(parser.getName().equals("snapShotImageType"))
                    {
                        parser.next();
                        video.setSnapShotImageType(parser.getText());
                    } else
                    if(parser.getName().equals("Audio"))
                    {
                        // Audio mixes string and int leaves: the input channel ID and both
                        // compression types stay as text, while bit rate, sampling rate and
                        // resolution are parsed as ints.
                        audio = new Audio();
                        tagName = "Audio";
                    } else
                    if(parser.getName().equals("audioInputChannelID"))
                    {
                        parser.next();
                        audio.setAudioInputChannelID(parser.getText());
                    } else
                    if(parser.getName().equals("audioCompressionType"))
                    {
                        parser.next();
                        audio.setAudioCompressionType(parser.getText());
                    } else
                    if(parser.getName().equals("audioInboundCompressionType"))
                    {
                        parser.next();
                        audio.setAudioInboundCompressionType(parser.getText());
                    } else
                    if(parser.getName().equals("audioBitRate"))
                    {
                        parser.next();
                        audio.setAudioBitRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioSamplingRate"))
                    {
                        parser.next();
                        audio.setAudioSamplingRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioResolution"))
                    {
                        parser.next();
                        audio.setAudioResolution(Integer.parseInt(parser.getText()));
                    }
                    break;

                // An end tag hands each finished child to its parent, and children are linked only
                // here, so a container whose end tag never arrives is never attached. Inner
                // elements close before outer ones, so Unicast reaches the transport before
                // Transport reaches the channel, and the channel reaches the list last.
                case 3: // '\003'
                    if(parser.getName().equals("Audio"))
                        streamChannel.setAudio(audio);
                    else
                    if(parser.getName().equals("Video"))
                        streamChannel.setVideo(video);
                    else
                    if(parser.getName().equals("Multicast"))
                        transport.setMulticast(multicast);
                    else
                    if(parser.getName().equals("Unicast"))
                        transport.setUnicast(unicast);
                    else
                    if(parser.getName().equals("Security"))
                        transport.setSecurity(security);
                    else
                    if(parser.getName().equals("ControlProtocol"))
                        controlProtocolList.add(controlProtocol);
                    else
                    if(parser.getName().equals("ControlProtocolList"))
                        transport.setControlProtocolList(controlProtocolList);
                    else
                    if(parser.getName().equals("Transport"))
                        streamChannel.setTransport(transport);
                    else
                    if(parser.getName().equals("StreamingChannel"))
                        list.add(streamChannel);
                    break;

                // START_DOCUMENT is the first event returned by getEventType and needs no action.
                case 0: // '\0'
                    break;
                }

        }
        catch(Exception e)
        {
            // Any failure ends parsing here, whether malformed XML, a bad number or a null
            // container. The stack trace is printed and the method still returns the list as built
            // so far, which may be null.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // input is still null if the failure came before the stream was created, such as
                // in getBytes.
                if(input != null)
                    input.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        // Contains only channels whose StreamingChannel end tag was reached.
        return list;
    }

    /**
     * Parses a single-channel reply with the same element handling as getStreamingChannels, but
     * without the list level. Returns null for null or blank input, or when no StreamingChannel
     * start tag appears. tagName starts empty and changes only on container start tags, so a
     * channel-level <enabled> seen before any container goes to the channel. Each StreamingChannel
     * start tag replaces the object, so with several channels the last one is returned.
     */
    public static PSIAStreamChannel getStreamingChannel(String result)
    {
        PSIAStreamChannel streamChannel = null;
        if(result == null)
            return streamChannel;
        if(result.trim().equals(""))
            return streamChannel;
        ByteArrayInputStream input = null;
        Transport transport = null;
        List<ControlProtocol> controlProtocolList = null;
        ControlProtocol controlProtocol = null;
        Unicast unicast = null;
        Multicast multicast = null;
        Security security = null;
        Video video = null;
        Audio audio = null;
        // last container element opened; decides which object an <enabled> tag belongs to
        String tagName = "";
        try
        {
            input = new ByteArrayInputStream(result.getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
                switch(eventType)
                {
                default:
                    break;

                case 2: // '\002'
                    // No end-tag handling is needed for StreamingChannel, because the channel
                    // itself is the result.
                    if(parser.getName().equals("StreamingChannel"))
                        streamChannel = new PSIAStreamChannel();
                    else
                    if(parser.getName().equals("id"))
                    {
                        parser.next();
                        streamChannel.setId(parser.getText());
                    } else
                    if(parser.getName().equals("channelName"))
                    {
                        parser.next();
                        streamChannel.setChannelName(parser.getText());
                    } else
                    if(parser.getName().equals("enabled"))
                    {
                        // Same routing as in getStreamingChannels: tagName picks Audio, Video,
                        // Unicast, Multicast or Security, and any other value picks the channel.
                        parser.next();
                        if(tagName.equals("Audio"))
                            audio.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Video"))
                            video.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Unicast"))
                            unicast.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Multicast"))
                            multicast.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                        if(tagName.equals("Security"))
                            security.setEnabled(Boolean.parseBoolean(parser.getText()));
                        else
                            streamChannel.setEnabled(Boolean.parseBoolean(parser.getText()));
                    } else
                    if(parser.getName().equals("Transport"))
                    {
                        transport = new Transport();
                        tagName = "Transport";
                    } else
                    if(parser.getName().equals("rtspPortNo"))
                    {
                        parser.next();
                        transport.setRtspPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioInboundPacketLength"))
                    {
                        parser.next();
                        transport.setAudioInboundPacketLength(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("maxPacketSize"))
                    {
                        parser.next();
                        transport.setMaxPacketSize(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioPacketLength"))
                    {
                        parser.next();
                        transport.setAudioPacketLength(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioInboundPortNo"))
                    {
                        parser.next();
                        transport.setAudioInboundPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoSourcePortNo"))
                    {
                        parser.next();
                        transport.setVideoSourcePortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioSourcePortNo"))
                    {
                        parser.next();
                        transport.setAudioSourcePortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("ControlProtocolList"))
                        controlProtocolList = new ArrayList<>();
                    else
                    if(parser.getName().equals("ControlProtocol"))
                        controlProtocol = new ControlProtocol();
                    else
                    if(parser.getName().equals("streamingTransport"))
                    {
                        parser.next();
                        controlProtocol.setStreamingTransport(parser.getText());
                    } else
                    if(parser.getName().equals("Unicast"))
                    {
                        unicast = new Unicast();
                        tagName = "Unicast";
                    } else
                    if(parser.getName().equals("interfaceID"))
                    {
                        parser.next();
                        unicast.setInterfaceID(parser.getText());
                    } else
                    if(parser.getName().equals("rtpTransportType"))
                    {
                        parser.next();
                        unicast.setRtpTransportType(parser.getText());
                    } else
                    if(parser.getName().equals("Multicast"))
                    {
                        multicast = new Multicast();
                        tagName = "Multicast";
                    } else
                    if(parser.getName().equals("userTriggerThreshold"))
                    {
                        parser.next();
                        multicast.setUserTriggerThreshold(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("destIPAddress"))
                    {
                        parser.next();
                        multicast.setDestIPAddress(parser.getText());
                    } else
                    if(parser.getName().equals("videoDestPortNo"))
                    {
                        parser.next();
                        multicast.setVideoDestPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioDestPortNo"))
                    {
                        parser.next();
                        multicast.setAudioDestPortNo(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("destIPv6Address"))
                    {
                        parser.next();
                        multicast.setDestIPv6Address(parser.getText());
                    } else
                    if(parser.getName().equals("ttl"))
                    {
                        parser.next();
                        multicast.setTtl(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("Security"))
                    {
                        security = new Security();
                        tagName = "Security";
                    } else
                    if(parser.getName().equals("Video"))
                    {
                        video = new Video();
                        tagName = "Video";
                    } else
                    if(parser.getName().equals("videoInputChannelID"))
                    {
                        parser.next();
                        video.setVideoInputChannelID(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoCodecType"))
                    {
                        parser.next();
                        video.setVideoCodecType(parser.getText());
                    } else
                    if(parser.getName().equals("videoScanType"))
                    {
                        parser.next();
                        video.setVideoScanType(parser.getText());
                    } else
                    if(parser.getName().equals("videoResolutionWidth"))
                    {
                        parser.next();
                        video.setVideoResolutionWidth(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoResolutionHeight"))
                    {
                        parser.next();
                        video.setVideoResolutionHeight(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoPositionX"))
                    {
                        parser.next();
                        video.setVideoPositionX(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoPositionY"))
                    {
                        parser.next();
                        video.setVideoPositionY(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("videoQualityControlType"))
                    {
                        parser.next();
                        video.setVideoQualityControlType(parser.getText());
                    } else
                    if(parser.getName().equals("constantBitRate"))
                    {
                        parser.next();
                        video.setConstantBitRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("fixedQuality"))
                    {
                        parser.next();
                        video.setFixedQuality(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("vbrUpperCap"))
                    {
                        parser.next();
                        video.setVbrUpperCap(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("vbrLowerCap"))
                    {
                        parser.next();
                        video.setVbrLowerCap(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("maxFrameRate"))
                    {
                        parser.next();
                        video.setMaxFrameRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("keyFrameInterval"))
                    {
                        parser.next();
                        video.setKeyFrameInterval(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("rotationDegree"))
                    {
                        parser.next();
                        video.setRotationDegree(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("mirrorEnabled"))
                    {
                        parser.next();
                        video.setMirrorEnabled(Boolean.parseBoolean(parser.getText()));
                    } else
                    if(parser.getName().equals("snapShotImageType"))
                    {
                        parser.next();
                        video.setSnapShotImageType(parser.getText());
                    } else
                    if(parser.getName().equals("Audio"))
                    {
                        audio = new Audio();
                        tagName = "Audio";
                    } else
                    if(parser.getName().equals("audioInputChannelID"))
                    {
                        parser.next();
                        audio.setAudioInputChannelID(parser.getText());
                    } else
                    if(parser.getName().equals("audioCompressionType"))
                    {
                        parser.next();
                        audio.setAudioCompressionType(parser.getText());
                    } else
                    if(parser.getName().equals("audioInboundCompressionType"))
                    {
                        parser.next();
                        audio.setAudioInboundCompressionType(parser.getText());
                    } else
                    if(parser.getName().equals("audioBitRate"))
                    {
                        parser.next();
                        audio.setAudioBitRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioSamplingRate"))
                    {
                        parser.next();
                        audio.setAudioSamplingRate(Integer.parseInt(parser.getText()));
                    } else
                    if(parser.getName().equals("audioResolution"))
                    {
                        parser.next();
                        audio.setAudioResolution(Integer.parseInt(parser.getText()));
                    }
                    break;

                // Linking mirrors getStreamingChannels, minus the final add to a list.
                case 3: // '\003'
                    if(parser.getName().equals("Audio"))
                        streamChannel.setAudio(audio);
                    else
                    if(parser.getName().equals("Video"))
                        streamChannel.setVideo(video);
                    else
                    if(parser.getName().equals("Multicast"))
                        transport.setMulticast(multicast);
                    else
                    if(parser.getName().equals("Unicast"))
                        transport.setUnicast(unicast);
                    else
                    if(parser.getName().equals("Security"))
                        transport.setSecurity(security);
                    else
                    if(parser.getName().equals("ControlProtocol"))
                        controlProtocolList.add(controlProtocol);
                    else
                    if(parser.getName().equals("ControlProtocolList"))
                        transport.setControlProtocolList(controlProtocolList);
                    else
                    if(parser.getName().equals("Transport"))
                        streamChannel.setTransport(transport);
                    break;

                case 0: // '\0'
                    break;
                }

        }
        catch(Exception e)
        {
            // Once the StreamingChannel start tag has been seen, a failure returns the partly
            // filled channel rather than null.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(input != null)
                    input.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        return streamChannel;
    }

    /**
     * Reads a ResponseStatus reply into a PsiaResponse. The object exists only after the
     * ResponseStatus start tag. A reply without that tag returns null, and a known leaf seen
     * before it throws a NullPointerException, which the catch absorbs, again returning null. Only
     * start tags are handled, and a repeated leaf overwrites the earlier value. statusCode is kept
     * as a string here, unlike in getLoginInfo.
     */
    public static PsiaResponse getPSIAResult(String result)
    {
        PsiaResponse response = null;
        ByteArrayInputStream input = null;
        if(result == null)
            return response;
        if(result.trim().equals(""))
            return response;
        try
        {
            input = new ByteArrayInputStream(result.getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
                switch(eventType)
                {
                default:
                    break;

                case 2: // '\002'
                    // A second ResponseStatus start tag replaces the object and discards the
                    // fields already read.
                    if(parser.getName().equals("ResponseStatus"))
                        response = new PsiaResponse();
                    else
                    if(parser.getName().equals("requestURL"))
                    {
                        parser.next();
                        response.setRequestUrl(parser.getText());
                    } else
                    if(parser.getName().equals("statusCode"))
                    {
                        parser.next();
                        response.setStatusCode(parser.getText());
                    } else
                    if(parser.getName().equals("statusString"))
                    {
                        parser.next();
                        response.setStatusString(parser.getText());
                    } else
                    if(parser.getName().equals("ID"))
                    {
                        parser.next();
                        response.setId(parser.getText());
                    }
                    break;
                }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(input != null)
                    input.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        // Null unless a ResponseStatus start tag was reached.
        return response;
    }

    /**
     * Delegates to FamilyHttpUtil.getEncodeAuth and returns whatever that call returns; no XML
     * parsing is done here.
     */
    public static Map<String, String> heartBeat(String result)
    {
        return FamilyHttpUtil.getEncodeAuth(result);
    }

    /**
     * Reads statusCode, statusString, userId and random from a login reply. Only null or blank
     * input returns null. Matching ignores nesting, so these names are picked up wherever they
     * occur, and a later occurrence overwrites an earlier one.
     */
    public static Login getLoginInfo(String result)
    {
        ByteArrayInputStream input = null;
        Login login = null;
        if(result == null)
            return login;
        if(result.trim().equals(""))
            return login;
        try
        {
            // Created inside the try but before any parsing, so any non-blank input yields a
            // Login. A reply with no known tag, or one that fails to parse, gives an object with
            // those fields unset.
            login = new Login();
            input = new ByteArrayInputStream(result.getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int eventType = parser.getEventType();
            while(eventType != 1) 
            {
                switch(eventType)
                {
                case 2: // '\002'
                    if("statusCode".equals(parser.getName()))
                    {
                        parser.next();
                        // statusCode and userId go through parseInt, so non-numeric text ends
                        // parsing here. Any field that comes later, such as random, is then left
                        // unset.
                        login.setStatusCode(Integer.parseInt(parser.getText()));
                    } else
                    if("statusString".equals(parser.getName()))
                    {
                        parser.next();
                        login.setStatusString(parser.getText());
                    } else
                    if("userId".equals(parser.getName()))
                    {
                        parser.next();
                        login.setId(Integer.parseInt(parser.getText()));
                    } else
                    if("random".equals(parser.getName()))
                    {
                        parser.next();
                        login.setRandom(parser.getText());
                    }
                    break;
                }
                // After a leaf branch has stepped onto its text, this next() moves to the leaf's
                // end tag, which the switch ignores.
                eventType = parser.next();
            }
        }
        catch(Exception e)
        {
            // malformed response: return whatever was parsed so far
        }
        finally
        {
            if(input != null)
                try
                {
                    input.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
        }
        return login;
    }

    /**
     * Returns the integer in the last statusCode element of a reply. Null or blank input, or a
     * reply with no statusCode element, returns 99. If a statusCode value is not numeric, parsing
     * stops and the value read before it is kept; that is 99 when no earlier one was parsed.
     */
    public static int getSendCommandStatusInfo(String result)
    {
        ByteArrayInputStream input = null;
        // Default kept unless a statusCode is parsed.
        int status = 99;
        if(result == null)
            return status;
        if(result.trim().equals(""))
            return status;
        try
        {
            input = new ByteArrayInputStream(result.getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int eventType = parser.getEventType();
            while(eventType != 1) 
            {
                switch(eventType)
                {
                case 2: // '\002'
                    if("statusCode".equals(parser.getName()))
                    {
                        parser.next();
                        // A later statusCode overwrites an earlier one. For example, a reply
                        // containing only <statusCode>0</statusCode> returns 0.
                        status = Integer.parseInt(parser.getText());
                    }
                    break;
                }
                eventType = parser.next();
            }
        }
        catch(Exception e)
        {
            // malformed response: keep the last status read
        }
        finally
        {
            if(input != null)
                try
                {
                    input.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
        }
        return status;
    }

    /**
     * Groups devices by ownDevices element. Each ownDevices start tag opens a new list, and each
     * devices element becomes a CameraType added to that list when it closes. A list joins the
     * result only when ownDevices closes with at least one device. The result is never null: null
     * or blank input, or a reply without devices, gives an empty outer list.
     */
    public static ArrayList<ArrayList<CameraType>> getRelatedDevices(String result)
    {
        ArrayList<ArrayList<CameraType>> data = new ArrayList<>();
        ArrayList<CameraType> list = null;
        ByteArrayInputStream input = null;
        if(result == null)
            return data;
        if(result.trim().equals(""))
            return data;
        try
        {
            input = new ByteArrayInputStream(result.getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int eventType = parser.getEventType();
            CameraType type = null;
            while(eventType != 1) 
            {
                switch(eventType)
                {
                case 2: // '\002'
                    // The root element needs no action. Each break in this case exits only the
                    // switch, so the next() at the bottom of the loop still runs.
                    if(parser.getName().equals("appQueryRelatedDevices"))
                        break;
                    if(parser.getName().equals("ownDevices"))
                    {
                        list = new ArrayList<>();
                        break;
                    }
                    if(parser.getName().equals("devices"))
                    {
                        type = new CameraType();
                        // This fixed label is set on every device built here, whatever the reply
                        // contains.
                        type.setTag("My Family");
                        break;
                    }
                    if(parser.getName().equals("model"))
                    {
                        parser.next();
                        type.setModel(parser.getText());
                        break;
                    }
                    if(parser.getName().equals("SN"))
                    {
                        parser.next();
                        type.setSn(parser.getText());
                        break;
                    }
                    if(parser.getName().equals("devicesKind"))
                    {
                        parser.next();
                        type.setDevicesKind(parser.getText());
                        break;
                    }
                    if(parser.getName().equals("onLineStatus"))
                    {
                        parser.next();
                        // onLineStatus and the other device fields are stored as raw text with no
                        // numeric parsing, so a device field cannot stop the parse with a
                        // NumberFormatException.
                        type.setOnline(parser.getText());
                        break;
                    }
                    if(parser.getName().equals("ownName"))
                    {
                        parser.next();
                        type.setName(parser.getText());
                        break;
                    }
                    if(parser.getName().equals("devicesId"))
                    {
                        parser.next();
                        type.setDevicesId(parser.getText());
                        break;
                    }
                    break;

                case 3: // '\003'
                    if(parser.getName().equals("devices"))
                    {
                        // A devices element outside any ownDevices leaves list null, so this add
                        // throws and the catch returns the groups already added.
                        list.add(type);
                        break;
                    }
                    // The size check skips empty groups. For example,
                    // <ownDevices><devices>…</devices><devices>…</devices></ownDevices><ownDevices></ownDevices>
                    // gives one inner list of two devices.
                    if(parser.getName().equals("ownDevices") && list.size() > 0)
                        data.add(list);
                    break;

                default:
                    break;
                }
                eventType = parser.next();
            }
        }
        catch(Exception e)
        {
            // malformed response: return the devices parsed so far
        }
        finally
        {
            if(input != null)
                try
                {
                    input.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
        }
        // Groups whose ownDevices end tag was not reached before a failure are not included.
        return data;
    }

    /**
     * Returns the integer in the last Status element of a reply. Null or blank input, or a reply
     * with no Status element, returns -1. If a Status value is not numeric, parsing stops and the
     * value read before it is returned, which is -1 when none was read. Matching ignores nesting,
     * so a Status tag anywhere in the reply counts.
     */
    public static int getDevicesStatus(String result)
    {
        ByteArrayInputStream input = null;
        int status = -1;
        if(result == null)
            return status;
        if(result.trim().equals(""))
            return status;
        try
        {
            input = new ByteArrayInputStream(result.getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int eventType = parser.getEventType();
            while(eventType != 1) 
            {
                switch(eventType)
                {
                case 2: // '\002'
                    // The root element is skipped without action; this break exits only the
                    // switch.
                    if(parser.getName().equals("appQueryDevicesStatus"))
                        break;
                    if(parser.getName().equals("Status"))
                    {
                        parser.next();
                        // A later Status overwrites an earlier one. For example, a reply
                        // containing only <Status>1</Status> returns 1.
                        status = Integer.parseInt(parser.getText());
                    }
                    break;
                }
                eventType = parser.next();
            }
        }
        catch(Exception e)
        {
            // malformed response: keep the last status read
        }
        finally
        {
            if(input != null)
                try
                {
                    input.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
        }
        return status;
    }
}
