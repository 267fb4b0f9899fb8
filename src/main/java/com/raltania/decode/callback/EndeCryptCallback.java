/*
 * Interface with two methods, each taking a byte buffer and a length.
 */
package com.raltania.decode.callback;

public interface EndeCryptCallback {

    public void encrypt(byte[] buffer, int len);

    public void decode(byte[] buffer, int len);

}
