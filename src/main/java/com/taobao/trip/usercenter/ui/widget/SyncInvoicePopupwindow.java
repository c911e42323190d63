/*
 * Builds a bottom popup with a fixed title, one checkbox per conflicting invoice (labelled with
 * its invoice title), and a confirm and a cancel button. The checkbox list is filled in the same
 * order as the items, so position i of one always belongs to position i of the other, and
 * checkedKeys depends on that pairing. Confirming reads the keys, closes the popup, and then calls
 * the callback only if one is set and at least one key was found. The anchor is used only when
 * showPopupWindow places the popup.
 */
package com.taobao.trip.usercenter.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.trip.usercenter.commoninfos.listener.SyncInvoiceCallback;
import com.taobao.trip.usercenter.commoninfos.net.UsercenterSyncAplipayInvoices.Conflictitem;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom popup that lists the Alipay invoices in conflict with stored ones. Each can be
 * checked; confirming hands the checked items' keys, comma-separated, to the SyncInvoiceCallback.
 */
public class SyncInvoicePopupwindow {
    private final List<Conflictitem> items;
    private final View anchor;
    /**
     * Parallel to items: the checkbox at index i belongs to the item at index i.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private final PopupWindow popupWindow;
    /**
     * Optional; while it is null, confirming only closes the popup.
     */
    private SyncInvoiceCallback callback;

    public SyncInvoicePopupwindow(List<Conflictitem> items, View anchor, Activity activity) {
        this.items = items;
        this.anchor = anchor;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("以下发票与支付宝不一致，请选择要导入的发票");
        title.setTextColor(Color.BLACK);
        content.addView(title);
        // The loop keeps the order of items, which keeps the index pairing that checkedKeys relies
        // on.
        for (Conflictitem item : items) {
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(item.invoiceTitle);
            checkBox.setTextColor(Color.BLACK);
            checkBoxes.add(checkBox);
            content.addView(checkBox);
        }
        Button confirm = new Button(activity);
        confirm.setText("导入");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        content.addView(confirm);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final field is assigned further down in the constructor, but this runs only
                // on a click, after construction has finished.
                popupWindow.dismiss();
            }
        });
        content.addView(cancel);
        // Focusable, and with the background drawable and outside touch set below, a touch outside
        // the popup dismisses it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void setSyncInvoiceCallback(SyncInvoiceCallback callback) {
        this.callback = callback;
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** The keys of the checked items, comma-separated; empty when none is checked. */
    String checkedKeys() {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // A checked item with an empty key is skipped. For example, with keys "a", "" and "c"
            // all checked, the result is "a,c".
            if (checkBoxes.get(i).isChecked() && !TextUtils.isEmpty(items.get(i).itemKey)) {
                keys.add(items.get(i).itemKey);
            }
        }
        return TextUtils.join(",", keys);
    }

    void confirm() {
        String keys = checkedKeys();
        // The popup closes even when nothing usable was checked; in that case the callback is not
        // called.
        popupWindow.dismiss();
        if (callback != null && !TextUtils.isEmpty(keys)) {
            callback.syncInvoice(keys);
        }
    }

    List<CheckBox> getCheckBoxes() {
        return checkBoxes;
    }
}
