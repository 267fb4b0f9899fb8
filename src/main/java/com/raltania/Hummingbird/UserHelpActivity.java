/*
 * Shows the user guide in a WebView, choosing one of two guide pages by the language value: "zh"
 * loads the first entry, anything else the second. A WebViewClient ties the loading dialog to page
 * loads, showing it when a page starts and cancelling it when the page finishes or fails.
 */
package com.raltania.Hummingbird;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UserHelpActivity extends BaseActivity {

	private WebView webView;
	/**
	 * Index 0 is loaded when language is "zh", index 1 for any other value.
	 */
	private String[] languages=new String[]{
			"http://www.guide-host.example/wp-content/uploads/2016/04/Humming_User_Guide_CN/UserGuide.html",//中文
			"http://www.guide-host.example/wp-content/uploads/2016/04/Humming_User_Guide_EN/UserGuide.html"//英文
	};// 语言版本导播页面地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_help);
		inItView();
	}

	private void inItView() {
		webView = (WebView) findViewById(R.id.webView);
		if(language.equals("zh")){
			webView.loadUrl(languages[0]);
		}else{
			webView.loadUrl(languages[1]);
		}
		webView.setWebViewClient(mWebViewClient);
	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nothing in this class sets it back to false, so once paused, later page starts never
		// show the dialog.
		isPause = true;
	}

	private boolean isPause = false;
	WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// While finishing or after a pause no dialog is shown, so it is not raised over an
			// activity that is leaving.
			if (UserHelpActivity.this.isFinishing() || isPause) {
				return;
			}
			loadingDiaog.show();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Cancelled on both finish and error, so a failed load does not leave the dialog
			// showing.
			loadingDiaog.cancel();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			loadingDiaog.cancel();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	};
}
