/*
 * Builds a pull-to-refresh header whose visible height follows the pull distance and whose label
 * moves through pull, release, second-floor and refreshing texts. The constructor inflates the
 * layout, sizes it to a screen-width-derived content height and picks a logo. The owning refresh
 * layout then drives it through setClipHeight, getTriggerHeight, onPullStart and onStateChanged.
 * Setting a long-pull listener switches the header into a background-image mode, and a refresh
 * that begins beyond the trigger plus release distance fires that listener. The fields refreshing,
 * triggerHeight and longPullEnabled are shared between the state callbacks and the text logic.
 */
package com.zenvelix.commonui.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixGifView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

public class ZenvelixLongPullHeader extends ZenvelixRefreshViewLayout.BasePullRefreshView {
    private View refreshView;
    private LinearLayout refreshContainer;
    private ImageView logoView;
    private ZenvelixGifView gifView;
    private TextView refreshTextView;
    private ZenvelixImageView refreshBgView;
    private String pullDownText;
    private String releaseText;
    private String refreshingText;
    private String secondFloorText;
    private String customRefreshText;
    private int triggerHeight;
    private int logoResId = -1;
    /**
     * Extra pull, beyond the trigger height, that a refresh must start past to count as a long
     * pull; 74dp.
     */
    private int releaseHeight;
    /**
     * Full header height, scaled as 600/750 of screen width, so a 1080px-wide screen gives 864px.
     */
    int contentHeight;
    private boolean longPullEnabled = false;
    private boolean refreshing = false;
    private RefreshHeaderType headerType = RefreshHeaderType.NORMAL;
    private OnLongPullListener longPullListener;

    public enum RefreshHeaderType {
        NORMAL,
        FLIGHT,
        HOTEL,
        TICKET,
        SUPERMARKET
    }

