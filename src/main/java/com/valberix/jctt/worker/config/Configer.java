/*
 * Handles negotiation RTCP between this side and the peer. receiveRtcp sorts each incoming payload
 * by type. An SDES payload is stored, answered with an SDES_SC payload built from it, and then
 * reported as statistics. Adaptation and adjustment notifications are passed on to the listener.
 * setDefinition sends an adjust COMMAND through a ConfigHelper whose timeout reports failure, and
 * a RESPONSE adjust payload that arrives while that helper is running stops it and reports
 * success. All outgoing payloads go onto the shared send queue.
 */
package com.valberix.jctt.worker.config;

import com.valberix.jctt.bean.AdjustInfo;
import com.valberix.jctt.bean.NetAdaptInfo;
import com.valberix.jctt.bean.SdesInfo;
import com.valberix.jctt.bean.rtcp.InterlacedRtcp;
import com.valberix.jctt.bean.tlv.AdjustInfoTlv;
import com.valberix.jctt.bean.tlv.IRtcpPayloadTlv;
import com.valberix.jctt.bean.tlv.NetAdaptInfoTlv;
import com.valberix.jctt.bean.tlv.NumListTlv;
import com.valberix.jctt.bean.tlv.SdesInfoTlv;
import com.valberix.jctt.bean.tlv.StatisticInfoTlv;
import com.valberix.jctt.minterface.OnNetAdapterListener;
import com.valberix.jctt.util.CttLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p><b>功能描述：</b>配置器。主要完成客户端与服务端的协商工作</p>
 */
public class Configer {
	/**发送RTCP包的队列*/
	private LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue = null;
	/**网络速录适应监听器*/
	private OnNetAdapterListener onNetAdapterListener = null;
	/**网络适应的SDES信息*/
	private SdesInfo ipcSdesInfo = null;
	
	/**网络分辨调整信息对象*/
	private AdjustInfoTlv adjustInfoTlv = null;
	
	/**设置定义助手类*/
	private ConfigHelper adjustHelper = null;
	
	
	public Configer(LinkedBlockingQueue<IRtcpPayloadTlv<?>> sendRTCPQueue) {
		this.sendRTCPQueue = sendRTCPQueue;
		// One AdjustInfoTlv is reused by every setDefinition call; each call overwrites its value
		// and subtype before it is queued again.
		adjustInfoTlv = new AdjustInfoTlv();
	}
	/**
	 * 停止
	 */
	public void stop(){
		if (adjustHelper != null){
			adjustHelper.stop();
		}
		ipcSdesInfo = null;
	}
	
	/**
	 * 设置网络适应事件监听器
	 * @param onNetAdapterListener 网络变化回调接口
	 */
	public void setOnNetAdapterListener(OnNetAdapterListener onNetAdapterListener){
		this.onNetAdapterListener = onNetAdapterListener;
	}
	
	/**
	 * 设置分辨率
	 * @param definition 分辨率类型
	 */
	public synchronized void setDefinition(NetAdaptInfo.DEFINITION definition){
		
		// Builds a COMMAND adjust payload that carries only the requested definition.
		AdjustInfo adjustInfo = new AdjustInfo();
		adjustInfo.setDefinition(definition);
		adjustInfoTlv.setValue(adjustInfo);
		adjustInfoTlv.setRtcpSubType(InterlacedRtcp.SUBTYPE.COMMAND);
		// Each call stops the previous helper, then builds a new one and overwrites the field.
		// Only the latest helper can be stopped by a RESPONSE.
		if (adjustHelper != null){
			adjustHelper.stop();
		}
		adjustHelper = new ConfigHelper(sendRTCPQueue, adjustInfoTlv) {
			
			@Override
			public void timeOut() {
				//超时了
				if (onNetAdapterListener != null){
					// Code -1 on timeout pairs with code 0, which receiveAdjustInfoTlv reports
					// when a RESPONSE arrives in time.
					onNetAdapterListener.onSetDefinitionResp(-1, "failure");
				}
			}
		};
		adjustHelper.start();
		
	}
	
