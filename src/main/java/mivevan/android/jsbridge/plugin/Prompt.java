/*
 * Shows a dialog with a title, a message, a text field and one or two buttons, and reports the
 * clicked button back to the page. execute reads the params and hands them to onPrompt, which
 * builds the dialog on the top activity. A click first answers the bridge callback with the button
 * index. It then calls the named JS function with the text typed into the field.
 */
package mivevan.android.jsbridge.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.google.auto.service.AutoService;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.unicorn.interfaces.IWebView;

@JsApiMetaData(
    method = "prompt",
    runOnMainThread = true,
    securityLevel = 0
)
@AutoService(JsApiPlugin.class)
public class Prompt extends JsApiPlugin {

    /**
     * The JS call is answered when a button is clicked, not when execute returns. A JSONException,
     * missing param or empty button list while reading params is reported as -1.
     */
    @Override
    public boolean execute(final String actionName, final JSONObject paramsJson, final JsCallBackContext jsCallBackContext) {
        try {
            String title = paramsJson.getString("title");
            String message = paramsJson.getString("message");
            // Needs at least one entry, because the positive button reads index 0; the neutral
            // button reads index 1 only when present.
            String[] buttons = paramsJson.getJSONArray("button_names").toArray(new String[0]);
            String successCallbackStr = paramsJson.getString("success_callback");
            // A "success_callback" containing "[" is re-read as a JSON array of names; otherwise
            // the single name becomes a one-element array, so "onDone" gives ["onDone"]. A missing
            // key makes indexOf throw a NullPointerException, which is caught below.
            String[] successCallback = successCallbackStr.indexOf("[") >= 0
                    ? paramsJson.getJSONArray("success_callback").toArray(new String[0])
                    : new String[]{successCallbackStr};
            onPrompt(mWebView, title, message, buttons, successCallback, jsCallBackContext);
        } catch (JSONException | NullPointerException | IndexOutOfBoundsException e) {
            jsCallBackContext.error("-1", e.getMessage(), true);
        }
        return true;
    }

    public void onPrompt(final IWebView webview, String title, String message, String[] buttons,
                         String[] callback, final JsCallBackContext jsCallBackContext) {
        // The layout and builder use the top activity from RunningPageStack rather than mContext,
        // so the dialog is built on whichever activity is in front.
        View contentView = LayoutInflater.from(RunningPageStack.getTopActivity()).inflate(R.layout.jsbridge_prompt_layout, null);
        TextView titleTv = (TextView) contentView.findViewById(R.id.webview_tv_title);
        TextView contentTv = (TextView) contentView.findViewById(R.id.webview_tv_msg);
        final EditText promptET = (EditText) contentView.findViewById(R.id.webview_et_prompt);
        titleTv.setText(title);
        contentTv.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(RunningPageStack.getTopActivity());
        builder.setCustomTitle(contentView);
        // Index 0 is always the positive button. A click sends {"button_index":0} before invoking
        // callback[0] with the field's text.
        builder.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject json = new JSONObject();
                json.put("button_index", 0);
                jsCallBackContext.success(json.toJSONString());
                webview.call2Js(callback[0], promptET.getText().toString());
            }
        });

        // A second name adds a neutral button that reports index 1; any names past index 1 are
        // ignored.
        if (buttons.length > 1) {
            builder.setNeutralButton(buttons[1], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject json = new JSONObject();
                    json.put("button_index", 1);
                    jsCallBackContext.success(json.toJSONString());
                    webview.call2Js(callback[0], promptET.getText().toString());
                }
            });
        }
        // create or show can throw, for example when the top activity's window is gone. The error
        // is then only logged, no button exists to click, and the page receives no answer.
        try {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // AlertDialog sets its input-method flags from its content area, but the EditText
            // lives in the custom title. Clearing the flags after show lets the field take focus
            // and bring up the keyboard.
            if (dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        } catch (Exception e) {
            // 先打印日志，防止 crash
            JsBridgeLogger.e("onPrompt", e.getMessage(), e, new Object[0]);
        }
    }
}
