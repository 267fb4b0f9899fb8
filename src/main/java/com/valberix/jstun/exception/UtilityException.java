/*
 * Checked exception that can carry an integer code alongside its message; the P2P preparation
 * check throws it with code 1301, and callers read the code back through getExcpCode.
 */
package com.valberix.jstun.exception;

/**
 * 工具异常
 */
public class UtilityException extends Exception {

    private static final long serialVersionUID = 3545800974716581680L;
    /**
     * 异常编码
     */
    private int excpCode = -1;
    /**
     * 异常信息
     */
    private String excpMsg = "";

    public UtilityException(int excpCode, String excpMsg) {
        super(excpMsg);
        this.excpCode = excpCode;
        this.excpMsg = excpMsg;
    }

    /**
     * This constructor leaves the code at -1 and getExcpMsg at the empty string; only getMessage
     * returns mesg.
     */
    public UtilityException(String mesg) {
        super(mesg);
    }

    public int getExcpCode() {
        return excpCode;
    }

    public String getExcpMsg() {
        return excpMsg;
    }
}
