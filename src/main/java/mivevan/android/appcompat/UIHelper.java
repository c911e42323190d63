/*
 * Shows toasts, alert dialogs, custom two-button dialogs and a loading dialog for one Activity,
 * and keeps a process-wide background flag that it announces through local broadcasts. Each
 * instance method posts its UI work with runOnUiThread and checks again that the activity is not
 * finishing before it touches views. Toast text first passes through applyBlockMapping, which may
 * swap it for a configured replacement, and trackToast then reports it; trackDialog reports
 * dialogs. The dialog field is read and written by showProgressDialogWithImage and dismissDialog,
 * and showAlertDialog and showCustomDialog call dismissDialog before they build their own dialog.
 * The static block-mapping store and the broadcast manager are both created on first use.
 */
package mivevan.android.appcompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import mivevan.android.appcompat.fliggydesign.loading.CustomLoadingImageManager;
import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.appcompat.widget.ToastCompat;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ExceptionLogger2;
import app.util.FileUtils2;
import app.util.MapBuilder;
import app.util.StringBuilderFactory2;

/**
 * 对话
 *
 */
public class UIHelper {

    /**
     * Every instance method calls runOnUiThread on this activity before any null check, so it must
     * be non-null; the helper keeps it for its whole lifetime.
     */
    public UIHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Used as the host for UI-thread posting, layout inflation and dialog construction.
     */
    private Activity activity;
    /**
     * Set through setDialogCancelListener; only the loading dialog's cancel handler calls it,
     * after the caller's own OnCancelListener.
     */
    private onDialogCancelListener cancelListener;

