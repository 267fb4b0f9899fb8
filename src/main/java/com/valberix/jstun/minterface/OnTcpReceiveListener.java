/*
 * Delivers received TCP bytes together with an int position value.
 */
package com.valberix.jstun.minterface;

public interface OnTcpReceiveListener {
    void onTcpReceive(byte[] data, int pos);
}
