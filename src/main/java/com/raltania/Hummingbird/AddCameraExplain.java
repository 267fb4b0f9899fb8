/*
 * Shows the add-camera instructions screen and offers two buttons, one to an explanation screen
 * and one to the QR scanner. It recolors one stretch of each of two instruction texts. The range
 * it colors depends on the language that BaseActivity read from the locale.
 */
package com.raltania.Hummingbird;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.raltania.qr_codescan.MipcaActivityCapture;

public class AddCameraExplain extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_cexplain);
		inItView();
	}

	private void inItView() {

		TextView textView2 = (TextView) findViewById(R.id.textView2);
		TextView textView3 = (TextView) findViewById(R.id.textView3);

		// 紫色
		SpannableStringBuilder purpleBuilder = new SpannableStringBuilder(textView2.getText()
				.toString());
		ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#B65BFC"));
		// Offsets are fixed character positions in the layout's text. For "zh" only the character
		// at index 2 is colored; otherwise indices 7 to 12 are. If the string resource is shorter
		// than the end offset, setSpan throws.
		if (language.equals("zh")) {
			purpleBuilder.setSpan(purpleSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			purpleBuilder.setSpan(purpleSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView2.setText(purpleBuilder);

		// 淡蓝色
		SpannableStringBuilder blueBuidler = new SpannableStringBuilder(textView3.getText().toString());
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#34c2d1"));
		if (language.equals("zh")) {
			blueBuidler.setSpan(blueSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			blueBuidler.setSpan(blueSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView3.setText(blueBuidler);

	}

	public void noBlueLightOnClick(View v) {
		Intent intent = new Intent(this, BlueNotLight.class);
		startActivity(intent);
	}

	public void gotoQRcode(View v) {
		Intent intent = new Intent(this, MipcaActivityCapture.class);
		// Starting the scanner and then finishing removes this screen, so pressing back from the
		// scanner does not return here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {

	}

}
