/*
 * Callback that receives one block of output bytes.
 */
package com.valberix.jctt.minterface;

public interface OnDataOutputListener{
  public void onDataOutput(byte[] data);
}
