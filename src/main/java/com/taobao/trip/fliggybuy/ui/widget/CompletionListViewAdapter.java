/*
 * Adapts identity entries for a list and supplies the click handler that turns a masked
 * certificate number into an editable field. Each method first asks InstrumentAPI whether the
 * static $surgeonFlag handles its key and, if so, forwards this and the arguments through
 * surgeon$dispatch and skips the local body. getCount, getItem and TextChangeHook.onTextChanged
 * take their results from that dispatch alone. On a click, CertEditClickListener rewrites the
 * shared PassengercertInfoNet.ZenvelixPassengerCert, calls back into the adapter's
 * applyItemMargin, and splits the masked number into fixed prefix and suffix views around the
 * input.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.fliggybuy.net.PassengercertInfoNet;

public class CompletionListViewAdapter extends BaseAdapter
{
    private static transient ISurgeon $surgeonFlag;

    /**
     * Fix types 0 and 2 get an item margin of Utils.dip2px(ctx, 6.0F) and types 1 and 3 get 0; any
     * other type leaves the edit text's margin as it was.
     */
    final void applyItemMargin(Context ctx, CompletionEditText completionEditText, int type)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, ctx, completionEditText, type});
            return;
        }
        if (type == 0 || type == 2)
        {
            completionEditText.setitemMargin(Utils.dip2px(ctx, 6.0F));
        }
        else if (type == 1 || type == 3)
        {
            completionEditText.setitemMargin(Utils.dip2px(ctx, 0.0F));
        }
    }

    @Override
    public int getCount()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    @Override
    public Object getItem(int position)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            throw null;
        }
        return surgeon.surgeon$dispatch("2", new Object[]{this, position});
    }

    @Override
    public long getItemId(int position)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this, position});
        }
        // Without a dispatch the id is the position itself, so the third row gets id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{this, position, convertView, parent});
        }
        LayoutInflater itemView = LayoutInflater.from(parent.getContext());
        itemView.inflate(R.layout.identity_info_item, null);
        throw null;
    }

    /**
     * The click handler writes this back into a cert after setting up the editable field, so a
     * later click no longer matches case 2 or 3.
     */
    public static final int FIX_TYPE_NONE = 0;

    /**
     * Holds one row's views plus its cert and adapter; every field must be set before a click,
     * since onClick dereferences them all without checks.
     */
    private static class CertEditClickListener implements View.OnClickListener
    {
        private static transient ISurgeon $surgeonFlag;
        TextView prefixView;
        TextView suffixView;
        LinearLayout tipsLayout;
        ViewGroup parent;
        CompletionEditText editText;
        PassengercertInfoNet.ZenvelixPassengerCert cert;
        RelativeLayout inputLayout;
        TextView errorView;
        CompletionListViewAdapter adapter;

        @Override
        public void onClick(View view)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            prefixView.setVisibility(View.GONE);
            suffixView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            // Runs before the switch, so the margin follows the fix type the cert had when
            // clicked, not the FIX_TYPE_NONE written below.
            adapter.applyItemMargin(parent.getContext(),editText,
                    cert.getFixType());
            switch (cert.getFixType())
            {
            case 2:
            case 3:
                // The type is reset first so this setup runs once; any other fix type only gets
                // the three views hidden and the margin applied.
                cert.setFixType(CompletionListViewAdapter.FIX_TYPE_NONE);
                if(!TextUtils.isEmpty(cert.getDesensitizedCertNum())){
                    cert.setCertNo(cert.getDesensitizedCertNum());
                }
                if(!TextUtils.isEmpty(cert.getErrorTips())){
                    cert.setTips(cert.getErrorTips());
                }
                cert.CertNo_Input_Right=false;
                inputLayout.setVisibility(View.VISIBLE);
                editText.setMaxLength(18);
                prefixView.setVisibility(View.VISIBLE);
                suffixView.setVisibility(View.VISIBLE);
                String cVid = cert.getDesensitizedCertNum();
                String errorTips = cert.getErrorTips();
                if(!TextUtils.isEmpty(errorTips)){
                    errorView.setText(errorTips);
                }
                StringBuilder bfPrefix= new StringBuilder();
                StringBuilder bfSuffix= new StringBuilder();
                // The number is split at the first and last asterisk: "1101**********1234" gives
                // start 4 and end 13, so prefix "1101", suffix "1234" and an input limit of 18 - 4
                // - 4 = 10. Without an asterisk both parts stay empty and the limit stays 18.
                if (cVid.contains("*"))
                {
                    int start = cVid.indexOf("*");
                    int end = cVid.lastIndexOf("*");
                    // A leading asterisk (start 0) leaves the prefix empty.
                    if (start > 0)
                    {
                        bfPrefix.append(cVid.substring(0, start));
                    }
                    if (end < cVid.length())
                    {
                        bfSuffix.append(cVid.substring(end + 1));
                    }
                    cert.CertNo_Input_Local = null;
                }
                suffixView.setText(bfSuffix.toString());
                prefixView.setText(bfPrefix.toString());
                editText.setMaxLength(18 - bfPrefix.length()
                        - bfSuffix.length());
                cert.CertNo_Pre_Local = bfPrefix.toString();
                cert.CertNo_Last_Local = bfSuffix.toString();
                break;
            }

        }

    }

    /**
     * Receives CompletionEditText text changes and passes newText and isLeft on through the
     * surgeon dispatch under key 1.
     */
    private static class TextChangeHook implements CompletionEditText.OnTextChangeListener {
        private static transient ISurgeon $surgeonFlag;
        CompletionListViewAdapter adapter;

        @Override
        public void onTextChanged(String newText,boolean isLeft){
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, newText, isLeft});
        }

    }
}
