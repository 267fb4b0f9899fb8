/*
 * Runs one cloud request off the UI thread and routes the reply to a ResponseProcesser.
 * onPreExecute may show a progress dialog on the UI thread. doInBackground passes the request to
 * HttpHelper.invoke. onPostExecute closes the dialog, hands the response to a CheckResponse built
 * from the processor, which uses its success, no-data and failure callbacks, and then calls
 * finish. The progress dialog and the error message dialogs are both keyed on processMsg being
 * non-null, so a task built without a message runs silently.
 */
package com.raltania.family.model.cloud;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.raltania.family.model.cloud.ui.ResponseProcesser;
import com.raltania.family.model.cloud.utils.MProgressDialog;
import com.raltania.family.model.cloud.utils.MessageDialog;

public class CloudAsyncTask extends AsyncTask<Object, Object, InvokeResponse> {
    private final String TAG = "[CloudAsyncTask]";

    private Context context;

    private MessageDialog messageDialog = null;

    private MProgressDialog dialog = null;

    private String processMsg = null;

    /**
     * Applied only to the progress dialog. The two shorter constructors fix it to true.
     */
    private boolean isCancelAble = true;

    private ResponseProcesser resProcessor;

    /**
     * Private, so every task has to be built with a context and a processor through the public
     * constructors.
     */
    private CloudAsyncTask() {
        super();
    }

    public CloudAsyncTask(Context context,ResponseProcesser resProcessor) {
        // Passes a null message, so no progress dialog is shown, and failures reach the processor
        // without any message dialog.
        this(context, null, resProcessor, true);
    }
    
    public CloudAsyncTask(Context context, String processMsg, ResponseProcesser rProcessor) {
        this(context, processMsg, rProcessor, true);
    }

    /**
     * @param context
     * @param processMsg 上下文所要执行的处理信息
     * @param rProcessor 处理响应的对象
     */
    public CloudAsyncTask(Context context, String processMsg, ResponseProcesser rProcessor,
            boolean isCancelAble) {
        super();
        this.context = context;
        this.processMsg = processMsg;
        this.resProcessor = rProcessor;
        this.isCancelAble = isCancelAble;
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is created only when a message was given, and onPostExecute checks
        // for null before closing it.
        if (this.processMsg != null) {
            this.dialog = new MProgressDialog(this.context);
            this.dialog.setMessage(this.processMsg);
            this.dialog.setCancelable(isCancelAble);
            this.dialog.show();
        }
        super.onPreExecute();
    }

    @Override    
    protected InvokeResponse doInBackground(Object... param) {
        InvokeResponse response = null;
        try {
            // Expects an InvokeRequest as the first argument. A wrong type or an empty argument
            // array throws, and the catch below turns that into a null response.
            InvokeRequest request = (InvokeRequest) param[0];
            if (request != null) {
                response = HttpHelper.invoke(request, this.resProcessor);
            }
        } catch (Exception e) {
            // Any failure is only printed, so onPostExecute receives null and has to cope with it.
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(InvokeResponse response) {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
            }

            // The CheckResponse instance is not kept, so any call to the three overrides has to
            // come from its construction. The overrides read processMsg and resProcessor from this
            // task.
            if (this.resProcessor != null) {
                this.resProcessor.new CheckResponse(response) {

                    @Override
                    public void disposeSuccess(Object response) {
                        //处理正确
                        resProcessor.updateView(response);
                    }

                    @Override
                    public void disposeSuccessButNoData(String msg) {
                        //处理正确但是无数据
                        if (processMsg != null) {
                            // Only tasks that showed a progress dialog also show the message.
                            // onFailure is called either way.
                            showMessageDialog(msg);
                        }
                        resProcessor.onFailure(msg);
                    }
                    
                    @Override
                    public void disposeFail(String msg) {
                        //处理错误信息
                        if (processMsg != null) {
                            showMessageDialog(msg);
                        }
                        resProcessor.onFailure(msg);
                    }
                    
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In the finally block, so finish runs after every outcome, including an exception
            // thrown while checking the response.
            if (this.resProcessor != null) {
                this.resProcessor.finish();
            }
        }
    }

    /**
     * @Title:showMessageDialog  
     * @Description: 显示对话框
     * @param message
     */
    private void showMessageDialog(final String message) {
        // One MessageDialog is created on first use and then reused. Later calls only swap its
        // text and show it again.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(context, "");
            messageDialog.setNegativeButton("OK", new MessageDialog.OnDialogButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }

            });
        }
        messageDialog.setMessage(message);
        messageDialog.show();
    }

}
