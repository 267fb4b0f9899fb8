/*
 * Drives UDP hole punching between this app and the IPC peer on top of a MutiPortChannel.
 * startBeatHole resets the per-attempt state, loads the app's router info into the channel, starts
 * its listener and then asks the IP2pHelper to send the P2P request. The helper reports the
 * outcome through the OnSendP2pRequestListener callbacks that the constructor registers. On
 * success, beatHole reads the IPC router info, picks how many app and IPC ports to probe from both
 * NAT types and steps, and starts the channel's resender. On failure, the channel is stopped and
 * the failure is reported.
 */
package com.valberix.jstun.p2pconnect.udp;

import com.valberix.jstun.bean.RouterInfo;
import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.ibase.IP2pHelper;
import com.valberix.jstun.minterface.OnBeatHoleListener;
import com.valberix.jstun.minterface.OnSendP2pRequestListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.MutiPortChannel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class UdpBeathole implements OnSendP2pRequestListener {
	private static final String TAG="UdpBeathole:";
	private SessionManager sessionManager=null;
	private IP2pHelper p2pHelper=null;
	private MutiPortChannel mutiPortChannel=null;
	private OnBeatHoleListener onBeatHoleListener=null;
	private RouterInfo appRouterInfo=null;
	private String appPublicIP="";
	private int appPublicPort=-1;
	private int appNatType=4;
	private int appStep=0;
	private RouterInfo ipcRouterInfo=null;
	private String ipcPublicIP="";
	private int ipcPublicPort=-1;
	private int ipcNatType=4;
	private int ipcStep=1;
	private NatCrossMessage natCrossMessage=null;
	private boolean needP2pRequest2=false;
	/**
	 * Registers this object as the helper's request listener, so the result of sendP2pRequest in
	 * startBeatHole comes back through onSendP2pRequestSuccess or onSendP2pRequestFailure.
	 */
	public UdpBeathole(SessionManager sessionManager,IP2pHelper p2pHelper,NatCrossMessage natCrossMessage){
		this.sessionManager=sessionManager;
		this.p2pHelper=p2pHelper;
		this.natCrossMessage=natCrossMessage;
		mutiPortChannel=new MutiPortChannel(sessionManager,p2pHelper);
		this.p2pHelper.setOnSendP2pRequestListener(this);
	}
	/**
	 * 打洞数据预处理
	 * */
	private void dateReset(){
		this.appPublicIP="";
		this.appPublicPort=-1;
		this.appNatType=4;
		this.appStep=0;
		this.ipcPublicIP="";
		this.ipcPublicPort=-1;
		this.ipcNatType=4;
		this.ipcStep=1;
		this.needP2pRequest2=false;
	}
	/**
	 * 前提在已经获知ipcRouterInfo的情况下，执行打洞监听
	 * */
	public void startBeatHole(){
		SessionManager.molog.i(TAG, "开始打洞 start beathole... ");
		dateReset();
		appPrepare();
		p2pHelper.sendP2pRequest();
	}
	/**
	 * 打洞准备与启动channel
	 * */
	private void beatHole(){
		ipcPrepare();
		System.out.println("ipcPrepare finsh");
		portPrepare();
		System.out.println("portPrepare finsh");
		mutiPortChannel.startReSender();//启动探测重发器
		System.out.println("mutiPortChannel.startReSender");
	}
	/**
	 * app准备
	 * */
	private void appPrepare(){
		mutiPortChannel.init();//初始化应用链接
		appRouterInfo=sessionManager.getAppRouterInfo();
		
		appNatType=appRouterInfo.getRouterType();
		appPublicIP=appRouterInfo.getPublicIP().getHostAddress();
		appPublicPort=appRouterInfo.getPublicPort();
		appStep=appRouterInfo.getChange_step();
		
		mutiPortChannel.addDetectionPort();
		mutiPortChannel.stratListener();//启动监听者
	}
	/**
	 * ipc准备
	 * */
	private void ipcPrepare(){
		ipcRouterInfo=sessionManager.getIpcRouterInfo();
		natCrossMessage.setIpcNatType(ipcRouterInfo.getRouterTypeName());
		
		SessionManager.molog.i(TAG, "IPC NAT TYPE :"+ipcRouterInfo.getRouterTypeName());
		
		ipcNatType=ipcRouterInfo.getRouterType();
		ipcPublicIP=ipcRouterInfo.getPublicIP().getHostAddress();
		ipcPublicPort=ipcRouterInfo.getPublicPort();
		ipcStep=ipcRouterInfo.getChange_step();
		
		String ipcLocalIP=sessionManager.getIpcRouterInfo().getLocalIP().getHostAddress();
		int ipcLocalPort=sessionManager.getIpcRouterInfo().getLocalPort();
		SocketAddress ipcLocalAddress=new InetSocketAddress(ipcLocalIP, ipcLocalPort);
		mutiPortChannel.setIpcLocalAddress(ipcLocalAddress);
		mutiPortChannel.setIpcPublicIP(ipcPublicIP);
		// The IPC public port is the first IPC port added; portPrepare may add predicted ones
		// after it.
		mutiPortChannel.addIpcPort(ipcPublicPort);
		
	}
	/**
	 * app与ipc端口分配
	 * */
	private void portPrepare(){
		if(appNatType==4){
			needP2pRequest2=true;
			switch (ipcNatType) {
			// With app type 4 and IPC type 3, only app ports are added: 200 when appStep is 0,
			// otherwise 20.
			case 3://①app对称 ipc锥形①
				if(appStep==0){//1半开放型
					mutiPortChannel.addAppPortNum(200);
				}else{
					mutiPortChannel.addAppPortNum(20);
				}
				break;
			// With both sides at type 4: when appStep is 0, add 10 app ports and 10 IPC ports at
			// ipcStep spacing; otherwise add IPC ports only, 200 when ipcStep is 0 and 100 when it
			// is not.
			case 4://②对称型        
				if(appStep==0){//1半开放型
					mutiPortChannel.addAppPortNum(10);
					addIpcPort(10, ipcStep);
				}else{
					if(ipcStep==0){
						addIpcPort(200, ipcStep);
					}else{
						addIpcPort(100, ipcStep);
					}	
				}
				break;
			default:
				break;
			}
		}else{//app非对称型
			needP2pRequest2=true;
			// Ports are added here only for IPC type 4 with app type 3: ipcStep 0 gives 1000
			// consecutive IPC ports, otherwise 20 ports at ipcStep spacing plus 200 consecutive
			// ones.
			switch (ipcNatType) {
			case 4://②对称型
				if(appNatType==3){
					if(ipcStep==0){
						addIpcPort(1000, 1);
					}else{
						addIpcPort(20, ipcStep);
						addIpcPort(200, 1);
					}	
				}
				break;
			default:
				break;
			}
		}
		// Both branches above set needP2pRequest2 to true before it is handed to the channel.
		mutiPortChannel.setNeedP2pRequest2(needP2pRequest2);
	}
	/**
	 * 添加IPC分配的端口
	 * */
	private void addIpcPort(int num,int step){
		if(step==0){
			step=1;
		}
		for(int i=1;i<=num;i++){
			int symbol=i;
			int startPort=ipcPublicPort;
			if(ipcPublicPort<=1024){
				startPort=1024;
			}
			// The check uses ipcPublicPort even when startPort was raised to 1024, and it gives
			// the same result for every i, so all num ports go one way. Example: ipcPublicPort
			// 65400, num 200, step 1 reaches 65600, so the ports run from 65534 down to 65335.
			if((ipcPublicPort+num*step)>=65535){
				startPort=65535;
				symbol=-i;
			}
			int tempPort=startPort+step*symbol;
			mutiPortChannel.addIpcPort(tempPort);
		}
	}
	/**
	 * 打洞关闭
	 * */
	public void close(){
		if(mutiPortChannel!=null){
			mutiPortChannel.stop();
		}
	}
	/**
	 * The listener is kept for the failure callback and is also passed to the channel, which
	 * reports through it directly.
	 */
	public void setOnBeatHoleListener(OnBeatHoleListener onBeatHoleListener) {
		this.onBeatHoleListener = onBeatHoleListener;
		mutiPortChannel.setOnBeatHoleListener(onBeatHoleListener);
	}
	@Override
	public void onSendP2pRequestSuccess() {
		if(!mutiPortChannel.isBeatHoleSuccess()){
			beatHole();
		}
		sessionManager.onIpcNatResp(0, sessionManager.getIpcRouterInfo()
				.getRouterTypeName());
	}
	@Override
	public void onSendP2pRequestFailure(int code, String msg) {
		if(!mutiPortChannel.isBeatHoleSuccess()){
			close();
			if(onBeatHoleListener!=null){
				onBeatHoleListener.beatHoleFailure(code, msg);
				sessionManager.onIpcNatResp(code, msg);
			}
		}
	}
	

}
