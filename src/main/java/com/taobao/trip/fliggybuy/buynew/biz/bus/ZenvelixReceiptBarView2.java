/*
 * A view holder for a receipt bar that shows a title, an invoice category and a coloured
 * description from the adapter's component fields. fillViews caches the href and receiptInfo
 * fields on the holder, and a root click reads them at click time. That click stores receiptInfo,
 * wrapped under receiptInfoPageParams, in the DBManager key-value store and opens a webview page
 * with request code 10007. onActivityResult takes the JSON that comes back, pulls out
 * data.rawdata.receiptInfoPageParams and writes it into the fields as receiptInfo. It then calls
 * notifyLinkageDelegate.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;

public class ZenvelixReceiptBarView2 extends ZenvelixBuyBaseViewHolder2 {

    /**
     * Lets the ViewEngine build a fresh holder for each instance of this component.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine engine) {
            return new ZenvelixReceiptBarView2(engine);
        }
    };
    public  TextView titleView;
    public  TextView invoiceView;
    public  TextView descView;

    /**
     * Stays null until a fill sees both href and receiptInfo; a later fill without receiptInfo
     * keeps the earlier value.
     */
    private JSONObject receiptInfo;
    private String hrefUrl;

    public ZenvelixReceiptBarView2(ViewEngine ue) {
        super(ue);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.zenvelix_buy_bus_recipe, parent, false);
    }

    @Override
    protected void setRootView(View view) {
        super.setRootView(view);
        titleView = (TextView)view.findViewById(R.id.zenvelix_buy_bus_recipe_title);
        invoiceView = (TextView)view.findViewById(R.id.zenvelix_buy_bus_recipe_more);
        descView = (TextView)view.findViewById(R.id.zenvelix_buy_bus_recipe_desc);
         IconFontTextView iconView = (IconFontTextView)view.findViewById(R.id.zenvelix_buy_bus_recipe_icon);

    }

    /**
     * Returns "" when the field map is null or lacks the key. A key that is present but holds null
     * still gives null, which setText below treats as empty and hides.
     */
    private String getStringField(JSONObject field, String key) {
        if (field != null && field.containsKey(key)) {
            return field.getString(key);
        }
        return "";
    }

    // Hides the view when there is no text to show
    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    @Override
    protected void fillViews() {
        // onActivityResult below handles the result for request code 10007, the code used when the
        // invoice page is opened from the click handler.
        registerActivityResult();
        JSONObject field = adapter.getFields();
        titleView.setText(getStringField(field,"title"));
        setText(invoiceView,getStringField(field,"invoiceCategory"));
        // desc is an object carrying the text in value and an optional color string.
        if(field.containsKey("desc")){
            JSONObject descData = field.getJSONObject("desc");
            descView.setText(descData.getString("value"));
            if(descData.containsKey("color")){
                // Color.parseColor throws IllegalArgumentException for an unrecognised string;
                // catching it keeps the text with its current colour instead of failing the fill.
                try {
                    descView.setTextColor(Color.parseColor(descData.getString("color")));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // The click handler is only attached when href is present.
        if(field.containsKey("href")){
            hrefUrl = field.getString("href");
            if(field.containsKey("receiptInfo")){
                receiptInfo = field.getJSONObject("receiptInfo");
            }

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both pieces are required; without either one the click does nothing.
                    if (receiptInfo==null||TextUtils.isEmpty(hrefUrl)) {
                        return;
                    }
                    // The invoice page reads its parameters from the key-value store
                    String receiptJson = receiptInfo.toJSONString();
                    // For example, receiptInfo {"type":1} produces
                    // {"receiptInfoPageParams":{"type":1}}, and an empty serialisation falls back
                    // to {"receiptInfoPageParams":{}}.
                    StringBuilder sb = new StringBuilder("{\"receiptInfoPageParams\":");
                    if (!TextUtils.isEmpty(receiptJson)) {
                        sb.append(receiptJson);
                    }else {
                        sb.append("{}");
                    }
                    sb.append("}");
                    DBManager.getInstance().setKeyValue("Zenvelix.PageBuyCommonInvoiceData", sb.toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", hrefUrl);
                    // The 10007 here must match the check in onActivityResult, or the returned
                    // invoice data is never applied.
                    OpenPageHelper.openComponentPage(v.getContext(), adapter, bundle, "act_webview", 10007);
                }
            });
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // 10007 is the request code used when opening the invoice page
        if (10007 == requestCode && data != null) {
            // The result is expected as a JSON string in the value extra shaped like
            // {"data":{"rawdata":{"receiptInfoPageParams":{...}}}}; each missing level makes the
            // method return without changing anything.
            Bundle bundle = data.getExtras();
            if (bundle == null || !bundle.containsKey("value")) {
                return;
            }
            String result = bundle.getString("value");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject refresh = (JSONObject) JSON.parse(result);
            if (!refresh.containsKey("data")) {
                return;
            }
            JSONObject refreshData = (JSONObject) refresh.get("data");
            if (!refreshData.containsKey("rawdata")) {
                return;
            }
            JSONObject refreshRaw = (JSONObject) refreshData.get("rawdata");
            if (!refreshRaw.containsKey("receiptInfoPageParams")) {
                return;
            }
            JSONObject receiptInfoJson = (JSONObject)refreshRaw.get("receiptInfoPageParams");
            // Writing it under receiptInfo means the next fillViews caches it, so a later click
            // sends the edited invoice data back to the page.
            adapter.getFields().put("receiptInfo",receiptInfoJson);
            adapter.notifyLinkageDelegate();
        }
    }

    /**
     * The whole bar's root view receives the corner treatment.
     */
    @Override
    public View getCornerTarget() {
        return mRootView;
    }
}
