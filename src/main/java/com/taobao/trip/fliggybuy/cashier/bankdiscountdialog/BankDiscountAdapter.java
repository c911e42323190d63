/*
 * Shows bank discount options as RecyclerView rows with single-choice selection. setData only
 * stores the list, so the caller must refresh the adapter afterwards. onBindViewHolder fills each
 * row, logs an exposure, and wires a row click that clears every bean's selected flag, sets the
 * clicked one, and redraws the list. A tip icon is shown only when the bean's bizExtraInfo holds a
 * non-empty cpPromotionDesc, and tapping it opens a dialog with that text. Selection lives in the
 * beans themselves, so whoever owns the list reads the choice from the same objects.
 */
package com.taobao.trip.fliggybuy.cashier.bankdiscountdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerEnNameTipDialog;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonObjectFactory;

public class BankDiscountAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BankDiscountBean> discounts;

    public BankDiscountAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BankDiscountBean> discounts) {
        // The reference is kept rather than copied, and no refresh is triggered here.
        this.discounts = discounts;
    }

    /**
     * 清除所有的选中状态
     */
    static void clearSelection(BankDiscountAdapter adapter) {
        // With no list set there is nothing to clear, and null items are skipped rather than
        // dereferenced.
        if (null == adapter.discounts) {
            return;
        }
        for (BankDiscountBean item : adapter.discounts) {
            if (item != null) {
                item.selected = false;
            }
        }
    }

    /**
     * 悬浮的提示框
     */
    static void showTipDialog(BankDiscountAdapter adapter, String tipContent) {
        // A null or empty tip opens no dialog.
        if (!TextUtils.isEmpty(tipContent)) {
            // The dialog JSON gets title 优惠, button 确定 and a one-element textList holding the tip.
            JSONObject json = JsonObjectFactory.createTwoEntryJson("title", "优惠", "buttonName", "确定");
            JSONArray _array = new JSONArray();
            _array.add(tipContent);
            json.put("textList", _array);
            new EditPassengerEnNameTipDialog(adapter.context, json).show();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the holder
        // keeps no view references, and binding looks views up with findViewById each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_bank_discount_item, parent, false)) {
        };
    }

    private void bindText(TextView textView, String title) {
        // An empty title uses GONE, so the view takes no space. VISIBLE is set again otherwise,
        // because a recycled row may have been hidden by an earlier bind.
        if (TextUtils.isEmpty(title)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        // The count is zero until setData supplies a non-null list, so binding is not reached
        // before then.
        return discounts != null ? discounts.size() : 0;
    }

    public void trackClick(View view, String pageName,Map<String,String> tripTrackKeyMap,String spmA,String spmB) {
        // A null map is replaced by an empty one, so the click is still uploaded with the spm
        // built from spmA and spmB.
        if(tripTrackKeyMap==null){
            tripTrackKeyMap = new HashMap<>();
        }
        String spm = UniApi.g().getSpmWithSpmCD(spmA, spmB);
        UniApi.g().uploadClickProps(view, pageName, tripTrackKeyMap, spm);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        BankDiscountBean bean = discounts.get(position);
        if ((itemView != null) && (bean != null)) {
            Map<String, String> tripTrackKeyMap = bean.bizExtraInfo;
            // Exposure is logged on every bind, so a row that scrolls back into view or is redrawn
            // after a click is reported again.
            trackExpose(tripTrackKeyMap, "zfbpromotionlist","bank");
            LinearLayout backgroundView = itemView.findViewById(R.id.cashier_bank_discount_item_gb);
            ZenvelixImageView iconView = itemView.findViewById(R.id.cashier_bank_discount_item_icon);
            TextView titleView = itemView.findViewById(R.id.cashier_bank_discount_item_title);
            ImageView tipIconView = itemView.findViewById(R.id.cashier_bank_discount_item_tip_tag);
            TextView tipView = itemView.findViewById(R.id.cashier_bank_discount_item_tip);
            ImageView selectedView = itemView.findViewById(R.id.cashier_bank_discount_item_select_tag);
            Map<String, String> bizInfoMap = bean.bizExtraInfo;

            iconView.setImageUrl(bean.iconUrl);
            // The background's selected flag and the tag drawable are both set from bean.selected
            // on every bind, so a recycled row never keeps another row's mark.
            backgroundView.setSelected(bean.selected);
            if (bean.selected) {
                selectedView.setBackgroundResource(R.drawable.cashier_bank_discount_selected);
            } else {
                selectedView.setBackgroundResource(R.drawable.cashier_bank_discount_unselected);
            }
            bindText(titleView, bean.title);
            bindText(tipView, bean.description);

            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackClick(view,"zfbpromotionlist",bean.bizExtraInfo,"zfbpromotionlist","bank");
                    // Order matters: clearing first and then marking this bean leaves exactly one
                    // selected. For example, if A is selected and B is clicked, A becomes false
                    // and B true. notifyDataSetChanged then rebinds all rows so both changes show.
                    clearSelection(BankDiscountAdapter.this);
                    bean.selected = true;
                    notifyDataSetChanged();
                }
            });
            // The tip is captured by the listener below, which is set even when the icon is
            // hidden; showTipDialog ignores an empty tip.
            String tip = bizInfoMap != null ? bizInfoMap.get("cpPromotionDesc") : null;
            if (TextUtils.isEmpty(tip)) {
                tipIconView.setVisibility(View.GONE);
            } else {
                tipIconView.setVisibility(View.VISIBLE);
            }

            tipIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTipDialog(BankDiscountAdapter.this, tip);
                }
            });

        }
    }

    private void trackExpose(Map<String, String> args, String pageName,String spmB) {
        // A non-null args is the bean's own bizExtraInfo, so the spm key written below stays in
        // that map and is included in later click uploads.
        Map<String, String> tripTrackKeyMap = args;
        if(tripTrackKeyMap==null){
            tripTrackKeyMap = new HashMap<>();
        }
        String spm = UniApi.g().getSpmWithSpmCD(pageName,spmB);
        tripTrackKeyMap.put("spm", spm);
        // The exposure is sent under the current page name, not under the pageName argument, which
        // only feeds the spm.
        String pageName2 = UniApi.g().getCurrentPageName();

        UniApi.g().trackExposure(spm, pageName2, null, tripTrackKeyMap);
    }
}
