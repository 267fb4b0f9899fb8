/*
 * Generic callback receiving a success flag and a typed result from an asynchronous request.
 */
package com.raltania.android.net.http;

public  interface ResponseCallBack<T> { 

		public  void onResponse(boolean success, T result);

}
