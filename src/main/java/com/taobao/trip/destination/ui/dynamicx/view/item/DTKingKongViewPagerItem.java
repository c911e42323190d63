/*
 * One pager page that lays out up to PAGE_ITEM_COUNT tappable entries using an inflated layout
 * with five fixed slots. The constructor wraps each slot's views in a ViewHolder and registers
 * this view as the click listener for every slot layout. setData binds each entry to the holder at
 * the same index. A bound holder is stored as its layout's tag, and onClick reads that tag to find
 * the entry, build a tracking spm from the entry's overall position, record the click and open the
 * jump URL.
 */
package com.taobao.trip.destination.ui.dynamicx.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class DTKingKongViewPagerItem extends LinearLayout implements View.OnClickListener {
    /**
     * Holders in slot order 0 to 4; setData indexes this list by entry position.
     */
    private List<ViewHolder> holders = new ArrayList<>();

    /**
     * Entries per page, shared by the adapter's page split and the position arithmetic here.
     */
    public static final int PAGE_ITEM_COUNT = 5;

    private int pageIndex;
    public DTKingKongViewPagerItem(Context context, int index) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.destination_kingkong_viewpager_item_layout, this);
        holders.add(createHolder(R.id.item0_layout, R.id.item0_imageview, R.id.item0_textview, R.id.item0_subtitle));
        holders.add(createHolder(R.id.item1_layout, R.id.item1_imageview, R.id.item1_textview, R.id.item1_subtitle));
        holders.add(createHolder(R.id.item2_layout, R.id.item2_imageview, R.id.item2_textview, R.id.item2_subtitle));
        holders.add(createHolder(R.id.item3_layout, R.id.item3_imageview, R.id.item3_textview, R.id.item3_subtitle));
        holders.add(createHolder(R.id.item4_layout, R.id.item4_imageview, R.id.item4_textview, R.id.item4_subtitle));

        bindListener();
        // The page's position in the pager, used to turn a slot index into an overall entry
        // position.
        pageIndex = index;
    }

    private ViewHolder createHolder(int layoutId, int imageViewId, int titleViewId, int subTitleId) {
        ViewHolder holder = new ViewHolder();
        holder.layout = findViewById(layoutId);
        holder.imageView = (ZenvelixImageView) findViewById(imageViewId);
        holder.titleView = (TextView) findViewById(titleViewId);
        holder.subTitleView = (TextView) findViewById(subTitleId);

        // The subtitle background is applied once here; bindData only toggles visibility and text.
        holder.subTitleView.setBackgroundResource(R.drawable.destination_sub_title_bkg);
        return holder;
    }

    private void bindListener() {
        for (int i = 0; i< holders.size(); i++) {
            View view = holders.get(i).layout;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v != null) {
                // The tag is set only in bindData for a slot with a valid image and title, so a
                // tap on a slot that was never bound does nothing.
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                if (viewHolder != null && viewHolder.itemData != null) {
                    UniApi.getLogger().d("DTKingKongViewPagerItem", "jump tp " + viewHolder.itemData.getJumpUrl());
                    // One-based overall position: page 1, slot 2 gives 1 * 5 + 2 + 1 = 8.
                    String spmB = (pageIndex * PAGE_ITEM_COUNT + viewHolder.index) +1 + "";
                    String spm ="181.9406239.dx_kingkong." +spmB;
                    TripUserTrackUtil.getInstance().trackClick(this, "dx_kingkong_button", null, spm);
                    NavHelper.openPage(getContext(), viewHolder.itemData.getJumpUrl(), null);
                }
            }
        } catch (Exception e) {
            // Any failure while tracking or navigating is logged at debug level instead of
            // propagating out of the click.
            UniApi.getLogger().d("DTKingKongViewPagerItem", e.toString());
        }

    }

    public void setData(DTKingKongPageData pageData) {

        if( pageData == null || pageData.getItems() == null) {
            return ;
        }

        List<DTKingKongItemData> itemData = pageData.getItems();

        // Binds one holder per entry; slots past the entry count are left as they were.
        for(int i = 0; i < itemData.size(); i++) {
            ViewHolder holder = holders.get(i);
            DTKingKongItemData itemDatum = itemData.get(i);
            bindData(holder, itemDatum, i);
        }
    }

    private void bindData(ViewHolder holder, DTKingKongItemData itemDatum,int index) {
        if (holder == null) {
            return;
        }
        // A slot is shown only when both the image URL and the title are non-empty. Otherwise it
        // is made INVISIBLE, so it keeps its space in the row.
        if(itemDatum != null && !TextUtils.isEmpty(itemDatum.imageUrl) && !TextUtils.isEmpty(itemDatum.title)) {
            holder.imageView.setImageUrl(itemDatum.imageUrl);

            holder.titleView.setText(itemDatum.title);
            holder.layout.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(itemDatum.subTitle)){
                holder.subTitleView.setText(itemDatum.subTitle);
                holder.subTitleView.setVisibility(View.VISIBLE);
            }else{
                holder.subTitleView.setVisibility(View.GONE);
            }

            holder.itemData = itemDatum;
            holder.layout.setTag(holder);
            holder.index = index;
            // Exposure uses the zero-based overall position, so page 1, slot 2 reports 7, while
            // the click spm for that slot uses 8.
            TripUserTrackUtil.getInstance().trackExposure(holder.layout,"dx_kingkong", String.valueOf(pageIndex * PAGE_ITEM_COUNT + index),null);
        }else{
            holder.layout.setVisibility(View.INVISIBLE);
        }

        invalidate();
    }

    /**
     * The views of one slot, together with the entry bound to it and its slot index, which onClick
     * reads back through the layout tag.
     */
    public static class ViewHolder {
        public View layout;
        public ZenvelixImageView imageView;
        public TextView titleView;
        public TextView subTitleView;
        public DTKingKongItemData itemData;
        public int index;
    }

    /**
     * Entry fields filled by the adapter's parser. Absent JSON keys arrive as empty strings, and
     * bindData reads imageUrl, title and subTitle directly because it is the enclosing class.
     */
    public static class DTKingKongItemData {
     private String imageUrl;
     private String title;
     private String jumpUrl;
     private String subTitle;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One page's entries in array order. The list is created with the object and has no setter, so
     * getItems never returns null.
     */
    public static class DTKingKongPageData {
     private List<DTKingKongItemData> items = new ArrayList<>();

        public List<DTKingKongItemData> getItems() {
            return items;
        }
    }
}
