/*
 * Wraps a native library that is loaded once, when the class is first initialized. Each public
 * method passes its arguments unchanged to a matching private native method and returns that
 * method's int result. No state is kept on the Java side, so any required call order is decided by
 * the native code. Only uPdate is synchronized.
 */
package com.raltania.decode;

public class EndeCryptHelper {

    static {
        // If the library cannot be found or linked, loadLibrary throws UnsatisfiedLinkError and
        // the class fails to initialize, so no method can run.
        System.loadLibrary("VideoEndecode");
    }

    /**
     * 设置 回调
     */
    public int callback(Object obj) {
        int result = endecCallback(obj);
        return result;
    }

    public int reset() {
        int result = 0;
        result = endecReset();
        return result;
    }

    /**
     * 配置参数
     */
    public int config(String inParamIn, int inLengthIn, String inParamOut, int inLengthOut) {
        return endecConfig(inParamIn, inLengthIn, inParamOut, inLengthOut);
    }

    /**
     * 启用 编码实现
     *
     * @param inBuff
     * @param out
     * @param length
     * @param mode
     */
    public synchronized int uPdate(byte[] inBuff, int length, Object out, Object mode) {
        // Synchronized on this instance, so concurrent uPdate calls run one at a time, while the
        // other methods can still run at the same time.
        return endecUPdate(inBuff, length, out, mode);
    }

    public int setParam(Object intModel) {
        return endecSetParam(intModel);
    }

    public int getVersion(String strVer) {
        return endecGetVersion(strVer);
    }

    // native begin
    private native int endecCallback(Object obj);

    private native int endecReset();

    private native int endecConfig(String inParamIn, int inLengthIn, String inParamOut, int inLengthOut);

    private native int endecUPdate(byte[] inBuff, int length, Object out, Object mode);

    private native int endecSetParam(Object intModel);

    private native int endecGetVersion(String strVer);

}
