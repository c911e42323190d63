/*
 * A sheet at the bottom of the window, built in code: setData copies the numbers, and each show()
 * rebuilds one row per number plus a cancel row, so numbers set between shows appear the next
 * time. A tap on any row first dismisses the sheet, then reports the number, or the cancel, to the
 * listener if one is set.
 */
package com.taobao.trip.ultronbusiness.orderlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet listing phone numbers to call about an order, with a cancel row; the choice goes to
 * the OnItemClick listener.
 */
public class OrderListPhoneDialog extends Dialog {

    /** Told which number was picked, or that the sheet was cancelled. */
    public interface OnItemClick {
        void onItemSelected(String value, View view);

        void onCancel2(View view);
    }

    private final LinearLayout mContainer;
    /**
     * The sheet's own copy of the numbers; later changes to the caller's list do not affect it.
     */
    private final List<String> mData = new ArrayList<>();
    private OnItemClick mOnItemClick;

    public OrderListPhoneDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android accepts window features only before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.parseColor("#F2F3F5"));
        setContentView(mContainer);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the rows sit as a sheet at
            // the screen's foot.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setData(List<String> phoneNumbers) {
        mData.clear();
        // A null list leaves the sheet with only its cancel row.
        if (phoneNumbers != null) {
            mData.addAll(phoneNumbers);
        }
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#0F131A"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setBackgroundColor(Color.WHITE);
        // 50 dp in pixels for this display; on a density of 3 that is 150 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The 1 px top margin lets the grey container background show as a line between rows.
        lp.topMargin = 1;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void show() {
        // Clearing first keeps repeated shows from adding the rows twice.
        mContainer.removeAllViews();
        for (final String number : mData) {
            TextView view = row(number);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnItemClick != null) {
                        mOnItemClick.onItemSelected(number, v);
                    }
                }
            });
            mContainer.addView(view);
        }
        // The cancel row is always last, even when there are no numbers.
        TextView cancel = row("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnItemClick != null) {
                    mOnItemClick.onCancel2(v);
                }
            }
        });
        mContainer.addView(cancel);
        // The window is shown only after the rows are in place.
        super.show();
    }
}
