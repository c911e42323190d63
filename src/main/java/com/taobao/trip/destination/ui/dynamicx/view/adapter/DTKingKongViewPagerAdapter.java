/*
 * Turns a JSON array of entries into pages of at most PAGE_ITEM_COUNT entries and serves one
 * DTKingKongViewPagerItem per page to a ViewPager. updateData empties the per-position view cache,
 * re-parses the array into pageData and notifies the pager. createView then reuses a cached page
 * view or builds a new one, binding page data only when it is first built. Because getItemPosition
 * returns POSITION_NONE, every notify makes the pager destroy and re-create all pages, and the
 * emptied cache means they are rebuilt from the new data.
 */
package com.taobao.trip.destination.ui.dynamicx.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import mivevan.android.navbar.base.tab.ITabText;
import com.taobao.trip.destination.ui.dynamicx.view.item.DTKingKongViewPagerItem;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DTKingKongViewPagerAdapter extends DTBaseViewPagerAdapter implements ITabText {

    /**
     * Page views by position. Entries survive destroyItem, so a page scrolled back into view
     * reuses its already bound view; the map is cleared only in updateData.
     */
    private HashMap<Integer, View> pageViews = new HashMap<>();
    /**
     * Null until the first successful updateData, and getCount reports 0 while it is null or
     * empty.
     */
    private List<DTKingKongViewPagerItem.DTKingKongPageData> pageData;
    private Context context;

    public DTKingKongViewPagerAdapter(Context context) {
        this.context = context;
    }

    // Splits the items into pages of PAGE_ITEM_COUNT; the last page holds the remainder.
    private List<DTKingKongViewPagerItem.DTKingKongPageData> parsePages(JSONArray array) {
        List<DTKingKongViewPagerItem.DTKingKongPageData> pages = new ArrayList<>();
        if (array != null) {
            // Example with 12 entries and PAGE_ITEM_COUNT 5: 12 / 5 gives 2 full pages and a
            // remainder of 2, so pageCount becomes 3.
            int pageCount = array.size() / DTKingKongViewPagerItem.PAGE_ITEM_COUNT;
            int itemCount = array.size() % DTKingKongViewPagerItem.PAGE_ITEM_COUNT;
            if((array.size() % DTKingKongViewPagerItem.PAGE_ITEM_COUNT) != 0){
                pageCount +=1;
            }
            for (int i = 0; i < pageCount; i++) {
                DTKingKongViewPagerItem.DTKingKongPageData data = new DTKingKongViewPagerItem.DTKingKongPageData();
                // Pages before the full-page count take 5 entries and the last partial page takes
                // the remainder, so in the 12-entry example page 2 reads indices 10 and 11.
                final int count = i < (array.size() / DTKingKongViewPagerItem.PAGE_ITEM_COUNT) ? DTKingKongViewPagerItem.PAGE_ITEM_COUNT : itemCount;
                for (int j = 0; j < count; j++) {
                    JSONObject jsonObject = array.getJSONObject(i * DTKingKongViewPagerItem.PAGE_ITEM_COUNT + j);
                    // Null entries are skipped, so a page can hold fewer items than its share of
                    // the array.
                    if (jsonObject != null) {
                        // A missing key leaves its field as an empty string, which bindData treats
                        // the same as absent for image and title.
                        String imageUrl = "";
                        String title = "";
                        String jumpUrl = "";
                        String subTitle = "";
                        DTKingKongViewPagerItem.DTKingKongItemData itemData = new DTKingKongViewPagerItem.DTKingKongItemData();
                        if (jsonObject.containsKey("imageUrl")) {
                            imageUrl = jsonObject.getString("imageUrl");
                        }
                        if (jsonObject.containsKey("title")) {
                            title = jsonObject.getString("title");
                        }

                        // The jump URL comes only from the nested jumpInfo.jumpH5Url.
                        if (jsonObject.containsKey("jumpInfo")) {
                            JSONObject jumpInfo = jsonObject.getJSONObject("jumpInfo");
                            if (jumpInfo != null) {
                                if (jumpInfo.containsKey("jumpH5Url")) {
                                    jumpUrl = jumpInfo.getString("jumpH5Url");
                                }
                            }
                        }

                        if (jsonObject.containsKey("subTitle")) {
                            subTitle = jsonObject.getString("subTitle");
                        }

                        itemData.setImageUrl(imageUrl);
                        itemData.setTitle(title);
                        itemData.setJumpUrl(jumpUrl);
                        itemData.setSubTitle(subTitle);
                        data.getItems().add(itemData);
                    }
                }
                // A page is added even when all of its entries were null.
                pages.add(data);
            }
        }
        return pages;
    }

    @Override
    public View createView(int position) {
        DTKingKongViewPagerItem item = null;
        // A cached view is returned as is, without re-binding; setData runs only when the view is
        // first created.
        if (pageViews.containsKey(position)) {
            item = (DTKingKongViewPagerItem) pageViews.get(position);
        } else {
            item = new DTKingKongViewPagerItem(context, position);
            pageViews.put(position, item);
            if (pageData != null) {
                item.setData(pageData.get(position));
            }
        }

        return item;
    }

    public void updateData(JSONArray array) {
        // Cleared first so page views built for the old data are not handed out again.
        pageViews.clear();
        try {
            // If parsing throws, the exception is logged, pageData keeps its previous value, and
            // the pager is still notified.
            pageData = parsePages(array);
        } catch (Exception e) {
            UniApi.getLogger().e("DTKingKongViewPagerAdapter", e);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (pageData != null && pageData.size() != 0) {
            return pageData.size();
        }
        return 0;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone forces the pager to rebuild all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public String getTabText(int position) {
        return "aa";
    }

    @Override
    public boolean showReadPoint(int position) {
        return false;
    }


}
