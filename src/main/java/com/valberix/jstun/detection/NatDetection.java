/*
 * Determines what kind of NAT sits in front of this host by sending STUN binding requests to one
 * server and to the alternate address that server reports, then, for symmetric results, measuring
 * how the public port shifts across new sockets. startDetection checks the server, resets the four
 * DetectionResponse holders and opens detectionSocket; the 1-1 reply then launches probes 2, 1-2
 * and 3 together. Each probe callback fills its DetectionResponse and wakes a MonitorResponse
 * thread. That thread hands the steps to judgaNatType in the order 1-1, 2, 1-2, 3 until one of
 * them sets a router type or an error on the shared RouterInfo. A SYMMETRIC or SYMMETRIC_FIREWALL
 * verdict in full mode starts three more probes, watched by MonitorStepResponse, whose judgStep
 * derives the port step. A run that finishes calls stopDetection and then the OnDetectionFinished
 * listener.
 */
package com.valberix.jstun.detection;

import com.valberix.jstun.bean.DetectionResponse;
import com.valberix.jstun.bean.RouterInfo;
import com.valberix.jstun.bean.StunMessage;
import com.valberix.jstun.bean.attribute.StunChangeRequest;
import com.valberix.jstun.bean.attribute.StunChangedAddress;
import com.valberix.jstun.bean.attribute.StunErrorCode;
import com.valberix.jstun.bean.attribute.StunMappedAddress;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMessageType;
import com.valberix.jstun.minterface.OnDetectionFinished;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.MDatagramSocket;
import com.valberix.jstun.util.Utility;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Probe callbacks, the two monitor threads and public callers all read and write these fields, and
 * only judgaNatType, detection and _onDetectionFinished synchronize on the instance.
 */
public class NatDetection {

  /**
   * Prefix on every log line written through SessionManager.molog.
   */
  private static final String TAG = "NatDetection: ";

  /**未开始检测*/
  private static final int DETECTION_STSTUS_FINISH = 0;
  /**检测中*/
  private static final int DETECTION_STATUS_GOING = 1;

  /**未开始获取结果*/
  private static final int GET_NAT_TYPE_STATE_OTHER = 0;
  /**已开始*/
  private static final int GET_NAT_TYPE_STATE_GOING = 1;
  /**已结束*/
  private static final int GET_NAT_TYPE_STATE_FINISH = 2;

  /**端口相同*/
  private static final int DES_EQUAL_EQ = 0;
  /**端口不同*/
  private static final int DES_EQUAL_NEQ = 1;

  /**检测步骤*/
  private static final int STEP1_1 = 11;
  /**
   * The step codes only select a case in judgaNatType. MonitorResponse passes them in the order
   * STEP1_1, STEP2, STEP1_2, STEP3, which is not numeric order.
   */
  private static final int STEP1_2 = 12;
  private static final int STEP2 = 2;
  private static final int STEP3 = 3;

  /**完整检测*/
  public static final int DETECTION_TYPE_FULL = 1;
  /**检设置nat1-1*/
  public static final int DETECTION_TYPE_1_1 = 2;

  /*** Netserver 1 */
  private String stunIP = "";

  /**
   * Resolved from stunIP in beforeDetection and used as the target of probes 1-1, 2, 3 and all
   * three step probes.
   */
  private InetAddress stunAddressIP1 = null;

  /**
   * beforeDetection rejects values outside 0..65535 before any packet is sent.
   */
  private int stunPort = 0;

  /*** Netserver 2 */

  private String stunIP2 = "";

  /**
   * Resolved in detection1_2 from stunIP2. stunIP2 and stunPort2 are copied from the
   * CHANGED-ADDRESS attribute of the 1-1 reply, so they are empty or zero until that reply
   * arrives.
   */
  private InetAddress stunAddressIP2 = null;

  private int stunPort2 = 0;

  /*** 测试用到的socket*/
  private MDatagramSocket detectionSocket = null;

  /*** 将检测结果存储在该类的实例中*/
  private RouterInfo appRouterInfo = null;

  /*** Netserver 之间的端口差 */
  private int appStep = 0;

  /*** 看是否是对称型NAT，存储第一个测试结果 */
  private StunMappedAddress mappedAddress = null;

  /*** 是否是对称型NAT */
  private int desEqualsSrc1_1 = -1;


  /**
   * Stays -1 until probe 1-2 answers. It becomes DES_EQUAL_EQ when server 2 reports the same
   * public IP and port as server 1, and DES_EQUAL_NEQ otherwise.
   */
  private int desEqualsSrc1_2 = -1;


  /**
   * Set to true when the public IP seen by server 2 differs from the one seen by server 1. STEP1_2
   * then picks ROUTER_TYPE_SYMMETRIC_IPCHANGE.
   */
  private boolean ipChange =false;

  /*** 1-1socket */
  private DataRetransmission detection1_1 = null;
  /*** 1-2socket */
  private DataRetransmission detection1_2 = null;
  /*** 2socket */
  private DataRetransmission detection2 = null;
  /*** 3socket */
  private DataRetransmission detection3 = null;

  /*** 1-1响应 */
  private DetectionResponse response1_1 = null;
  /*** 1-2响应 */
  private DetectionResponse response1_2 = null;
  /*** 2响应 */
  private DetectionResponse response2 = null;
  /*** 3响应 */
  private DetectionResponse response3 = null;

  /*** 复制spocket，测试2 */
  private MDatagramSocket socket2 = null;
  /*** 复制spocket，测试3 */
  private MDatagramSocket socket3 = null;

  /*** 端口差的 */
  private int temp0 = 0;
  /*** 1-2返回的端口 */
  private int port1_2 = 0;
  /*** 测试结果线程对象 */
  private MonitorResponse monitorResponse = null;

  /**
   * A new instance is made in _onDetectionFinished each time the step probe runs. stopDetection
   * signals it so its wait loop can exit.
   */
  private MonitorStepResponse monitorStepResponse = null;

  /*** 检测状态 */
  private int detectionStatus = DETECTION_STSTUS_FINISH;

  /**当前的检测类型*/
  private int detectionType = DETECTION_TYPE_FULL;

  /**
   * Called from callBack once stopDetection has run. A null listener only means the result is
   * logged.
   */
  private OnDetectionFinished onDetectionFinished = null;

