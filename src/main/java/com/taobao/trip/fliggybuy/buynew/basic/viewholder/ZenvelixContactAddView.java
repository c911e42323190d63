/*
 * Binds an editable contact-name row with an icon that opens a contact picker. createView builds
 * and caches the views, and setRootView, which uses nameEdit, attaches a filtering text watcher
 * and focus tracking. fillViews reads title, placeholder, value, disabled and contactsListJson
 * from the adapter's fields, and it creates the picker dialog once. Typing or picking a contact
 * writes back into those same fields, and a pick also sets needReset and calls
 * notifyLinkageDelegate.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixContactMan;
import com.taobao.trip.fliggybuy.basic.widget.ZenvelixBuyContactDialog;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ZenvelixContactAddView extends ZenvelixBuyBaseViewHolder2 {
    private TextView titleView;
    private EditText nameEdit;
    private View nameContainer;
    private ImageView contactIcon;
    private View bottomLine;
    ZenvelixBuyContactDialog contactDialog;
    /**
     * The list starts empty and is replaced only by a successful parse, so a missing or bad
     * contactsListJson keeps the previous list.
     */
    List<ZenvelixContactMan> contactList = new ArrayList<>();


    public ZenvelixContactAddView(ViewEngine ultronEngine) {
        super(ultronEngine);
    }


    @Override
    public View getCornerTarget() {
        return mRootView;
    }

    @Override
    protected void fillViews() {
        JSONObject jsonObject = this.adapter.getFields();
        // With no fields, nothing is updated and the views keep whatever the last bind set.
        if (jsonObject == null) {
            return;
        }
        //设置标题
        FlightUtils.setTextOrHide(titleView, jsonObject.getString("title"));
        // 设置占位文字
        if (!TextUtils.isEmpty(jsonObject.getString("placeholder"))) {
            nameEdit.setHint(jsonObject.getString("placeholder"));
        }
        // 设置输入的文字
        if (!TextUtils.isEmpty(jsonObject.getString("value"))) {
            // Calling setText fires the text watcher, so the fields receive this value back as
            // "name" and "value". The null branch writes an empty string there.
            nameEdit.setText(jsonObject.getString("value"));
        } else {
            nameEdit.setText(null);
        }
        //设置是否可选
        if ("true".equalsIgnoreCase(jsonObject.getString("disabled"))) {
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            contactIcon.setVisibility(View.GONE);
        } else {
            nameEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            contactIcon.setVisibility(View.VISIBLE);
        }
        //显示选择联系人
        if (contactDialog == null) {
            contactDialog = new ZenvelixBuyContactDialog(context);
            contactDialog.setOnItemClickedListener(new ContactPickedListener(this));
        }
        String listJson = jsonObject.getString("contactsListJson");
        if (!TextUtils.isEmpty(listJson)) {
            // On a parse error the trace is printed and the earlier contactList stays.
            try {
                contactList = JSON.parseArray(listJson, ZenvelixContactMan.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        contactIcon.setOnClickListener(new ContactIconClickListener(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_zenvelix_buy_ll_container, parent, false);
        //set margin
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The 9ap side margins apply only for the trip business type, and only when the params
        // support margins.
        if (BizTypeUtil.isTrip(context) && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DXScreenTool.ap2px(context, 9), 0,
                    DXScreenTool.ap2px(context, 9), 0);
            view.setLayoutParams(layoutParams);
        }
        ViewGroup viewGroup = (ViewGroup) view;
        // The inner row is inflated into the outer container, and the lookups below search the
        // whole combined tree.
        viewGroup.addView(inflater.inflate(R.layout.layout_zenvelix_buy_contact_add2, viewGroup, false));
        titleView = view.findViewById(R.id.tv_zenvelix_buy_contact_add_title);
        contactIcon = view.findViewById(R.id.itv_zenvelix_buy_contact_add_icon);
        nameEdit = view.findViewById(R.id.nfet_zenvelix_buy_contact_add_name);
        bottomLine = view.findViewById(R.id.v_zenvelix_buy_bottom_line);
        nameContainer = view.findViewById(R.id.itv_zenvelix_buy_contact_add_name_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameContainer.getLayoutParams();
        // A fixed 102ap left margin moves the name field past the title column.
        params.leftMargin = DXScreenTool.ap2px(context, 102);
        nameContainer.setLayoutParams(params);
        return view;
    }

    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String replace = nameEdit.getText().toString();
                // Characters outside the CJK ideograph range, letters and underscore are removed,
                // so "Ann-Lee 2" becomes "AnnLee". Setting the cleaned text re-enters this
                // callback, but the second pass finds no change, so it stops and leaves the cursor
                // at the end.
                String name = Pattern.compile("[^\u4e00-\u9fa5_a-zA-Z]").matcher(replace).replaceAll(""); //过滤任何非中文或大小写字母
                name = name.trim();//过滤前后空格
                if (!replace.equals(name)) {
                    nameEdit.setText(name);
                    nameEdit.setSelection(name.length()); //定位光标
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both "name" and "value" are kept equal to the visible text on every change,
                // including programmatic ones.
                if (s != null) {
                    adapter.getFields().put("name", s.toString());
                    adapter.getFields().put("value", s.toString());
                }
            }
        });
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A focus gain counts as a click, tagged with the international-flight spm
                    // when isIflight holds and the domestic one otherwise.
                    SpmFlightUtil.trackSpmClick(context, v, BizTypeUtil.isIflight(context) ? FlightZenvelixBuySpm.ContactAdd_Click : FlightZenvelixBuySpm.DomesticContactAdd_Click);
                }
            }
        });
    }

    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine ultronEngine) {
            return new ZenvelixContactAddView(ultronEngine);
        }
    };

    private static class ContactPickedListener implements ZenvelixBuyContactDialog.OnItemClickedListener {
        final ZenvelixContactAddView contactAddView;

        ContactPickedListener(ZenvelixContactAddView contactAddView) {
            this.contactAddView = contactAddView;
        }

        @Override
        public void onItemClicked(int pos, ZenvelixContactMan man) {
            // The dialog is closed before the fields are updated.
            this.contactAddView.contactDialog.dismiss();
            // Only the fields are updated here, not nameEdit, so the text shows the pick after the
            // next bind.
            this.contactAddView.adapter.getFields().put("value", man.travellerName);
            this.contactAddView.adapter.getFields().put("name", man.travellerName);
            this.contactAddView.adapter.getFields().put("phoneNumber", man.phone);
            this.contactAddView.adapter.getFields().put("email", man.email);
            this.contactAddView.adapter.getFields().put("contactId", man.id);
            // needReset is set to true before notifyLinkageDelegate, so the linkage sees it
            // together with the new contact data.
            this.contactAddView.adapter.getFields().put("needReset", Boolean.valueOf(true));
            this.contactAddView.adapter.notifyLinkageDelegate();
        }
    }

    private static class ContactIconClickListener implements View.OnClickListener {
        final ZenvelixContactAddView contactAddView;

        ContactIconClickListener(ZenvelixContactAddView contactAddView) {
            this.contactAddView = contactAddView;
        }

        @Override
        public void onClick(View v) {
            // The dialog is bound to the current adapter and view before it is shown, and it
            // receives the list from the most recent successful parse.
            this.contactAddView.contactDialog.bind(this.contactAddView.adapter, this.contactAddView);
            this.contactAddView.contactDialog.showContacts(this.contactAddView.contactList);
        }
    }
}
