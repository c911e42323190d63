/*
 * Builds and drives a side navigation bar of tabs for a detail page. getView inflates the layout
 * and finds the QuickSideBarView. bindViewHolder then creates the adapter if needed, hands it the
 * tab item list from the page layout node, and logs an exposure event with the item and seller
 * ids. Selecting a tab posts a DetailLocatorEvent carrying that tab's locatorId and logs a click,
 * while setSelection works the other way and highlights the tab whose locatorId matches. getView
 * must run before the first bindViewHolder, because the adapter and listener are attached to the
 * view only when the adapter is first created.
 */
package com.taobao.android.detail.core.aura.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.detail.core.aura.widget.BaseSideBarAdapter;
import com.taobao.android.detail.core.aura.widget.QuickSideBarView;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.utils.StringParseUtils;
import com.taobao.android.detail.core.event.basic.DetailLocatorEvent;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundleWrapper;
import com.taobao.android.detail.datasdk.model.datamodel.node.PageLayoutNaviTabItemsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.PageLayoutNaviTabNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.PageLayoutNode;
import com.taobao.android.detail.datasdk.protocol.utils.TrackUtils;
import com.taobao.android.trade.event.EventCenterCluster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringPair;

public class NewTabsViewHolder {
    private static final String TAG = NewTabsViewHolder.class.getSimpleName();
    private static final String KEY_SHOW_SIDE_NAVBAR = "Page_Detail_Show_Side_NavBar";
    private static final String TAB_TRACK_PREFIX = "Side_";
    private static final String ITEM_ID = "item_id";
    private static final String SELLER_ID = "seller_id";

    private Context mContext;
    private TabDataAdapter mSideBarAdapter;
    private View mTabContainerView;
    private QuickSideBarView mNewTabView;

    public NewTabsViewHolder(Context context) {
        mContext = context;
    }

