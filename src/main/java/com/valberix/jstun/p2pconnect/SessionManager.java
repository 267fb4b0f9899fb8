/*
 * Holds the state of one session between the app side and the IPC side, and builds the outgoing
 * message beans from that state. The state is the two UUIDs, a random session ID, a status flag,
 * router info for each side, the relay address and the requested definition. Callers set the
 * UUIDs, call papare to check them, then call start to mark the session active and draw a new ID;
 * close undoes the status and the ID. Each bean getter copies the current fields into a bean, and
 * several reuse one cached instance, so a later call overwrites a bean an earlier caller still
 * holds.
 */
package com.valberix.jstun.p2pconnect;

import com.valberix.jstun.bean.RouterInfo;
import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.bean.xmlbean.CorssP2pClose;
import com.valberix.jstun.bean.xmlbean.HeartbeatBean;
import com.valberix.jstun.bean.xmlbean.P2pClose;
import com.valberix.jstun.bean.xmlbean.P2pHeartbeatBean;
import com.valberix.jstun.bean.xmlbean.P2pRequest2Info;
import com.valberix.jstun.bean.xmlbean.P2pRequestInfo;
import com.valberix.jstun.bean.xmlbean.RelayRequestBean;
import com.valberix.jstun.bean.xmlbean.StatusBean;
import com.valberix.jstun.bean.xmlbean.UdpConnectReq;
import com.valberix.jstun.bean.xmlbean.UdpConnectResp;
import com.valberix.jstun.bean.xmlbean.UpdateDevInfo;
import com.valberix.jstun.bean.xmlbean.UpdateNatTypeInfo;
import com.valberix.jstun.bean.xmlbean.UpdateP2pRet;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.minterface.OnNatDetectionListener;
import com.valberix.jstun.util.CustomMonitor;
import com.valberix.jstun.util.Utility;

import java.security.SecureRandom;

public class SessionManager {
	/**
	 * Each constant carries the number that getRelayRequestBean and getP2pRequestInfo copy into
	 * the bean's definition field.
	 */
	public enum REQUEST_DEFINTION{
		P1080(1080),P720(720),P480(480)
		;
		public final int value;
		private REQUEST_DEFINTION(int v){
			this.value=v;
		}
	}
	

	public static final String version="1.0";
	public static final String devType="APP";
	public static final CustomMonitor molog=new CustomMonitor();
	/**
	 * Shared by every instance and used only by createSessionID.
	 */
	private static final SecureRandom sessionRandom=new SecureRandom();

	public void setOnNatDetectionListener(
			OnNatDetectionListener onNatDetectionListener) {
		this.onNatDetectionListener = onNatDetectionListener;
	}

	/**
	 * Responses are passed on only when a listener has been set; otherwise they are dropped.
	 */
	public void onAppNatResp(int type,String xmlstr){
		if (onNatDetectionListener!=null) {
			onNatDetectionListener.onAppNatResp(type, xmlstr);
		}
	}
	public void onIpcNatResp(int type,String xmlstr){
		if (onNatDetectionListener!=null) {
			onNatDetectionListener.onIpcNatResp(type, xmlstr);
		}
	}

	/**
	 * Codes accepted by getXmlResTag; a code outside 0 to 8 maps to an empty string.
	 */
	public static final int XML_TAG_MsgResponse=0;
	public static final int XML_TAG_MsgResponse1=1;
	public static final int XML_TAG_MsgResponse2=2;
	public static final int XML_TAG_P2pResponse1=3;
	public static final int XML_TAG_P2pResponse2=4;
	public static final int XML_TAG_P2pResponse3=5;
	public static final int XML_TAG_Heartbeat=6;
	public static final int XML_TAG_RelayResponse1=7;
	public static final int XML_TAG_RelayResponse=8;


	public static final int SESSION_STOP=0;
	public static final int SESSION_START=1;



	/**
	 * -1 means no active session; start assigns a random ID and close sets it back to -1.
	 */
	private int sessionID = -1;
	/**
	 * Kept apart from sessionID so relay requests can carry an ID even when no session has been
	 * started.
	 */
	private int relaySessionID = -1;
	private String appUuid="";
	private String ipcUuid="";
	private int sessionStatus=SESSION_STOP;//0空闲状态，1处于服务会话中
	/**
	 * Returned as is while appRouterInfo is null; otherwise getVideoPort overwrites it.
	 */
	private int videoPort=17789;

	//APP路由信息
	public RouterInfo appRouterInfo=null;

