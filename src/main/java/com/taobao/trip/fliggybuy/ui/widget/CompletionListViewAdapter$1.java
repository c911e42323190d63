package com.taobao.trip.fliggybuy.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.net.PassengercertInfoNet;

/**
 * Click handler that turns a cert with fix type 2 or 3 back into editable input, showing the
 * masked number's visible prefix and suffix around the field.
 */
public class CompletionListViewAdapter$1 implements View.OnClickListener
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
        // Runs before the fix type is reset below, so types 2 and 3 still get their own margin
        // here.
        adapter.applyItemMargin(parent.getContext(),editText,
                cert.getFixType());
        switch (cert.getFixType())
        {
        case 2:
        case 3:
            // After this reset, a second click falls through the switch and only hides the views.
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
            // Used without a null check, so on this path the cert must carry a desensitized
            // number.
            String cVid = cert.getDesensitizedCertNum();
            String errorTips = cert.getErrorTips();
            if(!TextUtils.isEmpty(errorTips)){
                errorView.setText(errorTips);
            }
            StringBuilder bfPrefix= new StringBuilder();
            StringBuilder bfSuffix= new StringBuilder();
            // Example: "110101********1234" gives start 6, end 13, prefix "110101", suffix "1234"
            // and a max length of 18-6-4 = 8. Without '*', both stay empty and the limit stays 18.
            if (cVid.contains("*"))
            {
                int start = cVid.indexOf("*");
                int end = cVid.lastIndexOf("*");
                if (start > 0)
                {
                    bfPrefix.append(cVid.substring(0, start));
                }
                if (end < cVid.length())
                {
                    // Everything after the last '*'. This is empty when the string ends in '*'.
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
