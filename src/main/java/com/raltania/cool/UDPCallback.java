/*
 * Receives the UDP listener's per-second ticks, success, timeout and shared timeout flag.
 */
package com.raltania.cool;

public interface UDPCallback {
	public void onSuccess();
	public void onTimeOut();
	public void onTiming(int second);
	public void setTimeOut(boolean timeOut);
	public boolean getTimeOut();
}