	/**
	 * 接收到了rtcp，分辨处理
	 * @param payloadTlv Rtcp负载Tlv结构对象
	 */
	public void receiveRtcp(IRtcpPayloadTlv<?> payloadTlv){
		// Type checks run in this order. NumListTlv and StatisticInfoTlv payloads are accepted but
		// ignored, and anything else is only logged.
		if(payloadTlv instanceof SdesInfoTlv) {
			//SDES-->统计信息、网络适应
			ipcSdesInfo = (SdesInfo)payloadTlv.getValue();
			//配置IPC
			configIpc();
			// The listener sees the peer's SDES only after the reply has been put on the send
			// queue.
			if (onNetAdapterListener != null){
				//统计信息
				onNetAdapterListener.onStatisticer(ipcSdesInfo);
			}
		}else if (payloadTlv instanceof NetAdaptInfoTlv){
			//网络适应通告 -->发送码率、帧率、分辨率通知
			if (onNetAdapterListener != null) {
				NetAdaptInfoTlv netAdaptInfotlv = (NetAdaptInfoTlv) payloadTlv;
				onNetAdapterListener.onNetAdaptNotification(netAdaptInfotlv.getValue());
			}
		}else if (payloadTlv instanceof AdjustInfoTlv){
			//分辨率相应调节
			receiveAdjustInfoTlv((AdjustInfoTlv)payloadTlv);
		}else if (payloadTlv instanceof NumListTlv){
			//序号列表，此处不处理
		}else if (payloadTlv instanceof StatisticInfoTlv){
			//统计信息 直接数据通道传的统计信息
		}else{
			//其他rtcp...
			CttLog.i("other rtcp============================");
		}
	}
	
	
	/**
	 * 接收到了分辨率调整rtcp
	 * @param adjustInfoTlv
	 */
	private void receiveAdjustInfoTlv(AdjustInfoTlv adjustInfoTlv){
		// A NOTIFICATION is forwarded whether or not a request is pending. A RESPONSE is acted on
		// only while the current helper is still waiting, so a response after the timeout, or with
		// no request sent, is dropped without a callback.
		if (adjustInfoTlv.getRtcpSubType() == InterlacedRtcp.SUBTYPE.NOTIFICATION){
			//分辨率自动变化 -->此时会进行自动分辨逻辑处理，并开始调整
			//最终通知调整的结果：通知SDES
			if (onNetAdapterListener != null){
				onNetAdapterListener.onAdjustNotification(adjustInfoTlv.getValue());
			}
		}else if (adjustInfoTlv.getRtcpSubType() == InterlacedRtcp.SUBTYPE.RESPONSE && adjustHelper != null && adjustHelper.isRunning()){
			//同意设置分辨率
			adjustHelper.stop();
			if (onNetAdapterListener != null){
				onNetAdapterListener.onSetDefinitionResp(0, "success");
			}
		}
	}
	
	/**
	 * 配置IPC
	 */
	private void configIpc() {
		//发送SDES到客户端（配置IPC，与客户端交互）
		if (ipcSdesInfo != null){
			SdesInfoTlv appSdesInfoTlv = new SdesInfoTlv();
			SdesInfo appSdesInfo = new SdesInfo();
			appSdesInfoTlv.setValue(appSdesInfo);
			appSdesInfoTlv.setRtcpSubType(InterlacedRtcp.SUBTYPE.SDES_SC);
			// Extension header, resend and adaption are switched on only when the peer enabled
			// them; transport, two-way and encryption are always sent as off.
			appSdesInfo.setTransportEnable(false);
			//接收到了sdesinfo
			if(ipcSdesInfo.isExHeadEnable()) appSdesInfo.setExHeadEnable(true);
			if(ipcSdesInfo.isResendEnable()) appSdesInfo.setResendEnable(true);
			if(ipcSdesInfo.isAdaptionEnable()) appSdesInfo.setAdaptionEnable(true);
			//以上根据接收到的进行更新，其他由应用层控制
			appSdesInfo.setTwowayEnable(false);
			appSdesInfo.setEncryptionEnable(false);
			
			try {
				// If the thread is interrupted, the reply is not queued and only the stack trace
				// is printed.
				sendRTCPQueue.put(appSdesInfoTlv);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
