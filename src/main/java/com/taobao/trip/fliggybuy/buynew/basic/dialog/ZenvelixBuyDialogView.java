/*
 * Builds a non-cancelable centered dialog from a FliggybuyDialogBean, with a title, HTML content
 * rewritten from a brace color syntax, an optional footer link and one or two buttons. Each button
 * click records tracking through the hosting ZenvelixBuyNewActivity, dismisses the dialog and
 * hands its ButtonBean to a FliggybuyDialogCallback. ZenvelixDialogCallbackImpl is one such
 * callback. It writes the button's subServerType into an IDMComponent, may ask the presenter's
 * data manager to respond to linkage, and uploads click props for one server type. It then acts on
 * the button's action string by navigating, refreshing, finishing the activity or creating an
 * order. Tracking is wrapped in try blocks, so a tracking failure does not stop dismissal or the
 * callback.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通的弹窗dialog
 *
 */

public class ZenvelixBuyDialogView extends CenterDialog {

    /**
     * Assigned in initView. The constructor reads these three views right after super(context), so
     * they must be set by then.
     */
    private TextView titleView;
    private TextView contentView;
    private View footerView;

    /**
     * Receives every button and footer click from the listeners set up in the constructor.
     */
    FliggybuyDialogCallback callback;
    /**
     * Also read by show, which flattens the whole bean into parameters for exposure tracking.
     */
    FliggybuyDialogBean dialogBean;

    /**
     * Fills the views in this order: content, title, footer, buttons. A bean with one button shows
     * only the single button, wired to onNegativeClick. Two or more buttons show the left and
     * right views from the first two entries, with left wired to onNegativeClick and right to
     * onPositiveClick; any further entries are ignored.
     */
    public ZenvelixBuyDialogView(Context context, final FliggybuyDialogBean bean, final FliggybuyDialogCallback callback) {
        super(context);
        this.callback = callback;
        this.dialogBean = bean;
        // The dialog cannot be closed by the back key or an outside touch. It closes only through
        // a button handler or the dismiss call for a null or empty button list.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        String content = dialogBean.getContent();
        try {
            // convertFontTags turns the brace color markup into font tags before Html.fromHtml
            // parses it; null or empty content becomes an empty string here.
            contentView.setText(Html.fromHtml(convertFontTags(content)));
            // The cast comes after setText. If the context is not a ZenvelixBuyNewActivity, the
            // catch runs and replaces the converted text with the raw content.
            final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) this.context;
            Map<String, String> map = null;
            activity.trackExp("", map, "dialog", dialogBean.getServerType());
        } catch (Exception e) {
            e.printStackTrace();
            contentView.setText(content);
        }

        if(TextUtils.isEmpty(dialogBean.getTitle())){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(dialogBean.getTitle());
        }

