/*
 * Alert dialog with a message, a confirm and a cancel button, set up by chained setters that
 * return this. Each button setter stores its listener as the button's tag and routes the click to
 * this dialog, whose onClick reads the tag and forwards the dialog and view. The dialog never
 * dismisses itself, so listeners must do it. A constructor message is applied during view setup
 * only when non-empty.
 */
package com.raltania.family.model.cloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.familysdk.R;

/**alert消息提示框
 *
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View view = null;
	private TextView msg_text;
	private TextView btnConfirm;
	private TextView btnCancel;
	private String msg = "";

	public MessageDialog(Context context) {
		super(context, R.style.sdk_MyDialog);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	public MessageDialog(Context context, String message) {
		super(context, R.style.sdk_MyDialog);
		// msg is set before initView because initView reads it.
		this.msg = message;
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	private void initView() {
		view = mInflater.inflate(R.layout.sdk_message_dialog_layout, null);
		LinearLayout.LayoutParams lpRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		view.setLayoutParams(lpRoot);
		// Two thirds of the screen width from two integer thirds: 1000 pixels gives 333 + 333 =
		// 666.
		view.setMinimumWidth(ResourceUtils.getScreenWidth(mContext) / 3
				+ ResourceUtils.getScreenWidth(mContext) / 3);
		setContentView(view);
		msg_text = (TextView) findViewById(R.id.sdk_message_msg);
		btnConfirm = (TextView) findViewById(R.id.sdk_message_btnConfirm);
		btnCancel = (TextView) findViewById(R.id.sdk_message_btnCancel);
		if(StringUtils.isNotEmpty(msg)){
			msg_text.setText(msg);
		}
	}

	public MessageDialog setMessage(String message) {
		msg_text.setText(message);
		return this;
	}
	
	public MessageDialog setPositiveButton(OnDialogButtonClickListener listener){
		// A null label keeps the button text from the layout.
		return setPositiveButton(null,listener);
	}
	public MessageDialog setNegativeButton(OnDialogButtonClickListener listener){
		return setNegativeButton(null,listener);
	}

	public MessageDialog setPositiveButton(CharSequence text, OnDialogButtonClickListener listener) {
		// Calling again replaces the tag, so only the latest listener runs.
		btnConfirm.setTag(listener);
		btnConfirm.setVisibility(View.VISIBLE);
		if(text != null && StringUtils.isNotEmpty(text.toString())){
			btnConfirm.setText(text);
		}
		btnConfirm.setOnClickListener(this);
		return this;
	}

	public MessageDialog setNegativeButton(CharSequence text, OnDialogButtonClickListener listener) {
		btnCancel.setTag(listener);
		btnCancel.setVisibility(View.VISIBLE);
		if(text != null && StringUtils.isNotEmpty(text.toString())){
			btnCancel.setText(text);
		}
		btnCancel.setOnClickListener(this);
		return this;
	}

	@Override
	public void onClick(View view) {
		// A null listener passed to a setter leaves the tag empty, so the click does nothing.
		if(view.getTag()!=null){
			OnDialogButtonClickListener odbcl=(OnDialogButtonClickListener) view.getTag();
			odbcl.onClick(MessageDialog.this, view);
		}
	}
	public interface OnDialogButtonClickListener {
		/**
		 * The dialog is passed in so a listener can dismiss it, and the view tells the buttons
		 * apart.
		 */
		public void onClick(Dialog dialog,View view) ;
	}
}