    public ZenvelixLongPullHeader(Context activity) {
        super(activity);
        releaseHeight = UIUtils.dip2px(getActivity(), 74);
        contentHeight = (int) (UIUtils.getScreenWidth(getActivity()) / 750.0f * 600.0f);
        pullDownText = getActivity().getResources().getString(R.string.pull_down);
        releaseText = getActivity().getResources().getString(R.string.relrease_to_refresh);
        refreshingText = getActivity().getResources().getString(R.string.refreshing);
        secondFloorText = getActivity().getResources().getString(R.string.release_to_second_floor);

        refreshView = getActivity().getLayoutInflater().inflate(
                R.layout.zenvelix_common_refresh_pull_head, null);
        refreshContainer = (LinearLayout) refreshView.findViewById(R.id.zenvelix_pull_refresh_long_ll);
        logoView = (ImageView) refreshView.findViewById(R.id.zenvelix_pull_refresh_logo);
        gifView = (ZenvelixGifView) refreshView.findViewById(R.id.zenvelix_pull_refresh_gif_gv);
        refreshTextView = (TextView) refreshView.findViewById(R.id.zenvelix_pull_refresh_text_tv);
        gifView.setMovieResource(R.drawable.logo);
        refreshBgView = (ZenvelixImageView) refreshView.findViewById(R.id.zenvelix_pull_refresh_bg_iv);

        // The listener removes itself on the first layout pass, so the forced heights are applied
        // only once, after layout params exist.
        refreshBgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshBgView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                refreshBgView.getLayoutParams().height = contentHeight;
                refreshView.getLayoutParams().height = contentHeight;
                refreshView.invalidate();
            }
        });

        // Field initializers have already run, so this always starts in the non-long-pull look
        // until a listener is set.
        updateLongPullVisibility(longPullEnabled);
        // A fresh instance still has logoResId at -1 here, so the header type always selects the
        // logo; setLogoResId can replace it afterwards.
        if (logoResId <= 0) {
            switch (headerType) {
                case NORMAL:
                    logoResId = R.drawable.refresh_header_normal;
                    break;
                case FLIGHT:
                    logoResId = R.drawable.refresh_header_flight;
                    break;
                case HOTEL:
                    logoResId = R.drawable.refresh_header_hotel;
                    break;
                case TICKET:
                    logoResId = R.drawable.refresh_header_vacation;
                    break;
                case SUPERMARKET:
                    logoResId = R.drawable.refresh_header_supermarket;
                    break;
            }
        }
        if (logoResId > 0) {
            logoView.setImageResource(logoResId);
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the hidden views' space, so the layout height does not jump
     * between modes; leaving long-pull mode also resets the label to grey.
     */
    private void updateLongPullVisibility(boolean longPullEnabled) {
        if (longPullEnabled) {
            refreshBgView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.INVISIBLE);
            gifView.setVisibility(View.INVISIBLE);
        } else {
            refreshBgView.setVisibility(View.INVISIBLE);
            logoView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.VISIBLE);
            refreshTextView.setTextColor(0xFFA5A5A5);
        }
    }

    @Override
    protected int getClipHeight() {
        // Padding is zero or negative (see setClipHeight), so this yields the currently visible
        // part of the content, at most contentHeight.
        return getContentView().getPaddingTop() + getContentHeight();
    }

    @Override
    protected int getContentHeight() {
        return contentHeight;
    }

    public ZenvelixGifView getGifView() {
        return gifView;
    }

    @Override
    protected View getPullRefreshView() {
        // Each call returns a new wrapper around the same refreshView, so it must be called only
        // once per header, since a view can have just one parent.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    public ImageView getRefreshBgView() {
        return refreshBgView;
    }

    public LinearLayout getRefreshContainer() {
        return refreshContainer;
    }

    public View getRefreshView() {
        return refreshView;
    }

    public ImageView getSlogoView() {
        return logoView;
    }

    @Override
    protected int getTriggerHeight() {
        // Computed lazily from the laid-out gif and label; before layout both heights are 0, the
        // result is not cached, and the next call retries.
        if (triggerHeight <= 0) {
            triggerHeight = gifView.getHeight() + refreshTextView.getHeight();
        }
        return triggerHeight;
    }

    @Override
    protected void onPull(ZenvelixRefreshViewLayout.PullRefreshState state, float percent) {
        super.onPull(state, percent);
    }

    @Override
    protected void onPullStart() {
        super.onPullStart();
        // In long-pull mode the gif stays hidden behind the background image.
        if (gifView != null && !longPullEnabled) {
            gifView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPullend() {
        super.onPullend();
    }

    @Override
    protected void onStateChanged(ZenvelixRefreshViewLayout.PullRefreshState oldState, ZenvelixRefreshViewLayout.PullRefreshState newState) {
        if (newState == ZenvelixRefreshViewLayout.PullRefreshState.REFRESHING) {
            // For example, with triggerHeight 150px and releaseHeight 222px, a refresh entered at
            // a visible height of 372px or more counts as a long pull.
            if (getClipHeight() >= triggerHeight + releaseHeight) {
                if (longPullListener != null && longPullEnabled) {
                    longPullListener.onLongPull(this);
                    // These base-class flags are set only when the listener was actually called.
                    setIsOnLongPull(true);
                    setIsLongPullRelease(true);
                }
            }
            // Any state other than REFRESHING clears the flag, so setClipHeight resumes choosing
            // texts by distance.
            refreshing = true;
        } else
            refreshing = false;
    }

    /**
     * Shows only the bottom clipHeight pixels by pushing the content up with negative top padding.
     * With contentHeight 864: clipHeight 300 gives padding -564 and visible 300, while clipHeight
     * 1000 gives padding 0 and visible 864.
     */
    @Override
    protected final void setClipHeight(int clipHeight) {
        int paddingTop = 0;
        if (clipHeight <= getContentHeight()) {
            paddingTop = clipHeight - getContentHeight();
        }
        getContentView().setPadding(0, paddingTop, 0, 0);

        if (!refreshing) {
            // Reads the triggerHeight field directly, so it is 0 until getTriggerHeight has
            // succeeded once.
            if (paddingTop + getContentHeight() < triggerHeight) {
                refreshTextView.setText(pullDownText);
            } else if (paddingTop + getContentHeight() < triggerHeight
                    + releaseHeight) {
                refreshTextView.setText(releaseText);
            } else {
                // Without long pull enabled, the label keeps whatever text it last showed past
                // this distance.
                if (longPullEnabled) {
                    // An empty or null custom text falls back to the default second-floor string.
                    if (TextUtils.isEmpty(customRefreshText)) {
                        refreshTextView.setText(secondFloorText);
                    } else {
                        refreshTextView.setText(customRefreshText);
                    }
                }
            }
        } else {
            refreshTextView.setText(refreshingText);
        }

    }

    /**
     * 用来设置下拉动画的gif图
     */
    public void setGifResId(int drawable) {
        // Non-positive ids are ignored and the current animation stays.
        if (drawable > 0 && gifView != null) {
            gifView.setMovieResource(drawable);
        }
    }

    /**
     * 用来设置品牌logo
     */
    public void setLogoResId(int drawable) {
        // The id is stored even when it is not positive, but it is only applied to the view when
        // positive.
        logoResId = drawable;
        if (drawable > 0 && logoView != null) {
            logoView.setImageResource(drawable);
        }
    }

    public void setLongPullListener(OnLongPullListener longPullListener) {
        this.longPullListener = longPullListener;
        // The listener's presence is the only switch for long-pull mode; passing null turns it off
        // and restores the logo and gif.
        if (longPullListener != null) {
            longPullEnabled = true;
        } else {
            longPullEnabled = false;
        }
        updateLongPullVisibility(longPullEnabled);
    }

    public void setRefreshHeaderType(RefreshHeaderType headerType) {
        this.headerType = headerType;
    }

    /**
     * Used only for the second-floor label and only while long pull is enabled.
     */
    public void setRefreshText(String refreshText) {
        this.customRefreshText = refreshText;
    }

    public void setRefreshTextColor(String textColor) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an unparsable string
        // throws, is swallowed, and the current color stays.
        try {
            refreshTextView.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
        }
    }

    public void setRefreshViewBg(String backgroundUrl, int width, int height) {
        // The same placeholder drawable serves both while the URL loads and when loading fails.
        refreshBgView.setErrorImageResId(R.drawable.ic_element_placeholder);
        refreshBgView.setPlaceHoldImageResId(R.drawable.ic_element_placeholder);
        refreshBgView.setImageUrl(backgroundUrl);
    }

    public interface OnLongPullListener {
        void onLongPull(ZenvelixLongPullHeader header);
    }

    /**
     * A non-static inner class, so every instance is bound to one header; each setter forwards to
     * that header and returns this, allowing chained calls.
     */
    public class ZenvelixPullHeaderUtils {

        public ZenvelixPullHeaderUtils setRefreshText(String text) {
            ZenvelixLongPullHeader.this.setRefreshText(text);
            return this;
        }

        public ZenvelixPullHeaderUtils setRefreshTextColor(String color) {

            ZenvelixLongPullHeader.this.setRefreshTextColor(color);
            return this;
        }


        public ZenvelixPullHeaderUtils setRefreshViewBg(String backgroundUrl, int width, int height) {
            ZenvelixLongPullHeader.this.setRefreshViewBg(backgroundUrl, width, height);
            return this;
        }

    }
}
