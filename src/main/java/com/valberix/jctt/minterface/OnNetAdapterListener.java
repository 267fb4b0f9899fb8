/*
 * Callbacks for adjustment and net-adaptation notices, a definition-change result by index and
 * message, and statistics reports.
 */
package com.valberix.jctt.minterface;

import com.valberix.jctt.bean.AdjustInfo;
import com.valberix.jctt.bean.NetAdaptInfo;
import com.valberix.jctt.bean.SdesInfo;

public interface OnNetAdapterListener {
  void onAdjustNotification(AdjustInfo adjustInfo);
  void onSetDefinitionResp(int index,String msg);
  void onNetAdaptNotification(NetAdaptInfo netAdaptInfo);
  void onStatisticer(SdesInfo sdesInfo);
}
