/*
 * Builds a dropdown menu in a PopupWindow whose ListView rows come from two item lists: default
 * items added one at a time through addDefaultAction, and custom items that addAction or
 * addActionList replace wholesale. Each show call rebuilds visibleItems as defaults followed by
 * custom items, and both the NavigationAdapter and the row click handler index that same list, so
 * a row position maps to the item it displays. Item icons are drawn as icon-font text, a remote
 * image URL, or a data URI decoded off the main thread by Base64AsyncTask. Every method first
 * checks its class's $surgeonFlag through InstrumentAPI.support and, when that reports support for
 * the method's key, hands its arguments to surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.commonui.widget.NavigationView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.commonui.widget.UIUtils;

import mivevan.android.appcompat.utils.StatusBarUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class NavigationPopup extends PopupWindow {
    private static transient ISurgeon $surgeonFlag;
    private ListView titleListView;

    /**
     * Rows currently backing the list; rebuilt by show from defaultActionItems then actionItems,
     * and read by the adapter, the click handler, getAction and getActionItems.
     */
    List<NavigationPopupItem> visibleItems;
    /**
     * Optional popup-level callback, invoked after the clicked item's own listener.
     */
    OnItemOnClickListener onItemClickListener;
    private Context context;
    /**
     * Custom items; addAction and addActionList replace this whole list rather than appending to
     * it.
     */
    private List<NavigationPopupItem> actionItems;
    /**
     * Items placed ahead of the custom items; addDefaultAction only appends, so the same item
     * added twice is listed twice.
     */
    private List<NavigationPopupItem> defaultActionItems;

    /**
     * Captured once at construction and used by show(View) to place the popup near the right edge.
     */
    private int screenWidth;
    /**
     * Reused on every show(View) call to hold the anchor's screen position and bounds without
     * allocating.
     */
    private Rect anchorBounds = new Rect();
    private final int[] location = new int[2];

    public NavigationPopup(Context context) {
        // Delegates with WRAP_CONTENT for both dimensions.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public NavigationPopup(Context context, int width, int height) {
        visibleItems = new ArrayList<>();
        actionItems = new ArrayList<>();
        defaultActionItems = new ArrayList<>();
        this.context = context;
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        screenWidth = (int) UIUtils.getScreenWidth(this.context);
        setWidth(width);
        setHeight(height);
        // A non-null background is what lets PopupWindow react to outside touches on older
        // platform versions; an empty BitmapDrawable draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        // Inflated with no parent; the popup's width and height set above decide its size.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.navigation_popup, null);
        this.setContentView(contentView);

        //初始化listView
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // The adapter reads visibleItems directly, so the list is empty until show fills it.
            titleListView = (ListView) getContentView().findViewById(R.id.title_list);
            titleListView.setAdapter(new NavigationAdapter());
            titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon, "1")) {
                        // Dismisses before running the callbacks, so a callback that opens another
                        // screen or popup starts with this one already closed.
                        dismiss();
                        // The item's own listener runs first, then the popup-level listener
                        // receives the same item and its position in visibleItems.
                        visibleItems.get(position).onClickListener.onClick(view);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(visibleItems.get(position), position);
                        }
                    } else {
                        surgeon.surgeon$dispatch("1", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    }
                }
            });
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this});

        }


    }

    /**
     * 展示
     *
     * @param anchor
     */
    public void show(View anchor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, anchor});
            return;
        }
        // Writes the anchor's top-left screen coordinates into location.
        anchor.getLocationOnScreen(location);
        // A y of zero or less is replaced with 32dp, plus StatusBarUtils.d(context) when
        // StatusBarUtils.f() is true, so the popup is not placed at the very top of the screen.
        if (location[1] <= 0) {
            if (StatusBarUtils.f()) {
                location[1] = UIUtils.dip2px(context, 32) + StatusBarUtils.d(context);
            } else {
                location[1] = UIUtils.dip2px(context, 32);
            }
        }
        anchorBounds.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        int screenWidth = this.screenWidth;
        // Example: screen 1080px, popup width 400px, density 3: popupwidth 200, popAnchorX = 1080
        // - 200 - 36 = 844.
        int popupwidth = getWidth()/2;
        int popAnchorX = screenWidth - popupwidth - UIUtils.dip2px(this.context, 12);
        // Multiplies before dividing so integer truncation happens once: a bottom of 150 gives 300
        // / 3 = 100, a bottom of 149 gives 298 / 3 = 99; 12.5dp is then added below.
        int popAnchorY = this.anchorBounds.bottom * 2 / 3;
        show(anchor, popAnchorX, popAnchorY + UIUtils.dip2px(this.context, 12.5f));
    }

    public void show(View view, int x, int y) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view, new Integer(x), new Integer(y)});
            return;
        }
        // Rebuilt on every show from the lists as they stand now, defaults first, so items added
        // or replaced since the last show appear.
        visibleItems.clear();
        if (defaultActionItems != null && defaultActionItems.size() > 0) {
            visibleItems.addAll(defaultActionItems);
        }
        if (actionItems != null && actionItems.size() > 0) {
            visibleItems.addAll(actionItems);
        }

        // Gravity 0 (no gravity) treats x and y as offsets from the top-left of the window that
        // holds view.
        showAtLocation(view, 0, x, y);
    }

    public void addAction(NavigationPopupItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, item});
            return;
        }
        // A null item is ignored; any other item replaces all current custom items.
        if (item != null) {
            actionItems.clear();
            actionItems.add(item);
        }
    }

    public void addActionList(List<NavigationPopupItem> actionList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, actionList});
            return;
        }
        // A null or empty list leaves the existing custom items untouched instead of clearing
        // them.
        if (actionList != null && actionList.size() > 0) {
            actionItems.clear();
            actionItems.addAll(actionList);
        }
    }

    public void addDefaultAction(NavigationPopupItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, item});
            return;
        }
        if (item != null) {
            // For either of two fixed titles the item's icon is overwritten with a fixed image
            // URL, which getView then loads as a remote image because it starts with http.
            if (TextUtils.equals(item.mTitle, "分享")) {
                item.iconFontText = "https://gw.alicdn.com/imgextra/i4/O1CN01gvx2f91NqvJ2BpCkE_!!6000000001622-2-tps-72-72.png";
            } else if (TextUtils.equals(item.mTitle, "举报")) {
                item.iconFontText = "https://gw.alicdn.com/imgextra/i2/O1CN01YXkmbe1FFoHpWuaXQ_!!6000000000458-2-tps-72-72.png";
            }
            // Appended, never replaced; duplicates are kept.
            defaultActionItems.add(item);
        }
    }


    public void cleanAction() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (visibleItems.isEmpty()) {
            visibleItems.clear();
        }
    }

    public NavigationPopupItem getAction(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (NavigationPopupItem) surgeon.surgeon$dispatch("8", new Object[]{this, new Integer(index)});
        }
        // Indexes the shown rows, not the custom items; returns null for an out-of-range index,
        // which includes any index before the first show since visibleItems starts empty.
        return index >= 0 && index < visibleItems.size() ? visibleItems.get(index) : null;
    }

    public NavigationPopupItem getDefaultAction(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (NavigationPopupItem) surgeon.surgeon$dispatch("9", new Object[]{this, new Integer(index)});
        }

        return index >= 0 && index < defaultActionItems.size() ? defaultActionItems.get(index) : null;
    }

    public List<NavigationPopupItem> getActionItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (List<NavigationPopupItem>) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        // Returns the live visibleItems list, not actionItems; changing it alters the rows the
        // adapter reports.
        return visibleItems;
    }

    public List<NavigationPopupItem> getDefaultActionItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (List<NavigationPopupItem>) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        // Returns the live list, so items a caller appends to it skip the icon substitution in
        // addDefaultAction.
        return defaultActionItems;
    }

    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, itemOnClickListener});
            return;
        }
        // Replaces any earlier listener; null turns the popup-level callback off, since the click
        // handler checks for null.
        this.onItemClickListener = itemOnClickListener;
    }


    public interface OnItemOnClickListener {
        void onItemClick(NavigationPopupItem item, int index);
    }

    public class NavigationAdapter extends BaseAdapter {
        private static transient ISurgeon $surgeonFlag;

        Context context;
        LayoutInflater inflater;

        @Override
        public int getCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return ((Integer) surgeon.surgeon$dispatch("4", new Object[]{this})).intValue();
            }
            // Count follows visibleItems, so it is zero until show runs.
            return visibleItems.size();
        }

        public NavigationAdapter() {
            inflater = LayoutInflater.from(NavigationPopup.this.context);
        }

        @Override
        public Object getItem(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return surgeon.surgeon$dispatch("3", new Object[]{this, new Integer(position)});
            }

            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return ((Long) surgeon.surgeon$dispatch("2", new Object[]{this, new Integer(position)})).longValue();
            }
            // The id is just the position; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (View) surgeon.surgeon$dispatch("1", new Object[]{this, new Integer(position), convertView, parent});
            }

            NavigationPopupItem item = visibleItems.get(position);
            ViewHolder holder;
            // New rows inflate the layout and cache their child views in a ViewHolder tag;
            // recycled rows reuse that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_navigation_popup, null);
                holder = new ViewHolder();
                holder.icon = (IconFontTextView) convertView.findViewById(R.id.icon);
                holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
                holder.redPointImage = (ImageView) convertView.findViewById(R.id.image_redpoint);
                holder.iftIcon = (ZenvelixImageView) convertView.findViewById(R.id.icon_ift);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Chooses the icon view by prefix: "&#x" is an icon-font code converted to its
            // character, "data:image/" a data URI decoded in the background, "http" a remote URL,
            // and anything else is shown as literal text. Each branch sets both views' visibility
            // because a recycled row keeps the previous row's state.
            if (!TextUtils.isEmpty(item.iconFontText)) {
                if (item.iconFontText.startsWith("&#x")) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.iftIcon.setVisibility(View.GONE);
                    holder.icon.setText(com.taobao.trip.commonui.util.UIUtils.convertUnicode(item.iconFontText));
                } else if (item.iconFontText.startsWith("data:image/")) {
                    holder.iftIcon.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    // Decoded off the main thread; the bitmap is set on iftIcon when the task
                    // finishes.
                    new Base64AsyncTask(holder.iftIcon).execute(item.iconFontText);
                } else if (item.iconFontText.startsWith("http")) {
                    holder.iftIcon.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    holder.iftIcon.setImageUrl(item.iconFontText);
                } else {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.iftIcon.setVisibility(View.GONE);
                    holder.icon.setText(item.iconFontText);
                }
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.iftIcon.setVisibility(View.GONE);
                // With no icon the text view stays visible but holds a blank space, clearing any
                // glyph left from a recycled row.
                holder.icon.setText(" ");
            }
            holder.titleText.setText(item.mTitle);
            // Set in both directions because recycled rows keep the previous row's red point.
            if (item.isShowRedPoint) {
                holder.redPointImage.setVisibility(View.VISIBLE);
            } else {
                holder.redPointImage.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            IconFontTextView icon;
            ImageView redPointImage;
            TextView titleText;
            ZenvelixImageView iftIcon;
        }


    }

    public class Base64AsyncTask extends AsyncTask<String, Void, Bitmap> {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Held softly so a pending decode does not strongly hold the row's view; onPostExecute
         * checks the referent before use.
         */
        SoftReference<ImageView> mImageView;

        public Base64AsyncTask(ImageView imageView) {
            mImageView = new SoftReference(imageView);
        }

        protected Bitmap doInBackground(String... paramsBitmap) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Bitmap) surgeon.surgeon$dispatch("1", new Object[]{this, paramsBitmap});
            }
            if (paramsBitmap != null && !TextUtils.isEmpty(paramsBitmap[0])) {
                try {
                    // Decodes only the text after "base64,", with start + 7 skipping those seven
                    // characters, using Base64.DEFAULT flags.
                    int start = paramsBitmap[0].indexOf("base64,");
                    byte[] decode = Base64.decode(paramsBitmap[0].substring(start + 7), 0);
                    return BitmapFactory.decodeByteArray(decode, 0, decode.length);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        protected void onPostExecute(Bitmap bitmap) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, bitmap});
                return;
            }
            super.onPostExecute(bitmap);
            // Runs on the main thread; skips when decoding failed or the view has already been
            // collected.
            if (bitmap != null && mImageView != null && mImageView.get() != null) {
                mImageView.get().setImageBitmap(bitmap);
            }
        }
    }


}
