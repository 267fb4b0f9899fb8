/*
 * Builds two ready-made dialogs: a loading dialog that the caller shows and hides, and a message
 * dialog that is shown at once with a close button. Each inflates a layout, fills its views, then
 * hands the layout to a dialog.
 */
package com.raltania.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltania.Hummingbird.R;

public class CustomDialogUtils {

	public static Dialog createLoadingDialog(Context context) {

		final View linearLayout = LayoutInflater.from(
				context).inflate(R.layout.loading_dialog, null);

		LinearLayout layout = (LinearLayout) linearLayout
				.findViewById(R.id.dialog_view);
		// Not cancelable, so back press leaves it open and only the caller's dismiss closes it.
		final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		return loadingDialog;

	}
	public static void showLoginDialog(Context context,String message,String text){
		View view = LayoutInflater.from(context).inflate(R.layout.message_alert_dialog, null);
		Button close = (Button) view.findViewById(R.id.close);
		close.setText(text);
		TextView message_tv = (TextView) view.findViewById(R.id.message);
		message_tv.setText(message);
		// The click listener is attached after show(), and builder is final so the handler can
		// cancel it.
		final MessageDialog builder = new MessageDialog(context,0,0, view, R.style.dialog);
		builder.show();
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});
	}

}
