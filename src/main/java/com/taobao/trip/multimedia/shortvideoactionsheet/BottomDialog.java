/*
 * Shows a list of action buttons in a Material bottom sheet, with a cancel row underneath. The
 * constructor inflates the sheet layout, fills a RecyclerView from the given button beans and
 * registers itself as the adapter's click listener. A tap on a row dismisses the sheet and is then
 * passed on to the listener set with setOnItemClickListener. Callers build the dialog, optionally
 * hide the cancel row, and call show.
 */
package com.taobao.trip.multimedia.shortvideoactionsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class BottomDialog implements View.OnClickListener, BtnsBottomDialogAdapter.OnItemClickListener {
    private LinearLayout cancelLayout;
    private BtnsBottomDialogAdapter adapter;
    private RecyclerView recyclerView;
    private BottomSheetDialog dialog;
    private BtnsBottomDialogAdapter.OnItemClickListener itemClickListener;

    @SuppressLint("MissingInflatedId")
    public BottomDialog(Context context, List<BottomSheetBtnBean> buttons) {
        this.dialog = new BottomSheetDialog(context);
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.multimedia_short_video_action_sheet, null);
        dialog.setContentView(dialogContent);

        // This is the Material dialog's own container for the content. Making it transparent lets
        // the inflated layout's background show, and forcing STATE_EXPANDED opens the sheet at
        // full height. If the id is not found, both steps are skipped.
        FrameLayout bottomSheet = dialog.findViewById(com.zenvelix.fast.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        recyclerView = dialogContent.findViewById(R.id.rcv_btn_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BtnsBottomDialogAdapter(context, buttons);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        TextView titleView = dialogContent.findViewById(R.id.tv_bottom_dialog_title);

        cancelLayout = dialogContent.findViewById(R.id.ll_dialog_cancel);
        // The cancel row only dismisses the sheet; no item callback fires.
        cancelLayout.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position, int id) {
        // The sheet is dismissed before forwarding, so it is already closing when the outer
        // listener runs. The listener is read at click time, so it may be set after construction.
        dialog.dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, id);
        }
    }

    public void setOnItemClickListener(BtnsBottomDialogAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * 设置取消按钮是否展示
     */
    public BottomDialog setCancelVisible(boolean isVisible) {
        if (isVisible) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
        return this;
    }

}
