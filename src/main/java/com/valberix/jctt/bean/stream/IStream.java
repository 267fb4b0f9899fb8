/*
 * Base for outgoing stream frames, where getData returns the bytes to send.
 */
package com.valberix.jctt.bean.stream;

import com.valberix.jctt.exception.CttException;

public abstract class IStream {
    public abstract byte[] getData() throws CttException;
}