  /**
   * Public ports reported to the three step sockets, added in the order the replies arrive rather
   * than in socket order.
   */
  private List<Integer> stepPort = new ArrayList<Integer>();
  /**
   * Each flag turns true once its step probe has either answered or given up. All three together
   * end MonitorStepResponse's wait.
   */
  private boolean stepPort1 = false;
  private boolean stepPort2 = false;
  private boolean stepPort3 = false;
  /**
   * Set when a step socket cannot be created or started, or by stopStepPort. It ends
   * MonitorStepResponse's wait even if some flags are still false.
   */
  private boolean stepFinish =false;
  /**
   * Three separate sockets, so judgStep can compare the public port the server sees for three
   * distinct local sockets.
   */
  private MDatagramSocket stepSocket1 = null;
  private MDatagramSocket stepSocket2 = null;
  private MDatagramSocket stepSocket3 = null;

  /**
   * Retransmitters for the step probes. stopStepPort stops them but leaves the fields set.
   */
  private DataRetransmission stepD1 = null;
  private DataRetransmission stepD2 = null;
  private DataRetransmission stepD3 = null;
  /**
   * 判断是否已获取nat类型 开始一次检测为GOING，取得结果后为FINISH 防止多次重复上报
   */
  private int getNatType = GET_NAT_TYPE_STATE_OTHER;

  /**
   * 打断测试
   */
  private boolean isInterupt = false;


  /**
   * The given RouterInfo is the only place results are written; the caller reads router type,
   * public address, change step or error from it after the listener fires.
   */
  public NatDetection(RouterInfo appRouterInfo)
  {
    this.appRouterInfo = appRouterInfo;

    response1_1 = new DetectionResponse();

    response1_2 = new DetectionResponse();

    response2 = new DetectionResponse();

    response3 = new DetectionResponse();
  }

  /**
   * Replaces the target of all later writes. Nothing here blocks a swap while a run is in
   * progress.
   */
  public void setAppRouterInfo(RouterInfo appRouterInfo) {
    this.appRouterInfo = appRouterInfo;
  }


  /**
   * 检测前初始化
   * 
   * @throws UtilityException
   * @throws UnknownHostException
   */
  private void beforeDetection() throws UtilityException, UnknownHostException {


    /*** 检测IP不能为空 */
    if (Utility.isEmpty(stunIP))
      throw new UtilityException("stunIP can`t be empty \n");


    /*** 检测端口范围 */
    if (stunPort < 0 || stunPort > 65535)
      throw new UtilityException("error stunPort: " + stunPort + "\n");

    
    // A name that cannot be resolved throws UnknownHostException. startDetection catches it and
    // records error 101.
    stunAddressIP1 = InetAddress.getByName(stunIP);

    // Errors are cleared on every run. clean is called only in full mode, so a DETECTION_TYPE_1_1
    // run leaves whatever clean would reset from the previous run, while STEP1_1 rewrites the
    // public IP and port.
    appRouterInfo.cleanError();

    if (detectionType == DETECTION_TYPE_FULL) {
      appRouterInfo.clean();
    }
  }

  /**
   * 开始检测Nat类型
   */
  public void startDetection() {

    // A call made while a run is active is only logged. The run in progress keeps its settings and
    // listener.
    if (!this.isDetectioning()) {


      /***进行检测前的初始化操作*/
      try {
        // prepare runs while detectionStatus is still FINISH. If it throws, _onDetectionFinished
        // takes its final else branch and reports error 101 straight to the listener.
        prepare();
        this.detectionStatus = DETECTION_STATUS_GOING;
        // GOING lets judgaNatType act. It flips to FINISH as soon as one step reaches a verdict or
        // an error, which stops the remaining steps.
        this.getNatType = GET_NAT_TYPE_STATE_GOING;
        /*** 执行检测 */
        detection();
      } catch (Exception e) {
        e.printStackTrace();
        appRouterInfo.setError(101, e.getMessage());
        this._onDetectionFinished();
      }

    } else {
      SessionManager.molog.i(TAG,  "detectioning...  please wait!");
    }
  }

  /**
   * 检测前准备
   * 
   * @throws UnknownHostException
   * @throws SocketException
   * @throws UtilityException
   */
  private void prepare() throws UnknownHostException, SocketException,
      UtilityException {

    beforeDetection();

    if (response1_1 == null)
      response1_1 = new DetectionResponse();

    if (response1_2 == null)
      response1_2 = new DetectionResponse();

    if (response2 == null)
      response2 = new DetectionResponse();

    if (response3 == null)
      response3 = new DetectionResponse();

    // The holders are reused across runs, so their status, answer flag and error from the previous
    // run must be wiped before the monitor reads them.
    response1_1.clean();
    response1_2.clean();
    response2.clean();
    response3.clean();

    // appStep stays 0 until judgStep sets it, so STEP1_2 stores a change step of 0 first.
    this.appStep = 0;


    this.desEqualsSrc1_1 = -1;
    this.desEqualsSrc1_2 = -1;
    this.ipChange =false;
    this.temp0 =0;
    this.port1_2 =0;
    this.mappedAddress = null;
    this.isInterupt = false;

    // A fresh socket is needed each run because stopDetectionPort closes the old one without
    // clearing the field. Its local port is what probe 1-1 compares against the mapped address.
    this.detectionSocket = new MDatagramSocket();

    this.appRouterInfo.setLocalPort(this.detectionSocket.getLocalPort());

  }

  /**
   * 开始检测
   */
  private synchronized void detection() {

    /*** 检测1是否开始 */
    response1_1.setDetStatus(DetectionResponse.DET_STATUS_GOING);

    // 开启监听测试是否是对称型NAT
    if (monitorResponse == null)
      monitorResponse = new MonitorResponse();

    // 开启监听结果线程
    new Thread(monitorResponse).start();


    /**监听本地端口*/
    detectionSocket.start();

    // response1_1 is marked GOING before the monitor thread starts, so the thread's first loop
    // waits for a 1-1 callback instead of judging at once. The monitor object is reused, but each
    // run starts a new thread on it.
    detection1_1();

    SessionManager.molog.i(TAG,
         "start dectestion " + detectionType + "...");

    
  }

  /**
   * 是否继续检测
   * 
   * @return
   */
  private boolean isContinue() {
    // Used by both monitor loops as their stop test. It turns false after stopDetection or
    // interuptDetection.
    return this.isDetectioning();
  }

