/*
 * Drives an already inflated overlay view that shows a title, an optional button and a list of
 * speed-up options, and animates it in and out. showSpeedPadDialog fills the title, the button and
 * the inner adapter from a bean. If the overlay is gone, it then fades the overlay in while the
 * content panel pushes in. A tap on the overlay plays the matching fade-out and push-out; when the
 * fade-out ends, the overlay is hidden and the listener's onDismiss is called. A row tap reports
 * its index through onSelectChange, and the four animations are loaded on first use and then
 * reused.
 */
package com.taobao.trip.commonbusiness.train.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.train.bean.ZenvelixBuyGrabSpeedPadBean;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.SizeLabel;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.commonui.widget.LinearListView;

import java.util.List;

public class ZenvelixBuyGrabSpeedPadDialog {
    private Context mContext;
    View dialogView;
    private GrabSpeedPadListener listener;
    private TextView titleLabel;
    private TextView rightBtn;
    private SpeedListAdapter speedListAdapter;
    private LinearListView speedListView;

    /**
     * Looks up the title, button and list inside the given overlay, so that view must contain
     * those ids. It then binds the list to a fresh adapter and installs the dismiss and row-click
     * handlers.
     */
    public ZenvelixBuyGrabSpeedPadDialog(Context context, View dialogView, GrabSpeedPadListener listener) {
        mContext = context;
        this.dialogView = dialogView;
        this.listener = listener;
        titleLabel = (TextView) dialogView.findViewById(R.id.dialog_speed_up_title);
        rightBtn = (TextView) dialogView.findViewById(R.id.dialog_speed_up_right_btn);
        speedListAdapter = new SpeedListAdapter(mContext);
        speedListView = (LinearListView) dialogView.findViewById(R.id.zenvelix_buy_grab_speed_lv);
        speedListView.setAdapter(speedListAdapter);

        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlphaOutAnim == null) {
                    // Keeps this handler so it can be put back once the fade-out ends. Both
                    // out-animations clear the overlay's click listener when they start, so a
                    // second tap cannot restart the dismiss halfway.
                    final View.OnClickListener dismissListener = this;
                    mAlphaOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
                    mAlphaOutAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            dialogView.setOnClickListener(null);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if(dialogView != null){
                                dialogView.setVisibility(View.GONE);
                                // Restoring the handler here is what lets the next tap after a
                                // later show dismiss the overlay again.
                                dialogView.setOnClickListener(dismissListener);
                            }

                            if(listener != null){
                                // onDismiss fires only after the overlay has finished fading and
                                // is already gone.
                                listener.onDismiss();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

                if (mDownOutAnim == null) {
                    mDownOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.zenvelix_buy_push_out);
                    mDownOutAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            dialogView.setOnClickListener(null);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hides the content panel once it has slid out; the push-in listener
                            // makes it visible again when the next show starts.
                            dialogView.findViewById(R.id.zenvelix_buy_speed_dialog_content).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                // Both animations run together, but only the overlay's fade-out hides the overlay
                // and notifies the listener.
                dialogView.startAnimation(mAlphaOutAnim);
                dialogView.findViewById(R.id.zenvelix_buy_speed_dialog_content).startAnimation(mDownOutAnim);
            }
        });
        speedListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                if(listener != null){
                    // The position is an index into the list last passed to setData. This class
                    // does not change any item's select flag; it only hands the index on.
                    listener.onSelectChange(position);
                }
            }
        });
    }

    /**
     * Each animation is loaded once, with its listener attached at load time, and reused on later
     * shows and dismisses.
     */
    private Animation mAlphaInAnim;
    private Animation mAlphaOutAnim;
    private Animation mDownOutAnim;
    private Animation mUpInAnim;


    /**
     * Visibility is switched on in onAnimationStart, so the overlay and the panel appear exactly
     * as their animations begin.
     */
    private void playShowAnimation() {
        if (mAlphaInAnim == null) {
            mAlphaInAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
            mAlphaInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    dialogView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (mUpInAnim == null) {
            mUpInAnim = AnimationUtils.loadAnimation(mContext, R.anim.zenvelix_buy_push_in);
            mUpInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    dialogView.findViewById(R.id.zenvelix_buy_speed_dialog_content).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        dialogView.startAnimation(mAlphaInAnim);
        dialogView.findViewById(R.id.zenvelix_buy_speed_dialog_content).startAnimation(mUpInAnim);
    }

    public void showSpeedPadDialog(ZenvelixBuyGrabSpeedPadBean model) {
        // When show is false, or filling the views throws (for example because title is null),
        // control falls through to hide the overlay without animation.
        if (model.show) {
            try {
                if (TextUtils.isEmpty(model.buttonText)) {
                    rightBtn.setVisibility(View.GONE);
                } else {
                    rightBtn.setText(model.buttonText);
                    rightBtn.setVisibility(View.VISIBLE);
                }
                // Turns markup such as "{#f00{Fast}}" into <span style="color: #f00">Fast</span>:
                // the first group becomes the colour and the inner group the text, and
                // Html.fromHtml then renders it.
                String title = model.title.replaceAll("\\{([^{]*)\\{([^}]*)\\}\\}", "<span style=\"color: $1\">$2</span>");
                titleLabel.setText(Html.fromHtml(title));
                // The fold flag must be set before setData, because setData calls
                // notifyDataSetChanged and the rows are rebuilt with whatever flag is current.
                speedListAdapter.setDefaultFold(model.defaultFold);
                speedListAdapter.setData(model.speeds);
                // Animates only when the overlay is hidden, so a call while it is showing just
                // refreshes the content in place.
                if (dialogView.getVisibility() == View.GONE) {
                    playShowAnimation();
                }
                return;
            } catch (Exception e) {
            }
        }
        dialogView.setVisibility(View.GONE);
    }

    /**
     * Builds one row per speed option: a rounded background in the item's colours, name, formatted
     * text, optional tag, limited-time text and tips.
     */
    public class SpeedListAdapter extends BaseAdapter {
        protected Context mContext;
        protected List<ZenvelixBuyGrabSpeedPadBean.Speed> mData;
        private TextView titleLabel, textLabel, tagLabel, limitTimeFreeText;
        private LinearLayout tipsLayout;
        private IconFontTextView selectIcon;
        private View bg;
        /**
         * When true, tips are shown only for the selected row; when false, every row shows its
         * tips.
         */
        private boolean defaultFold;

        public SpeedListAdapter(Context context) {
            this.mContext = context;
        }

        public void setData(List<ZenvelixBuyGrabSpeedPadBean.Speed> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public void setDefaultFold(boolean defaultFold) {
            this.defaultFold = defaultFold;
        }

        @Override
        public int getCount() {
            if (null == mData) {
                return 0;
            } else {
                return mData.size();
            }
        }

        @Override
        public ZenvelixBuyGrabSpeedPadBean.Speed getItem(int position) {
            if (null != mData && position >= 0 && position < mData.size()) {
                return mData.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and nothing here reads item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up again on every bind.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.zenvelix_buy_grab_speed_dialog_item, parent, false);
            }
            bg = convertView.findViewById(R.id.zenvelix_buy_grab_speed_item_bg);
            selectIcon = (IconFontTextView) convertView.findViewById(R.id.zenvelix_buy_grab_speed_item_select_icon);
            titleLabel = (TextView) convertView.findViewById(R.id.zenvelix_buy_grab_speed_item_name);
            textLabel = (TextView) convertView.findViewById(R.id.zenvelix_buy_grab_speed_item_text);
            tagLabel = (TextView) convertView.findViewById(R.id.zenvelix_buy_grab_speed_item_tag);
            limitTimeFreeText = (TextView) convertView.findViewById(R.id.zenvelix_buy_grab_speed_item_limit_time_freetext);
            tipsLayout = (LinearLayout) convertView.findViewById(R.id.zenvelix_buy_grab_speed_item_tips);
            ZenvelixBuyGrabSpeedPadBean.Speed item = getItem(position);
            if (null == item) {
                return null;
            }
            // Each bind creates a new drawable with 3dp corners on all four corners; the array
            // holds one x/y radius pair per corner.
            GradientDrawable gradientDrawable = new GradientDrawable();
            int radius = UIUtils.dip2px(3);
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            // If styleObj is null or a colour string does not parse, the exception is swallowed
            // and the drawable keeps its rounded corners with whatever colour was already applied.
            try {
                gradientDrawable.setColor(Color.parseColor(item.styleObj.backgroundColor));
                gradientDrawable.setStroke(UIUtils.dip2px((float) 0.5), Color.parseColor(item.styleObj.borderColor));
            } catch (Exception ex) {
            }
            bg.setBackgroundDrawable(gradientDrawable);
            titleLabel.setText(item.name);
            if (item.select) {
                selectIcon.setTextColor(Color.parseColor("#B2874E"));
            } else {
                selectIcon.setTextColor(Color.parseColor("#E0E0E0"));
            }
            String textStr = item.text;
            // The plain colour pattern runs first and needs "}}" right after the text. So
            // "{#999{¥100}delete}" does not match it, and the second pattern turns it into
            // struck-through coloured text.
            textStr = textStr.replaceAll("\\{([^{]*)\\{([^}]+)\\}\\}", "<span style=\"color: $1;\">$2</span>");
            textStr = textStr.replaceAll("\\{([^{]*)\\{([^}]+)\\}delete\\}", "<strike><span style=\"color: $1;\">$2</span></strike>");
            if (textStr.indexOf("<span") == -1) {
                textStr = "<span>" + textStr + "</span>";
            }
            // Both the full-width and the regular yen sign are wrapped in a size tag, which
            // reaches the SizeLabel tag handler built with 12 and passed to fromHtml.
            textStr = textStr.replaceAll("￥", "<size>￥</size>");
            textStr = textStr.replaceAll("¥", "<size>¥</size>");
            textLabel.setText(Html.fromHtml(textStr, null, new SizeLabel(12)));
            // Text is set only when present, and the visibility line below hides the view
            // otherwise, so any older text left on a recycled row is never seen.
            if (!TextUtils.isEmpty(item.limitTimeFreeText)) {
                limitTimeFreeText.setText(item.limitTimeFreeText);
            }
            limitTimeFreeText.setVisibility(TextUtils.isEmpty(item.limitTimeFreeText) ? View.GONE : View.VISIBLE);

            if (TextUtils.isEmpty(item.tag)) {
                tagLabel.setVisibility(View.GONE);
            } else {
                tagLabel.setText(item.tag);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tagLabel.getLayoutParams();
                // The tag style string "1", matched ignoring case, gives a 16dp member style with
                // 11dp dark text; any other value, including null, gives 14dp with 10dp white
                // text.
                if("1".equalsIgnoreCase(item.tagStyle)){
                    params.height = Utils.dip2px(mContext,16);
                    tagLabel.setBackgroundResource(R.drawable.bg_grab_speed_tag_member);
                    tagLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                    tagLabel.setTextColor(Color.parseColor("#242424"));
                }else{
                    params.height = Utils.dip2px(mContext,14);
                    tagLabel.setBackgroundResource(R.drawable.bg_grab_speed_tag);
                    tagLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                    tagLabel.setTextColor(Color.parseColor("#ffffff"));
                }
                tagLabel.setLayoutParams(params);
                tagLabel.setVisibility(View.VISIBLE);
            }
            // Clearing the container first stops a recycled row from piling up tips from the items
            // it showed before.
            tipsLayout.removeAllViews();
            // Tips are shown only when the list is non-empty and the row is selected or folding is
            // off; with defaultFold true, an unselected row shows none.
            if (CollectionUtils.isNotEmpty(item.tipsList) && (item.select || !defaultFold)) {
                for (int i = 0; i < item.tipsList.size(); i++) {
                    final ZenvelixBuyGrabSpeedPadBean.Tips tips = item.tipsList.get(i);
                    // Inflating with a null parent means the tip layout's root attributes are not
                    // turned into layout params; addView then applies the container's defaults.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.zenvelix_buy_grab_speed_dialog_item_tips, null);
                    TextView tipsText = (TextView) view.findViewById(R.id.zenvelix_buy_grab_speed_item_tips_text);
                    View tipsIcon = view.findViewById(R.id.zenvelix_buy_grab_speed_item_tips_icon);
                    // The link icon is shown only when a tip has an href; tapping it opens the
                    // "act_webview" page with that href under the "url" key.
                    if (TextUtils.isEmpty(tips.href)) {
                        tipsIcon.setVisibility(View.GONE);
                    } else {
                        tipsIcon.setVisibility(View.VISIBLE);
                        tipsIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", tips.href);
                                NavHelper.gotoPage(mContext, "act_webview", bundle);
                            }
                        });
                    }
                    tipsText.setText(tips.text);
                    tipsLayout.addView(view);
                }
            }
            return convertView;
        }
    }
}
