/*
 * Callback handed an encoded RTCP byte array to send.
 */
package com.valberix.jctt.minterface;

public interface OnDataSendListener{
  public void onDataSend(byte[] rtcp);
}
