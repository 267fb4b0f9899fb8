/*
 * Sorts a server call's outcome into exactly one callback: a nested CheckResponse runs the check
 * from its constructor and uses the outer instance's getReturn to turn response text into T. A
 * null response or an unsuccessful call goes to disposeFail. An empty, "null" or "NULL" body goes
 * to disposeSuccessButNoData. A parsed non-null value goes to disposeSuccess.
 */
package com.raltania.family.model.cloud.ui;

import com.raltania.family.model.cloud.InvokeResponse;
import com.raltania.family.model.cloud.utils.StringUtils;

public abstract class ResponseProcesser<T>
{

	public static final String CONNECT_SERVER_TIMEOUT = "Connect server timeout";
	public static final String SERVER_HAS_STOP 	= "Service has stopped";
	public static final String REQUEST_FAILURE 	= "Failure";
	public static final String SERVER_NOT_RETURN_DATA="Server did not return data";

	public abstract class CheckResponse{
		private InvokeResponse response;
		private String msg = "";

		public CheckResponse(InvokeResponse response) {
			this.response = response;
			// Callbacks fire here, before a subclass's field initializers and constructor body
			// run, so they cannot rely on state the subclass sets up itself.
			checkResponse();
		}

		private final void checkResponse() {
			if (response == null) {
				msg = REQUEST_FAILURE;
				disposeFail(msg);
				return;
			}

			if (!response.success()) {
				// Timeout is tested before host-not-found, so a response flagged as both reports
				// the timeout message.
				if (response.isTimeOut())
					msg = CONNECT_SERVER_TIMEOUT;
				else if (response.isHostUnfind())
					msg = SERVER_HAS_STOP;
				else
					msg = REQUEST_FAILURE;
				disposeFail(msg);
				return;
			}

			String responseContent = response.getResponseContent();
			if (StringUtils.isEmpty(responseContent) || "null".equals(responseContent) || "NULL".equals(responseContent)) {
				msg = SERVER_NOT_RETURN_DATA;
				disposeSuccessButNoData(msg);
				return;
			}

			T t = ResponseProcesser.this.getReturn(responseContent);
			// Content that could not be parsed is a failure, not a success without data.
			if (t == null) {
				msg = REQUEST_FAILURE;
				disposeFail(msg);
				return;
			}

			disposeSuccess(t);
		}

		/** 请求成功并拿到数据 */
		public abstract void disposeSuccess(T t);

		/** 请求成功,但服务器无返回数据 */
		public abstract void disposeSuccessButNoData(String msg);

		/** 处理失败的请求 */
		public abstract void disposeFail(String msg);
	}

	/** 通过获取到的服务器数据转换成需要的格式 */
	public abstract T getReturn(String responseContent);

	public abstract void updateView(T t);

	public abstract void onFailure(String msg);

	public void finish() {
	}
}
