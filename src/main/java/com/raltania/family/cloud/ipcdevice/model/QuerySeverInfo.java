/*
 * Maps the QuerySeverInfo reply in the urn:skylight namespace. It gives hosts and ports for the
 * p2p, stun and command servers, plus a upnpURI, a required ResponseStatus and an optional version
 * attribute. Every endpoint field is an optional string, so any of them may be null after reading.
 */
package com.raltania.family.cloud.ipcdevice.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "urn:skylight")
@Root(name = "QuerySeverInfo")
public class QuerySeverInfo implements Serializable {

    private static final long serialVersionUID = 5275955999730969047L;
    /**
     * Element names come straight from the field names, for example p2pHost and commandSrvPort.
     */
    @Element(required = false)
    private String p2pHost;
    /**
     * Ports are kept as strings, and nothing here checks that they are numeric or within 0 to
     * 65535. A caller must parse them, as Integer.parseInt("8080") gives 8080, and must handle a
     * null or non-numeric value.
     */
    @Element(required = false)
    private String p2pPort;
    @Element(required = false)
    private String upnpURI;
    @Element(required = false)
    private String stunHost;
    @Element(required = false)
    private String stunPort;
    @Element(required = false)
    private String commandSrvHost;
    @Element(required = false)
    private String commandSrvPort;
    /**
     * This element is required: a reply without ResponseStatus fails to parse, and writing an
     * instance whose status is null throws.
     */
    @Element(name="ResponseStatus")
    private ResponseStatus mResponseStatus;
    @Attribute(required = false)
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getP2pHost() {
        return p2pHost;
    }

    public void setP2pHost(String p2pHost) {
        this.p2pHost = p2pHost;
    }

    public String getP2pPort() {
        return p2pPort;
    }

    public void setP2pPort(String p2pPort) {
        this.p2pPort = p2pPort;
    }

    public String getUpnpURI() {
        return upnpURI;
    }

    public void setUpnpURI(String upnpURI) {
        this.upnpURI = upnpURI;
    }

    public String getStunHost() {
        return stunHost;
    }

    public void setStunHost(String stunHost) {
        this.stunHost = stunHost;
    }

    public String getStunPort() {
        return stunPort;
    }

    public void setStunPort(String stunPort) {
        this.stunPort = stunPort;
    }

    public String getCommandSrvHost() {
        return commandSrvHost;
    }

    public void setCommandSrvHost(String commandSrvHost) {
        this.commandSrvHost = commandSrvHost;
    }

    public String getCommandSrvPort() {
        return commandSrvPort;
    }

    public void setCommandSrvPort(String commandSrvPort) {
        this.commandSrvPort = commandSrvPort;
    }

    public ResponseStatus getmResponseStatus() {
        return mResponseStatus;
    }

    public void setmResponseStatus(ResponseStatus mResponseStatus) {
        this.mResponseStatus = mResponseStatus;
    }

}
