/*
 * Shows a progress message in a dialog with the SDK's dialog style. The constructor inflates the
 * layout, so setMessage works as soon as the dialog exists; back press cancels it, but touches
 * outside do not.
 */
package com.raltania.family.model.cloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.familysdk.R;

/**
 * 进度条弹出框UI(MProgressDialog)
 */
public class MProgressDialog extends Dialog {
	private TextView msg_text = null;
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View view = null;

	public MProgressDialog(Context context) {
		super(context, R.style.sdk_MyDialog);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	private void initView() {
		view = mInflater.inflate(R.layout.sdk_mprogress_dialog_layout, null);
		LinearLayout.LayoutParams lpRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lpRoot);
		// Minimum width is half the screen in pixels, e.g. 540 on a 1080-pixel-wide screen.
		view.setMinimumWidth(ResourceUtils.getScreenWidth(mContext) / 2);
		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		// The lookup must follow setContentView, or it finds nothing and setMessage throws.
		msg_text = (TextView) findViewById(R.id.sdk_mprogress_msg);
	}

	public void setMessage(String msg) {
		msg_text.setText(msg);
	}

}
