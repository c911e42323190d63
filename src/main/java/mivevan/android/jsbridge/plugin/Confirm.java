/*
 * Shows a native confirm dialog for a bridge call, using the title, message and one or more button
 * labels from the params, and reports the tapped button's zero-based index back as "button_index".
 * The label list and the host Activity are checked first and fail with codes "-1" and "-2". The
 * dialog is then built on the UI thread through runOnUiThread. More than two labels use the
 * platform AlertDialog with positive, neutral and negative buttons; one or two labels use the
 * library AlertDialogBuilder instead.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 * AutoService registers this class as a JsApiPlugin service, and the metadata binds it to the
 * "confirm" bridge method.
 */
@JsApiMetaData(method = "confirm", runOnMainThread = true, securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class Confirm extends JsApiPlugin {
    @Override
    public boolean execute(final String action, JSONObject params, final JsCallBackContext h5ContainerCallBackContext) {
        final String title = params.getString("title");
        final String msg = params.getString("message");
        final JSONArray btnNames = params.getJSONArray("button_names");
        // A missing or empty "button_names" array sends error "-1" and stops here, so the dialog
        // code below can always read label 0.
        if (btnNames == null || btnNames.size() == 0) {
            h5ContainerCallBackContext.error("-1", "button_names.size() == 0", true);
            return true;
        }

        // Only an Activity is used to host the dialog; for any other context nothing is shown and
        // no callback is sent.
        if (mContext instanceof Activity) {
            final Activity act = (Activity) mContext;
            // This is checked before posting to the UI thread, so a finishing Activity gets error
            // "-2" instead of a dialog.
            if (act.isFinishing()) {
                h5ContainerCallBackContext.error("-2", "Activity isFinishing", true);
                return true;
            }

            // ui操作在主线程进行哈
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The label count picks the builder. For example,
                    // ["OK","Later","Cancel","More"] has size 4, which is greater than 2, so this
                    // branch runs and only the first three labels are used; "More" is ignored.
                    if (btnNames.size()>2) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(act);
                            builder.setTitle(title);
                            builder.setMessage(msg);
                            // Positive, neutral and negative buttons report indexes 0, 1 and 2,
                            // matching their positions in the label array.
                            builder.setPositiveButton(btnNames.getString(0), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    CallBackResult result = new CallBackResult();
                                    result.addData("button_index",0);
                                    h5ContainerCallBackContext.success(result);
                                }
                            });
                            builder.setNeutralButton(btnNames.getString(1), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    CallBackResult result = new CallBackResult();
                                    result.addData("button_index",1);
                                    h5ContainerCallBackContext.success(result);
                                }
                            });
                            builder.setNegativeButton(btnNames.getString(2), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    CallBackResult result = new CallBackResult();
                                    result.addData("button_index",2);
                                    h5ContainerCallBackContext.success(result);
                                }
                            });
                            final AlertDialog dialog = builder.create();
                            // Taps outside the dialog do not dismiss it, so a button tap is the
                            // intended way to close it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }catch (Exception e){
                            JsBridgeLogger.e("Confirm", e.getMessage(), e);
                        }
                    }else {
                        // One or two labels: the message goes through setContent, and label 0 is
                        // always the positive button.
                        try {
                            AlertDialogBuilder builder = new AlertDialogBuilder(act);
                            builder.setTitle(title);
                            builder.setContent(msg);

                            builder.setPositiveButton(btnNames.getString(0), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    CallBackResult result = new CallBackResult();
                                    result.addData("button_index",0);
                                    h5ContainerCallBackContext.success(result);
                                }
                            });
                            // With a single label there is no negative button, so only index 0 can
                            // ever be reported.
                            if(btnNames.size()>1) {
                                builder.setNegativeButton(btnNames.getString(1), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        CallBackResult result = new CallBackResult();
                                        result.addData("button_index",1);
                                        h5ContainerCallBackContext.success(result);
                                    }
                                });
                            }
                            // The dialog cannot be cancelled, so it closes only through one of the
                            // buttons, which then sends a callback.
                            builder.setCancelable(false);
                            builder.show();
                        }catch (Exception e){
                            JsBridgeLogger.e("Confirm",e.getMessage(),e);
                        }
                    }
                }
            });
        }

        return true;
    }
}