	//IPC路由信息
	public RouterInfo ipcRouterInfo;


	private String  relayIp = "";
	private int     relayPort =  0;

	/**
	 * Never null, because setRequestDefintion ignores null.
	 */
	private REQUEST_DEFINTION reqDefintion=REQUEST_DEFINTION.P1080;

	private OnNatDetectionListener onNatDetectionListener=null;


	/**
	 * This field and the bean fields below are created on first use and reused, with their fields
	 * overwritten on each later call.
	 */
	private UpdateDevInfo updateDevInfo = null;

	private  P2pRequestInfo p2pRequestInfo = null;
	private P2pRequest2Info p2pRequest2Info = null;

	private HeartbeatBean p2pheartbean = null;
	private P2pHeartbeatBean ipcheartbean = null;

	private RelayRequestBean relayRequestBean = null;

	/**
	 * Only the IPC router info is created here, so start can call clean on it; appRouterInfo stays
	 * null until set, and the getters that read it throw until then.
	 */
	public SessionManager() {
		super();
		ipcRouterInfo=new RouterInfo();
	}




	/**
	 * Throws with code 21 and the text from validate, which lists each empty UUID; returns
	 * normally when both are present.
	 */
	public void papare() throws UtilityException{
		String s=validate();
		if (!Utility.isEmpty(s)) {
			throw new UtilityException(21,s);
		}

	}

	/**
	 * Does not check the current status, so a second call simply replaces the session ID;
	 * relaySessionID is not touched.
	 */
	public void start(){
		setSessionStatus(SESSION_START);
	    sessionID = createSessionID();
		ipcRouterInfo.clean();
	}
	
	/**
	 * Asks Utility.checkUdpPort about the port after the app's local port, e.g. local port 5000
	 * gives 5001 as the candidate; the result is stored and stays in use while appRouterInfo is
	 * later null.
	 */
	public int getVideoPort(){
		if (appRouterInfo!=null) {
			videoPort=Utility.checkUdpPort(appRouterInfo.getLocalPort()+1);
		}
		return videoPort;
		
	}

	/**
	 * Does nothing unless the session is started, so repeated calls log only once.
	 */
	public void close(){
		if (sessionStatus==SESSION_START) {
			setSessionStatus(SESSION_STOP);
			sessionID = -1;
			molog.i("SessionManager", "-------------会话关闭");
		}
	}

	public int getSessionID() {
		return sessionID;
	}


	public void setAppUuid(String appUuid) {
		this.appUuid = appUuid;
	}

	public String getAppUuid() {
		return appUuid;
	}

	public void setIpcUuid(String ipcUuid) {
		this.ipcUuid = ipcUuid;
	}

	public String getIpcUuid() {
		return ipcUuid;
	}


	public RouterInfo getAppRouterInfo() {
		return appRouterInfo;
	}

	public void setAppRouterInfo(RouterInfo appRouterInfo) {
		this.appRouterInfo = appRouterInfo;
	}


	public RouterInfo getIpcRouterInfo() {
		return ipcRouterInfo;
	}

	public void setIpcRouterInfo(RouterInfo ipcRouterInfo) {
		this.ipcRouterInfo = ipcRouterInfo;
	}

