/*
 * Shows a screen-wide popup that lists payment types taken from the event's extra parameter 1, and
 * records the user's choice back into the component. onEventReady turns the JSON array into
 * Payment objects, builds or reuses the popup and its inflated payTypeView, starts the fade-in and
 * push-in animations, and binds a PaymentAdapter to the list. Tapping an unchecked row makes it
 * the only checked one, writes the list back under "payTypes" and asks the data manager to respond
 * to linkage. Tapping the checked row, or the view itself once it is fully shown, only closes the
 * popup. Closing always goes through hidePayTypes, which shares the popup, the view and the cached
 * animations with onEventReady through the subscriber's fields.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.LinearListView;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZenvelixBuySelectPayTypeSubscriber extends ZenvelixBuyBaseSubscriber {

    /**
     * Plays the closing animations: the whole view fades out while the content panel pushes out.
     * Both Animation objects are loaded on the first call and cached on the subscriber, so their
     * listeners are attached only once. Only the fade-out end listener hides payTypeView and
     * dismisses the popup. The push-out end listener only hides the content panel.
     */
    static void hidePayTypes(final ZenvelixBuySelectPayTypeSubscriber subscriber) {
        // When InstrumentAPI reports support for this key on $surgeonFlag, the call and its
        // arguments are forwarded there and the rest of the body is skipped; the same pattern
        // recurs throughout these files.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{subscriber});
            return;
        }
        if (subscriber.fadeOutAnimation == null) {
            subscriber.fadeOutAnimation = AnimationUtils.loadAnimation(subscriber.mContext, R.anim.alpha_out);
            subscriber.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    // Removing the listener that calls hidePayTypes means a further tap during the
                    // fade cannot start a second close before the popup is dismissed.
                    subscriber.payTypeView.setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "3")) {
                        iSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
                        return;
                    }
                    // The popup is dismissed only here, so it stays on screen until the fade-out
                    // has finished; the fade-in start listener makes the view visible again on the
                    // next show.
                    subscriber.payTypeView.setVisibility(View.GONE);
                    if (subscriber.popupWindow != null) {
                        subscriber.popupWindow.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    }
                }
            });
        }
        if (subscriber.pushOutAnimation == null) {
            subscriber.pushOutAnimation = AnimationUtils.loadAnimation(subscriber.mContext, R.anim.anim_zenvelix_buy_push_out);
            subscriber.pushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    subscriber.payTypeView.setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "3")) {
                        iSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
                    } else {
                        // The push-in start listener undoes this GONE on the next show.
                        subscriber.payTypeView.findViewById(R.id.zenvelix_buy_grab_payment_content_view).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    }
                }
            });
        }
        // Both animations start in the same pass, so the panel slides out while the whole view
        // fades.
        subscriber.payTypeView.startAnimation(subscriber.fadeOutAnimation);
        subscriber.payTypeView.findViewById(R.id.zenvelix_buy_grab_payment_content_view).startAnimation(subscriber.pushOutAnimation);
    }

    /**
     * Adapter over the list it is given, which it keeps by reference. onEventReady passes in the
     * same list that its item-click listener changes, so notifyDataSetChanged re-reads the new
     * isChecked flags.
     */
    public class PaymentAdapter extends BaseAdapter {
        private static transient ISurgeon $surgeonFlag;
        protected Context context;
        protected List<Payment> payments;

        PaymentAdapter(Context context, @NonNull List<Payment> payments) {
            this.context = context;
            this.payments = payments;
        }

        /**
         * A null list counts as zero rows.
         */
        public int getCount() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return ((Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
            } else if (this.payments != null) {
                return this.payments.size();
            } else {
                return 0;
            }
        }

        public Object getItem(int i) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return (Payment) iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i)});
            } else if (this.payments == null || i < 0 || i >= this.payments.size()) {
                return null;
            } else {
                return this.payments.get(i);
            }
        }

        public long getItemId(int i) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return ((Long) iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i)})).longValue();
            }
            // Row ids are simply the row positions.
            return (long) i;
        }

        /**
         * Reuses the recycled row view when one is supplied, otherwise inflates a new row, then
         * fills it from payments at the same index. Each visibility is set in both branches, so a
         * recycled row never keeps the visibility of the row it last showed. For example, row 0
         * with an empty subTitle, tag "x" and isChecked false shows no divider, no subtitle, the
         * description "x" and no select mark.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            ISurgeon iSurgeon = $surgeonFlag;
            int tagVisibility = 0;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                return (View) iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(i), view, viewGroup});
            }
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.train_grab_create_order_payment_item, viewGroup, false);
            }
            TextView titleView = (TextView) view.findViewById(R.id.train_grab_create_order_payment_item_title);
            TextView descriptionView = (TextView) view.findViewById(R.id.train_grab_create_order_payment_item_description);
            TextView subtitleView = (TextView) view.findViewById(R.id.train_grab_create_order_payment_item_subtitle);
            View dividerView = view.findViewById(R.id.train_grab_create_order_payment_item_divider);
            View selectView = view.findViewById(R.id.train_grab_create_order_payment_item_select);
            // The divider is hidden only on the first row.
            if (i == 0) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            titleView.setText(this.payments.get(i).title);
            if (TextUtils.isEmpty(this.payments.get(i).subTitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(this.payments.get(i).subTitle);
            }
            descriptionView.setText(this.payments.get(i).tag);
            // 0 and 8 are View.VISIBLE and View.GONE, so the description is shown unless tag is
            // empty.
            if (TextUtils.isEmpty(this.payments.get(i).tag)) {
                tagVisibility = 8;
            }
            descriptionView.setVisibility(tagVisibility);
            if (this.payments.get(i).isChecked) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * One selectable row, filled by fastjson from an object in the event's array by matching field
     * names. The adapter never displays payType; it goes back to the component with the rest of
     * the list in the "payTypes" write-back.
     */
    public static class Payment implements Serializable {
        public boolean isChecked;
        public String payType;
        public String subTitle;
        public String tag;
        public String title;
    }

    private static transient ISurgeon $surgeonFlag;
    /**
     * All four animations are created lazily and reused, so each listener is registered only once
     * per subscriber.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation pushInAnimation;
    private Animation pushOutAnimation;
    /**
     * Created and shown by onEventReady and dismissed by the fade-out end listener that
     * hidePayTypes attaches.
     */
    PopupWindow popupWindow;
    /**
     * Inflated once and reused as the popup's content for every event; its tap-to-close listener
     * is installed only after an opening animation ends.
     */
    View payTypeView;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        JSONArray extraParams = (JSONArray) getExtraParams(1);
        if (extraParams == null) {
            return;
        }
        final ArrayList<Payment> payments = new ArrayList<>();
        for (int i = 0; i < extraParams.size(); i++) {
            // Each element is serialized back to a string and parsed as Payment, so only keys
            // matching Payment's field names are copied; a missing isChecked stays false.
            payments.add(JSON.parseObject(JSON.toJSONString(extraParams.getJSONObject(i)), Payment.class));
        }
        // The popup is anchored to a view found in ZenvelixBuyNewActivity, so any other context does
        // nothing.
        if (this.mContext instanceof ZenvelixBuyNewActivity) {
            // The popup and its view are kept across events, so a later event reconfigures and
            // shows the same popup instead of creating another.
            if (this.popupWindow == null) {
                this.popupWindow = new PopupWindow();
            }
            // ColorDrawable(0) is fully transparent, so only payTypeView's own drawing is seen.
            ColorDrawable colorDrawable = new ColorDrawable(0);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setClippingEnabled(true);
            this.popupWindow.setBackgroundDrawable(colorDrawable);
            if (this.payTypeView == null) {
                this.payTypeView = LayoutInflater.from(this.mContext).inflate(R.layout.zenvelix_buy_grab_pay_types, (ViewGroup) null);
            }
            UniApi.g().uploadClickProps(this.payTypeView, "payType_click", null, "181.8279525.payType.d0");
            this.popupWindow.setContentView(this.payTypeView);
            // -1 is MATCH_PARENT, so the popup takes the full height while its width is set to the
            // screen width.
            this.popupWindow.setHeight(-1);
            this.popupWindow.setWidth((int) UIUtils.getScreenWidth(this.mContext));
            LinearListView linearListView = (LinearListView) this.payTypeView.findViewById(R.id.zenvelix_buy_grab_payment_lv);
            // The adapter holds the same payments list that the item-click listener below changes.
            final PaymentAdapter paymentAdapter = new PaymentAdapter(this.mContext, payments);
            View bottomLayout = ((ZenvelixBuyNewActivity) this.mContext).findViewById(R.id.purchase_bottom_layout);
            // Without the activity's bottom layout there is nothing to anchor to. The method then
            // returns before showing the popup, starting any animation or binding the list.
            if (bottomLayout == null) {
                return;
            }
            // On API 24 the popup is offset by the status bar height
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                // 48 is Gravity.TOP, so y is measured down from the top of the window.
                this.popupWindow.showAtLocation(bottomLayout, 48, 0, StatusBarUtils.d(this.mContext));
            } else {
                this.popupWindow.showAtLocation(bottomLayout, 48, 0, 0);
            }
            this.popupWindow.update();
            // Opening sequence: the fade-in makes payTypeView visible when it starts, and when it
            // ends it installs the tap-to-close listener.
            if (this.fadeInAnimation == null) {
                this.fadeInAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.alpha_in);
                this.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                            return;
                        }
                        ZenvelixBuySelectPayTypeSubscriber.this.payTypeView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "3")) {
                            iSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
                            return;
                        }
                        // The push-in end installs an equivalent listener; whichever animation
                        // ends last leaves its listener in place, and either one closes through
                        // hidePayTypes.
                        ZenvelixBuySelectPayTypeSubscriber.this.payTypeView.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            public void onClick(View view) {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon, "1")) {
                                    iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                ZenvelixBuySelectPayTypeSubscriber.hidePayTypes(ZenvelixBuySelectPayTypeSubscriber.this);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "2")) {
                            iSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
                        }
                    }
                });
            }
            if (this.pushInAnimation == null) {
                this.pushInAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.anim_zenvelix_buy_push_in);
                this.pushInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                            return;
                        }
                        // Undoes the GONE set by the push-out end listener during the previous
                        // close.
                        ZenvelixBuySelectPayTypeSubscriber.this.payTypeView.findViewById(R.id.zenvelix_buy_grab_payment_content_view).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "3")) {
                            iSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
                            return;
                        }
                        ZenvelixBuySelectPayTypeSubscriber.this.payTypeView.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            public void onClick(View view) {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon, "1")) {
                                    iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                ZenvelixBuySelectPayTypeSubscriber.hidePayTypes(ZenvelixBuySelectPayTypeSubscriber.this);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "2")) {
                            iSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
                        }
                    }
                });
            }
            // Both opening animations start together; the view and its panel become visible
            // through the start listeners, not here.
            this.payTypeView.startAnimation(this.fadeInAnimation);
            this.payTypeView.findViewById(R.id.zenvelix_buy_grab_payment_content_view).startAnimation(this.pushInAnimation);
            linearListView.setAdapter(paymentAdapter);
            linearListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onItemClick(LinearListView listView, View view, int i, long j) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, listView, view, Integer.valueOf(i), Long.valueOf(j)});
                    } else if (payments.get(i).isChecked) {
                        ZenvelixBuySelectPayTypeSubscriber.hidePayTypes(ZenvelixBuySelectPayTypeSubscriber.this);
                    } else {
                        for (Payment payment : payments) {
                            // Rows are compared by reference, so two rows with equal contents are
                            // still told apart.
                            payment.isChecked = payment == payments.get(i);
                        }
                        paymentAdapter.notifyDataSetChanged();
                        HashMap hashMap = new HashMap();
                        hashMap.put("payTypes", payments);
                        // The write-back runs before respondToLinkage, so the component already
                        // holds the new list when linkage is triggered.
                        ZenvelixBuySelectPayTypeSubscriber.this.writeDataBackToComponent(hashMap);
                        ZenvelixBuySelectPayTypeSubscriber.this.mPresenter.getDataManager().respondToLinkage(ZenvelixBuySelectPayTypeSubscriber.this.mComponent);
                        ZenvelixBuySelectPayTypeSubscriber.hidePayTypes(ZenvelixBuySelectPayTypeSubscriber.this);
                    }
                }
            });
        }
    }
}
