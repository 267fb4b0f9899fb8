/*
 * Reports that sending NAT type info succeeded, or an error message.
 */
package com.valberix.jstun.minterface;

public interface OnSendNatTypeInfoListener {
    void onSendNatTypeInfoSuccess();

    void onSendNatTypeInfoFailure(String errMsg);
}
