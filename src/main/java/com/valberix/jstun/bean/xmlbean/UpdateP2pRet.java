/*
 * Simple XML bean for an UpdateP2pRet element describing one P2P connection attempt: the session,
 * the app side and camera side UUIDs, NAT types and step values, the network type, a nested Status
 * element, the elapsed time, a cross tag and an attempt count. Every field except status has a
 * default, so a freshly built bean can be filled in partly and still be written out. Callers fill
 * it through setters; Simple XML reads and writes the fields directly through their annotations.
 */
package com.valberix.jstun.bean.xmlbean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * P2p联接状态数据.
 */
@Root(name = "UpdateP2pRet")
public class UpdateP2pRet extends IUpdateInfo {

    public UpdateP2pRet() {
        super("UpdateP2pRet");
    }

    @Element
    private int sessionId = 0;
    @Element
    private String appUuid = "";
    @Element
    private String appNat = "";
    @Element
    private int appStep = 0;
    @Element
    private String ipcUuid = "";
    @Element
    private String ipcNat = "";
    @Element
    private int ipcStep = 0;
    @Element
    private String netType = "";
    /**
     * Required and explicitly named Status, capital S, unlike the other lower-case elements; it
     * has no default and stays null until setStatus is called.
     */
    @Element(name = "Status", required = true)
    private StatusBean status;

    /**
     * Kept as a string with default "0", so callers format the elapsed time themselves before
     * setting it.
     */
    @Element
    private String consumeTime = "0";

    @Element
    private int crossTag = 0;

    /**
     * Element name follows the field, so the XML tag is spelled attmpt as well.
     */
    @Element
    private int attmpt = 0;

    /**
     * Has no getter or setter, so code using this bean cannot change it from its default
     * "android".
     */
    @Element
    private String appType = "android";


    public int getAttmpt() {
        return attmpt;
    }

    public void setAttmpt(int attmpt) {
        this.attmpt = attmpt;
    }
    public int getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppUuid() {
        return appUuid;
    }

    public void setAppUuid(String appUuid) {
        this.appUuid = appUuid;
    }

    public String getAppNat() {
        return appNat;
    }

    public void setAppNat(String appNat) {
        this.appNat = appNat;
    }

    public int getAppStep() {
        return appStep;
    }

    public void setAppStep(int appStep) {
        this.appStep = appStep;
    }

    public String getIpcUuid() {
        return ipcUuid;
    }

    public void setIpcUuid(String ipcUuid) {
        this.ipcUuid = ipcUuid;
    }

    public String getIpcNat() {
        return ipcNat;
    }

    public void setIpcNat(String ipcNat) {
        this.ipcNat = ipcNat;
    }

    public int getIpcStep() {
        return ipcStep;
    }

    public void setIpcStep(int ipcStep) {
        this.ipcStep = ipcStep;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getCrossTag() {
        return crossTag;
    }

    public void setCrossTag(int crossTag) {
        this.crossTag = crossTag;
    }
}
