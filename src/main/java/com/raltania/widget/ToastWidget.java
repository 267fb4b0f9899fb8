/*
 * Static helpers that build toasts and dialogs from app layouts and report button presses through
 * the nested callback interfaces. Dialogs with several buttons pass 1 or 2 to say which one was
 * pressed; one-button dialogs call a no-argument callback. Most helpers show the dialog before
 * returning it, but showLoading, showMessgDialog and showEditTextDialog return it unshown, so the
 * caller must call show(). Each call inflates a fresh layout and creates a new Dialog or Toast; no
 * state is kept between calls.
 */
package com.raltania.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltania.Hummingbird.R;

public class ToastWidget {

	/**
	 * 显示中间的提示
	 * @param cext
	 * @param content
	 */
	public static void showEnter(Context cext, String content) {
		// Inflated without a parent because the view becomes the toast's custom content; the toast
		// is centred with no offset.
		View v = LayoutInflater.from(cext).inflate(R.layout.toast_view, null);
		TextView text = (TextView) v.findViewById(R.id.toast_content);
		text.setText(content);
		Toast mToast = new Toast(cext);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(2000);
		mToast.setView(v);
		mToast.show();
	}

	/**
	 * 显示底部的提示
	 * @param cext
	 * @param content
	 * @return
	 */
	public static Toast showBottom(Context cext, String content) {
		// The returned Toast lets the caller cancel it before it times out.
		Toast mToast = Toast.makeText(cext, content, Toast.LENGTH_SHORT);
		mToast.show();
		return mToast;
	}

