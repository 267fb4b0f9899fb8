/*
 * Delivers NAT type results with an error code, separately for the app and the ipc side.
 */
package com.valberix.jstun.minterface;

public interface OnNatDetectionListener {

    void onAppNatResp(int errorCode, String type);

    void onIpcNatResp(int errorCode, String type);
}
