/*
 * Reports that sending device info succeeded, or its error code and text.
 */
package com.valberix.jstun.minterface;

public interface OnSendDeviceInfoListener {
    void onSendDeviceInfoSuccess();

    void onSendDeviceInfoFailure(int errorCode, String errorStr);
}