	/**
	 * 显示提示的dialog
	 * @param cext
	 * @param msg
	 */
	public static void showIssonDialog(Context cext, String msg) {
		// The empty listener is enough because AlertDialog dismisses itself after any of its
		// buttons is pressed; a touch outside does not close it, but the back key still does.
		final AlertDialog dialog = new AlertDialog.Builder(cext)
				.setMessage(msg)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 显示带回调的提示dialog
	 * @param cext
	 * @param msg
	 * @param callback
	 * @return
	 */
	public static AlertDialog showIssonDialog(Context cext, String msg, final DialogClickCallBack callback) {
		// With a null callback the OK press still closes the dialog, since AlertDialog dismisses
		// on button clicks, but nothing is notified.
		final AlertDialog dialog = new AlertDialog.Builder(cext)
				.setMessage(msg)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(callback!=null){
							dialog.dismiss();
							callback.onClick();
						}

					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
		// Unlike the overload above, back presses are ignored too, so OK is the only way to close
		// it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示loadingdialog
	 * @param cext
	 * @return
	 */
	public static Dialog showLoading(Context cext) {
		View v = LayoutInflater.from(cext).inflate(R.layout.loading, null);
		ImageView loading = (ImageView) v.findViewById(R.id.iv_loading);
		loading.setImageResource(R.drawable.loading_animate);
		// Cancellable with back but not by an outside touch; returned without show(), so the
		// caller decides when it appears.
		Dialog dialog = new Dialog(cext, R.style.progressdialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(v);
		// The cast requires R.drawable.loading_animate to be an AnimationDrawable; the animation
		// is started here, before the dialog is shown.
		AnimationDrawable animate = (AnimationDrawable) loading.getDrawable();
		animate.start();
		return dialog;
	}

	/**
	 * 显示联网模式dialog
	 * @param cext
	 * @param callback
	 * @return
	 */
	public static Dialog showOnlineDialog(final Context cext, final ToastWidget.DialogOnClickCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.online_view, null);
		TextView text_to = (TextView) v.findViewById(R.id.text_to);
		TextView text_to_delete = (TextView) v.findViewById(R.id.text_to_delete);
		TextView ok = (TextView) v.findViewById(R.id.text_ok);
		text_to.setTextColor(cext.getResources().getColor(R.color.dialog_but_color));
		text_to_delete.setTextColor(cext.getResources().getColor(R.color.dialog_but_color));
		text_to.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		text_to_delete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setContentView(v);
		// Three actions: OK only dismisses, text_to reports 1 and text_to_delete reports 2. With a
		// null callback those two clicks do nothing and the dialog stays open.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		text_to.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (callback != null) {
					dialog.dismiss();
					callback.onClick(1);
				}
			}
		});
		text_to_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (callback != null) {
					dialog.dismiss();
					callback.onClick(2);
				}
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * 显示删除dialog
	 * @param cext
	 * @param content
	 * @param leftbutton
	 * @param rightButton
	 * @param callback
	 * @return
	 */
	public static Dialog showDeleteDialog(Context cext, String content, String leftbutton, String rightButton,
										  final DialogOnClickCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.delete_view, null);
		TextView text_content = (TextView) v.findViewById(R.id.text_content);
		text_content.setText(content);
		TextView ok = (TextView) v.findViewById(R.id.text_ok);
		TextView cancel = (TextView) v.findViewById(R.id.text_cancel);
		ok.setText(leftbutton);
		cancel.setText(rightButton);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setContentView(v);
		// The callback is invoked without a null check, so it must be non-null; it runs before
		// dismiss(), while the dialog is still showing.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick(1);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick(2);
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}


	/**
	 * 显示通用dialog
	 * @param cext
	 * @param content
	 * @param leftbutton
	 * @param rightButton
	 * @param callback
	 * @return
	 */
	public static Dialog showMssageDialog(Context cext, String content, String leftbutton, String rightButton,
										  final DialogOnClickCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.delete_view, null);
		TextView text_content = (TextView) v.findViewById(R.id.text_content);
		text_content.setText(content);
		TextView ok = (TextView) v.findViewById(R.id.text_ok);
		TextView cancel = (TextView) v.findViewById(R.id.text_cancel);
		ok.setText(leftbutton);
		cancel.setText(rightButton);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setContentView(v);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick(1);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick(2);
				dialog.dismiss();
			}
		});
		// Same layout and button wiring as showDeleteDialog; the difference is that back presses
		// and outside touches cannot close it, so only the two buttons do.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}


	/**
	 * 显示ding_view布局的双按钮dialog
	 * @param cext
	 * @param content
	 * @param leftbutton
	 * @param rightButton
	 * @param callback
	 * @return
	 */
	public static Dialog showdingDialog(Context cext, String content, String leftbutton, String rightButton,
										final DialogOnClickCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.ding_view, null);
		TextView text_content = (TextView) v.findViewById(R.id.text_content);
		text_content.setText(content);
		TextView ok = (TextView) v.findViewById(R.id.text_ok);
		TextView cancel = (TextView) v.findViewById(R.id.text_cancel);
		ok.setText(leftbutton);
		cancel.setText(rightButton);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setContentView(v);
		// Same wiring as showDeleteDialog with the ding_view layout: the callback, which must be
		// non-null, runs with 1 or 2 and then the dialog is dismissed.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick(1);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick(2);
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}



	/**
	 * 显示只有一个按钮的dialog
	 * @param cext
	 * @param content
	 * @param textbutton
	 * @param callback
	 * @return
	 */
	public static Dialog showOneBTDialog(Context cext, String content, String textbutton,
										 final DialogClickCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.one_tb_view, null);
		TextView text_content = (TextView) v.findViewById(R.id.text_content);
		text_content.setText(content);
		TextView ok = (TextView) v.findViewById(R.id.text_ok);
		ok.setText(textbutton);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setContentView(v);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dismisses before calling the callback, the reverse order of showMessgDialog; the
				// callback must be non-null.
				dialog.dismiss();
				callback.onClick();
			}
		});

		dialog.show();
		return dialog;
	}

	/**
	 * 显示通用的只有一个按钮的dialog
	 * @param cext
	 * @param content
	 * @param textbutton
	 * @param callback
	 * @return
	 */
	public static Dialog showMessgDialog(Context cext, String content, String textbutton,
										 final DialogClickCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.msg_tb_view, null);
		TextView text_content = (TextView) v.findViewById(R.id.text_content);
		text_content.setText(content);
		TextView ok = (TextView) v.findViewById(R.id.text_ok);
		ok.setText(textbutton);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setContentView(v);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick();
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// Returned without show(); the caller must show it, and since it ignores back and outside
		// touches, the OK button is the only way to close it.
		return dialog;
	}




	/**
	 * 显示带有输入框的dialog
	 * @param cext
	 * @param content
	 * @param leftbutton
	 * @param rightButton
	 * @param callback
	 * @return
	 */
	public static Dialog showEditTextDialog(Context cext, String content, String leftbutton,
											String rightButton, final DialogOnClickEditTextCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.edit_dialog_view, null);
		TextView edit_content = (TextView) v.findViewById(R.id.edit_content);
		edit_content.setText(content);
		final EditText intput = (EditText) v.findViewById(R.id.editText_pwd);
		TextView ok = (TextView) v.findViewById(R.id.text_ok);
		ok.setText(leftbutton);
		TextView cancel = (TextView) v.findViewById(R.id.text_cancel);
		cancel.setText(rightButton);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setContentView(v);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// OK passes the trimmed input and Cancel the raw input, e.g. "  abc " arrives as
				// "abc" with 1 but unchanged with 2.
				callback.onClick(1, intput.getText().toString().trim());
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.onClick(2, intput.getText().toString());
			}
		});
		// Neither button dismisses and the dialog cannot be cancelled, so the caller must keep the
		// returned dialog and dismiss it itself; it is also returned unshown.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 显示服务器选择dialog
	 * @param cext
	 * @param callback
	 * @return
	 */
	public static Dialog showServerSelectDialog(final Context cext, final DialogOnClickCallBack callback) {
		View v = LayoutInflater.from(cext).inflate(R.layout.server_view, null);
		TextView text_bj = (TextView) v.findViewById(R.id.text_bj);
		TextView text_us = (TextView) v.findViewById(R.id.text_us);
		final Dialog dialog = new Dialog(cext, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v);
		WindowManager windowManager = (WindowManager) cext.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams par = dialog.getWindow().getAttributes();
		// Widens the window to the display width minus 30 pixels, e.g. 1050 on a 1080-pixel-wide
		// display; applied after setContentView and before show().
		par.width = display.getWidth() - 30;
		dialog.getWindow().setAttributes(par);

		// text_bj reports 1 and text_us reports 2; with a null callback neither click closes the
		// dialog, and outside touches are ignored, though back still cancels it.
		text_bj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (callback != null) {
					dialog.dismiss();
					callback.onClick(1);
				}
			}
		});
		text_us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (callback != null) {
					dialog.dismiss();
					callback.onClick(2);
				}
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * 回调接口
	 */
	public interface DialogOnClickCallBack {
		/**
		 * Receives 1 or 2 to identify which of a dialog's buttons was pressed.
		 */
		void onClick(int which);
	}

	/**
	 * 回调接口
	 */
	public interface DialogClickCallBack {
		/**
		 * Notified when a one-button dialog's button is pressed.
		 */
		void onClick();
	}

	/**
	 * Receives the button code, 1 for OK or 2 for Cancel, and the text typed into the input field,
	 * trimmed only for 1.
	 */
	public interface DialogOnClickEditTextCallBack {
		void onClick(int which, String text);
	}

}