        // The footer row is shown only when the bean has a footer. Tapping anywhere in the row,
        // not just its text, calls onFooterClick.
        if (dialogBean.getFooter() != null) {
            footerView.setVisibility(View.VISIBLE);
            TextView footerTV = (TextView) this.findViewById(R.id.fliggybuy_dialog_extra_text);
            footerTV.setText(dialogBean.getFooter().getText());
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onFooterClick(dialogBean.getFooter());
                }
            });
        } else {
            footerView.setVisibility(View.GONE);
        }

        if (null != dialogBean.getButtonList() && !dialogBean.getButtonList().isEmpty()) {
            TextView left_btn = (TextView) this.findViewById(R.id.fliggybuy_dialog_left_btn);
            TextView right_btn = (TextView) this.findViewById(R.id.fliggybuy_dialog_right_btn);
            TextView one_btn = (TextView) this.findViewById(R.id.fliggybuy_dialog_sigle_btn);
            if (dialogBean.getButtonList().size() == 1) {
                left_btn.setVisibility(View.GONE);
                right_btn.setVisibility(View.GONE);
                one_btn.setVisibility(View.VISIBLE);
             final FliggybuyDialogBean.ButtonBean button = dialogBean.getButtonList().get(0);
                one_btn.setText(button.getText());
                one_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) ZenvelixBuyDialogView.this.context;
                            Map<String, String> map = null;
                            try{
                                // Round-tripping the button through JSON gives a string map of its
                                // fields for the tracking parameters. If that conversion fails,
                                // tracking still goes ahead with an empty map.
                                map = JSON.parseObject(JSON.toJSONString(button), new TypeReference<Map<String, String>>() {});
                            }catch (Exception e){
                                map = new HashMap<>();
                            }
                            // Two click events are recorded: one keyed by the button's action and
                            // a "toptips" one keyed by the dialog's server type.
                            activity.trackClick(view, button.getAction(), map, "dialog", button.getAction());
                            activity.trackClick(view, "toptips", map, "dialog", dialogBean.getServerType());
                        }catch (Exception e){

                        }

                        // Dismissal and the callback run after the tracking try block, so they
                        // still happen when the context is not a ZenvelixBuyNewActivity.
                        dismiss();
                        callback.onNegativeClick(button);
                    }
                });
            } else {
                left_btn.setVisibility(View.VISIBLE);
                right_btn.setVisibility(View.VISIBLE);
                one_btn.setVisibility(View.GONE);

                final FliggybuyDialogBean.ButtonBean btn1 = dialogBean.getButtonList().get(0);
                left_btn.setText(btn1.getText());
                left_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) ZenvelixBuyDialogView.this.context;
                            Map<String, String> map = null;
                            try{
                                map = JSON.parseObject(JSON.toJSONString(btn1), new TypeReference<Map<String, String>>() {});
                            }catch (Exception e){
                                map = new HashMap<>();
                            }
                            activity.trackClick(view, btn1.getAction(), map, "dialog", btn1.getAction());
                            activity.trackClick(view, "toptips", map, "dialog", dialogBean.getServerType());
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        dismiss();
                        callback.onNegativeClick(btn1);
                    }
                });

                final FliggybuyDialogBean.ButtonBean btn2 = dialogBean.getButtonList().get(1);
                right_btn.setText(btn2.getText());
                right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Here dismiss comes first and the callback runs inside the try, before
                        // the tracking. An exception thrown by onPositiveClick is therefore caught
                        // and logged, and the tracking is skipped.
                        dismiss();
                        try{
                            callback.onPositiveClick(btn2);
                            Map<String, String> map = JSON.parseObject(JSON.toJSONString(btn1), new TypeReference<Map<String, String>>() {});
                            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) ZenvelixBuyDialogView.this.context;
                            activity.trackClick(view, "toptips", map, "dialog", dialogBean.getServerType());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        } else {
            // A null or empty button list dismisses the dialog while it is still being constructed.
            dismiss();
        }
    }

    /**
     * Links dialog buttons to the purchase page. The presenter supplies the activity, biz type,
     * data manager and page actions, and the component's fields receive the chosen sub type. When
     * component is null, the write-back and the click upload do nothing.
     */
    public static class ZenvelixDialogCallbackImpl implements FliggybuyDialogCallback {
        private ZenvelixBuyPresenter presenter;
        private IDMComponent component;

        public ZenvelixDialogCallbackImpl(ZenvelixBuyPresenter pre, IDMComponent component) {
            presenter = pre;
            this.component = component;
        }

        @Override
        public void onNegativeClick(FliggybuyDialogBean.ButtonBean event) {
            // "back_refresh" sends a local refresh broadcast with needRefresh set and finishes the
            // activity. It does not return, so the sub type handling, click upload and action
            // dispatch below still run.
            if (TextUtils.equals(event.getAction(), "back_refresh")) {
                Activity activity = this.presenter.getContext();
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("action", event.getAction());
                Intent intent = new Intent("uItron_buy_prev_page_refresh");
                intent.putExtra("needRefresh", true);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
            }
            // isFlag is true only for an "OFFLINE_PURCHASE" sub type on a train biz type, and that
            // case skips both the write-back and the linkage request. For example, subServerType
            // "OFFLINE_PURCHASE" with a train biz type leaves the component unchanged.
            if (event.isNeedAsync()) {
                boolean isFlag = (presenter != null && !TextUtils.isEmpty(event.getSubServerType())
                    && !TextUtils.isEmpty(presenter.getBizType())
                    && "OFFLINE_PURCHASE".equals(event.getSubServerType()) && BizTypeUtils.isTrain(presenter.getBizType()));
                if (!isFlag) {
                    Map<String,String> map = new HashMap<>();
                    map.put("checkedSubType", event.getSubServerType());
                    writeDataBackToComponent(this.component, map);
                    respondLinkage(this.component, presenter);
                }
            } else {
                // Unlike onPositiveClick, a button without async still has its sub type written
                // into the component, just without the linkage request.
                Map<String,String> map = new HashMap<>();
                map.put("checkedSubType", event.getSubServerType());
                writeDataBackToComponent(this.component, map);
            }

            try {
                if (null != this.component) {
                    // The dialog bean is rebuilt from the component's current fields, which may
                    // already include the checkedSubType written above. Only the
                    // "CustomizedTicketPopup" server type uploads click props with the content,
                    // server type and button text.
                    FliggybuyDialogBean dialogBean = JSON.parseObject(this.component.getFields().toJSONString(), FliggybuyDialogBean.class);
                    if (!TextUtils.isEmpty(dialogBean.getServerType()) && dialogBean.getServerType().equals("CustomizedTicketPopup")) {
                        Map<String, String> localArgs = new HashMap<>();
                        localArgs.put("dialogContent",dialogBean.getContent());
                        localArgs.put("serverType",dialogBean.getServerType());
                        localArgs.put("buttonText", event.getText());
                        UniApi.g().uploadClickProps(null, "zenvelixBuyUltronDialog", localArgs, "181.7437896.zenvelixBuyUltron.dialog");
                    }
                }
            } catch (Exception e) {
               e.printStackTrace();
            }


            // Runs last, after any component write-back and linkage request.
            handleButtonAction(event);
        }

        @Override
        public void onPositiveClick(FliggybuyDialogBean.ButtonBean event) {
            // Without async nothing is written back on this path. With async, the same
            // offline-purchase-on-train exception as in onNegativeClick applies.
            if (event.isNeedAsync()) {
                boolean isFlag = (presenter != null && !TextUtils.isEmpty(event.getSubServerType())
                    && !TextUtils.isEmpty(presenter.getBizType())
                    && "OFFLINE_PURCHASE".equals(event.getSubServerType()) && BizTypeUtils.isTrain(presenter.getBizType()));
                if (!isFlag) {
                    Map<String,String> map = new HashMap<>();
                    map.put("checkedSubType", event.getSubServerType());
                    writeDataBackToComponent(this.component, map);
                    respondLinkage(this.component, presenter);
                }
            }
            try {
                if (null != this.component) {
                    FliggybuyDialogBean dialogBean = JSON.parseObject(this.component.getFields().toJSONString(), FliggybuyDialogBean.class);
                    if (!TextUtils.isEmpty(dialogBean.getServerType()) && dialogBean.getServerType().equals("CustomizedTicketPopup")) {
                        Map<String, String> localArgs = new HashMap<>();
                        localArgs.put("dialogContent",dialogBean.getContent());
                        localArgs.put("serverType",dialogBean.getServerType());
                        localArgs.put("buttonText", event.getText());
                        UniApi.g().uploadClickProps(null, "zenvelixBuyUltronDialog", localArgs, "181.7437896.zenvelixBuyUltron.dialog");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            handleButtonAction(event);
        }

        /**
         * Dispatches on the action string. A null action returns at once, and an action not listed
         * here does nothing.
         */
        private void handleButtonAction(FliggybuyDialogBean.ButtonBean event) {

            if (event.getAction() == null) {
                return;
            }
            // Only this check tolerates a different letter case. Every later
            // branch calls equals on the action.
            if ("jump_after_back_refresh".equalsIgnoreCase(event.getAction())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", event.getHref());
                NavHelper.openPageForResult(presenter.getContext(), "act_webview", bundle, NavHelper.Anim.city_guide, 10012);
            } else if (event.getAction().equals("close")) {
                // nothing to do, the dialog is already dismissed
            } else if (event.getAction().equals("jump")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", event.getHref());
                UniApi.f().e(presenter.getContext(), "page://act_webview", bundle);
            } else if (event.getAction().equals("back") ||
                event.getAction().equals("jumpAfterBackRefresh")) {
                presenter.finishActivity();
            } else if (event.getAction().equals("refresh")) {
                presenter.buildPurchasePage();
            } else if(event.getAction().equals("submit")) {
                // The pay action handler is fetched only for a ZenvelixBuyNewActivity context, but
                // the order is created in either case.
                if(presenter.getContext() instanceof ZenvelixBuyNewActivity){
                    ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity)presenter.getContext();
                    activity.getBizPayActionHandler(activity.biz);
                }
                presenter.createOrder();
            } else if("jump_after_back_refresh".equals(event.getAction())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", event.getHref());
                NavHelper.openPageForResult(presenter.getContext(), "act_webview", bundle, NavHelper.Anim.city_guide, 10012);
            } else if(event.getAction().equals("replace"))  {
                // "replace" opens the web page and then finishes the current activity, so the
                // current page closes behind the new one.
                Bundle bundle = new Bundle();
                bundle.putString("url", event.getHref());
                UniApi.f().e(presenter.getContext(), "page://act_webview",bundle);
                presenter.getContext().finish();
            }
        }

        @Override
        public void onFooterClick(FliggybuyDialogBean.Footer footer) {
            // A footer with a null or empty href does nothing on tap.
            if (!TextUtils.isEmpty(footer.getHref())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", footer.getHref());
                UniApi.f().e(presenter.getContext(), "page://act_webview", bundle);
            }
        }

    }

    /**
     * Copies each entry of result into the component's fields and logs it. It returns false for an
     * empty map or a null component, and true once every entry is written. A Throwable midway
     * returns false but leaves earlier entries in place. For example, {checkedSubType=X} sets the
     * field checkedSubType to X and returns true.
     */
    static boolean writeDataBackToComponent(IDMComponent component, Map result) {
        boolean writeFlag = false;
        if (result.isEmpty()) {
            return writeFlag;
        }
        if (component == null) {
            return writeFlag;
        }
        try {
            for (Map.Entry<String, String> entry : ((Map<String, String>) result).entrySet()) {
                component.getFields().put(entry.getKey(), entry.getValue());
                UnifyLog.e("BaseSubscriber", "writeDataBackToComponent:",entry.getKey(), String.valueOf(entry.getValue()));
            }
            writeFlag = true;
        } catch (Throwable e) {

        }
        return writeFlag;
    }

    /**
     * Asks the presenter's data manager to respond to linkage for the component, passing null as
     * the second argument. Without a data manager nothing happens.
     */
    static void respondLinkage(IDMComponent component, ZenvelixBuyPresenter presenter) {
        if (presenter.getDataManager() != null) {
            presenter.getDataManager().respondToLinkage(component, null);
        }
    }



    /**
     * Rewrites {#color{text}} markup into font tags for Html.fromHtml, and returns an empty string
     * for null or empty input.
     */
    private String convertFontTags(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }

        if (TextUtils.isEmpty(html)) {
            return "";
        }

        //大括号未闭合则不做处理
        int depth = 0;
        // Only the net count of braces is checked, so a string with equal numbers of "{" and "}"
        // in any order passes. An unbalanced string is returned unchanged; for example "{#F00{a}"
        // ends at depth 1 and is returned as is.
        for (int i = 0; i < html.length(); i++) {
            String c = html.substring(i, i + 1);
            if ("{".equals(c)) {
                depth++;
            } else if ("}".equals(c)) {
                depth--;
            }
        }
        if (depth != 0) {
            return html;
        }

        // {#color{text}} becomes <font color='#color'>text</font>
        if (html.contains("{#")) {
            // Order matters: "{#" must become the font opening before the plain "{" pass, or its
            // brace would turn into "'>". Trace: "{#F00{Sale}} now" becomes "<font
            // color='#F00{Sale}} now", then "<font color='#F00'>Sale}} now", then "<font
            // color='#F00'>Sale</font> now".
            html = html.replaceAll("\\{#", "<font color='#");
        }
        if (html.contains("{")) {

            // Every remaining "{" closes the color attribute, so a brace without a preceding "{#"
            // also becomes "'>". A lone "}" stays in the text, because only "}}" is replaced.
            html = html.replaceAll("\\{", "'>");
        }
        if (html.contains("}}")) {
            html = html.replaceAll("\\}\\}", "</font>");
        }
        return html;
    }

    @Override
    public void initView() {
        // Looks up the three view fields the constructor reads, from the layout named by
        // getLayoutId.
        titleView = (TextView) this.findViewById(R.id.fliggybuy_dialog_title);
        contentView = (TextView) this.findViewById(R.id.fliggybuy_dialog_content);
        footerView = this.findViewById(R.id.fliggybuy_extra_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zenvelix_buy_dialog;
    }

    @Override
    public void show() {
        // Exposure is tracked after the dialog is shown, with the whole bean flattened to a string
        // map, or an empty map if flattening fails. Any failure, including a context that is not a
        // ZenvelixBuyNewActivity, is swallowed, so showing the dialog is not affected.
        super.show();
        try{
            final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) ZenvelixBuyDialogView.this.context;
            Map<String, String> map = null;
            try{
                map = JSON.parseObject(JSON.toJSONString(dialogBean), new TypeReference<Map<String, String>>() {});
            }catch (Exception e){
                map = new HashMap<>();
            }

            activity.trackExp(findViewById(R.id.fliggybuy_dialog), dialogBean.getServerType(), dialogBean.getServerType(), map, "dialog", dialogBean.getServerType());
        }catch (Exception e){

        }
    }
}
