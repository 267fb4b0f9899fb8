/*
 * Shows an explanation screen with one stretch of its text colored, using the same
 * language-dependent offsets as the add-camera screen. Its back button simply finishes the
 * activity.
 */
package com.raltania.Hummingbird;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class BlueNotLight extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blue_not_light);
		inItView();
	}

	private void inItView() {
		TextView textView4 = (TextView) findViewById(R.id.textView4);

		// 紫色
		SpannableStringBuilder purpleBuilder = new SpannableStringBuilder(textView4.getText()
				.toString());
		ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#B65BFC"));
		// The offsets assume the layout's text. For "zh" only index 2 is colored; otherwise
		// indices 7 to 12 are. A shorter text makes setSpan throw.
		if (language.equals("zh")) {
			purpleBuilder.setSpan(purpleSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			purpleBuilder.setSpan(purpleSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView4.setText(purpleBuilder);

	}

	public void gobackOnClick(View v) {
		finish();
	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {

	}

}
