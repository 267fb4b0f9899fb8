/*
 * Shows a static help screen on how to scan and closes it when the back control is tapped; network
 * status changes are ignored.
 */
package com.raltania.Hummingbird;

import android.os.Bundle;
import android.view.View;

public class HowToScan extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.how_to_scan);
		
		
	}
	public void gobackOnClick(View v){
		finish();
	}
	@Override
	public void netWoarkStatus(boolean isConnect, int type) {
		
	}

}