  /**
   * 判断Nat类型
   * 
   * @param i
   *          检测步骤
   */
  private synchronized void judgaNatType(int i) {

    // Runs only while a verdict is still pending and nothing has interrupted the run, so once any
    // step sets FINISH, later calls do nothing.
    if (this.getNatType == GET_NAT_TYPE_STATE_GOING && !this.isInterupt) {

       SessionManager.molog.m(TAG, "judgaNatType:"+i);



        switch (i) {
          case STEP1_1:

            try {

              if (this.response1_1.isError()) {
                this.appRouterInfo.setError(response1_1.getErrorResponseCode(),
                    response1_1.getErrorReason());
                SessionManager.molog.m(TAG,"探测结束回调"+response1_1.getErrorReason());
                this.getNatType = GET_NAT_TYPE_STATE_FINISH;
                return;

              }

              // Reached only when response1_1 carries no error, which in detection1_1 means the
              // reply held both MAPPED-ADDRESS and CHANGED-ADDRESS.
              this.appRouterInfo.setPublicIP(mappedAddress.getAddress().getInetAddress());
              this.appRouterInfo.setPublicPort(mappedAddress.getPort());

              // In DETECTION_TYPE_1_1 the public address is the whole result. In full mode
              // getNatType stays GOING so STEP2 is judged next.
              if (this.detectionType == DETECTION_TYPE_1_1) {
                this.getNatType = GET_NAT_TYPE_STATE_FINISH;
              }


            } catch (Exception e) {
              e.printStackTrace();
              this.appRouterInfo.setError(999, e.getMessage());
              this.getNatType = GET_NAT_TYPE_STATE_FINISH;
            }

            break;

          case STEP2:
            try {

              // Unlike STEP1_1 there is no return here, so the answer checks below still run after
              // the error is recorded.
              if (this.response2.isError()) {
                this.appRouterInfo.setError(response2.getErrorResponseCode(),
                    response2.getErrorReason());
                this.getNatType = GET_NAT_TYPE_STATE_FINISH;
              }


              // Answer plus EQ gives OPEN_ACCESS and answer plus NEQ gives FULL_CONE. No answer
              // plus EQ gives SYMMETRIC_FIREWALL. No answer plus NEQ sets nothing and leaves
              // getNatType GOING, so STEP1_2 decides.
              if (this.response2.isHasAnswer()) {

                if (this.desEqualsSrc1_1 == DES_EQUAL_EQ) {

                  this.appRouterInfo.setRouterType(RouterInfo.ROUTER_TYPE_OPEN_ACCESS);

                  // PUB
                  SessionManager.molog.m(TAG, "无nat公网/PUB");

                  this.getNatType = GET_NAT_TYPE_STATE_FINISH;
                } else if (this.desEqualsSrc1_1 == DES_EQUAL_NEQ) {

                  this.appRouterInfo.setRouterType(RouterInfo.ROUTER_TYPE_FULL_CONE);

                  // FC
                  SessionManager.molog.m(TAG, "完全锥型/FC");

                  this.getNatType = GET_NAT_TYPE_STATE_FINISH;
                }

              } else {

                if (this.desEqualsSrc1_1 == DES_EQUAL_EQ) {

                  this.appRouterInfo.setRouterType(RouterInfo.ROUTER_TYPE_SYMMETRIC_FIREWALL);

                  // SN
                  SessionManager.molog.m(TAG, "对称防火墙/SN");

                  this.getNatType = GET_NAT_TYPE_STATE_FINISH;
                }

              }


            } catch (Exception e) {
              e.printStackTrace();
              this.appRouterInfo.setError(999, e.getMessage());
              this.getNatType = GET_NAT_TYPE_STATE_FINISH;
            }

            break;

          case STEP3:
            try {

              if (this.response3.isError()) {
                this.appRouterInfo.setError(response3.getErrorResponseCode(),
                    response3.getErrorReason());
                this.getNatType = GET_NAT_TYPE_STATE_FINISH;
              }

              // STEP3 is the last step and sets FINISH on both branches: an answer gives
              // RESTRICTED_CONE, silence gives PORT_RESTRICTED_CONE.
              if (this.response3.isHasAnswer()) {


                this.appRouterInfo.setRouterType(RouterInfo.ROUTER_TYPE_RESTRICTED_CONE);

                // RC
                SessionManager.molog.m(TAG, "限制型/RC");

                this.getNatType = GET_NAT_TYPE_STATE_FINISH;
              } else {
                this.appRouterInfo.setRouterType(RouterInfo.ROUTER_TYPE_PORT_RESTRICTED_CONE);

                // PC
                SessionManager.molog.m(TAG, "端口限制型/PC");

                this.getNatType = GET_NAT_TYPE_STATE_FINISH;

              }

            } catch (Exception e) {
              e.printStackTrace();
              this.appRouterInfo.setError(999, e.getMessage());
              this.getNatType = GET_NAT_TYPE_STATE_FINISH;
            }

            break;
         case STEP1_2:
           try {

             if (this.response1_2.isError()) {
               this.appRouterInfo.setError(response1_2.getErrorResponseCode(),
                   response1_2.getErrorReason());
               this.getNatType = GET_NAT_TYPE_STATE_FINISH;
             }
             // DES_EQUAL_EQ, meaning server 2 saw the same mapping, sets nothing and leaves GOING
             // so STEP3 runs. A value of -1 after a failed 1-2 probe also sets no type.
             if (this.desEqualsSrc1_2 == DES_EQUAL_NEQ) {

               if(this.ipChange){
                 this.appRouterInfo.setRouterType(RouterInfo.ROUTER_TYPE_SYMMETRIC_IPCHANGE);
               }else{

                 this.appRouterInfo.setRouterType(RouterInfo.ROUTER_TYPE_SYMMETRIC);
               }
               // appStep is still 0 from prepare at this point. judgStep overwrites the change
               // step if the step probe collects three ports.
               this.appRouterInfo.setChange_step(this.appStep);

               SessionManager.molog.m(TAG, "对称型/SN");

               this.getNatType = GET_NAT_TYPE_STATE_FINISH;
             }

           } catch (Exception e) {
             e.printStackTrace();
             this.appRouterInfo.setError(999, e.getMessage());
             this.getNatType = GET_NAT_TYPE_STATE_FINISH;
           }

           break;

        default:
          break;
      }

    }

  }

