/*
 * Shows a focusable popup menu next to an anchor view, with one row per NavigationPopupItem and
 * each row running its item's own click listener. Items are collected with addBottomItem. Each
 * showAtAnchor call rebuilds the shared items list that the adapter reads, measures the rows and
 * chooses whether to open below or above the anchor, with a matching background. Tapping a row
 * closes the popup and calls the listener of that item, looked up by position in the same list.
 */
package com.taobao.trip.ultronbusiness.orderlist.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.ultronbusiness.orderlist.bean.NavigationPopupItem;

import java.util.ArrayList;
import java.util.List;

public class NavigationPopup extends PopupWindow {
    private Context context;
    private Rect anchorRect = new Rect();
    private final int[] anchorLocation = new int[2];
    /**
     * Rows currently shown; read by NavigationAdapter and the item click handler, and rebuilt on
     * each showAtAnchor.
     */
    List<NavigationPopupItem> items = new ArrayList<NavigationPopupItem>();
    private int screenHeight;
    private ListView listView;
    private List<NavigationPopupItem> topItems = new ArrayList<NavigationPopupItem>();
    private List<NavigationPopupItem> bottomItems = new ArrayList<NavigationPopupItem>();
    public NavigationPopup(Context context,int width,int height){
        this.context = context;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        UIUtils.getScreenWidth(this.context);
        screenHeight = (int)UIUtils.getScreenHeight(this.context);
        this.setWidth(width);
        this.setHeight(height);
        this.setBackgroundDrawable(new BitmapDrawable());
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_center_more_navigation_popup, null);
        this.setContentView(contentView);
        initView();
    }
    public void addBottomItem(NavigationPopupItem item){
        bottomItems.add(item);
    }

    public void showAtAnchor(View view){
        // The list is rebuilt from scratch so repeated calls don't duplicate rows; bottom items
        // come first, then top items. This must happen before measuring, because the measurement
        // asks the adapter for each row.
        items.clear();
        if (bottomItems != null && bottomItems.size() > 0) {
            items.addAll(bottomItems);
        }
        if (topItems != null && topItems.size() > 0) {
            items.addAll(topItems);
        }
        view.getLocationOnScreen(anchorLocation);
        anchorRect.set(anchorLocation[0], anchorLocation[1], anchorLocation[0] + view.getWidth(),
                anchorLocation[1] + view.getHeight());
        getContentView().measure(0,0);
        // The height is the sum of the row heights plus 13dp, and is used both for the placement
        // test and for the upward offset.
        int popupHeight = getPopupMeasureHeight(listView) + UIUtils.dip2px(context, 13f);
        // Show below the anchor when there is room, otherwise above it
        boolean above = (screenHeight - UIUtils.dip2px(context,50f) - anchorRect.bottom >= popupHeight ? false : true);
        if (!above) {
            getContentView().setBackgroundResource(R.drawable.order_center_more_function_bg);
            // Below: x is 6dp from the screen's left, and the top sits 20dp above the anchor's
            // bottom edge, so the popup overlaps the anchor slightly.
            showAtLocation(view, Gravity.NO_GRAVITY, UIUtils.dip2px(context, 6f),
                    anchorRect.bottom  - UIUtils.dip2px(context, 20f));
        } else {
            getContentView().setBackgroundResource(R.drawable.order_center_more_function_above_bg);
            // Above: the top is popupHeight plus 38dp above the anchor's bottom, e.g. 1600 - 114 -
            // 300 = 1186px when 38dp is 114px.
            showAtLocation(view, Gravity.NO_GRAVITY, UIUtils.dip2px(context, 6f),
                    anchorRect.bottom - UIUtils.dip2px(context, 38f) - popupHeight);
        }
    }
    private int getPopupMeasureHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is 0, so the placement test only compares the free space
        // against zero.
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        View listItem = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh (no convert view) and measured with UNSPECIFIED specs,
            // giving its natural height before the popup has been laid out.
            listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    private void initView(){
        listView = (ListView) getContentView().findViewById(R.id.usercenter_title_list);
        listView.setAdapter(new NavigationAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the popup first, then runs the row's own listener; position indexes
                // items, the same list the adapter draws from.
                dismiss();
                items.get(position).clickListener.onClick(view);
            }
        });
    }


    public interface OnItemOnClickListener {
    }

    public class NavigationAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public NavigationAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            NavigationPopupItem item = (NavigationPopupItem) getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_center_more_item_navigation_popup, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.usercenter_text_title);
                holder.divider = convertView.findViewById(R.id.usercenter_popup_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                holder.title.setText(item.title);
                // Hides the divider only under the last row; the else branch brings it back on a
                // recycled row that was previously last.
                if(position == items.size() - 1){
                    holder.divider.setVisibility(View.GONE);
                }else{
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView title;
            View divider;
        }
    }
}