	public int getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(int sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public boolean isAlive(){
		return sessionStatus==SESSION_START;
	}



	public String getRelayIp() {
		return relayIp;
	}

	public void setRelayIp(String relayIp) {
		this.relayIp = relayIp;
	}

	public int getRelayPort() {
		return relayPort;
	}

	public void setRelayPort(int relayPort) {
		this.relayPort = relayPort;
	}




	public void setRequestDefintion(REQUEST_DEFINTION requestDefintion) {
		if (requestDefintion!=null) {
			this.reqDefintion = requestDefintion;
		}
	}

	/**
	 * nextInt(99900000) yields 0 to 99899999, so IDs run from 100000 to 99999999 and can never be
	 * -1.
	 */
	private int createSessionID() {
		return 100000 + sessionRandom.nextInt(99900000);
	}

	/**
	 * Returns an empty string when both UUIDs are set; each missing one adds its own line.
	 */
	private String validate() {
		String s = "";

		if (Utility.isEmpty(appUuid)){
			s += "appUuid can`t be empty \n";
		}
		if (Utility.isEmpty(ipcUuid)){
			s +=  "ipcUuid can`t be empty \n";
		}
		return s;
	}

	/**
	 * Maps a tag code to the text used for it; any other code, e.g. 9, returns an empty string.
	 */
	public String getXmlResTag(int tag) {
		String str = "";
		switch (tag) {
			case XML_TAG_MsgResponse:
				str = "MsgResponse" ;
				break;
			case XML_TAG_MsgResponse1:
				str = "MsgResponse1";
				break;
			case XML_TAG_MsgResponse2:
				str = "MsgResponse2";
				break;
			case XML_TAG_P2pResponse1:
				str = "P2pResponse1";
				break;
			case XML_TAG_P2pResponse2:
				str = "P2pResponse2";
				break;
			case XML_TAG_P2pResponse3:
				str = "P2pResponse3";
				break;
			case XML_TAG_Heartbeat:
				str = "Heartbeat";
				break;
			case XML_TAG_RelayResponse1:
				str = "</RelayResponse1>";
				break;
			case XML_TAG_RelayResponse:
				str = "</RelayResponse>";
				break;
			default:
				break;
		}
		return str;

	}

	public UpdateDevInfo getUpdateDevInfo(){
		if (updateDevInfo==null) {
			updateDevInfo=new UpdateDevInfo();
		}
		updateDevInfo.setVersion(version);
		updateDevInfo.setUuid(appUuid);
		updateDevInfo.setSessionId(sessionID);

		updateDevInfo.setDevType(devType);
		return updateDevInfo;
	}
	/**
	 * Builds a new bean on each call; the NAT type is set only when non-empty, otherwise the bean
	 * keeps its own default.
	 */
	public UpdateNatTypeInfo getUpdateNatTypeInfo(){
		UpdateNatTypeInfo updateNatTypeInfo=new UpdateNatTypeInfo();
		updateNatTypeInfo.setVersion(version);
		updateNatTypeInfo.setUuid(appUuid);
		updateNatTypeInfo.setSessionId(sessionID);

		String natType=appRouterInfo.getRouterTypeName();
		if (Utility.isNotEmpty(natType)) {
			updateNatTypeInfo.setNatType(natType);
		}
		
		return updateNatTypeInfo;
	}

	/**
	 * The relay ID is chosen once: the current session ID if one exists, else a new random one. It
	 * is then reused for every enabling call. A disabling call still sends that ID and then clears
	 * it, so the next enable picks again. With no session, enable(true) might send 4521337 twice,
	 * then enable(false) sends 4521337 and resets.
	 */
	public RelayRequestBean getRelayRequestBean(boolean enable) {

		if (relayRequestBean==null) {
			relayRequestBean = new RelayRequestBean();
		}
		if (relaySessionID==-1) {
			if (sessionID!=-1) {
				relaySessionID=sessionID;
			}else{
				relaySessionID=createSessionID();
			}
			
		}

		relayRequestBean.setDestUUID(ipcUuid);
		relayRequestBean.setSrcUUID(appUuid);
		relayRequestBean.setSessionId(relaySessionID);
		relayRequestBean.setDefintion(reqDefintion.value);
		if (enable) {
			relayRequestBean.setEnable(1);
		}else{
			relayRequestBean.setEnable(0);
			relaySessionID=-1;

		}

		return relayRequestBean;
	}

	/**
	 * Reads every value from appRouterInfo before touching the bean, so the local and public
	 * addresses must already be set on it.
	 */
	public P2pRequestInfo getP2pRequestInfo() {

		String appLocalIP =appRouterInfo.getLocalIP().getHostAddress();
		int appLocalPort =appRouterInfo.getLocalPort();
		String appRemoteIP =appRouterInfo.getPublicIP().getHostAddress();
		int appRemotePort=appRouterInfo.getPublicPort();
	 	String natType =  appRouterInfo.getRouterTypeName();
		int appStep=appRouterInfo.getChange_step();


		if (p2pRequestInfo == null) {
			p2pRequestInfo=new P2pRequestInfo();
		}
		p2pRequestInfo.setVersion(version);
		p2pRequestInfo.setDestUUID(ipcUuid);
		p2pRequestInfo.setSrcUUID(appUuid);
		p2pRequestInfo.setSessionId(sessionID);

		p2pRequestInfo.setLocalIP(appLocalIP);
		p2pRequestInfo.setLocalPort(appLocalPort);
		p2pRequestInfo.setRemoteIP(appRemoteIP);
		p2pRequestInfo.setRemotePort(appRemotePort);
		p2pRequestInfo.setStep(appStep);
		p2pRequestInfo.setNatType(natType);
		p2pRequestInfo.setDefintion(reqDefintion.value);
		return p2pRequestInfo;
	}

	/**
	 * Carries only the version, session ID and both UUIDs; the cached bean's other fields are left
	 * as they were.
	 */
	public P2pRequest2Info getP2pRequest2Info() {

		if (p2pRequest2Info == null) {
			p2pRequest2Info=new P2pRequest2Info();
		}

		p2pRequest2Info.setVersion(version);
		p2pRequest2Info.setSessionId(sessionID);
		p2pRequest2Info.setDestUUID(ipcUuid);
		p2pRequest2Info.setSrcUUID(appUuid);

		return p2pRequest2Info;
	}



	/**
	 * The status is always code 0 with "success", attached as a new StatusBean on each call.
	 */
	public HeartbeatBean getP2pHertBeat() {
		if (p2pheartbean == null) {
			p2pheartbean = new HeartbeatBean();
		}

		p2pheartbean.setVersion(version);
		p2pheartbean.setUuid(appUuid);
		p2pheartbean.setSessionId(sessionID);
		StatusBean status=new StatusBean();
		status.setStatusCode(0);
		status.setStatusStr("success");
		p2pheartbean.setStatus(status);
		return p2pheartbean;
	}
	
	
	
	/**
	 * Unlike the heartbeat beans, a new bean is built on each call, so returned instances are not
	 * shared.
	 */
	public UdpConnectResp getUdpConnectResp() {
		
		 UdpConnectResp bean=new UdpConnectResp();

		 bean.setVersion(version);
		 bean.setSessionId(sessionID);
		 bean.setUuid(appUuid);
		
		return bean;
	}

	public UdpConnectReq getUdpConnectReq() {
		UdpConnectReq bean=new UdpConnectReq();
		 bean.setVersion(version);
		 bean.setSessionId(sessionID);
		 bean.setUuid(appUuid);
		
		return bean;
	}

	/**
	 * Same fields as getP2pHertBeat, but on the P2pHeartbeatBean type.
	 */
	public P2pHeartbeatBean getIpcHeartBean() {

		if (ipcheartbean == null) {
			ipcheartbean = new P2pHeartbeatBean();
		}

		ipcheartbean.setVersion(version);
		ipcheartbean.setUuid(appUuid);
		ipcheartbean.setSessionId(sessionID);
		StatusBean status=new StatusBean();
		status.setStatusCode(0);
		status.setStatusStr("success");
		ipcheartbean.setStatus(status);

		return ipcheartbean;
	}

	/**
	 * The session ID comes from the message, not from this manager, and both router infos must be
	 * set because NAT type and step are read from each.
	 */
	public UpdateP2pRet getUpdateP2pRet(NatCrossMessage msg) {
		UpdateP2pRet p2pRet=new UpdateP2pRet();

		p2pRet.setSessionId(msg.getSessionID());
		p2pRet.setAppUuid(appUuid);
		p2pRet.setAppNat(appRouterInfo.getRouterTypeName());
		p2pRet.setAppStep(appRouterInfo.getChange_step());

		p2pRet.setIpcUuid(ipcUuid);
		p2pRet.setIpcNat(ipcRouterInfo.getRouterTypeName());
		p2pRet.setIpcStep(ipcRouterInfo.getChange_step());
		p2pRet.setNetType(msg.getNetInfo());

		p2pRet.setConsumeTime(msg.getConsumeTimeStr());
		p2pRet.setCrossTag(msg.getCrossTag());
		p2pRet.setAttmpt(msg.getCurrentAttempt());

		StatusBean status=new StatusBean();
		status.setStatusCode(msg.getStatusCode());
		status.setStatusStr(msg.getStatusStr());
		p2pRet.setStatus(status);

		return p2pRet;
	}

	/**
	 * Names only the app side's UUID.
	 */
	public P2pClose getP2pClose() {
		P2pClose p2pClose=new P2pClose();
		p2pClose.setVersion(version);
		p2pClose.setSessionId(sessionID);
		p2pClose.setUuid(appUuid);
		return p2pClose;
	}
	/**
	 * Names both sides, with the app as source and the IPC as destination.
	 */
	public CorssP2pClose getCorssP2pClose() {
		CorssP2pClose p2pClose=new CorssP2pClose();
		p2pClose.setVersion(version);
		p2pClose.setSessionId(sessionID);
		p2pClose.setDestUUID(ipcUuid);
		p2pClose.setSrcUUID(appUuid);
		return p2pClose;
	}

}