  private synchronized void _onDetectionFinished() {

    // getNatType is reset to OTHER so that a later call cannot re-enter the step-probe branch for
    // the same verdict.
    if (this.detectionStatus == DETECTION_STATUS_GOING && this.getNatType == GET_NAT_TYPE_STATE_FINISH) {
      this.getNatType = GET_NAT_TYPE_STATE_OTHER;
      if (this.detectionType == DETECTION_TYPE_FULL) {
        // In full mode, only a SYMMETRIC or SYMMETRIC_FIREWALL verdict without an error goes on to
        // the port-step probe. Any other type, including SYMMETRIC_IPCHANGE, finishes here.
        if(this.appRouterInfo.isError() || (this.appRouterInfo.getRouterType() != RouterInfo.ROUTER_TYPE_SYMMETRIC && this.appRouterInfo.getRouterType() != RouterInfo.ROUTER_TYPE_SYMMETRIC_FIREWALL)){
          this.onDetectionFinished();
        }else {
          // The monitor thread is started before detection_step sends anything, so it is already
          // in its wait loop when step callbacks signal.
          monitorStepResponse = new MonitorStepResponse ();
          // 开启检查线程
          new Thread(monitorStepResponse).start();
          detection_step();
        }
      } else {
        this.onDetectionFinished();
      }
    } else {
      // Also reached when startDetection fails before the status is GOING, and when the monitor
      // ends without a verdict.
      this.onDetectionFinished();
    }

  }

  /**
   * Stopping first means the listener sees isDetectioning false and all probe sockets already
   * closed.
   */
  private void onDetectionFinished() {

    stopDetection();
    callBack();

  }

  /**
   * 检测结束回调
   */
  private void callBack() {

    // Only logs and notifies. The outcome itself was already written to appRouterInfo.
    if (appRouterInfo.isError()) {

      SessionManager.molog.i(TAG,"stop dectestion---- failure/" + appRouterInfo.getErrorResponseCode() + "/" + appRouterInfo.getErrorReason());

    }else{

      SessionManager.molog.i(TAG,"stop dectestion---- "
          + appRouterInfo.getRouterTypeName() + "/ " + appRouterInfo.getChange_step());
    }

    if (this.onDetectionFinished != null)
      this.onDetectionFinished.detectionFinished();
  }

  /**
   * The error is recorded even when nothing is running, but the listener is called only if a run
   * is active. isInterupt makes the monitor skip its own _onDetectionFinished, so the listener
   * fires once.
   */
  public void interuptDetection(int err, String errMsg) {

    this.appRouterInfo.setError(err, errMsg);

    if (this.isDetectioning()) {
      this.isInterupt = true;
      onDetectionFinished();
    }

  }


  /**
   * 停止检测
   */
  public void stopDetection() {
    // The status changes before the signals below, so the monitor threads wake, see isContinue
    // false and leave their loops without judging further.
    this.detectionStatus = DETECTION_STSTUS_FINISH;
    stopDetectionPort();
    if (monitorResponse != null) {
      monitorResponse.onTaskFinish();
    }
    stopStepPort();
    if (monitorStepResponse != null) {
      monitorStepResponse.onTaskFinish();
    }
  }

  /**
   * The retransmitters and helper sockets are nulled, but detectionSocket is only closed. prepare
   * replaces it on the next run.
   */
  private void stopDetectionPort() {
    if (detection1_1 != null) {
      detection1_1.stop();
      detection1_1 = null;
    }

    if (detection1_2 != null) {
      detection1_2.stop();
      detection1_2 = null;
    }
    if (detection2 != null) {
      detection2.stop();
      detection2 = null;
    }
    if (detection3 != null) {
      detection3.stop();
      detection3 = null;
    }
    if (detectionSocket != null) {
      detectionSocket.stop();
      detectionSocket.close();
    }
    if (socket2 != null) {
      socket2.stop();
      socket2.close();
      socket2 = null;
    }
    if (socket3 != null) {
      socket3.stop();
      socket3.close();
      socket3 = null;
    }

  }

  /**
   *  开始Nat1-1的检测
   */
  private void detection1_1() {

    // A plain binding request to server 1, sent from detectionSocket, whose listener was started
    // in detection.
    StunMessage bindingRequest = new StunMessage(
        IMessageType.HeaderType.BINDINGREQUEST);
    byte[] bindingRequestBytes = bindingRequest.getBytes();
    DatagramPacket requestPacket = new DatagramPacket(bindingRequestBytes,
        bindingRequestBytes.length,
        stunAddressIP1, stunPort);

    try {
      detection1_1 = new DataRetransmission(
             bindingRequest, detectionSocket, requestPacket) {

        @Override
        public void onPacketReceived(StunMessage stunMessage) {

            SessionManager.molog.m(TAG,"detection1_1 finish");

            // The status becomes OK even when the reply is unusable, so the monitor leaves its
            // wait. Problems are recorded as errors below, and STEP1_1 reports them.
            NatDetection.this.response1_1.setDetStatus(DetectionResponse.DET_STATUS_OK);
            NatDetection.this.response1_1.setHasAnswer(true);

            if (stunMessage != null) {

              try {

                NatDetection.this.mappedAddress = (StunMappedAddress) stunMessage
                    .getAttribute(IMessageType.AttributeType.MAPPEDADDRESS);
                StunChangedAddress changedAddress = (StunChangedAddress) stunMessage
                    .getAttribute(IMessageType.AttributeType.CHANGEDADDRESS);


                /***确认没有错误response */
                StunErrorCode error = (StunErrorCode) stunMessage.getAttribute(IMessageType.AttributeType.ERRORCODE);

                if(error == null){

                  // Both attributes are required: the mapped address is the public address, and
                  // the changed address is the server 2 target for probe 1-2.
                  if (mappedAddress == null || changedAddress == null) {
                    response1_1.setError(701, "The server is sending an incomplete response (Mapped Address and Changed Address message attributes are missing). The client should not retry.");
                  } else {

                    NatDetection.this.stunIP2 = changedAddress.getAddress().getInetAddress().getHostAddress();

                    NatDetection.this.stunPort2 = changedAddress.getPort();

                    // 检测端口
                    if (mappedAddress.getPort() == detectionSocket
                        .getLocalPort()
                        && mappedAddress.getAddress().getInetAddress()
                        .equals(detectionSocket.getLocalAddress())) {

                      // EQ means the server saw exactly the socket's own local address and port.
                      desEqualsSrc1_1 = DES_EQUAL_EQ;

                    } else {

                      desEqualsSrc1_1 = DES_EQUAL_NEQ;

                    }


                    // Only full mode continues. All three statuses are set to GOING before any
                    // probe starts, so each later wait loop in the monitor blocks until that probe
                    // reports.
                    if (detectionType == DETECTION_TYPE_FULL) {
                      response2.setDetStatus(DetectionResponse.DET_STATUS_GOING);
                      response1_2.setDetStatus(DetectionResponse.DET_STATUS_GOING);
                      response3.setDetStatus(DetectionResponse.DET_STATUS_GOING);
                      detection2();
                      detection1_2();
                      detection3();
                    }


                  }

                }else{

                  // A server error code is copied as is, and STEP1_1 ends the run with it.
                  response1_1.setError(error.getResponseCode(), error.getReason());
                }


              } catch (Exception e) {
                response1_1.setError(702, "detection1_1 exception");
                e.printStackTrace();
              }

            } else {
              response1_1.setError(703, "detection1_1 exception");
            }


          // The signal comes after every field is written, so the monitor reads complete results
          // when it wakes.
          noticeMonitor();

        }

        @Override
        public void onPacketBlock() {

          NatDetection.this.response1_1
              .setDetStatus(DetectionResponse.DET_STATUS_OTHER);
          NatDetection.this.response1_1.setHasAnswer(false);

          // A timeout is error 700, which STEP1_1 turns into a failed run.
          NatDetection.this.response1_1.setError(700, "detection1_1 udp block");

              SessionManager.molog.m(TAG,"detection1_1 no Answer");

          noticeMonitor();

        }

      };

      detection1_1.start();

    } catch (SocketException e) {

      e.printStackTrace();

      // A retransmitter that cannot be built is treated like a timeout but with error 704, and the
      // monitor is woken.
      response1_1.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
      response1_1.setHasAnswer(false);

      response1_1.setError(704, "detection1_1 SocketException");

      SessionManager.molog.m(TAG,"detection1_1 no Answer");

      noticeMonitor();

    }
  }