    /**
     * Shows a toast with a main line, an optional second line and an icon chosen by flag. When
     * ToastUtils.canUseSystemToast allows it, API 24 and up show only message1 as a plain toast
     * built from the activity; below API 24 a custom centered layout carries both lines and the
     * icon. If that path throws, or system toasts are not allowed, ToastUtils.makeIconToast gets
     * all the arguments. Failures are logged and never rethrown.
     */
    public void showCustomToast(final int flag, final String message1, final String message2, final int duration){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Checked inside the posted runnable because the activity may finish between
                // posting and running.
                if (activity==null||activity.isFinishing())
                    return;
                if (ToastUtils.canUseSystemToast(activity)) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            UniApi.getLogger().d("ToastLog", "os version = " + Build.VERSION.SDK_INT);
                            // On API 25 the toast goes through ToastCompat instead of ZenvelixToast.
                            if(isNougatMr1()) {
                                showCompatToast(activity, message1, duration);
                            } else {
                                ZenvelixToast.makeText(activity, message1, duration).show();
                            }
                            return;
                        } else {
                            UniApi.getLogger().d("ToastLog", "custom 0: os version = " + Build.VERSION.SDK_INT);
                            // Below API 24 the toast is built from the application's base context
                            // rather than from the activity.
                            android.app.Application app = activity.getApplication();
                            Context context = app.getBaseContext();
                            final ZenvelixToast toast = new ZenvelixToast(context);
                            LayoutInflater inflate = LayoutInflater.
                                    from(context);
                            final View v = inflate.inflate(R.layout.appcompat_custom_toast_layout, null);
                            TextView tv = (TextView) v.findViewById(android.R.id.message);
                            TextView text_submsg = (TextView) v.findViewById(R.id.text_submsg);
                            ImageView image_icon = (ImageView) v.findViewById(R.id.image_icon);
                            // Each text view is shown only when its text is non-empty; otherwise
                            // it keeps the visibility the layout gives it.
                            if (!TextUtils.isEmpty(message1)) {
                                tv.setVisibility(View.VISIBLE);
                                tv.setText(message1);
                            }
                            if (!TextUtils.isEmpty(message2)) {
                                text_submsg.setVisibility(View.VISIBLE);
                                text_submsg.setText(message2);
                            }
                            // flag 0 shows one icon drawable and flag 1 shows another; any other
                            // value leaves the icon view as the layout defines it.
                            if (flag == 0) {
                                image_icon.setVisibility(View.VISIBLE);
                                image_icon.setImageResource(R.drawable.icon_chenggong);
                            } else if (flag == 1) {
                                image_icon.setVisibility(View.VISIBLE);
                                image_icon.setImageResource(R.drawable.icon_shibai);
                            }
                            toast.setView(v);
                            toast.setDuration(duration);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            UniApi.getLogger().d("ToastLog", "custom 1: os version = " + Build.VERSION.SDK_INT);
                            return;
                        }
                    } catch (Throwable t) {
                        UniApi.getLogger().d("ToastLog", "custom error: os version = " + Build.VERSION.SDK_INT);
                        Log.w("StackTrace", t);
                        UniApi.getLogger().e("ToastLog", "Toast error:", t);
                        // Checked again because the failure may have come from the activity going
                        // away.
                        if (activity==null||activity.isFinishing())
                            return;
                        try {
                            UniApi.getLogger().d("ToastNewLog", "custom 0 in catch: os version = " + Build.VERSION.SDK_INT);
                            ToastUtils.makeIconToast(activity, flag, message1, message2, duration).show();
                            return;
                        } catch (Throwable t1) {
                            UniApi.getLogger().d("ToastNewLog", "custom error in catch: os version = " + Build.VERSION.SDK_INT);
                            Log.w("StackTrace", t1);
                            UniApi.getLogger().e("ToastNewLog", "Toast error:", t1);
                        }
                    }
                } else {
                    // When system toasts are not allowed, makeIconToast is the only path, and a
                    // failure there ends the call with only a log.
                    try {
                        UniApi.getLogger().d("ToastNewLog", "custom 0: os version = " + Build.VERSION.SDK_INT);
                        ToastUtils.makeIconToast(activity, flag, message1, message2, duration).show();
                    } catch (Throwable t) {
                        UniApi.getLogger().d("ToastNewLog", "custom error: os version = " + Build.VERSION.SDK_INT);
                        Log.w("StackTrace", t);
                        UniApi.getLogger().e("ToastNewLog", "Toast error:", t);
                    }

                }

            }
        });
    }

    /**
     * Created on the first call to getBroadcastManager from the static application context and
     * reused after that.
     */
    private static LocalBroadcastManager localBroadcastManager;

    /**
     * 当前是否在后台
     */
    private static boolean inBackground = false;
    /**
     * 发送广播，当前已经进入后台
     */
    public static void sendBackgroundBroadcast() {
        // Repeated background calls send nothing until sendForegroundBroadcast clears the flag, so
        // listeners see at most one background broadcast per foreground period.
        if (inBackground) {
            return;
        }
        inBackground = true;
        Intent intent = new Intent();
        intent.setAction("com.taobao.trip.background");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        getBroadcastManager().sendBroadcast(intent);
    }

    /**
     * 发送广播，当前已经回到前台
     */
    public static void sendForegroundBroadcast() {
        // There is no guard here: every call clears the flag and sends the foreground broadcast,
        // even when already in the foreground.
        inBackground = false;
        Intent intent = new Intent();
        intent.setAction("com.taobao.trip.foreground");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        getBroadcastManager().sendBroadcast(intent);
    }

    /**
     * Binds the manager to StaticContext.context() on first use; broadcasts sent through it are
     * delivered only within this process.
     */
    public static LocalBroadcastManager getBroadcastManager() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(StaticContext.context());
        }
        return localBroadcastManager;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    /**
     * Forwards to showProgressDialog with a null message, cancelable, no cancel listener and the
     * given close-button flag; the message argument is not passed on.
     */
    @Deprecated
    public void showProgress(final boolean closeButtonVisible, String message) {
        showProgressDialog(null, true, null, closeButtonVisible);
    }

    /**
     * 显示Toast消息
     *
     * @param message  消息内容
     * @param duration Toast 持续时间， Toast.LENGTH_SHORT or Toast.LENGTH_LONG;
     */
    public void showToast(String message, int duration) {
        // The original text is kept so that trackToast can report it next to the replacement when
        // block mapping changed it.
        String originMsg=message;
        // Mapping runs on the calling thread, before posting, so the store is read there.
        message=applyBlockMapping(message);
        final String content=message;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The try wraps the whole body so that the finally block reports the toast on
                // every exit, including the early return for a finishing activity and any
                // swallowed toast failure.
                try {
                    if (activity==null||activity.isFinishing())
                        return;
                    if (ToastUtils.canUseSystemToast(activity)) {
                        try {
                            // Unlike showCustomToast, both system paths here build the toast from
                            // the application's base context.
                            android.app.Application app = activity.getApplication();
                            Context context = app.getBaseContext();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                UniApi.getLogger().d("ToastLog", "os version = " + Build.VERSION.SDK_INT);
                                if(isNougatMr1()) {
                                    showCompatToast(context, content, duration);
                                } else {
                                    ZenvelixToast.makeText(context, content, duration).show();
                                }
                                return;
                            } else {
                                UniApi.getLogger().d("ToastLog", "custom 0: os version = " + Build.VERSION.SDK_INT);
                                final ZenvelixToast toast = new ZenvelixToast(context);
                                LayoutInflater inflate = LayoutInflater.
                                        from(context);
                                final View v = inflate.inflate(R.layout.appcompat_custom_toast_layout, null);
                                TextView tv = (TextView) v.findViewById(android.R.id.message);
                                // An empty content leaves the message view as the layout defines
                                // it, so the toast may show no text.
                                if (!TextUtils.isEmpty(content)){
                                    tv.setVisibility(View.VISIBLE);
                                    tv.setText(content);
                                }
                                toast.setView(v);
                                toast.setDuration(duration);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                UniApi.getLogger().d("ToastLog", "custom 1: os version = " + Build.VERSION.SDK_INT);
                                return;
                            }
                        } catch (Throwable t) {
                            UniApi.getLogger().d("ToastLog", "custom error: os version = " + Build.VERSION.SDK_INT);
                            Log.w("StackTrace", t);
                            UniApi.getLogger().e("ToastLog", "Toast error:", t);
                            if (activity==null||activity.isFinishing())
                                return;
                            try {
                                UniApi.getLogger().d("ToastNewLog", "custom 0 in catch: os version = " + Build.VERSION.SDK_INT);
                                ToastUtils.makeTextToast(activity, content, duration).show();
                                return;
                            } catch (Throwable t1) {
                                UniApi.getLogger().d("ToastNewLog", "custom error in catch: os version = " + Build.VERSION.SDK_INT);
                                Log.w("StackTrace", t1);
                                UniApi.getLogger().e("ToastNewLog", "Toast error:", t1);
                            }
                        }
                    } else {
                        try {
                            UniApi.getLogger().d("ToastNewLog", "custom 0: os version = " + Build.VERSION.SDK_INT);
                            ToastUtils.makeTextToast(activity, content, duration).show();
                            return;
                        } catch (Throwable t) {
                            UniApi.getLogger().d("ToastNewLog", "custom error: os version = " + Build.VERSION.SDK_INT);
                            Log.w("StackTrace", t);
                            UniApi.getLogger().e("ToastNewLog", "Toast error:", t);
                        }
                    }
                } finally {
                    // The switch that turns mapping on also turns tracking on; when it is false,
                    // content equals the original text and nothing is reported.
                    if (UIHelper.blockMappingStore==null){
                        UIHelper.blockMappingStore=ZenvelixKV.openKV("com.zenvelix.blockmapping");
                    }
                    if (UIHelper.blockMappingStore.getBoolean("blockmappingSwitch",true)){
                       trackToast(content,activity,originMsg);
                    }
                }
            }
        });
    }

    /**==============================================  弹出提示消息展示相关-Start=================**/
    //block mapping 开关和映射配置储存key
    static ZenvelixKV blockMappingStore;

    /**
     * Rewrites a toast message using the rules stored under "blockmapping" in the
     * "com.zenvelix.blockmapping" store, shaped as {"all":[{includes, excludes, showText}, ...]}.
     * Matching ignores case and uses substrings. The first entry whose includes match and whose
     * excludes do not wins. For example, with includes ["timeout"], excludes ["retry"] and
     * showText "Network busy", "Request TIMEOUT" becomes "Network busy", while "Timeout, retry
     * later" is left as it is. A null or empty message, a switch set to false, or a config that
     * fails to parse all return the input unchanged.
     */
    static String applyBlockMapping( String toastMsg){
        // Any exception from the store or from a malformed rule reaches the outer catch, and the
        // original message is returned.
        try {
            if (!TextUtils.isEmpty(toastMsg)) {
                final String toastLowerCase = toastMsg.toLowerCase();
                if (blockMappingStore==null){
                    blockMappingStore=ZenvelixKV.openKV("com.zenvelix.blockmapping");
                }
                if (blockMappingStore.getBoolean("blockmappingSwitch",true)) {
                    String config = blockMappingStore.getString("blockmapping", "");
                    // Starts empty so that a missing, unparsable or wrongly shaped config yields
                    // no rules and the loop does nothing.
                    List<BlockMappingConfig> blockMappingConfigs = new ArrayList<>();
                    try {
                        JSONObject blockMappingJson=JSON.parseObject(config);
                        // Only a JSON array under "all" is read; any other value there, or a
                        // config that is not a JSON object, leaves the rule list empty.
                        if ((blockMappingJson != null )&&(blockMappingJson.get("all") instanceof JSONArray))
                        {
                            JSONArray jsonArray = blockMappingJson.getJSONArray("all");
                            blockMappingConfigs = JSON.parseArray(jsonArray.toJSONString(), BlockMappingConfig.class);
                        }
                    } catch (Throwable ex) {
                        //解析block mapping配置异常
                    }
                    for (BlockMappingConfig blockMappingConfig : blockMappingConfigs) {
                        // Reset for each rule, so one rule's matches never carry over to the next.
                        boolean isContainIncludes = false;
                        boolean isContainExcludes = false;
                        // A null rule or one with empty showText is skipped with both flags false;
                        // a rule whose includes or excludes list is null, or holds a null string,
                        // throws, and the whole mapping is given up.
                        if (blockMappingConfig != null && !TextUtils.isEmpty(blockMappingConfig.showText)) {
                            // An empty includes list never sets the flag, so a rule with no
                            // includes never applies.
                            for (String s : blockMappingConfig.includes) {
                                if (toastLowerCase.contains(s.toLowerCase())) {
                                    isContainIncludes = true;
                                    break;
                                }
                            }
                            // Excludes are tested only for rules with non-empty showText, and a
                            // single hit rules the rule out even when includes matched.
                            for (String s : blockMappingConfig.excludes) {
                                if (toastLowerCase.contains(s.toLowerCase())) {
                                    isContainExcludes = true;
                                    break;
                                }
                            }
                        }
                        //包含includes且不包含excludes
                        if (isContainIncludes && !isContainExcludes) {
                            // Rules are tried in config order and the first match returns, so an
                            // earlier, broader rule hides later ones.
                            return blockMappingConfig.showText;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            //异常不处理，展示原来的toastMsg
        }
        // Reached for empty input, a disabled switch, no matching rule, or any exception.
        return toastMsg;
    }
    /**
     * Reports one toast event with the shown text as its label. originText is added only when
     * mapping changed the text, and isOnline records whether the environment name equals the
     * release constant. The activity parameter is not read.
     */
    private static void trackToast(final String toastMsg, @Nullable Activity activity,String originText){
        HashMap<String,String> arg=new HashMap<>();
        try {
            // TextUtils.equals treats two nulls as equal, so a null message that stayed null adds
            // no originText.
            if (!TextUtils.equals(toastMsg,originText)){
                arg.put("originText",originText);
            }
            // If reading the environment throws, the event is still sent, with originText if it
            // was already added but without isOnline.
            if (UniApi.getEnv().getEnvName().equals(EnvConstant.RELEASE)){
                arg.put("isOnline","true");
            }else {
                arg.put("isOnline","false");
            }
        }catch (Throwable e){
            //如果异常，就不传递环境参数了
        }
        UniApi.getTracker().trackEvent("toast","01",toastMsg,arg);
    }

    /**
     * 是否为 Android 7.1 (API 25)
     */
    boolean isNougatMr1() {
        // The toast paths use this to send API 25 through ToastCompat.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /**
     * Shows through ToastCompat with the given context and duration; the API 25 branches of both
     * instance toast methods call it.
     */
    void showCompatToast(Context context, String msg, int duration){
        ToastCompat.makeText(context, msg, duration).show();
    }
    /**==============================================  弹出提示消息展示相关-end=================**/
    /**
     * 显示Toast消息
     *
     * @param context  上下文
     * @param message  消息内容
     * @param duration Toast 持续时间， Toast.LENGTH_SHORT or Toast.LENGTH_LONG;
     */
    public static void showToast(Context context, String message, int duration) {
        // A null context shows and tracks nothing.
        if (context == null) {
            return;
        }
        // An Activity gets the full instance path with its fallbacks; any other context goes
        // straight to ToastCompat on the calling thread, without runOnUiThread or the
        // canUseSystemToast check.
        if (context instanceof Activity) {
            new UIHelper((Activity) context).showToast(message, duration);
        } else {
            String content=applyBlockMapping(message);
            ToastCompat.makeText(context,content,duration).show();
            // Opens the store on first use, as showToast does; tracking passes a null activity
            // because none is known here.
            if (UIHelper.blockMappingStore==null){
                UIHelper.blockMappingStore=ZenvelixKV.openKV("com.zenvelix.blockmapping");
            }
            if (UIHelper.blockMappingStore.getBoolean("blockmappingSwitch",true)){
                trackToast(content,null,message);
            }
        }
    }

    ///**==============================================  弹出对话框展示相关-Start=====================**/
    /**
     * 显示对话框
     *
     * @param title                对话框的标题
     * @param msg                  对话框的信息
     * @param btnPositive          确定文本
     * @param onClickListenerOk    确定按钮事件
     * @param btnNegative          取消文本
     * @param onClickListenerCancel 取消按钮事件
     */
    public void showDialogWithListeners(String title, String msg, String btnPositive,
                                        DialogInterface.OnClickListener onClickListenerOk, String btnNegative, DialogInterface.OnClickListener onClickListenerCancel) {
        // Fixes cancelable to false and otherwise forwards unchanged; the chain ends in the
        // eleven-argument showAlertDialog.
        showDialogWithCancelable(title,msg,btnPositive,onClickListenerOk,btnNegative,onClickListenerCancel,Boolean.FALSE);
    }

    /**
     * 显示对话框
     *
     * @param title                对话框的标题
     * @param msg                  对话框的信息
     * @param btnPositive          确定文本
     * @param onClickListenerOk    确定按钮事件
     * @param btnNegative          取消文本
     * @param onClickListenerCancel 取消按钮事件
     * @param cancelable           弹框是否可以被取消
     */
    public void showDialogWithCancelable(String title, String msg, String btnPositive,
                                          DialogInterface.OnClickListener onClickListenerOk, String btnNegative, DialogInterface.OnClickListener onClickListenerCancel, Boolean cancelable) {
        // Adds no extra text; the chain goes on through showDialogWithExtra to the full
        // showAlertDialog.
        showDialogWithExtra(title,msg,null,btnPositive,onClickListenerOk,btnNegative,onClickListenerCancel,cancelable);
    }

    /** The name some callers use for showDialogWithCancelable. */
    public void j(String title, String msg, String btnPositive, DialogInterface.OnClickListener onClickListenerOk,
                  String btnNegative, DialogInterface.OnClickListener onClickListenerCancel, boolean cancelable) {
        // The primitive cancelable is boxed to Boolean on the way through.
        showDialogWithCancelable(title, msg, btnPositive, onClickListenerOk, btnNegative, onClickListenerCancel, cancelable);
    }

    /**
     * Fills the remaining options of the full showAlertDialog: no tips, close button hidden and
     * linkify off.
     */
    public void showDialogWithExtra(
            String title, String msg, String others, String btnPositive,
            DialogInterface.OnClickListener onClickListenerOk, String btnNegative,
            DialogInterface.OnClickListener onClickListenerCancel, Boolean cancelable) {
        showAlertDialog(title,msg,others,btnPositive,onClickListenerOk,btnNegative,onClickListenerCancel,null,cancelable,false,false);
    }

    /**
     * Overload for non-cancelable dialogs; goes through showDialogWithListeners.
     */
    public void showAlertDialog(String title, String msg, String btnPositive,
                                DialogInterface.OnClickListener onClickListenerOk, String btnNegative,
                                DialogInterface.OnClickListener onClickListenerCancel) {
        showDialogWithListeners(title, msg, btnPositive, onClickListenerOk, btnNegative, onClickListenerCancel);
    }

    /**
     * Overload with a cancelable flag; goes through showDialogWithCancelable.
     */
    public void showAlertDialog(String title, String msg, String btnPositive,
                                DialogInterface.OnClickListener onClickListenerOk, String btnNegative,
                                DialogInterface.OnClickListener onClickListenerCancel, Boolean cancelable) {
        showDialogWithCancelable(title, msg, btnPositive, onClickListenerOk, btnNegative, onClickListenerCancel, cancelable);
    }

    //增加关闭按钮，支持链接跳转
    public void showAlertDialog(final String title,final String msg,final String others, final String btnPositive,final DialogInterface.OnClickListener onClickListenerOk, final String btnNegative, final DialogInterface.OnClickListener onClickListenerCancel, final ArrayList<String> tips, final Boolean cancelable, final boolean closeVisible,final boolean link) {
        // runOnUiThread runs the action at once on the UI thread and otherwise queues it, so the
        // previous dialog's dismissal is done or queued before this one is built.
        dismissDialog();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // This return comes before the try, so a dialog skipped for a finishing activity
                // is not tracked.
                if (activity==null||activity.isFinishing())
                    return;
                try {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(UIHelper.this.activity);
                    // Newlines in msg become <br/> before HTML parsing, because the parser would
                    // otherwise fold them into spaces; a null or empty msg becomes an empty
                    // message.
                    dialogBuilder.setTitle(title).setMessage(TextUtils.isEmpty(msg) ? "" : Html.fromHtml(msg.replace("\n", "<br/>")))
                            .setOtherText(others)
                            .setTips(tips)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                // Cancelling runs no extra work here; the button listeners are the
                                // only caller hooks.
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            }).setCancelable(cancelable)
                        .setCloseButtonVisible(closeVisible)
                        .setLinkifyEnabled(link).setPositiveButton(btnPositive, onClickListenerOk).setNegativeButton(btnNegative, onClickListenerCancel);
                    // The shown dialog is not stored in the dialog field, so dismissDialog does
                    // not close it later.
                    dialogBuilder.show();
                }catch (Exception e) {
                    Log.w("StackTrace", e);
                    // Clears whatever dialog the field held, so a loading dialog held there is no
                    // longer seen by dismissDialog or by the showing check.
                    dialog = null;
                } finally {
                    // Tracking runs after both a successful show and a failed build.
                    UIHelper.trackDialog(activity,title,msg,btnNegative,btnPositive);
                }
            }
        });
    }

    /**
     * Builds a two-button dialog from a custom layout. When content is non-empty, an extra section
     * with clickable links and a checkbox appears, and checking the box enables the positive
     * button while unchecking disables it. Each button runs its callback, if any, and then
     * dismisses the dialog.
     */
    public void showCustomDialog(final String title, final String msg, final SpannableString content , final String extraMsg, final String btnPositive,
                                 final View.OnClickListener
            onClickListenerOk, final String btnNegative, final View.OnClickListener onClickListenerCancel, final Boolean cancelable) {
        // Same ordering as in showAlertDialog: the earlier dialog's dismissal is done or queued
        // first.
        dismissDialog();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity==null||activity.isFinishing()) {
                    return;
                }
                try {
                    View contentView = LayoutInflater.from(UIHelper.this.activity).inflate(R.layout.appcompat_dialog_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(UIHelper.this.activity);
                    builder.setCancelable(cancelable);
                    // This local dialog hides the field of the same name, so the field never
                    // refers to it, and neither dismissDialog nor the loading check sees it.
                    final AlertDialog dialog = builder.create();
                    dialog.setView(contentView, -1, -1, -1, -1);
                    TextView dialog_title = (TextView) contentView.findViewById(R.id.dialog_title);
                    TextView dialog_content = (TextView) contentView.findViewById(R.id.dialog_message);
                    final Button dialog_negative = (Button) contentView.findViewById(R.id.dialog_negative_button);
                    final Button dialog_positive = (Button) contentView.findViewById(R.id.dialog_positive_button);
                    View layout_extra = contentView.findViewById(R.id.dialog_layout_extra);
                    CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.dialog_check_box);
                    TextView text_extra = (TextView) contentView.findViewById(R.id.dialog_text_extra);
                    // Null content, or content with empty text, hides the extra section, so no
                    // checkbox listener is set and the positive button stays as the layout defines
                    // it.
                    if (content!=null && (!TextUtils.isEmpty(content.toString()))) {
                        layout_extra.setVisibility(View.VISIBLE);
                        // LinkMovementMethod makes the link spans in content respond to taps.
                        text_extra.setMovementMethod(LinkMovementMethod.getInstance());
                        text_extra.setText(content);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Enabled, clickable and text color change together, so the button
                                // looks and acts in step with the checkbox.
                                if (isChecked) {
                                    dialog_positive.setEnabled(true);
                                    dialog_positive.setClickable(true);
                                    dialog_positive.setTextColor(Color.parseColor("#ee9900"));
                                } else {
                                    dialog_positive.setTextColor(Color.parseColor("#22000000"));
                                    dialog_positive.setEnabled(false);
                                    dialog_positive.setClickable(false);
                                }
                            }
                        });
                    }else {
                        layout_extra.setVisibility(View.GONE);
                    }
                    // Title and message are parsed as HTML, but unlike in showAlertDialog,
                    // newlines are not converted.
                    if (!TextUtils.isEmpty(title)) {
                        dialog_title.setVisibility(View.VISIBLE);
                        dialog_title.setText(Html.fromHtml(title));
                    }else{
                        dialog_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        dialog_content.setVisibility(View.VISIBLE);
                        dialog_content.setText(Html.fromHtml(msg));
                    }else {
                        dialog_content.setVisibility(View.GONE);
                    }
                    // An empty label becomes a single space rather than empty text; button
                    // visibility is not changed here.
                    dialog_negative.setText(TextUtils.isEmpty(btnNegative) ? " " : Html.fromHtml(btnNegative));
                    dialog_positive.setText(TextUtils.isEmpty(btnPositive) ? " " : Html.fromHtml(btnPositive));

                    dialog_negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickListenerCancel != null) {
                                //如果是业务自定义关闭事件，需要执行取消对应的点击回调
                                onClickListenerCancel.onClick(v);
                            }
                            //关闭弹窗
                            dialog.dismiss();
                        }
                    });
                    dialog_positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback runs before dismiss, so it sees the dialog still
                            // showing.
                            if (onClickListenerOk != null) {
                                onClickListenerOk.onClick(v);
                            }
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }catch (Exception e) {
                    Log.w("StackTrace", e);
                    // Clears the dialog field even though this method never set it.
                    UIHelper.this.dialog = null;
                } finally {
                    // Tracked on success or failure, but not when the finishing check returned
                    // early.
                    UIHelper.trackDialog(activity,title,msg,btnNegative,btnPositive);
                }
            }
        });
    }

    /**
     * Reports the dialog with msg as the event label; the negative button's text goes under
     * leftAction and the positive button's text under rightAction.
     */
    public static void trackDialog(@Nullable Activity activity,String title,String msg,String btnlt,String btnrt){
        HashMap<String, String> args = MapBuilder.of("title", title, "leftAction", btnlt);
        args.put("rightAction",btnrt);
        UniApi.getTracker().trackEvent("dialog", "01", msg, args);
    }
    /**
     * Non-cancelable shortcut to showViewClickDialogCancelable.
     */
    public void showViewClickDialog(String title, String msg, String btnPositive, View.OnClickListener onClickListenerOk, String btnNegative, View.OnClickListener onClickListenerCancel) {
        showViewClickDialogCancelable(title,msg,btnPositive, onClickListenerOk, btnNegative,onClickListenerCancel,Boolean.FALSE);
    }
    /**
     * 带点击事件的对话框
     */
    public void showViewClickDialogCancelable(String title, String msg, String btnPositive, View.OnClickListener onClickListenerOk, String btnNegative, View.OnClickListener onClickListenerCancel,Boolean cancelable) {
        // Passes no content and no extra text, so the checkbox section stays hidden and the
        // positive button is not tied to a checkbox.
        showCustomDialog(title,msg,null,null,btnPositive,onClickListenerOk,btnNegative,onClickListenerCancel,cancelable);
    }


    ///**==============================================  弹出对话框展示相关- end=====================**/
    public void dismissDialog() {
        // The check and the dismissal run on the UI thread, after any work already queued there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Nothing happens when no dialog is held, when it is hidden, or when the activity
                // is finishing; in those cases the field keeps its value.
                if (null != dialog && dialog.isShowing() && !UIHelper.this.activity.isFinishing())
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.w("StackTrace", e);
                    } finally {
                        // Cleared even when dismiss throws, so the next loading dialog can be
                        // created.
                        dialog = null;
                    }
            }
        });
    }

    /**
     * API 26 上半透明或浮动的 Activity 重置屏幕方向
     */
    public void fixOrientation() {
        // Acts only on API 26 and only for translucent or floating activities; everywhere else the
        // declared orientation is left alone.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
                isTranslucentOrFloatingAct()) {
            if (activity != null) {
                fixOrientationAct();
            }
        }
    }

    /**
     * Reads the internal Window styleable array by reflection, obtains those attributes from the
     * activity's theme, and invokes the hidden static ActivityInfo.isTranslucentOrFloating on
     * them. Any failure is logged and counts as not translucent.
     */
    private boolean isTranslucentOrFloatingAct() {
        boolean isTS = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] value = (int[]) windowField.get(null);
            TypedArray typedArray = activity.obtainStyledAttributes(value);
            Method mtd = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            mtd.setAccessible(true);
            isTS = (boolean) mtd.invoke(null, typedArray);
            mtd.setAccessible(false);
        } catch (Exception e) {
            ExceptionLogger2.log(e, StringBuilderFactory2.create("isTranslucentOrFloating exception "), UniApi.getLogger(), "UIHelper");
        }
        return isTS;
    }

    /**
     * Sets screenOrientation to unspecified on the activity's own ActivityInfo through the private
     * mActivityInfo field, so the platform no longer sees a fixed orientation on this activity.
     */
    private void fixOrientationAct() {
        try {
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) mActivityInfo.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfo.setAccessible(false);
        } catch (Exception e) {
            // A failure is logged, and the orientation stays as declared.
            ExceptionLogger2.log(e, StringBuilderFactory2.create("fixOrientation exception "), UniApi.getLogger(), "UIHelper");
        }
    }

    /**
     * The listener is kept for the life of this helper and fires when any loading dialog shown
     * later is cancelled.
     */
    public void setDialogCancelListener(onDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 显示loading
     *
     */
    public void showLoadingDialog() {
        // Empty message, cancelable, no caller listener, close-button flag set; uses the default
        // loading image.
        showProgressDialog("",true,null,true);
    }


    /**
     * 显示Loading对话框
     *
     * */
    @Deprecated
    /** A loading dialog that the user may cancel, with its close button shown. */
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true, null, true);
    }

    /**
     * Same as the deprecated single-argument showProgressDialog.
     */
    public void showLoadingWithMessage(String msg) {
        showProgressDialog(msg,true,null,true);
    }

    /**
     * 显示Loading对话框
     *
     * @param msg       对话框的信息
     * @param cancelable 是否可取消
     * @param cancelListener  取消触发事件
     */
    public void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener, boolean closeButtonVisible) {
        // The image path comes from CustomLoadingImageManager under the key "default"; an empty
        // result falls back to the built-in loading drawable.
        showProgressDialogWithImage(msg,cancelable,cancelListener,closeButtonVisible,CustomLoadingImageManager.getInstance().getImageUrl("default"));
    }
    /**
     * 显示Loading对话框
     *
     * @param msg       对话框的信息
     * @param cancelable 是否可取消
     * @param cancelListener  取消触发事件
     */
    public void showProgressDialogWithImage(String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener, boolean closeButtonVisible, final String imageUrl)
    {
        // The whole body runs on the UI thread, so the field checks and the assignment happen on
        // the same thread as dismissDialog.
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // A dialog that is already held and showing makes this call do nothing, so
                // repeated calls do not stack dialogs; a held dialog that is hidden is replaced.
                if ((null != dialog) && dialog.isShowing()) {
                    return;
                }
                if (activity==null||activity.isFinishing())
                    return;

                // An empty URL uses the one-argument constructor, which shows the built-in
                // drawable.
                if (TextUtils.isEmpty(imageUrl)) {
                    dialog = new APGenericProgressDialog(activity);
                } else {
                    dialog = new APGenericProgressDialog(activity, imageUrl);
                }
                //降低loading出现的高度 , 增加loading动画
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // Places the top of the dialog half a screen down minus 150dp, but never less
                    // than 204dp from the top. For example, on a 2400px screen where dip2px maps
                    // 150 to 450 and 204 to 612, the offset is max(1200 - 450, 612) = 750px; on a
                    // 1280px screen with the same density it is max(640 - 450, 612) = 612.
                    lp.y = Math.max((UiUtils.getScreenHeight(activity) / 2) -  UiUtils.dip2px(activity, 150.0F), UiUtils.dip2px(activity, 204.0F));
                    // TOP gravity makes lp.y an offset from the top edge rather than from the
                    // center.
                    lp.gravity = Gravity.TOP;
                    dialogWindow.setAttributes(lp);
                    dialogWindow.setWindowAnimations(R.style.ZenvelixDesignLoadingAnim);
                }
                //交互情况
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(cancelListener);
                dialog.setCanceledOnTouchOutside(false);
                // This listener replaces the one set just above; it still calls the caller's
                // listener first and then the helper-level onDialogCancelListener.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                        if (UIHelper.this.cancelListener != null) {
                            UIHelper.this.cancelListener.onDialogCancel();
                        }
                    }
                });
                try
                {
                    dialog.show();
                } catch (Exception e){
                    Log.w("StackTrace", e);
                    // A failed show leaves no dialog held, so the next call can try again.
                    dialog = null;
                }
            }
        });
    }



    /**
     * Holds the loading dialog; dismissDialog closes it, and the showing check in
     * showProgressDialogWithImage reads it. The code that touches it runs inside runOnUiThread
     * runnables.
     */
    private AlertDialog dialog;
    /**
     * A loading dialog that draws a single image over a transparent background and ignores any
     * message.
     */
    public class APGenericProgressDialog extends AlertDialog
    {
        public APGenericProgressDialog(Context context)
        {
            super(context, R.style.dialog);
        }

        /**
         * The URL is kept only when FileUtils2.exists accepts it; otherwise imageUrl stays null
         * and onCreate uses the built-in drawable.
         */
        public APGenericProgressDialog(Context context, String imageUrl)
        {
            super(context, R.style.dialog);
            if (FileUtils2.exists(imageUrl)) {
                this.imageUrl = imageUrl;
            }
        }

        /**
         * Any message set on this dialog is dropped; only the image is shown.
         */
        @Override
        public void setMessage(CharSequence message)
        {

        }
        private TUrlImageView imageView;
        private String imageUrl;
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // The layout must contain a TUrlImageView with id progress, since the cast below
            // assumes it.
            setContentView(R.layout.appcompat_progress_dialog);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            imageView = (TUrlImageView) findViewById(R.id.progress);

            // Rejected or empty URLs fall back to the built-in drawable; a kept URL is loaded with
            // setSkipAutoSize(false).
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setImageUrl(SchemeInfo.g(R.drawable.zenvelix_design_loading));
            } else {
                imageView.setSkipAutoSize(false);
                imageView.setImageUrl(SchemeInfo.f(imageUrl));
            }
        }
    }

    /**
     * Registered through setDialogCancelListener and called when a loading dialog is cancelled.
     */
    public interface onDialogCancelListener {
        void onDialogCancel();
    }

    // Other names callers use for the same calls.

    public static LocalBroadcastManager t() {
        // Returns the same manager instance as getBroadcastManager.
        return getBroadcastManager();
    }

    /**
     * Forwards to the static showToast, so a null context is ignored the same way.
     */
    public static void C(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    /**
     * Another static entry point for showToast(Context, String, int).
     */
    public static void toast(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    /**
     * Forwards to the instance showToast, with block mapping and tracking.
     */
    public void D(String message, int duration) {
        showToast(message, duration);
    }

    public void toast(String message, int duration) {
        showToast(message, duration);
    }

    /**
     * Shows a non-cancelable alert through showDialogWithListeners.
     */
    public void alert(String title, String msg, String btnPositive, DialogInterface.OnClickListener onClickListenerOk,
                      String btnNegative, DialogInterface.OnClickListener onClickListenerCancel) {
        showDialogWithListeners(title, msg, btnPositive, onClickListenerOk, btnNegative, onClickListenerCancel);
    }
}
