/*
 * Subtype of MessageAttributeException thrown when attribute bytes cannot be parsed, such as a
 * header that is too short or an unsupported address family.
 */
package com.valberix.jstun.exception;

/**
 * <p>消息属性解析异常.</p>
 */
public class MessageAttributeParsingException extends MessageAttributeException {

    private static final long serialVersionUID = 3258409534426263605L;

    public MessageAttributeParsingException(String mesg) {
        super(mesg);
    }
}