  /**
   * 开始Nat1-2检测
   *
   */
  private void detection1_2() {

    try {

      // stunIP2 is only known after the 1-1 reply, which is why this probe is launched from that
      // callback.
      stunAddressIP2 = InetAddress.getByName(stunIP2);

      StunMessage bindingRequest2 = new StunMessage(
          IMessageType.HeaderType.BINDINGREQUEST);
      byte[] bindingRequestBytes2 = bindingRequest2.getBytes();
      DatagramPacket requestPacket2 = new DatagramPacket(
          bindingRequestBytes2, bindingRequestBytes2.length,
          stunAddressIP2, stunPort2);

      // Uses the same detectionSocket as probe 1-1, so the two mapped addresses compare one local
      // socket talking to two different server addresses.
      detection1_2 = new DataRetransmission(bindingRequest2, detectionSocket, requestPacket2) {

        @Override
        public void onPacketReceived(StunMessage stunMessage) {

            SessionManager.molog.m(TAG,"detection1_2 finish");

            NatDetection.this.response1_2.setDetStatus(DetectionResponse.DET_STATUS_OK);
            NatDetection.this.response1_2.setHasAnswer(true);

            if (stunMessage != null) {
              try {

                StunMappedAddress mappedAddress1_2 = (StunMappedAddress) stunMessage
                    .getAttribute(IMessageType.AttributeType.MAPPEDADDRESS);

                /***确认没有错误response */
                StunErrorCode error = (StunErrorCode) stunMessage.getAttribute(IMessageType.AttributeType.ERRORCODE);

                if(error == null){

                  if (mappedAddress1_2 == null) {
                    response1_2.setError(711, "The server is sending an incomplete response (Mapped Address and Changed Address message attributes are missing). The client should not retry.");
                  } else {

                    // 检测端口
                    if (mappedAddress1_2.getPort() == NatDetection.this.mappedAddress.getPort()
                        && mappedAddress1_2.getAddress().getInetAddress().equals(NatDetection.this.mappedAddress.getAddress().getInetAddress())) {
                      // Same public IP and port for both servers.
                      desEqualsSrc1_2 = DES_EQUAL_EQ;

                    } else {

                      // Only the IP is compared here. A port change alone leaves ipChange false.
                      if (!mappedAddress1_2.getAddress().getInetAddress().equals(NatDetection.this.mappedAddress.getAddress().getInetAddress())) {
                        ipChange =true;
                      }

                      // temp0 is the signed port shift between servers; for example a 1-1 port of
                      // 40000 and a 1-2 port of 40004 give temp0 = 4. judgStep uses it for the
                      // reduce test and the step check.
                      port1_2 = mappedAddress1_2.getPort();
                      temp0 = port1_2 - mappedAddress.getPort();
                      desEqualsSrc1_2 = DES_EQUAL_NEQ;
                    }


                    // Both observed public addresses are logged for comparison.
                    String net1 = "ip1 "
                        + NatDetection.this.mappedAddress.getAddress().getInetAddress().toString() + ":"
                        + NatDetection.this.mappedAddress.getPort();
                    String net2 = "ip2 " + mappedAddress1_2.getAddress().getInetAddress().toString() + ":" + mappedAddress1_2.getPort();
                    SessionManager.molog.i(TAG, net1);
                    SessionManager.molog.i(TAG,net2);

                  }


                }
                else{

                  response1_2.setError(error.getResponseCode(), error.getReason());
                }


              } catch (Exception e) {
                response1_2.setError(712, "detection1_1 exception");
                e.printStackTrace();
              }

            } else {
              response1_2.setError(713, "detection1_1 exception");
            }


          noticeMonitor();

        }

        @Override
        public void onPacketBlock() {

          NatDetection.this.response1_2.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
          NatDetection.this.response1_2.setHasAnswer(false);

          // Error 710 makes STEP1_2 record the error and set FINISH, so STEP3 is skipped.
          NatDetection.this.response1_2.setError(710, "detection1_2 udp block");

              SessionManager.molog.m(TAG,"detection1_2 no Answer");

          noticeMonitor();
        }
      };

      detection1_2.start();

    } catch (UnknownHostException e) {
      e.printStackTrace();

      response1_2.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
      response1_2.setHasAnswer(false);

      response1_2.setError(714, "detection1_2 UnknownHostException");

      SessionManager.molog.m(TAG,"detection1_2 UnknownHostException");

      noticeMonitor();

    } catch (SocketException e) {
      e.printStackTrace();

      response1_2.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
      response1_2.setHasAnswer(false);

      response1_2.setError(715, "detection1_2 SocketException");

      SessionManager.molog.m(TAG,"detection1_2 SocketException");

      noticeMonitor();

    }

  }

