package com.valberix.jstun.minterface;

/**
 * Result codes passed as errorCode to onP2pRet: 0 means success, 1 means failure.
 */
public interface OnUpdateP2pRetListener {
    int RES_CODE_SUCCESS = 0;
    int RES_CODE_FAILURE = 1;

    /**
     * @param errorCode 错误码
     * @param str       错误描述
     */
    void onP2pRet(int errorCode, String str);
}
