/*
 * Shows a full-width dialog anchored to the screen bottom that lists two groups of mile exchange
 * options: a primary group the user can choose from and a secondary group shown greyed out.
 * setData flattens both groups into one mixed list of String headers and option items, and show()
 * builds the inner adapter from that list, so setData must run before show(). Option rows report
 * taps to OnItemSelectedListener and then dismiss the dialog. Depending on which click handler
 * fires, the listener receives an option id, null, or a Pair holding both info objects after
 * selectItem has updated their selectedId.
 */
package com.taobao.trip.fliggybuy.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelix.commonui.singlechoice.MaxHeightView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixMileExchangeInfoVO;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixMileExchangeDialog extends Dialog {

    /**
     * Kept alongside secondaryInfo so that selectItem can write the chosen id back into the same
     * objects that were passed to setData.
     */
    private ZenvelixMileExchangeInfoVO primaryInfo;
    private ZenvelixMileExchangeInfoVO secondaryInfo;
    private Context context;
    private View decorView;
    private OnItemSelectedListener listener;
    /**
     * Mixed list of String headers and ZenvelixMileExchangeItem rows. It stays null until setData
     * runs, and then the adapter reports a count of 0.
     */
    private List<Object> items;
    private Adapter adapter;
    /**
     * A value of -1 means no cap is applied to the MaxHeightView in show().
     */
    private int maxHeight = -1;

    public ZenvelixMileExchangeDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_zenvelix_buy_mile_exchange_dialog);
        Window mWindow = getWindow();
        if (mWindow == null) {
            return;
        }
        WindowManager.LayoutParams params = mWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        //修改宽度填充屏幕
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(params);
        //紧靠屏幕底部
        mWindow.setGravity(Gravity.BOTTOM);
        // 0xffffff has an alpha byte of 0, so this drawable is fully transparent and the layout's
        // own background shows through.
        mWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        this.context = context;
        // Cached so that show() can find the list and its height-limiting container inside the
        // content view.
        this.decorView = this.getWindow().getDecorView();
    }

    /**
     * The VO objects are stored as given rather than copied, and buildData changes the checked and
     * disabled flags on their options in place.
     */
    public void setData(ZenvelixMileExchangeInfoVO primary, ZenvelixMileExchangeInfoVO secondary) {
        this.primaryInfo = primary;
        this.secondaryInfo = secondary;

        items = buildData(primary, secondary);
    }

    /**
     * Example: primary with title "A" and two options, secondary with title "B" and one option,
     * gives ["A", p1, p2, "B", s1], which is five rows. A secondary group with no options adds
     * nothing at all, not even its title.
     */
    private List<Object> buildData(ZenvelixMileExchangeInfoVO primary, ZenvelixMileExchangeInfoVO secondary) {
        List<Object> items = new ArrayList<>();
        if (primary != null) {
            if (!TextUtils.isEmpty(primary.title)) {
                items.add(primary.title);
            }
            if (primary.zenvelixPointItemOptions != null) {
                for (ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem item : primary.zenvelixPointItemOptions) {
                    // With a selectedId, checked is set on every option, so only the one matching
                    // it stays checked; without one the options keep their own flags.
                    if (!TextUtils.isEmpty(primary.selectedId)) {
                        item.checked = TextUtils.equals(item.id, primary.selectedId);
                    }

                }
                // Primary options are appended even when the list is empty. The header is added
                // whenever the title is non-empty, regardless of how many options follow.
                items.addAll(primary.zenvelixPointItemOptions);
            }
        }

        if (secondary != null) {
            if (secondary.zenvelixPointItemOptions != null && secondary.zenvelixPointItemOptions.size() > 0) {
                if (!TextUtils.isEmpty(secondary.title)) {
                    items.add(secondary.title);
                }
                for (ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem item : secondary.zenvelixPointItemOptions) {
                    // Unlike the primary group, checked is only ever set to true here. Options
                    // that already carry checked=true keep it whatever selectedId says.
                    if (!TextUtils.isEmpty(secondary.selectedId) && TextUtils.equals(item.id, secondary.selectedId)) {
                        item.checked = true;
                    }

                    // Every secondary option is marked disabled. The adapter uses this flag to
                    // hide its selector, grey its text and report null on click.
                    item.disabled = true;
                }

                items.addAll(secondary.zenvelixPointItemOptions);
            }
        }

        return items;
    }

    public ZenvelixMileExchangeDialog setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ZenvelixMileExchangeDialog setOnItemSelectedListener(OnItemSelectedListener mItemSelectedListener) {
        this.listener = mItemSelectedListener;
        return this;
    }

    /**
     * The adapter is rebuilt from the current items on each call, so changes made through setData
     * between shows are picked up.
     */
    @Override
    public void show() {

        super.show();

        Animation pushTransIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_down);

        ListView listView = decorView.findViewById(R.id.hotel_common_single_choose_ll);

        MaxHeightView mhvGrid = decorView.findViewById(R.id.hotel_common_single_choose_mhv);

        // The cap is applied only after setMaxHeight was called with a value other than -1.
        if (maxHeight != -1) {
            mhvGrid.setMaxHeight(maxHeight);
        }

        adapter = new Adapter(context, items);

        listView.setAdapter(adapter);

        mhvGrid.startAnimation(pushTransIn);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows (Strings) and positions past the end are ignored. The position check
                // matters because the adapter's getItem does no bounds check of its own.
                if (adapter == null || position >= adapter.getCount() || !(adapter.getItem(position) instanceof ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem)) {
                    return;
                }
                if (listener != null) {
                    // This path passes the option id itself as value, whether or not the option is
                    // disabled, and the dialog is then dismissed.
                    listener.onItemSelected(view, position, ((ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem) adapter.getItem(position)).id);
                }
                dismiss();
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View v, int position, Object value);
    }

    /**
     * Each labelled block stops scanning its group at the first option whose id matches. An id
     * found in both groups is written to both. With no match, the existing selectedId stays as it
     * was. The items list is not rebuilt, so the checked flags already shown do not change until
     * setData runs again.
     */
    private Pair<ZenvelixMileExchangeInfoVO, ZenvelixMileExchangeInfoVO> selectItem(String id) {
        if (primaryInfo != null && primaryInfo.zenvelixPointItemOptions != null) {
            lb01:
            {
                for (ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem item : primaryInfo.zenvelixPointItemOptions) {
                    if (TextUtils.equals(item.id, id)) {
                        primaryInfo.selectedId = id;
                        break lb01;
                    }
                }
            }
        }

        if (secondaryInfo != null && secondaryInfo.zenvelixPointItemOptions != null) {
            lb02:
            {
                for (ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem item : secondaryInfo.zenvelixPointItemOptions) {
                    if (TextUtils.equals(item.id, id)) {
                        secondaryInfo.selectedId = id;
                        break lb02;
                    }
                }
            }
        }

        // Either member of the Pair may be null if the matching setData argument was null.
        return new Pair<>(primaryInfo, secondaryInfo);
    }

    /**
     * Built with the dialog's List<Object>, so T is effectively Object. Rows are told apart by the
     * runtime type of each element.
     */
    public class Adapter<T> extends BaseAdapter {

        private Context context;
        private List<T> items;
        /**
         * The view types are 0 for String headers, this value (1) for option rows, and -1 for
         * anything else.
         */
        private int normalViewType = 1;

        public Adapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions are not checked here and are passed straight to List.get.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, since items carry no stable numeric id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof String) {
                return 0;
            } else if (getItem(position) instanceof ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem) {
                return normalViewType;
            } else {
                return -1;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);

            if (itemViewType == normalViewType) {

                final NormalViewHolder holder;

                // Headers and options can recycle each other's views, so a recycled view is reused
                // only when its tag holds the matching holder type.
                if (convertView != null && convertView.getTag() instanceof NormalViewHolder) {
                    holder = (NormalViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_mile_exchange_dialog, parent, false);
                    holder = new NormalViewHolder();
                    convertView.setTag(holder);

                    holder.selectorIcon = convertView.findViewById(R.id.iv_zenvelix_buy_mile_exchange_selector);
                    holder.titleText = convertView.findViewById(R.id.tv_zenvelix_buy_mile_exchange_title);
                    holder.subTitleText = convertView.findViewById(R.id.tv_zenvelix_buy_mile_exchange_sub_title);
                }

                if (getItem(position) instanceof ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem) {
                    final ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem item = (ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem) getItem(position);

                    holder.titleText.setText(item.title);

                    holder.subTitleText.setText(item.subTitle);

                    // The selected or unselected icon follows the item's checked flag as set in
                    // buildData.
                    holder.selectorIcon.setImageResource(item.checked ? R.drawable.ic_zenvelix_buy_single_selected : R.drawable.ic_zenvelix_buy_single_unselect);

                    //第二组飞猪积分不支持选择，因此不需要展示选择器图标
                    holder.selectorIcon.setVisibility(item.disabled ? View.GONE : View.VISIBLE);

                    // The recycled row is captured as final so the click listener below can pass
                    // it to the listener.
                    final View itemView = convertView;

                    //第二组飞猪积分不支持选择，点击后关闭弹框，除此之外，不可操作，所有元素呈灰色态
                    if (item.disabled) {
                        holder.titleText.setTextColor(Color.parseColor("#cccccc"));
                        holder.subTitleText.setTextColor(Color.parseColor("#999999"));
                        holder.subTitleText.setVisibility(View.VISIBLE);
                    } else {
                        holder.titleText.setTextColor(Color.parseColor("#333333"));
                        holder.subTitleText.setTextColor(Color.parseColor("#333333"));
                        holder.subTitleText.setVisibility(View.GONE);
                    }

                    // A listener is set directly on the row view. A disabled row reports null, and
                    // an enabled row reports the Pair from selectItem. The dialog is dismissed in
                    // both cases, even when no listener is set.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                if (item.disabled) {
                                    listener.onItemSelected(itemView, position, null);
                                } else {
                                    listener.onItemSelected(itemView, position, selectItem(((ZenvelixMileExchangeInfoVO.ZenvelixMileExchangeItem) getItem(position)).id));
                                }
                            }
                            dismiss();
                        }
                    });
                }

            } else if (itemViewType == 0) {
                final TitleViewHolder holder;

                if (convertView != null && convertView.getTag() instanceof TitleViewHolder) {
                    holder = (TitleViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_point_title, parent, false);
                    holder = new TitleViewHolder();
                    convertView.setTag(holder);

                    holder.titleText = convertView.findViewById(R.id.tv_zenvelix_buy_promotion_dialog_title);
                }
                if (getItem(position) instanceof String) {
                    holder.titleText.setText(getItem(position).toString());
                }
            } else {
                // Items that are neither Strings nor options get a fresh empty View each time, and
                // convertView is not reused for them.
                convertView = new View(parent.getContext());
            }

            return convertView;
        }

    }

    /**
     * Caches the option row's subviews in the row's tag so recycled rows skip findViewById.
     */
    private static class NormalViewHolder {
        public TextView titleText;
        public TextView subTitleText;
        public ImageView selectorIcon;
    }

    /**
     * The header row holder only needs the single title text view.
     */
    private static class TitleViewHolder {
        public TextView titleText;
    }
}
