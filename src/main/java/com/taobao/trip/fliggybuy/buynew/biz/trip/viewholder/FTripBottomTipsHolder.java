/*
 * Shows a timed tip bar that sits in the hosting activity, not in this holder's own item view. On
 * bind, the component's fields are parsed into a bean that gives a countdown in seconds, a target
 * component key built from two parts, and an HTML description. When the description is non-empty,
 * the bar is shown with that text, and a tap on it scrolls the list to the component with the
 * matching key. countdownHandler then ticks once a second and hides the bar when the count runs
 * out. Bind errors are logged and leave the bar as it was.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TripBottomTipsBean;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.List;

public class FTripBottomTipsHolder extends ZenvelixBuyBaseViewHolder {

    /**
     * Factory that makes a new holder for the given engine on each call.
     */
    public static final IViewHolderCreator holderCreator = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine engine) {
            return new FTripBottomTipsHolder(engine);
        }
    };

    public FTripBottomTipsHolder(ViewEngine engine) {
        super(engine);
    }


    /**
     * Looked up again on each bind. The handler reads tipsContainer later to hide the bar.
     */
    private View tipsContainer;
    private TextView tipsText;
    /**
     * Seconds left before the bar hides. Set on bind and lowered by countdownHandler.
     */
    private int countdown;
    private String TAG = "FTripBottomTipsHolder";

    @Override
    public View getCornerTarget() {
        return null;
    }

    @Override
    protected void onBindData(@NonNull final IDMComponent data) {
        super.onBindData(data);
        try {
            TripBottomTipsBean tipsBean = JSON.parseObject(data.getFields().toString(), TripBottomTipsBean.class);
            if (tipsBean != null){
                // Example: time 3 gives ticks at about 1s, 2s and 3s that leave 2, 1 and 0, so the
                // bar hides after about three seconds. With time 0 or below, the first tick leaves
                // -1 and the bar hides after one second.
                countdown = tipsBean.time;
                // Final, so the click listener can capture the combined key.
                final String b = tipsBean.blockIdStrPre + tipsBean.blockIdStr;
                // The views are looked up on the activity, so the engine context has to be a
                // ZenvelixBuyNewActivity. Any other context throws here, the error is logged below,
                // and no tip is shown.
                ZenvelixBuyNewActivity ac = (ZenvelixBuyNewActivity) mEngine.getContext();
                tipsContainer = ac.findViewById(R.id.trip_bottom_tips);
                tipsText = ac.findViewById(R.id.bottom_tips);

                ZenvelixImageView icon = ac.findViewById(R.id.bottom_icon);
                // Set whenever the bean parses, even if the description is empty and the bar stays
                // as it was.
                icon.setImageUrl("https://gw.alicdn.com/tfs/TB1I_6pHNGYBuNjy0FnXXX5lpXa-25-24.png");

                // With an empty or null description, the bar's visibility is left untouched and no
                // countdown starts.
                if (!TextUtils.isEmpty(tipsBean.desc)){
                    tipsContainer.setVisibility(View.VISIBLE);
                    tipsText.setText(Html.fromHtml(tipsBean.desc));
                    tipsContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            scrollToComponent(b);
                        }
                    });
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }catch (Exception e){
            LogUtils.a(TAG, e.getMessage());
        }

    }

    /**
     * Walks the presenter's component list and stops at the first component whose key equals
     * componentId, then scrolls the engine to that index. With no engine, no presenter, an empty
     * list or no match, nothing happens.
     */
    private void scrollToComponent(String componentId) {
        if (mEngine != null){
            ZenvelixBuyPresenter pp = mEngine.getService(ZenvelixBuyPresenter.class);
            // -1 means no component matched.
            int targetPosition = -1;
            if (pp != null) {
                List<IDMComponent> ll = pp.getDataContext().getComponents();
                if (ll != null && ll.size() > 0) {
                    for (int i = 0; i < ll.size(); i++) {
                        IDMComponent component = ll.get(i);
                        if (component != null && TextUtils.equals(component.getKey(), componentId)) {
                            targetPosition = i;
                            break;
                        }
                    }
                }
            }
            if (targetPosition > -1){
                mEngine.scrollToPosition(targetPosition);
            }
        }
    }

    /**
     * Each message lowers countdown by one. The bar hides once countdown reaches zero or
     * below; otherwise the handler posts itself again one second later.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown--;
            if (countdown <= 0) {
                // Drops any other queued tick, such as one posted by a later bind, so nothing runs
                // after the bar is hidden.
                countdownHandler.removeMessages(0);
                if (tipsContainer != null){
                    tipsContainer.setVisibility(View.GONE);
                }
                return;
            }
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        // The holder's own item view comes from a separate layout. The tip bar it drives belongs
        // to the activity.
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zenvelix_buy_invisiable, parent, false);
        return mRootView;
    }
}
