/*
 * Holds the views of one status step and fills them from a DetailStatusModel. The adapter first
 * calls one of the alignment methods and then bind. bind sets the title and date text and picks
 * the title color, the title weight and a small or large marker from the status string. It also
 * shows an optional icon that opens a page when tapped. Each status branch sets the visibility of
 * both markers, so a recycled row does not keep a previous step's marker.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight.detailstatus;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

public class DetailStatusViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView descView;
    private View statusLayout;
    private View smallIcon;
    private View largeIcon;
    private final View titleLayout;
    private ZenvelixImageView iconView;

    /**
     * Title colors are muted for status 0, red for status 3, and dark for every other status.
     */
    private int undoTextColor;
    private int failedTextColor;
    private int defaultTextColor;


    public DetailStatusViewHolder(View view) {
        super(view);
        titleLayout = view.findViewById(R.id.item_order_status_title_layout);
        titleView = view.findViewById(R.id.item_order_status_title);
        descView = view.findViewById(R.id.item_order_status_desc);
        statusLayout = view.findViewById(R.id.item_order_status_layout);
        smallIcon = view.findViewById(R.id.item_order_status_view10);
        largeIcon = view.findViewById(R.id.item_order_status_view15);
        iconView = view.findViewById(R.id.item_order_status_icon);

        undoTextColor = Color.parseColor("#7F0F131A");
        failedTextColor = Color.parseColor("#F4003A");
        defaultTextColor = Color.parseColor("#0F131A");
    }

    /**
     * Each alignment method moves the marker row, title row and date together, so a step's parts
     * line up the same way.
     */
    public void centerContent() {
        applyGravity(statusLayout, Gravity.CENTER);
        applyGravity(titleLayout, Gravity.CENTER);
        applyGravity(descView, Gravity.CENTER);
    }

    public void alignRight() {
        applyGravity(statusLayout, Gravity.RIGHT);
        applyGravity(titleLayout, Gravity.RIGHT);
        applyGravity(descView, Gravity.RIGHT);
    }

    public void alignLeft() {
        applyGravity(statusLayout, Gravity.LEFT);
        applyGravity(titleLayout, Gravity.LEFT);
        applyGravity(descView, Gravity.LEFT);
    }

    /**
     * Gravity changes only for children of a LinearLayout, and other views keep their layout. The
     * params are set again so the view lays itself out anew.
     */
    public void applyGravity(View v, int gravity) {
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).gravity = gravity;
                v.setLayoutParams(params);
            }
        }
    }

    public void bind(DetailStatusModel item) {
        if (item != null) {
            titleView.setText(item.title);
            descView.setText(item.dateDesc);
            // Status 0 is drawn in the muted color at normal weight, and status 3 in the failed
            // color in bold. Any other value, including null, is drawn bold in the default color.
            if (TextUtils.equals("0", item.status)) {
                titleView.setTextColor(undoTextColor);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (TextUtils.equals("3", item.status)) {
                titleView.setTextColor(failedTextColor);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTextColor(defaultTextColor);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // Statuses 0 and 1 use the small marker with an undo or done background, and statuses
            // 2 and 3 use the large marker with last-done or failed art. Unknown values look like
            // status 0.
            if (TextUtils.equals("0", item.status)) {
                smallIcon.setVisibility(View.VISIBLE);
                smallIcon.setBackgroundResource(R.drawable.bg_detail_status_undo);
                largeIcon.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", item.status)) {
                smallIcon.setVisibility(View.VISIBLE);
                smallIcon.setBackgroundResource(R.drawable.bg_detail_status_icon_done);
                largeIcon.setVisibility(View.GONE);
            } else if (TextUtils.equals("2", item.status)) {
                smallIcon.setVisibility(View.GONE);
                largeIcon.setVisibility(View.VISIBLE);
                largeIcon.setBackgroundResource(R.drawable.icon_common_order_detail_status_last_done);
            } else if (TextUtils.equals("3", item.status)) {
                smallIcon.setVisibility(View.GONE);
                largeIcon.setVisibility(View.VISIBLE);
                largeIcon.setBackgroundResource(R.drawable.icon_common_order_detail_status_failed);
            } else {
                smallIcon.setVisibility(View.VISIBLE);
                smallIcon.setBackgroundResource(R.drawable.bg_detail_status_undo);
                largeIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.icon)) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageUrl(item.icon);
                // A null jumpInfo is handled like an empty URL, so the icon shows but is not
                // clickable.
                String h5Url = item.jumpInfo != null ? item.jumpInfo.jumpH5Url : null;
                if (!TextUtils.isEmpty(h5Url)) {
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tap is logged under process.question before the page at the
                            // captured URL opens.
                            DetailTrackUtils.trackClickSpm(view, "process.question");
                            NavHelper.openPage(view.getContext(), h5Url, null);
                        }
                    });
                } else {
                    // Clears any listener left on this holder by an earlier binding.
                    iconView.setOnClickListener(null);
                }
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
