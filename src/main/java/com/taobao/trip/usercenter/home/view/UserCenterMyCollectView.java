/*
 * Builds a white, rounded card with a title bar and a fixed number of favourite-item rows, and
 * fills it from a favourites model. The constructor creates every child view once and hides the
 * card and all rows. setData later shows or hides the card, wires the title-bar link and hands
 * each row its entry or null. Each method first checks a runtime dispatch hook; when the hook
 * accepts that method's key, it runs instead of the body shown here.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.subview.MyCollectItemView;
import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;

public class UserCenterMyCollectView extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;
    private SubTitleBar titleBar;
    /**
     * itemViews is sized from this field when it is initialized, so the two declarations must keep
     * this order; with itemCount at 2 the array holds two rows.
     */
    private int itemCount = 2;
    private MyCollectItemView[] itemViews = new MyCollectItemView[itemCount];

    public UserCenterMyCollectView(Context context) {
        this(context, null);
    }

    public UserCenterMyCollectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * If the hook accepts key 1, none of the setup below runs, so titleBar and the rows stay null
     * and a later setData would have nothing to fill.
     */
    public UserCenterMyCollectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            final UserCenterMyCollectView self = UserCenterMyCollectView.this;

            // An existing background is reused and recoloured, so only colour and corner radius
            // change; a new drawable is made only when none was set.
            GradientDrawable background = (GradientDrawable) getBackground();
            if (background == null) {
                background = new GradientDrawable();
            }
            background.setColor(Color.WHITE);
            background.setCornerRadius(UnitUtils.px2adapterPx(context, 24));
            setBackground(background);
            setOrientation(LinearLayout.VERTICAL);
            setPadding(0, 0, 0, UnitUtils.px2adapterPx(context, 14));

            int titleBarHeight = UnitUtils.px2adapterPx(context, 90);
            titleBar = new SubTitleBar(context);
            titleBar.setData("我的收藏");
            // The title bar is added first so it sits at the top of the vertical layout, above
            // every row.
            self.addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight));

            // Rows are created once and start hidden; setData only fills them and never adds or
            // removes views.
            for (int i = 0; i < itemCount; i++) {
                itemViews[i] = new MyCollectItemView(context);
                self.addView(itemViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                itemViews[i].setVisibility(GONE);
            }

            // The whole card stays hidden until setData receives a non-null model.
            self.setVisibility(GONE);
        }
    }

    /**
     * Null hides the whole card; otherwise the card is shown and the title bar and rows are
     * updated from the model.
     */
    public void setData(@Nullable final UserCenterHomeData.MyFavourInfoBean info) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, info});
            return;
        }

        final UserCenterMyCollectView self = UserCenterMyCollectView.this;

        if (info == null) {
            self.setVisibility(GONE);
        } else {
            self.setVisibility(VISIBLE);
            // The listener captures info, so a click always opens the link of the model passed in
            // the latest call that set it.
            titleBar.setData(info.favTitle, info.favLinkTitle, new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    OpenPageHelper.openPageWithUT(self, self.getContext(), info.favLinkUrl, "", "", null);
                }
            });

            // When favInfos is null the rows keep whatever they showed before; otherwise a list of
            // one entry gives row 0 that entry and row 1 null.
            if (info.favInfos != null) {
                for (int i = 0; i < itemCount; i++) {
                    itemViews[i].setData(i < info.favInfos.size() ? info.favInfos.get(i) : null);
                }
            }
        }
    }
}