  /**
   * 开始复制旧Socket2检测
   */
  private void detection2() {

    try {
      StunMessage bindingRequest2 = new StunMessage(
          IMessageType.HeaderType.BINDINGREQUEST);
      StunChangeRequest stunChangeRequest = new StunChangeRequest();
      // A binding request with a CHANGE-REQUEST attribute of value 3, sent to server 1 from its
      // own socket, socket2, rather than detectionSocket.
      stunChangeRequest.setChange(3);
      bindingRequest2.addAttribute(IMessageType.AttributeType.CHANGEREQUEST,
          stunChangeRequest);
      byte[] bindingRequestBytes2 = bindingRequest2.getBytes();
      DatagramPacket requestPacket2 = new DatagramPacket(
          bindingRequestBytes2, bindingRequestBytes2.length,
          stunAddressIP1, stunPort);

      socket2 = new MDatagramSocket();
      detection2 = new DataRetransmission(bindingRequest2, socket2, requestPacket2) {

        @Override
        public void onPacketReceived(StunMessage stunMessage) {

            SessionManager.molog.m(TAG,"detection2 finish");

            NatDetection.this.response2.setDetStatus(DetectionResponse.DET_STATUS_OK);
            NatDetection.this.response2.setHasAnswer(true);

            if (stunMessage != null) {

              try {

                StunErrorCode error = (StunErrorCode) stunMessage.getAttribute(IMessageType.AttributeType.ERRORCODE);
                if (error != null) {
                  response2.setError(error.getResponseCode(), error.getReason());
                }
              } catch (Exception e) {
                response2.setError(802, "detection1_1 exception");
                e.printStackTrace();
              }

            } else {
              response2.setError(803, "detection1_1 exception");
            }


          noticeMonitor();

        }

        @Override
        public void onPacketBlock() {
          // Silence is not an error here. STEP2 reads hasAnswer false as part of the
          // classification.
          NatDetection.this.response2.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
          NatDetection.this.response2.setHasAnswer(false);

              SessionManager.molog.m(TAG,"detection2 no Answer");

          noticeMonitor();

        }
      };
      detection2.start();
    }  catch (UtilityException e) {
      e.printStackTrace();

      response2.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
      response2.setHasAnswer(false);

      response2.setError(804, "detection2 UtilityException");

      SessionManager.molog.m(TAG,"detection2 UtilityException");

      noticeMonitor();

    }   catch (SocketException e) {
      e.printStackTrace();


      response2.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
      response2.setHasAnswer(false);

      response2.setError(805, "detection2 SocketException");

      SessionManager.molog.m(TAG,"detection2 SocketException");

      noticeMonitor();

    }
  }

  /**
   * 开始复制旧Socket3检测
   */
  private void detection3() {

    try {

      StunMessage bindingRequest3 = new StunMessage(
          IMessageType.HeaderType.BINDINGREQUEST);
      StunChangeRequest stunChangeRequest2 = new StunChangeRequest();
      // Same as probe 2 except the CHANGE-REQUEST value is 2 and the socket is socket3.
      stunChangeRequest2.setChange(2);
      bindingRequest3.addAttribute(IMessageType.AttributeType.CHANGEREQUEST,
          stunChangeRequest2);
      byte[] bindingRequestBytes3 = bindingRequest3.getBytes();
      DatagramPacket requestPacket3 = new DatagramPacket(
          bindingRequestBytes3, bindingRequestBytes3.length,
          stunAddressIP1, stunPort);

      socket3 = new MDatagramSocket();

      detection3 = new DataRetransmission(bindingRequest3, socket3, requestPacket3) {

        @Override
        public void onPacketReceived(StunMessage stunMessage) {

            SessionManager.molog.m(TAG,"detection3 finish");

            NatDetection.this.response3.setDetStatus(DetectionResponse.DET_STATUS_OK);
            NatDetection.this.response3.setHasAnswer(true);

            if (stunMessage != null) {

              try {

                StunErrorCode error = (StunErrorCode) stunMessage.getAttribute(IMessageType.AttributeType.ERRORCODE);
                if (error != null) {
                  response3.setError(error.getResponseCode(), error.getReason());
                }
              } catch (Exception e) {
                response3.setError(902, "detection1_1 exception");
                e.printStackTrace();
              }

            } else {
              response3.setError(903, "detection1_1 exception");
            }


          noticeMonitor();

        }

        @Override
        public void onPacketBlock() {
          NatDetection.this.response3.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
          NatDetection.this.response3.setHasAnswer(false);
          // Silence is a normal outcome. STEP3 maps it to PORT_RESTRICTED_CONE.
          SessionManager.molog.m(TAG,"detection3 no Answer");

          noticeMonitor();
        }
      };

      detection3.start();

    } catch (UtilityException e) {
      e.printStackTrace();

      response3.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
      response3.setHasAnswer(false);

          // Error 904 here, unlike a timeout, makes STEP3 record a failure before it still sets a
          // type.
          response3.setError(904, "detection3 UtilityException");

      SessionManager.molog.m(TAG,"detection3 UtilityException");

      noticeMonitor();

    }
    catch (SocketException e) {
      e.printStackTrace();

      response3.setDetStatus(DetectionResponse.DET_STATUS_OTHER);
      response3.setHasAnswer(false);

          response3.setError( 805, "detection3 SocketException");

      SessionManager.molog.m(TAG,"detection3 SocketException");

      noticeMonitor();

    }

  }

  /**
   * Wakes the MonitorResponse thread. Its loops recheck their conditions, so a signal meant for a
   * different step only causes one extra check.
   */
  private void noticeMonitor() {

    if (monitorResponse != null)
      monitorResponse.onTaskFinish();
  }

  /**
   * 测试结果线程类
   * 
   */
   private class MonitorResponse implements Runnable {

    /**
     * The lock exists only for the condition. The monitor holds it for all of run except inside
     * await.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /***条件变量*/
    private final Condition excuteCondition = lock.newCondition();

