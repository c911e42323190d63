/*
 * Draws a row of equal-width buttons at the bottom of an order detail page and routes their taps.
 * Construction reports which Activity hosts the bar and inflates an empty container. setData must
 * be called afterward: it rebuilds one subview per button, sends exposure events for the bar and
 * each button, and wires each tap to a click event followed by dealClick. Actions either open the
 * phone dialer or a web page through BottomBarUtils.
 */
package com.taobao.trip.commonbusiness.orderdetailbottombar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情页底部操作栏
 */

public class BottomBar extends LinearLayout {

    private static final String SEEK_HELP_BUTTON_TYPE = "SPECIAL";

    //点击埋点名称
    private static final String BOTTOM_BRA_TRACK_NAME = "contact";

    private Context mContext;
    private LinearLayout mContainerView;

    /**
     * Both shorter constructors delegate here, so tracking and inflation happen exactly once per
     * instance.
     */
    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the bar skips tracking and inflation, so mContext and
        // mContainerView stay null.
        if (isInEditMode()) return;
        mContext = context;

        trackCommit();
        //初始化视图
        initView();

    }

    /**
     * 上报控件所在页面
     */
    private void trackCommit() {
        HashMap<String, String> args = new HashMap<>();
        Context context = getContext();
        if (context instanceof Activity) {
            args.put("from", ((Activity) context).getLocalClassName());
        }
        UniApi.getUserTracker().trackCommitEvent("BottomBar", null, args);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.order_detail_bottom_bar_view, this);
        mContainerView = (LinearLayout) findViewById(R.id.order_detail_bottom_bar_container);
    }


    /**
     * 设置数据
     *
     * @param service 底部服务项数据
     */
    public void setData(BottomBarBean service) {
        if (null == service) {
            traceError("setData", "data is null");
            return;
        }
        List<BottomBarBean.ButtonsBean> data = service.buttons;
        refreshViewByData(data);
        trackExposure(this, service.trackInfo);
    }

    /**
     * 根据数据更新界面
     * @param buttons
     */
    private void refreshViewByData(final List<BottomBarBean.ButtonsBean> buttons) {
        if (null == buttons) {
            traceError("refreshViewByData", "data is null");
            return;
        }
        // An empty list returns before removeAllViews, so buttons from an earlier call stay on
        // screen.
        if (0 == buttons.size()) {
            return;
        }

        mContainerView.removeAllViews();
        // The full screen width is split evenly, e.g. 1080 px over 4 buttons gives 270 px each.
        // Null entries count toward the size but are skipped below, so they leave unused width.
        int buttonWidth = (int) (UIUtils.getScreenWidth(mContext) / buttons.size());

        for (int i = 0; i < buttons.size(); i++) {
            BottomBarBean.ButtonsBean buttonsBean = buttons.get(i);
            if (null != buttonsBean) {
                View subview = LayoutInflater.from(mContext).inflate(R.layout.order_detail_bottom_bar_subview, null);
                // Each button is the computed width and 52 dp tall.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, UIUtils.dip2px(52.0f));
                TextView titleView = (TextView) subview.findViewById(R.id.order_detail_bottom_bar_text);
                ZenvelixImageView iconView = (ZenvelixImageView) subview.findViewById(R.id.order_detail_bottom_bar_icon);
                ZenvelixImageView bubbleView = (ZenvelixImageView) subview.findViewById(R.id.order_detail_bottom_bar_tip);
                View line = subview.findViewById(R.id.order_detail_bottom_bar_line);

                // Only the first slot hides its divider line; if entry 0 is null, the first drawn
                // button still shows its line.
                if (i == 0) {
                    line.setVisibility(GONE);
                } else {
                    line.setVisibility(VISIBLE);
                }

                trackExposure(subview, buttonsBean.trackInfo);
                iconView.setImageUrl(buttonsBean.leftIconUrl);
                titleView.setText(buttonsBean.title);
                // Without bubble data the tip image is left unset.
                if (buttonsBean.bubble != null) {
                    bubbleView.setImageUrl(buttonsBean.bubble.bgImageUrl);
                }
                subview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click event is sent before the action runs, so it is recorded even
                        // if the action opens another page.
                        trackClick(v, buttonsBean.trackInfo);
                        dealClick(buttonsBean.action);
                    }
                });
                mContainerView.addView(subview, layoutParams);
            }
        }
    }

    /**
     * Serves both the whole bar and single buttons; a missing trackInfo only logs an error and
     * sends nothing.
     */
    private void trackExposure(View spmView, BottomBarBean.TrackInfoBean trackBean) {
        if (null == trackBean) {
            traceError("trackExposure", "trackExposure data is null");
            return;
        }

        HashMap<String, String> args = new HashMap<>();
        if (null != trackBean.trackExtParam) {
            args.putAll(trackBean.trackExtParam);
        }
        // Written after the extra params are copied, so it overrides any create_time key they
        // contain.
        args.put("create_time", Long.toString(System.currentTimeMillis()));
        UniApi.getUserTracker().trackExposure(trackBean.spm, spmView, args);

    }

    private void trackClick(View spmView, BottomBarBean.TrackInfoBean trackBean) {
        if (null == trackBean) {
            traceError("trackClick", "trackClick data is null");
            return;
        }

        HashMap<String, String> args = new HashMap<>();
        if (null != trackBean.trackExtParam) {
            args.putAll(trackBean.trackExtParam);
        }
        args.put("create_time", Long.toString(System.currentTimeMillis()));
        // Click events are all recorded under the fixed name contact, with the button's spm.
        UniApi.getUserTracker().uploadClickProps(spmView, BOTTOM_BRA_TRACK_NAME, args, trackBean.spm);
    }


    /**
     * 处理点击逻辑
     *
     * @param action
     */
    public void dealClick(BottomBarBean.ActionBean action) {
        if (null == action) {
            traceError("dealClick", "dealClick data is null");
            return;
        }
        // action.type must not be null, since switching on a null String throws
        // NullPointerException.
        switch (action.type) {
            case "PHONE_CALL":
                BottomBarUtils.callPhone(mContext, action.value);
                break;
            case "OPEN_URL":
            // Both types open action.value in the web view page; any other type is ignored.
            case "POP_SUB_WINDOW":
                BottomBarUtils.jumpH5NoAction(mContext, action.value);
                break;
            default:
                break;
        }
    }

    /**
     * The calling method's name is used as the log tag.
     */
    private static void traceError(String methodName, String errData) {
        UniApi.getLogger().e(methodName, errData);
    }
}
