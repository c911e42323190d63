/*
 * Shows a bottom-anchored single-choice sheet of promotion options and reports the user's pick
 * through a listener. setOptions flattens the caller's options into one list of header strings and
 * option objects, checking the one whose id matches the preselected id. showList then binds that
 * same list instance to an Adapter, so row clicks change the checked flags on the very objects
 * that getSelectedOptionId later scans. The OK button reports the first checked option's id at
 * position 0 and the cancel button reports -1 with null, each before dismissing. setOptions and
 * setMaxHeight only take effect if called before showList.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.zenvelix.commonui.singlechoice.MaxHeightView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixDisableCoupon;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixSelectOption;

import java.util.ArrayList;
import java.util.List;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class ZenvelixBuyNewPromotionDialog extends Dialog {
    private Context context;
    private Adapter adapter;
    /**
     * -1 means no cap was set; showList passes any other value to the MaxHeightView.
     */
    private int maxHeight = -1;
    private View decorView;

    /**
     * Read only when OK or cancel is clicked, so it may be set or replaced at any time before that
     * click.
     */
    OnItemSelectedListener onItemSelectedListener;

    public ZenvelixBuyNewPromotionDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set before any findViewById below, since those lookups search this
        // layout.
        setContentView(R.layout.layout_zenvelix_new_buy_promotion_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
            // Stretching the window to full width and pinning it to the bottom, over a fully
            // transparent background, makes the dialog fill the screen width along the bottom
            // edge.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            // fully transparent white
            window.setBackgroundDrawable(
                    new ColorDrawable(0x00FFFFFF));

            // context and decorView are assigned only inside this branch, and showList reads both
            // of them.
            this.context = context;
            decorView = getWindow().getDecorView();
        }
        // This title view is passed as parentView to the listener by both buttons below.
        RelativeLayout layout = findViewById(R.id.hotel_selector_title_view);
        View btnOk = findViewById(R.id.hotel_trip_selector_title_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing and the
                // checked flags as the user left them.
                if (onItemSelectedListener != null) {
                    // The value is the checked option's id, or null if nothing is checked;
                    // position 0 marks a confirm.
                    onItemSelectedListener.onItemSelected(layout, 0, getSelectedOptionId(ZenvelixBuyNewPromotionDialog.this));
                }
                ZenvelixBuyNewPromotionDialog.this.dismiss();
            }
        });

        View btnCancel = findViewById(R.id.hotel_trip_selector_title_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectedListener != null) {
                    // Position -1 with a null value tells the listener the sheet was cancelled,
                    // whatever is checked.
                    onItemSelectedListener.onItemSelected(layout, -1, null);
                }
                ZenvelixBuyNewPromotionDialog.this.dismiss();
            }
        });

    }

    /**
     * Walks options in list order, skips header strings and nulls, and returns the optionId of the
     * first checked option. It returns null when options is null or no option is checked. If
     * several options share the preselected id, setOptions checks all of them and this returns the
     * first.
     */
    static Object getSelectedOptionId(ZenvelixBuyNewPromotionDialog dialog) {
        if (dialog.options != null) {
            for (Object item : dialog.options) {
                if (item != null && item instanceof ZenvelixSelectOption) {
                    ZenvelixSelectOption option = (ZenvelixSelectOption) item;
                    if (option.checked) {
                        return option.optionId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mixed list of String group headers and ZenvelixSelectOption rows, built by setOptions. The
     * Adapter gets this same instance, not a copy.
     */
    private List<Object> options;

    /**
     * Replaces any earlier list, and overwrites the checked flag on each option it keeps, so the
     * caller's objects are changed in place.
     */
    public ZenvelixBuyNewPromotionDialog setOptions(List<ZenvelixSelectOption> options, String selectedOptionId) {
        this.options = optionsWithGroupHeader(
                options, selectedOptionId);
        return this;
    }

    /**
     * Each non-null option with a non-empty ableTips becomes only a header string; the option
     * itself is not added and its checked flag is left as is. Every other option is added, with
     * checked set to true only when selectOptionId is non-empty and equals its optionId. For
     * example, [A(ableTips "X"), B(id "1"), C(id "2")] with selected "2" gives ["X", B unchecked,
     * C checked]. The options list itself must not be null, since the for-each would throw.
     */
    private static List<Object> optionsWithGroupHeader(List<ZenvelixSelectOption> options, String selectOptionId) {
        final List<Object> result = new ArrayList<>();
        for (ZenvelixSelectOption opt : options) {
            if (opt == null) {
                continue;
            }
            if (!TextUtils.isEmpty(opt.ableTips)) {
                result.add(opt.ableTips);
            } else {
                // An empty or null selected id leaves every option unchecked, even one whose
                // optionId is also empty.
                if (TextUtils.isEmpty(selectOptionId)
                        || !TextUtils.equals(opt.optionId, selectOptionId)) {
                    opt.checked = false;
                } else {
                    opt.checked = true;
                }
                result.add(opt);
            }
        }
        return result;
    }

    public ZenvelixBuyNewPromotionDialog setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ZenvelixBuyNewPromotionDialog setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
        return this;
    }

    /**
     * Null and empty text both hide the view with GONE, so it takes no space; any other text makes
     * it visible again. Rows call this on every bind so a recycled view never keeps the old row's
     * visibility.
     */
    public void setTextOrHide(TextView textView, CharSequence chars) {
        if (!TextUtils.isEmpty(chars)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(chars);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new Adapter over the current options and tracker. If setOptions was never
     * called, the adapter gets null and the list shows only the trailing spacer row.
     */
    public void showList(Tracker tracker) {
        super.show();

        Animation pushDownInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_down);
        ListView listview = (ListView) decorView.findViewById(R.id.hotel_common_single_choose_ll);
        MaxHeightView singleChooseMhv = decorView.findViewById(R.id.hotel_common_single_choose_mhv);
        // Only an explicit setMaxHeight value is applied; with -1 the view keeps whatever height
        // rule it already has.
        if (maxHeight != -1) {
            singleChooseMhv.setMaxHeight(maxHeight);
        }
        adapter = new Adapter<>(context, options);
        adapter.setTracker(tracker);
        listview.setAdapter(adapter);
        // The push-in animation runs on the height-capped container, not the whole window.
        singleChooseMhv.startAnimation(pushDownInAnim);
    }

    /**
     * Called on each click of a selectable row, before that row's checked state changes.
     */
    public interface Tracker {
        void onOptionClicked(ZenvelixSelectOption option);
    }

    public interface OnItemSelectedListener {
        /**
         * position is 0 with the selected option id (possibly null) on OK, and -1 with null on
         * cancel.
         */
        void onItemSelected(View parentView, int position, Object value);
    }

    /**
     * Inner class so that it can call the dialog's setTextOrHide. Rows are chosen by
     * getItemViewType: 0 for header strings, 1 normal, 2 disused, 3 disable, and -1 for null, each
     * bound by its own holder. The type ids are plain ints rather than constants, so getView
     * compares against these fields.
     */
    public class Adapter<T> extends BaseAdapter {
        private Context context;
        private List<T> items;
        private int viewTypeNormal = 1;
        private int viewTypeDisused = 2;
        private int viewTypeDisable = 3;
        private Tracker tracker;

        public Adapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        public void setTracker(Tracker tracker) {
            this.tracker = tracker;
        }


        @Override
        public int getCount() {
            // One row more than the list holds: that last position has no item, so it maps to type
            // -1 and shows an 18dp spacer. With null items the list has just this one row.
            return items != null ? items.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end, including the extra spacer row, give null instead of
            // throwing.
            return items != null && items.size() > position ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Type 0 is a header string. An option is disused when optionId is "0" or disuseTips is
         * non-empty, and that test runs before the ZenvelixDisableCoupon check. A coupon is the
         * disable type only when isNewDisable is set; everything else is normal. Null rows give
         * -1.
         */
        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof String) {
                return 0;
            } else if (getItem(position) instanceof ZenvelixSelectOption) {
                if (TextUtils.equals(((ZenvelixSelectOption) getItem(position)).optionId, "0")) {
                    return viewTypeDisused;
                }

                if (!TextUtils.isEmpty(((ZenvelixSelectOption) getItem(position)).disuseTips)) {
                    return viewTypeDisused;
                }

                if (getItem(position) instanceof ZenvelixDisableCoupon) {
                    if (((ZenvelixDisableCoupon) getItem(position)).isNewDisable) {
                        return viewTypeDisable;
                    }
                }

                if (!(getItem(position) instanceof ZenvelixDisableCoupon)) {
                    if (((ZenvelixSelectOption) getItem(position)).discountCent == 0) {
                        return viewTypeNormal;
                    }
                }

                return viewTypeNormal;
            }
            return -1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Each branch reuses convertView only when its tag is that branch's holder class, so a
            // recycled view of another row kind is never bound as the wrong layout; it is inflated
            // again instead.
            if (this.getItemViewType(position) == viewTypeNormal) {
                NormalViewHolder viewHolder;
                if (convertView != null && (convertView.getTag() instanceof NormalViewHolder)) {
                    view = convertView;
                    viewHolder = (NormalViewHolder) convertView.getTag();
                } else {
                    view = LayoutInflater.from(this.context).inflate(R.layout.item_zenvelix_new_buy_promotion_dialog, parent, false);
                    viewHolder = new NormalViewHolder();
                    view.setTag(viewHolder);

                    viewHolder.priceTag = view.findViewById(R.id.tv_zenvelix_buy_promotion_price_tag);
                    viewHolder.price = view.findViewById(R.id.tv_zenvelix_buy_promotion_price);
                    viewHolder.selectedIcon = view.findViewById(R.id.iv_zenvelix_buy_promotion_selected);
                    viewHolder.title = view.findViewById(R.id.tv_zenvelix_buy_promotion_info_title);
                    viewHolder.subTitle = view.findViewById(R.id.tv_zenvelix_buy_promotion_info_sub_title);
                    viewHolder.time = view.findViewById(R.id.tv_zenvelix_buy_promotion_info_time);
                    viewHolder.disusedContainer = view.findViewById(R.id.tv_zenvelix_buy_promotion_disused_container);
                    viewHolder.disusedReason = view.findViewById(R.id.tv_zenvelix_buy_promotion_disused_reason);
                    viewHolder.priceContainer = view.findViewById(R.id.ll_zenvelix_buy_promotion_price_container);
                    viewHolder.divider = view.findViewById(R.id.v_zenvelix_buy_promotion_divider);
                }
                if (getItem(position) instanceof ZenvelixSelectOption) {
                    ZenvelixSelectOption data = (ZenvelixSelectOption) getItem(position);
                    // name wins over title; when both are empty the title view is hidden.
                    if (!TextUtils.isEmpty(data.name)) {
                        setTextOrHide(viewHolder.title, data.name);
                    } else {
                        setTextOrHide(viewHolder.title, data.title);
                    }

                    setTextOrHide(viewHolder.subTitle, data.subTitle);
                    setTextOrHide(viewHolder.time, data.tips);
                    setTextOrHide(viewHolder.disusedReason, data.disabledReason);

                    // The price container and divider are made visible first because a recycled
                    // row may have had them hidden by the no-price branch below.
                    if (viewHolder.priceContainer != null) {
                        viewHolder.priceContainer.setVisibility(View.VISIBLE);
                    }

                    if (viewHolder.divider != null) {
                        viewHolder.divider.setVisibility(View.VISIBLE);
                    }

                    // Either way the text is "¥" plus the amount, shrunk to 18dp when longer than
                    // 5 characters and 25dp otherwise. For example "¥12.5" is 5 characters and
                    // gets 25dp, while "¥128.50" is 7 and gets 18dp. The span then keeps the "¥"
                    // itself at 18dp.
                    if (!TextUtils.isEmpty(data.price)) {
                        SpannableStringBuilder sb = new SpannableStringBuilder((StringBuilderFactory2
                                .newBuilder("¥").append(data.price).toString()));
                        if (sb.length() > 5) {
                            viewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        } else {
                            viewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                        }
                        // AbsoluteSizeSpan with true takes 18 as dip, matching the unit of
                        // setTextSize above.
                        sb.setSpan(new AbsoluteSizeSpan(18, true),
                                   0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        setTextOrHide(viewHolder.price, sb);

                    } else if (data.discountCent != 0 && !TextUtils.isEmpty(String.valueOf(data.discountCent / 100f))) {
                        String discountStr = String.valueOf(data.discountCent / 100f);
                        // Trailing zeros and then a bare trailing dot are stripped, but only when
                        // a dot is present, so integer digits keep their zeros. For example 1200
                        // gives "12.0", then "12.", then "12"; 10000 gives "100.0", then "100.",
                        // then "100".
                        if ((discountStr.indexOf(".") > 0)) {
                            discountStr = discountStr.replaceAll("0+?$", ""); // 去掉多余的0
                            discountStr = discountStr.replaceAll("[.]$", "");
                        }
                        SpannableStringBuilder sb = new SpannableStringBuilder(StringPair.concatPair("¥", discountStr));
                        if (sb.length() > 5) {
                            viewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        } else {
                            viewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                        }
                        sb.setSpan(new AbsoluteSizeSpan(18, true),
                                   0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        setTextOrHide(viewHolder.price, sb);
                    } else {
                        // With neither a price nor a discount, the whole price area and its
                        // divider are hidden.
                        if (viewHolder.priceContainer != null) {
                            viewHolder.priceContainer.setVisibility(View.GONE);
                        }

                        if (viewHolder.divider != null) {
                            viewHolder.divider.setVisibility(View.GONE);
                        }
                    }

                    setTextOrHide(viewHolder.priceTag, data.priceTag);
                    // This icon is set before the disabled check, which may replace it with the
                    // disabled icon.
                    viewHolder.selectedIcon.setImageResource(data.checked ? R.drawable.ic_zenvelix_buy_single_selected : R.drawable.ic_zenvelix_buy_single_unselect);
                    final ZenvelixSelectOption finalData1 = data;
                    if (data.disabled) {
                        viewHolder.selectedIcon.setVisibility(View.GONE);
                        // The click listener is cleared so a recycled view cannot keep the handler
                        // from the enabled row it showed before.
                        view.setOnClickListener(null);
                        viewHolder.disusedContainer.setVisibility(View.VISIBLE);
                        // Every color is set in both branches because holders are reused; skipping
                        // one would leak the previous row's color.
                        viewHolder.title.setTextColor(Color.parseColor("#A5A5A5"));
                        viewHolder.subTitle.setTextColor(Color.parseColor("#A5A5A5"));
                        viewHolder.time.setTextColor(Color.parseColor("#A5A5A5"));
                        viewHolder.disusedReason.setTextColor(Color.parseColor("#A5A5A5"));
                        viewHolder.price.setTextColor(Color.parseColor("#A5A5A5"));
                        viewHolder.priceTag.setVisibility(View.GONE);
                        viewHolder.selectedIcon.setImageResource(R.drawable.ic_zenvelix_buy_single_select_disable);
                    } else {
                        viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                        // Tapping clears every option and then flips this one, which was just
                        // cleared, so the result is always checked. Tapping an already checked
                        // normal row therefore keeps it checked; it cannot be deselected this way.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tracker != null) {
                                    tracker.onOptionClicked(finalData1);
                                }
                                clearChecked(Adapter.this);
                                finalData1.checked = !finalData1.checked;
                                // A full redraw is needed because clearChecked may have unchecked
                                // rows elsewhere in the list.
                                Adapter.this.notifyDataSetChanged();
                            }
                        });
                        viewHolder.disusedContainer.setVisibility(View.GONE);
                        viewHolder.title.setTextColor(Color.parseColor("#3d3d3d"));
                        viewHolder.subTitle.setTextColor(Color.parseColor("#3d3d3d"));
                        viewHolder.time.setTextColor(Color.parseColor("#a5a5a5"));
                        viewHolder.disusedReason.setTextColor(Color.parseColor("#a5a5a5"));
                        viewHolder.price.setTextColor(Color.parseColor("#FF5000"));
                        viewHolder.priceTag.setTextColor(Color.parseColor("#FF5000"));
                    }
                }
            } else if (this.getItemViewType(position) == viewTypeDisable) {
                DisableViewHolder viewHolder;
                if (convertView != null && (convertView.getTag() instanceof DisableViewHolder)) {
                    view = convertView;
                    viewHolder = (DisableViewHolder) convertView.getTag();
                } else {
                    view = LayoutInflater.from(this.context).inflate(R.layout.item_zenvelix_new_buy_disable_promotion_dialog, parent, false);
                    viewHolder = new DisableViewHolder();
                    view.setTag(viewHolder);

                    viewHolder.useDesc = view.findViewById(R.id.tv_zenvelix_buy_promotion_use_desc);
                    viewHolder.priceTip = view.findViewById(R.id.tv_zenvelix_buy_promotion_price_tip);
                    viewHolder.priceContainer = view.findViewById(R.id.ll_zenvelix_buy_promotion_price_container);
                    viewHolder.price = view.findViewById(R.id.tv_zenvelix_buy_promotion_price);
                    viewHolder.selectedIcon = view.findViewById(R.id.iv_zenvelix_buy_promotion_selected);
                    viewHolder.title = view.findViewById(R.id.tv_zenvelix_buy_promotion_info_title);

                    viewHolder.subTitle = view.findViewById(R.id.tv_zenvelix_buy_promotion_info_sub_title);
                    viewHolder.time = view.findViewById(R.id.tv_zenvelix_buy_promotion_info_time);
                    viewHolder.disusedContainer = view.findViewById(R.id.tv_zenvelix_buy_promotion_disused_container);
                    viewHolder.disusedReason = view.findViewById(R.id.tv_zenvelix_buy_promotion_disused_reason);
                    viewHolder.divider = view.findViewById(R.id.v_zenvelix_buy_promotion_divider);
                }
                // Only ZenvelixDisableCoupon rows are bound here; these rows are never clickable
                // and show no selection icon.
                if (getItem(position) instanceof ZenvelixDisableCoupon) {
                    ZenvelixDisableCoupon data = (ZenvelixDisableCoupon) getItem(position);
                    setTextOrHide(viewHolder.title, data.couponName);
                    setTextOrHide(viewHolder.subTitle, data.ruleDesc);
                    setTextOrHide(viewHolder.time, data.effectiveRange);
                    setTextOrHide(viewHolder.disusedReason, data.tips);
                    // The list needs at least two entries: index 1 is the amount and index 0 its
                    // caption. With fewer, the price area and divider are hidden.
                    if (data.discountFee4Show != null && data.discountFee4Show.size() > 1) {
                        setTextOrHide(viewHolder.price, data.discountFee4Show.get(1));
                        setTextOrHide(viewHolder.priceTip, data.discountFee4Show.get(0));

                        if (viewHolder.priceContainer != null) {
                            viewHolder.priceContainer.setVisibility(View.VISIBLE);
                        }

                        if (viewHolder.divider != null) {
                            viewHolder.divider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (viewHolder.priceContainer != null) {
                            viewHolder.priceContainer.setVisibility(View.GONE);
                        }

                        if (viewHolder.divider != null) {
                            viewHolder.divider.setVisibility(View.GONE);
                        }
                    }

                    setTextOrHide(viewHolder.useDesc, data.useDesc);
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                    view.setOnClickListener(null);
                    viewHolder.disusedContainer.setVisibility(View.VISIBLE);
                }
            } else if (this.getItemViewType(position) == 0) {
                TitleViewHolder viewHolder;
                if (convertView != null && (convertView.getTag() instanceof TitleViewHolder)) {
                    view = convertView;
                    viewHolder = (TitleViewHolder) convertView.getTag();
                } else {
                    view = LayoutInflater.from(this.context).inflate(R.layout.item_zenvelix_buy_promotion_title, parent, false);
                    viewHolder = new TitleViewHolder();
                    view.setTag(viewHolder);

                    viewHolder.title = view.findViewById(R.id.tv_zenvelix_buy_promotion_dialog_title);
                }
                if (getItem(position) instanceof String) {
                    viewHolder.title.setText(getItem(position).toString());
                }
            } else if (this.getItemViewType(position) == viewTypeDisused) {
                DisusedViewHolder viewHolder;
                if (convertView != null && (convertView.getTag() instanceof DisusedViewHolder)) {
                    view = convertView;
                    viewHolder = (DisusedViewHolder) convertView.getTag();
                } else {
                    view = LayoutInflater.from(this.context).inflate(R.layout.item_zenvelix_buy_promotion_disused, parent, false);
                    viewHolder = new DisusedViewHolder();
                    view.setTag(viewHolder);

                    viewHolder.title = view.findViewById(R.id.tv_zenvelix_buy_promotion_dialog_title);
                    viewHolder.icon = view.findViewById(R.id.iv_zenvelix_buy_promotion_dialog_selector);
                }
                // Disused rows include options whose optionId is "0" and those with disuseTips;
                // the title falls back to disuseTips when name is empty.
                if (getItem(position) instanceof ZenvelixSelectOption) {
                    ZenvelixSelectOption data = (ZenvelixSelectOption) getItem(position);
                    final ZenvelixSelectOption finalData = data;
                    if (!TextUtils.isEmpty(data.name)) {
                        viewHolder.title.setText(data.name);
                    } else {
                        viewHolder.title.setText(data.disuseTips);
                    }
                    viewHolder.icon.setImageResource(data.checked ? R.drawable.ic_zenvelix_buy_single_selected : R.drawable.ic_zenvelix_buy_single_unselect);
                    // This row is not checked for disabled, so it is always clickable.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tracker != null) {
                                tracker.onOptionClicked(finalData);
                            }
                            // Here the flip comes before clearing the others, so tapping a checked
                            // disused row unchecks it and can leave nothing checked. For example,
                            // if this row was the only checked one, OK would then report null.
                            finalData.checked = !finalData.checked;
                            selectOnly(Adapter.this, finalData);
                            Adapter.this.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // Type -1 rows, which are the trailing extra row and any null item, become an 18dp
                // blank space that is built fresh on each call and has no holder.
                view = new Space(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(parent.getContext(), 18)));
            }
            return view;
        }

        /**
         * Unchecks every option in the list, skipping header strings and nulls; a null list is a
         * no-op.
         */
        static void clearChecked(Adapter adapter) {
            if (adapter.items != null) {
                for (Object item : adapter.items) {
                    if (item != null && item instanceof ZenvelixSelectOption) {
                        ZenvelixSelectOption mItem = (ZenvelixSelectOption) item;
                        mItem.checked = false;
                    }
                }
            }
        }

        /**
         * Unchecks every option except the one given, matched by identity rather than optionId, so
         * that option keeps whatever state the caller just gave it. items must be non-null; a
         * click row only exists when it is.
         */
        static void selectOnly(Adapter adapter, ZenvelixSelectOption selectedOption) {
            for (Object value : adapter.items) {
                if (value == selectedOption
                        || !(value instanceof ZenvelixSelectOption)) {
                    continue;
                }
                ZenvelixSelectOption option = (ZenvelixSelectOption) value;
                option.checked = false;
            }
        }
    }


    /**
     * Caches the normal row's subviews so rebinding a recycled row skips findViewById.
     */
    private static class NormalViewHolder {
        public TextView title;
        public TextView priceTag;
        public TextView subTitle;
        public TextView time;
        public TextView price;
        public LinearLayout disusedContainer;
        public TextView disusedReason;
        public ImageView selectedIcon;
        public LinearLayout priceContainer;
        public View divider;
    }

    /**
     * Same caching for coupon rows shown as the disable type.
     */
    private static class DisableViewHolder {
        public TextView title;
        public TextView useDesc;
        public TextView priceTip;
        public TextView subTitle;
        public TextView time;
        public TextView price;
        public LinearLayout priceContainer;
        public LinearLayout disusedContainer;
        public TextView disusedReason;
        public ImageView selectedIcon;
        public View divider;
    }

    /**
     * Holder for disused rows, which show only a title and a selection icon.
     */
    private static class DisusedViewHolder {
        public TextView title;
        public ImageView icon;
    }

    private static class TitleViewHolder {
        public TextView title;
    }
}
