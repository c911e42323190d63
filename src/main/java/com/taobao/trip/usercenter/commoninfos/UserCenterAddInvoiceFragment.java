/*
 * Builds title, taxpayer id, email and phone inputs prefilled from a JSONObject that readInvoice
 * takes from the arguments, plus a save button. saveInvoice writes the four inputs back into that
 * same object, so keys the form does not show pass through to the result unchanged. Nothing is
 * sent to the server here; the caller gets the edited JSON as the page result.
 */
package com.taobao.trip.usercenter.commoninfos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.TripBaseFragment;

import java.io.Serializable;

/**
 * The add/edit-invoice page (usercenter_invoice_add). The invoice list hands an invoice to edit
 * under DEFAULT_INVOICE_KEY; the hotel and buy pages hand it as JSON under "InvoiceListItem".
 * Saving closes the page with RESULT_OK and the edited invoice as JSON in the "InvoiceListItem"
 * extra, keeping the fields the form does not show (such as its id).
 */
public class UserCenterAddInvoiceFragment extends TripBaseFragment {
    public static final String DEFAULT_INVOICE_KEY = "default_invoice";
    /**
     * Serves both as the incoming argument key for a JSON invoice and as the outgoing result
     * extra.
     */
    static final String EXTRA_INVOICE = "InvoiceListItem";

    private EditText mTitleInput;
    private EditText mTaxpayerInput;
    private EditText mEmailInput;
    private EditText mPhoneInput;
    /**
     * Never null once onCreateView has run, because readInvoice falls back to an empty object.
     */
    private JSONObject mInvoice;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the inputs are built because they are prefilled from it; a missing key gives
        // null text, which leaves the field empty.
        mInvoice = readInvoice(getArguments());
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleInput = addInput(root, "发票抬头", mInvoice.getString("invoiceTitle"));
        mTaxpayerInput = addInput(root, "公司税号", mInvoice.getString("taxpayerId"));
        mEmailInput = addInput(root, "邮箱", mInvoice.getString("email"));
        mPhoneInput = addInput(root, "手机号", mInvoice.getString("phone"));
        Button save = new Button(context);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInvoice();
            }
        });
        root.addView(save);
        return root;
    }

    private static EditText addInput(LinearLayout root, String hint, String value) {
        EditText input = new EditText(root.getContext());
        input.setHint(hint);
        input.setText(value);
        root.addView(input);
        return input;
    }

    /** The invoice handed in, as JSON; an empty object for a new one. */
    static JSONObject readInvoice(Bundle args) {
        if (args != null) {
            Serializable item = args.getSerializable(DEFAULT_INVOICE_KEY);
            if (item != null) {
                return JSON.parseObject(JSON.toJSONString(item));
            }
            String json = args.getString(EXTRA_INVOICE);
            if (!TextUtils.isEmpty(json)) {
                JSONObject invoice = JSON.parseObject(json);
                if (invoice != null) {
                    return invoice;
                }
            }
        }
        return new JSONObject();
    }

    void saveInvoice() {
        String title = mTitleInput.getText().toString().trim();
        // Only the title is required; the other three are written even when empty, replacing any
        // earlier value with "".
        if (TextUtils.isEmpty(title)) {
            toast("请填写发票抬头", Toast.LENGTH_SHORT);
            return;
        }
        mInvoice.put("invoiceTitle", title);
        mInvoice.put("taxpayerId", mTaxpayerInput.getText().toString().trim());
        mInvoice.put("email", mEmailInput.getText().toString().trim());
        mInvoice.put("phone", mPhoneInput.getText().toString().trim());
        Intent data = new Intent();
        // The result travels as a JSON string, so the receiver parses it rather than casting a
        // Serializable.
        data.putExtra(EXTRA_INVOICE, mInvoice.toJSONString());
        setFragmentResult(Activity.RESULT_OK, data);
        popToBack();
    }
}