    @Override
    public void run() {
      // Because run holds the lock until it awaits, a callback's onTaskFinish blocks until the
      // monitor is waiting or has finished, so a signal sent between the status check and await is
      // not lost.
      lock.lock();
      try {
        SessionManager.molog.i(TAG, "MonitorResponse: start");
        if (isContinue()) {
          while (isContinue()
              && response1_1.getDetStatus() == DetectionResponse.DET_STATUS_GOING) {
            excuteCondition.await();
          }
          // The loop also ends when detection stops. judgaNatType then does nothing, because
          // isInterupt or FINISH blocks it.
          judgaNatType(STEP1_1);
        }

        // Each later stage runs only while no verdict exists, so for example an OPEN_ACCESS result
        // at STEP2 skips the 1-2 and 3 stages.
        if (isContinue() && getNatType == GET_NAT_TYPE_STATE_GOING) {
          while (isContinue() && getNatType == GET_NAT_TYPE_STATE_GOING
              && response2.getDetStatus() == DetectionResponse.DET_STATUS_GOING)
            excuteCondition.await();
          judgaNatType(STEP2);
        }

        if (isContinue() && getNatType == GET_NAT_TYPE_STATE_GOING) {
          while (isContinue() && getNatType == GET_NAT_TYPE_STATE_GOING
              && response1_2.getDetStatus() == DetectionResponse.DET_STATUS_GOING)
            excuteCondition.await();
          judgaNatType(STEP1_2);
        }


        if (isContinue() && getNatType == GET_NAT_TYPE_STATE_GOING) {
          while (isContinue() && getNatType == GET_NAT_TYPE_STATE_GOING
              && response3.getDetStatus() == DetectionResponse.DET_STATUS_GOING)
            excuteCondition.await();
          judgaNatType(STEP3);
        }
        SessionManager.molog.i(TAG, "MonitorResponse: finish");
        // After an interrupt, interuptDetection has already stopped the run and called the
        // listener.
        if (!isInterupt)
          _onDetectionFinished();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        lock.unlock();
      }

    };


    /**
     * 完成任务
     */
    public void onTaskFinish() {
      // Only the run thread waits on this condition, so signal is enough to wake it.
      lock.lock();
      try {
        excuteCondition.signal();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        lock.unlock();
      }

    }

  };


  /**
   * 测试结果线程类
   * 
   */
  private class MonitorStepResponse implements Runnable {

    private final ReentrantLock lock = new ReentrantLock();

    /***条件变量*/
    private final Condition excuteCondition = lock.newCondition();

    /**
     * Flags are cleared here and again in detection_step. stepFinish is reset only in
     * detection_step.
     */
    public MonitorStepResponse() {

      stepPort1 =false;
      stepPort2 =false;
      stepPort3 =false;
    }


    @Override
    public void run() {
      SessionManager.molog.m(TAG, "MonitorStepResponse start");
      lock.lock();
      try {

        // Waits until all three step sockets have answered or timed out, the probe has failed, or
        // detection has stopped. judgStep then runs only if detection is still going.
        while (!stepFinish && (isDetectioning())
           && !(stepPort1 && stepPort2 && stepPort3)) {
             excuteCondition.await();
        }

      } catch (Exception e) {
       e.printStackTrace();
       } finally {
         lock.unlock();
       }
      SessionManager.molog.m(TAG, "MonitorStepResponse finish");


      // A stop or interrupt ends the wait without judging. After a socket failure, detection is
      // still going, so judgStep runs with fewer ports and just finishes.
      if (isDetectioning())
        judgStep();
    }


    /**
     * 完成任务
     */
    public void onTaskFinish() {
      lock.lock();
      try {
         excuteCondition.signal();
         } catch (Exception e) {
        e.printStackTrace();
         } finally {
        lock.unlock();
      }

    }

    };


  private void detection_step(){

    // The list is reused, so ports from an earlier step probe are removed first.
    if (stepPort == null)
      stepPort = new ArrayList<Integer>();
    else
      stepPort.clear();

    stepPort1 = false;
    stepPort2 = false;
    stepPort3 = false;
    stepFinish =false;

    try {
      stepSocket1 = new MDatagramSocket();
      stepSocket2 = new MDatagramSocket();
      stepSocket3 = new MDatagramSocket();


      // One request and one packet are shared by all three retransmitters, each sending from its
      // own socket.
      StunMessage bindingRequest = new StunMessage(IMessageType.HeaderType.BINDINGREQUEST);

      byte[] bindingRequestBytes = bindingRequest.getBytes();
      DatagramPacket requestPacket1 = new DatagramPacket(bindingRequestBytes, bindingRequestBytes.length,
          stunAddressIP1, stunPort);

      // Each socket starts listening before its retransmitter is built and started, so an early
      // reply can be received.
      stepSocket1.start();
      stepD1 = new DataRetransmission(bindingRequest, stepSocket1, requestPacket1) {

        @Override
        public void onPacketReceived(StunMessage stunMessage) {

          // The socket is closed on the first reply, so each probe contributes at most one port.
          stepSocket1.stop();
          stepSocket1.close();

          if (stunMessage != null) {

            try {

              StunMappedAddress mappedAddress1_2 = (StunMappedAddress) stunMessage.getAttribute(IMessageType.AttributeType.MAPPEDADDRESS);


              // A reply without MAPPED-ADDRESS throws here. The exception is swallowed and no port
              // is added, but the flag below is still set.
              int port1 = mappedAddress1_2.getPort();

              stepPort.add(port1);
            } catch (Exception ig) {
            }

          }

          // The flag is set whether or not a port was recorded, so the wait ends once all three
          // probes have reported, with up to three ports.
          stepPort1 =true;

          if (monitorStepResponse != null) {
            monitorStepResponse.onTaskFinish();
          }

        }

        @Override
        public void onPacketBlock() {

          stepSocket1.stop();
          stepSocket1.close();

          // A timeout counts as reported, with no port added.
          stepPort1 =true;

          if (monitorStepResponse != null) {
            monitorStepResponse.onTaskFinish();
          }
        }

      };


      stepSocket2.start();
      stepD2 = new DataRetransmission(
          bindingRequest, stepSocket2, requestPacket1) {

        @Override
        public void onPacketReceived(StunMessage stunMessage) {

          stepSocket2.stop();
          stepSocket2.close();

          if (stunMessage != null) {

            try {

              StunMappedAddress mappedAddress1_2 = (StunMappedAddress) stunMessage.getAttribute(IMessageType.AttributeType.MAPPEDADDRESS);


              int port2 = mappedAddress1_2.getPort();

              stepPort.add(port2);
            } catch (Exception ig) {
            }

          }
          stepPort2 =true;

          if (monitorStepResponse != null) {
            monitorStepResponse.onTaskFinish();
          }
        }

        @Override
        public void onPacketBlock() {

          stepSocket2.stop();
          stepSocket2.close();
          stepPort2 =true;
          if (monitorStepResponse != null) {
            monitorStepResponse.onTaskFinish();
          }
        }

      };


      stepSocket3.start();
      stepD3 = new DataRetransmission(bindingRequest, stepSocket3, requestPacket1) {

        @Override
        public void onPacketReceived(StunMessage stunMessage) {

          stepSocket3.stop();
          stepSocket3.close();

          if (stunMessage != null) {

            try {

              StunMappedAddress mappedAddress1_2 = (StunMappedAddress) stunMessage.getAttribute(IMessageType.AttributeType.MAPPEDADDRESS);


              int port3 = mappedAddress1_2.getPort();
              stepPort.add(port3);
            } catch (Exception ig) {
            }

          }
          stepPort3 =true;
          if (monitorStepResponse != null) {
            monitorStepResponse.onTaskFinish();
          }
        }

        @Override
        public void onPacketBlock() {

          stepSocket3.stop();
          stepSocket3.close();
          stepPort3 =true;

          if (monitorStepResponse != null) {
            monitorStepResponse.onTaskFinish();
          }
        }

      };

    } catch (SocketException e) {
      e.printStackTrace();
      // Ends the monitor's wait. The start block below still runs and may fail too.
      stepFinish =true;

      if (monitorStepResponse != null) {
        monitorStepResponse.onTaskFinish();
      }
    }

    try {
      // All three start only after all three are built. Any failure also sets stepFinish and wakes
      // the monitor.
      stepD1.start();
      stepD2.start();
      stepD3.start();
    }
    catch (Exception e) {
      e.printStackTrace();
      stepFinish =true;

      if (monitorStepResponse != null) {
        monitorStepResponse.onTaskFinish();
      }
    }
  }

