/*
 * Reports a request outcome: a message on success, and nothing on failure.
 */
package com.raltania.family.http;

public interface ICallBack {
	
	public void onSuccess(String message);
    
	public void onFailure();
	
}