    /**
     * Creates the adapter once. If the side bar view is not yet inflated, the adapter still exists
     * but is never attached, and later calls skip this whole block because mSideBarAdapter is no
     * longer null.
     */
    private void ensureTabAdapter() {
        if (mSideBarAdapter == null) {
            TabDataAdapter dataAdapter = new TabDataAdapter(null);
            mSideBarAdapter = dataAdapter;
            if (null == mNewTabView) {
                return;
            }
            mNewTabView.setAdapter(mSideBarAdapter);
            mNewTabView.setSelectedListener(new QuickSideBarView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i, int lastItemPosition) {
                    // The position is looked up in the adapter's current list. An out-of-range
                    // position or a missing list gives a null locatorId, which is still posted and
                    // tracked.
                    final String locatorId = mSideBarAdapter.getLocatorId(i);

                    JSONObject jsonObject = new JSONObject() {
                        {
                            put("locatorId", locatorId);
                        }
                    };
                    EventCenterCluster.getInstance(mContext).postEvent(new DetailLocatorEvent(jsonObject));
                    /* 点击按钮track */
                    String trackKey = StringPair.concatPair(TAB_TRACK_PREFIX, locatorId);
                    // The click is tracked under the "Side_" prefix paired with the selected
                    // locatorId.
                    TrackUtils.ctrlClicked(mContext, trackKey);
                }
            });
        }
    }

    /**
     * Fills only the item_id and seller_id entries that are non-empty. When the context is not a
     * DetailCoreActivity or it has no node bundle, the map is returned empty rather than null.
     */
    private Map<String, String> getTrackArgs() {
        Map<String, String> trackArgs = new HashMap<String, String>();
        if (!(mContext instanceof DetailCoreActivity)) {
            return trackArgs;
        }
        DetailCoreActivity coreActivity = (DetailCoreActivity) mContext;
        NodeBundleWrapper wrapper = coreActivity.getNodeBundleWrapper();
        if (null == wrapper) {
            return trackArgs;
        }

        String itemId = wrapper.getItemId();
        if (!TextUtils.isEmpty(itemId)) {
            trackArgs.put(ITEM_ID, itemId);
        }

        String sellerId = wrapper.getSellerId();
        if (!TextUtils.isEmpty(sellerId)) {
            trackArgs.put(SELLER_ID, sellerId);
        }

        return trackArgs;
    }

    /**
     * ensureTabAdapter runs first so mSideBarAdapter is non-null below. A null node, a missing
     * naviTab or a missing item list all clear the adapter to empty. The exposure event is
     * committed only when a list is present, even if that list is empty.
     */
    public void bindViewHolder(PageLayoutNode pageLayoutNode) {
        ensureTabAdapter();
        PageLayoutNaviTabNode tabNode = null;
        List<PageLayoutNaviTabItemsNode> navItemsNodeList = null;
        if (null != pageLayoutNode) {
            tabNode = pageLayoutNode.naviTab;
            if (null != tabNode) {
                navItemsNodeList = tabNode.items;
            }
        }
        if (null != navItemsNodeList) {
            mSideBarAdapter.updateData(navItemsNodeList);
            /* tab面板展现时打点 */
            TrackUtils.commitEvent(mContext, "Page_Detail", 2201, KEY_SHOW_SIDE_NAVBAR, null, null,
                    StringParseUtils.map2Array(getTrackArgs()));
        } else {
            mSideBarAdapter.updateData(null);
        }
    }

    public View getTabContainerView() {
        return mTabContainerView;
    }

    /**
     * Each call inflates a fresh layout without attaching it to container, since attachToRoot is
     * false, and replaces the stored container and side bar view. The caller must add the returned
     * view itself.
     */
    public View getView(ViewGroup container) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mTabContainerView = layoutInflater.inflate(R.layout.x_detail_new_tabs_layout, container, false);
        mNewTabView = (QuickSideBarView) mTabContainerView.findViewById(R.id.qsb_indicator);
        return mTabContainerView;
    }

    /**
     * tab 适配器
     */
    private class TabDataAdapter extends BaseSideBarAdapter<PageLayoutNaviTabItemsNode> {
        /**
         * A null list means no data, and every accessor treats it as an empty list.
         */
        private List<PageLayoutNaviTabItemsNode> mData;

        public TabDataAdapter(List<PageLayoutNaviTabItemsNode> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            if (null == mData) {
                return 0;
            }
            return mData.size();
        }

        /**
         * Returns null instead of throwing for negative or past-the-end indexes. For example, with
         * three items maxIndex is 2, so i = 3 gives null.
         */
        @Override
        public String getItemTitle(int i) {
            if (null == mData) {
                return null;
            }
            int maxIndex = mData.size() - 1;
            if (i >= 0 && i <= maxIndex) {
                return mData.get(i).title;
            } else {
                return null;
            }
        }

        public String getLocatorId(int i) {
            PageLayoutNaviTabItemsNode itemsNode = getItem(i);
            if (null == itemsNode) {
                return null;
            }
            return itemsNode.locatorId;
        }

        /**
         * Replaces the list reference and notifies observers so the side bar redraws.
         */
        public void updateData(List<PageLayoutNaviTabItemsNode> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public PageLayoutNaviTabItemsNode getItem(int i) {
            if (null == mData) {
                return null;
            }
            int maxIndex = mData.size() - 1;
            if (i >= 0 && i <= maxIndex) {
                return mData.get(i);
            }
            return null;
        }
    }

    /**
     * Forwards destroy to the side bar view only if it was inflated.
     */
    public void onDestroy() {
        if (mNewTabView != null) {
            mNewTabView.onDestroy();
        }
    }

    /**
     * Scans the tabs in order and selects the first whose locatorId equals the argument, ignoring
     * case. A null argument matches the first tab with a null locatorId. If nothing matches, the
     * selection is left as it was. bindViewHolder must have run first, since mSideBarAdapter is
     * used without a null check.
     */
    public void setSelection(String locatorId) {
        int count = mSideBarAdapter.getCount();
        boolean hasFound = false;
        for (int i = 0; i < count; i++) {
            if (locatorId == null && mSideBarAdapter.getLocatorId(i) == null ||
                    (locatorId != null && locatorId.equalsIgnoreCase(mSideBarAdapter.getLocatorId(i)))) {
                hasFound = true;
            }
            if (hasFound) {
                mNewTabView.setSelection(i, false);
                break;
            }
        }
    }
}
