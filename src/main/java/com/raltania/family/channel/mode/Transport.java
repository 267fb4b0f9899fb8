/*
 * Describes how a channel's media is carried: port numbers and packet sizes as text, a required
 * ControlProtocolList, and optional Unicast, Multicast and Security blocks written as static
 * nested classes. Simple XML builds the whole tree in one pass from the element, creating each
 * nested class from its named child element. A missing optional block leaves its field null, so
 * callers must null-check getUnicast, getMulticast and getSecurity. No method relates the blocks
 * to each other; for example, nothing stops unicast and multicast from both being enabled.
 */
package com.raltania.family.channel.mode;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class Transport implements Serializable {

    private static final long serialVersionUID = 5699680607645796962L;

    /**
     * These port numbers and sizes are Strings, unlike the int ports in Multicast, so a missing
     * element gives null rather than 0 and callers must parse the text themselves.
     */
    @Element(required = false)
    private String rtspPortNo;

    @Element(required = false)
    private String maxPacketSize;

    @Element(required = false)
    private String audioPacketLength;

    @Element(required = false)
    private String audioInboundPacketLength;

    @Element(required = false)
    private String audioInboundPortNo;

    @Element(required = false)
    private String videoSourcePortNo;

    @Element(required = false)
    private String audioSourcePortNo;


    /**
     * The only required child of Transport: the element fails to parse without
     * ControlProtocolList, and a null value fails on write.
     */
    @Element(name = "ControlProtocolList")
    private ControlProtocolList controlProtocolList;

    /**
     * Element names are given in capitals here because the field names are lower case.
     */
    @Element(name = "Unicast", required = false)
    private Unicast unicast;

    @Element(name = "Multicast", required = false)
    private Multicast multicast;

    @Element(name = "Security", required = false)
    private Security security;

    /**
     * Unicast settings; enabled is required, so a Unicast element without it fails to parse, while
     * the interface and RTP transport type may be absent.
     */
    public static class Unicast implements Serializable {
        private static final long serialVersionUID = -5080162308029293410L;

        @Element(required = true)
        private boolean enabled;


        @Element(required = false)
        private String interfaceID;


        @Element(required = false)
        private String rtpTransportType;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getInterfaceID() {
            return interfaceID;
        }

        public void setInterfaceID(String interfaceID) {
            this.interfaceID = interfaceID;
        }

        public String getRtpTransportType() {
            return rtpTransportType;
        }

        public void setRtpTransportType(String rtpTransportType) {
            this.rtpTransportType = rtpTransportType;
        }
    }

    /**
     * Multicast settings; enabled and destIPAddress are required, and every other element is
     * optional.
     */
    public static class Multicast implements Serializable {
        private static final long serialVersionUID = -2551464669249580377L;

        @Element
        private boolean enabled;


        /**
         * Optional int fields default to 0 when their element is absent, so a threshold, port or
         * ttl of 0 may mean either missing or explicitly zero.
         */
        @Element(required = false)
        private int userTriggerThreshold;

        /**
         * Required string: parsing fails without it, and writing fails if it is null, even when
         * enabled is false.
         */
        @Element
        private String destIPAddress;

        @Element(required = false)
        private int videoDestPortNo;


        @Element(required = false)
        private int audioDestPortNo;

        /**
         * The IPv6 destination is optional and separate from destIPAddress, so both can be set at
         * once.
         */
        @Element(required = false)
        private String destIPv6Address;

        @Element(required = false)
        private int ttl;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getUserTriggerThreshold() {
            return userTriggerThreshold;
        }

        public void setUserTriggerThreshold(int userTriggerThreshold) {
            this.userTriggerThreshold = userTriggerThreshold;
        }

        public String getDestIPAddress() {
            return destIPAddress;
        }

        public void setDestIPAddress(String destIPAddress) {
            this.destIPAddress = destIPAddress;
        }

        public int getVideoDestPortNo() {
            return videoDestPortNo;
        }

        public void setVideoDestPortNo(int videoDestPortNo) {
            this.videoDestPortNo = videoDestPortNo;
        }

        public int getAudioDestPortNo() {
            return audioDestPortNo;
        }

        public void setAudioDestPortNo(int audioDestPortNo) {
            this.audioDestPortNo = audioDestPortNo;
        }

        public String getDestIPv6Address() {
            return destIPv6Address;
        }

        public void setDestIPv6Address(String destIPv6Address) {
            this.destIPv6Address = destIPv6Address;
        }

        public int getTtl() {
            return ttl;
        }

        public void setTtl(int ttl) {
            this.ttl = ttl;
        }
    }

    /**
     * Security block with one required enabled flag; when the element is absent the whole field is
     * null, which is different from an explicit false.
     */
    public static class Security implements Serializable {
        private static final long serialVersionUID = 1168713329966181580L;

        @Element
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public String getRtspPortNo() {
        return rtspPortNo;
    }

    public void setRtspPortNo(String rtspPortNo) {
        this.rtspPortNo = rtspPortNo;
    }

    public String getMaxPacketSize() {
        return maxPacketSize;
    }

    public void setMaxPacketSize(String maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public String getAudioPacketLength() {
        return audioPacketLength;
    }

    public void setAudioPacketLength(String audioPacketLength) {
        this.audioPacketLength = audioPacketLength;
    }

    public String getAudioInboundPacketLength() {
        return audioInboundPacketLength;
    }

    public void setAudioInboundPacketLength(String audioInboundPacketLength) {
        this.audioInboundPacketLength = audioInboundPacketLength;
    }

    public String getAudioInboundPortNo() {
        return audioInboundPortNo;
    }

    public void setAudioInboundPortNo(String audioInboundPortNo) {
        this.audioInboundPortNo = audioInboundPortNo;
    }

    public String getVideoSourcePortNo() {
        return videoSourcePortNo;
    }

    public void setVideoSourcePortNo(String videoSourcePortNo) {
        this.videoSourcePortNo = videoSourcePortNo;
    }

    public String getAudioSourcePortNo() {
        return audioSourcePortNo;
    }

    public void setAudioSourcePortNo(String audioSourcePortNo) {
        this.audioSourcePortNo = audioSourcePortNo;
    }

    /**
     * Returns the stored wrapper itself, not a copy, so changes to its list affect this Transport.
     */
    public ControlProtocolList getControlProtocolList() {
        return controlProtocolList;
    }

    public void setControlProtocolList(ControlProtocolList controlProtocolList) {
        this.controlProtocolList = controlProtocolList;
    }

    public Unicast getUnicast() {
        return unicast;
    }

    public void setUnicast(Unicast unicast) {
        this.unicast = unicast;
    }

    public Multicast getMulticast() {
        return multicast;
    }

    public void setMulticast(Multicast multicast) {
        this.multicast = multicast;
    }

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }
}
