/*
 * Checked exception raised when a message attribute value is invalid, for example a port outside
 * the allowed range.
 */
package com.valberix.jstun.exception;

/**
 * 消息属性异常
 */
public class MessageAttributeException extends Exception {

    private static final long serialVersionUID = 3258131345099404850L;

    public MessageAttributeException(String mesg) {
        super(mesg);
    }
}
