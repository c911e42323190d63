/*
 * Builds a bottom sheet in code. builder() creates the dialog and a vertical root holding an items
 * container and a cancel row. setCancelable, setCanceledOnTouchOutside and setCancelText use
 * fields that builder() sets, so it must run before them. addSheetItem only records items in
 * mItems, and show() rebuilds the rows from that list, numbering them from 1. Any item added
 * before show() therefore appears, whenever builder() ran. A tap on any row, cancel included,
 * calls its listener first and then dismisses the dialog.
 */
package com.taobao.trip.commonui.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
 * A sheet of choices that slides up from the bottom, with a cancel row under them. Call
 * builder() first, add the items, then show().
 */
public class ActionSheetDialog {

    /** Text colours of the rows. */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#0F131A");
        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    /** Told which row, counted from 1, was tapped. */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context mContext;
    /**
     * Null until builder() runs. dismiss() allows for that, while the setters and show() need
     * builder() to have run first.
     */
    private Dialog mDialog;
    private LinearLayout mItemsLayout;
    private TextView mCancelView;
    private OnSheetItemClickListener mCancelListener;
    private final List<SheetItem> mItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    /**
     * Converts dp to pixels for this context's display density.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private TextView row(String text, SheetItemColor color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // A null colour falls back to Blue, so addSheetItem(name, null, listener) gives a blue
        // row.
        view.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
        view.setBackgroundColor(Color.WHITE);
        // Each row is full width and 50 dp tall. Its params are set here so that builder() and
        // show() can cast them to LinearLayout.LayoutParams and adjust the top margin.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return view;
    }

    /** Builds the dialog; the items and settings below apply to it. */
    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F3F5"));
        mItemsLayout = new LinearLayout(mContext);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItemsLayout);
        mCancelView = row("取消", SheetItemColor.Black);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCancelView.getLayoutParams();
        // The 8 dp gap lets the root's background show between the items and the cancel row.
        lp.topMargin = dp(8);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    // Cancel reports 0, a value no item can have because items count from 1.
                    mCancelListener.onClick(0);
                }
                mDialog.dismiss();
            }
        });
        root.addView(mCancelView);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Bottom gravity, full width and a transparent window background place the sheet along
            // the bottom edge, so only the root's own colours show.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setCancelText(String text, SheetItemColor color) {
        mCancelView.setText(text);
        mCancelView.setTextColor(Color.parseColor((color == null ? SheetItemColor.Black : color).getColor()));
        return this;
    }

    /** Told (with 0) when the cancel row is tapped, before the sheet closes. */
    public ActionSheetDialog setCancelClickListener(OnSheetItemClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        mItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Clearing first keeps a second show() from adding every row twice.
        mItemsLayout.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final SheetItem item = mItems.get(i);
            // Items count from 1: the first item reports 1 and the third reports 3.
            final int which = i + 1;
            TextView view = row(item.name, item.color);
            // Each item after the first gets a 1 px top margin, and the root's background shows
            // through it as a thin divider.
            if (i > 0) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = 1;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    mDialog.dismiss();
                }
            });
            mItemsLayout.addView(view);
        }
        // The cancel row stays below the items because builder() added it to the root after the
        // items container.
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