  private void stopStepPort(){
    // Set first so a MonitorStepResponse woken by stopDetection leaves its loop.
    stepFinish = true;
    if(stepD1!=null){
      stepD1.stop();
    }
    if(stepD2!=null){
      stepD2.stop();
    }
    if(stepD3!=null){
      stepD3.stop();
    }
    if (stepSocket1 != null) {
      stepSocket1.stop();
      stepSocket1.close();
    }
    if (stepSocket2 != null) {
      stepSocket2.stop();
      stepSocket2.close();
    }
    if (stepSocket3 != null) {
      stepSocket3.stop();
      stepSocket3.close();
    }
  }

  private void judgStep(){
    SessionManager.molog.m(TAG, "judgStep: "+" stepPort1/" + stepPort1+" stepPort2/" + stepPort2+" stepPort3/" + stepPort3);

    // With fewer than three ports nothing is updated, so the change step from STEP1_2 (0) and the
    // public port from STEP1_1 remain.
    if(stepPort.size()>=3){
      boolean isReduce =false;

      int port1 = stepPort.get(0);
      int port2 = stepPort.get(1);
      int port3 = stepPort.get(2);

      // Reduce means ports arrived strictly falling, all below the 1-2 port, and the 1-2 shift was
      // negative. For example, with port1_2 = 50020, temp0 = -2 and arrivals 50018, 50016, 50014,
      // the test passes.
      if(port3<port2 && port2<port1 && port1<port1_2 && temp0 <0){
        isReduce =true;
      }

      // The last port to arrive, before sorting, is published as the public port; in the reduce
      // example that is 50014.
      int lastPort =port3;

      Collections.sort(stepPort);

      port1 = stepPort.get(0);
      port2 = stepPort.get(1);
      port3 = stepPort.get(2);

      // temp1 and temp2 are the two gaps between sorted ports, swapped so that temp1 is the
      // smaller one.
      int temp1,temp2;
      temp1 = port3 - port2;
      temp2 = port2 - port1;
      if(temp2<temp1){
        int temp3 =temp1;
        temp1 =temp2;
        temp2=temp3;
      }

      // Two equal gaps, including both zero, or a larger gap that is a multiple of the smaller one
      // give appStep = temp1. For example, 50000, 50003, 50009 give gaps 6 and 3, swapped to 3 and
      // 6, and 6 % 3 == 0, so appStep is 3.
      if(temp1 == temp2 || temp2%temp1 ==0){

        appStep = temp1;

      }else{

        // The two values from Utility.oujilide are compared: if they match, that value becomes
        // appStep; otherwise the smaller becomes appStep only when it divides the larger, and
        // appStep stays 0 if it does not.
        int gea = Utility.oujilide(temp1, temp2);
        int gea1 = Utility.oujilide(temp1, Math.abs(temp0));

        if (gea == gea1) {
          appStep = gea;
        } else {
          int temp3 = gea;
          if (gea1 < gea) {
            gea = gea1;
            gea1 = temp3;
          }
          if (gea1 % gea == 0)
            appStep = gea;
        }

        // A step more than 20 times smaller than either gap is discarded. For example, appStep 3
        // with a gap of 61 gives 60 < 61, so appStep becomes 0.
        if(appStep*20<temp1 ||  appStep*20<temp2){
          appStep =0;
        }

        // A step of 1 is zeroed only in this branch. The exact-multiple branch above can still
        // return 1.
        if (appStep == 1) {
          appStep = 0;
        }
      }


      // In the reduce example the equal gaps of 2 give appStep 2, which becomes -2.
      if(isReduce){
        appStep = -appStep;
      }

      this.appRouterInfo.setPublicPort(lastPort);

      this.appRouterInfo.setChange_step(this.appStep);

    }

    // The run finishes whether or not a step could be derived.
    onDetectionFinished();

  }


  public void setOnDetectionFinished(OnDetectionFinished onDetectionFinished) {
    this.onDetectionFinished = onDetectionFinished;
  }


  public boolean isDetectioning() {
    // An interrupt makes this false even before stopDetection changes the status.
    return this.detectionStatus == DETECTION_STATUS_GOING && !this.isInterupt;
  }


  public void setDetectionType(int detectionType) {

    // Changes are ignored while a run is active, because judgaNatType and _onDetectionFinished
    // read detectionType mid-run.
    if(!isDetectioning()){
      this.detectionType = detectionType;
    }

  }

  public int getDetectionType() {
    return this.detectionType;
  }

  public void setStunServer(String _stunIP, int _stunPort) {
    // No checks here. beforeDetection validates both values when the next run starts.
    this.stunIP = _stunIP;
    this.stunPort = _stunPort;
  }
}
