/*
 * A bottom-anchored, full-width dialog that lists items by their toString() and lets the user pick
 * one. Callers chain setItems, setSelectedText, setMaxHeight and setOnItemSelectedListener before
 * show(). show() builds the adapter from the current items, applies the max height, plays the
 * slide-in animation and wires up row clicks. A row is marked when its text equals selectedText or
 * its position equals selectedIndex, and lists shorter than minCount are padded with blank rows.
 * Tapping a real item reports it to the listener and dismisses the dialog.
 */
package com.taobao.trip.hotel.invoice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelix.commonui.singlechoice.MaxHeightView;
import com.zenvelix.fast.R;

import mivevan.android.uikit.iconfont.IconFontTextView;

import java.util.List;

public class HotelSingleChoiceDialog<T>
        extends Dialog {

    public static final int DEFAULT_SELECTION = 0;
    private List<T> items;
    /**
     * -1 matches no row position, so by default only selectedText decides which rows are marked.
     */
    private int selectedIndex = -1;
    private String selectedText;
    private Context context;
    private View decorView;
    private OnItemSelectedListener listener;
    /**
     * -1 keeps the layout's own limit; show() overrides it only when a value was set.
     */
    private int maxHeight = -1;
    /**
     * Lists shorter than this are padded with blank rows, so the sheet keeps a minimum height.
     */
    private int minCount = 3;

    public HotelSingleChoiceDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_single_choice_dialog);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics d = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(d);

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The colour 0xffffff has zero alpha, so the window background is transparent and only
            // the layout's own drawing shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
            this.context = context;
            // context and decorView are set only when a window exists, and show() dereferences
            // decorView.
            this.decorView = getWindow().getDecorView();
        }

    }

    public HotelSingleChoiceDialog setSelectedText(String selectedText) {
        this.selectedText = selectedText;
        return this;
    }

    public HotelSingleChoiceDialog<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public HotelSingleChoiceDialog setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public HotelSingleChoiceDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // super.show() runs first so the content views exist before they are looked up. Items must
        // be set before this call, because a later setItems does not reach the adapter built here.
        super.show();
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_down);
        ListView listView = (ListView) decorView.findViewById(R.id.hotel_common_single_choose_ll);
        MaxHeightView maxHeightView = (MaxHeightView) decorView.findViewById(R.id.common_single_choose_mhv);
        if (this.maxHeight != -1) {
            maxHeightView.setMaxHeight(this.maxHeight);
        }

        listView.setAdapter(new SingleChoiceAdapter(context, this.items));
        maxHeightView.startAnimation(inAnimation);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check drops taps on padding rows. Without a listener, taps neither
                // report anything nor close the dialog.
                if (listener != null && position < items.size()) {
                    listener.onItemSelected(position, items.get(position));
                    HotelSingleChoiceDialog.this.dismiss();
                }
            }
        });
    }

    public static abstract interface GetNameStringMethod<T> {
    }

    public static abstract interface OnItemSelectedListener<T> {
        public abstract void onItemSelected(int position, T item);
    }

    /**
     * Declares its own T, separate from the dialog's, and reads minCount, selectedText and
     * selectedIndex from the enclosing dialog.
     */
    public class SingleChoiceAdapter<T>
            extends BaseAdapter {
        private List<T> items;
        private Context context;

        public SingleChoiceAdapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * For example, with one item and minCount 3 the list shows three rows, and rows 1 and 2
         * are drawn blank by getView.
         */
        public int getCount() {
            if (this.items == null) {
                return 0;
            }
            // pad short lists with empty rows up to minCount
            if (items.size() < minCount) {
                return minCount;
            }
            return this.items.size();
        }

        public Object getItem(int position) {
            if (this.items == null) {
                return null;
            }
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            SingleChoiceViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hotel_single_choice_item_view, parent, false);
                holder = new SingleChoiceViewHolder();
                convertView.setTag(holder);
                holder.iconView = ((IconFontTextView) convertView.findViewById(R.id.hote_common_single_choice_iv));

                holder.titleView = ((TextView) convertView.findViewById(R.id.hotel_common_single_choice_tv));

                holder.underlineView = convertView.findViewById(R.id.hotel_common_single_choice_underline_v);
            } else {
                holder = (SingleChoiceViewHolder) convertView.getTag();
            }
            // Padding rows clear every field, because a recycled view may still show an earlier
            // item's text, icon or underline.
            if (position >= items.size()) {
                holder.titleView.setText("");
                holder.iconView.setVisibility(View.GONE);
                holder.underlineView.setVisibility(View.GONE);
                return convertView;
            }
            String nameStr = items.get(position).toString();
            holder.titleView.setText(nameStr);

            // Matching is by displayed text. With selectedText "B" and rows "A", "B", "B", both
            // "B" rows show the icon and are set selected.
            if (!TextUtils.equals(HotelSingleChoiceDialog.this.selectedText, nameStr) && selectedIndex != position) {
                holder.iconView.setVisibility(View.GONE);
                holder.titleView.setSelected(false);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.titleView.setSelected(true);
            }
            // Restored here because padding rows hide the underline and their views may be reused
            // for real items.
            holder.underlineView.setVisibility(View.VISIBLE);

            return convertView;
        }

        private final class SingleChoiceViewHolder {
            IconFontTextView iconView;
            TextView titleView;
            View underlineView;

            SingleChoiceViewHolder() {
            }
        }
    }
}
