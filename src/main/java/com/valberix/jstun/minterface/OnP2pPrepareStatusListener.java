/*
 * Reports that p2p preparation succeeded, or its error code and text.
 */
package com.valberix.jstun.minterface;

public interface OnP2pPrepareStatusListener {
    void OnP2pPrepareSuccess();

    void OnP2pPrepareFailure(int errorCode, String errorStr);
}
