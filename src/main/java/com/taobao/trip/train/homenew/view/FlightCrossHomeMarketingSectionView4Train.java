/*
 * Train-home card that hosts a shared cross-sale marketing section. The base class inflates this
 * layout during construction and then calls init. init finds the marketing view, starts its data
 * fetch for the train business type, and gives its two item tiles rounded white backgrounds.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.crosssale.marketingSection.CrossHomeMarketingSectionView;
import com.taobao.trip.commonbusiness.crosssale.marketingSection.marketingSectionRequestParams;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

public class FlightCrossHomeMarketingSectionView4Train extends BaseFrameLayout4Train {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Assigned in init while the base constructor is still running. It has no initializer, so that
     * value is not reset once the base constructor returns.
     */
    CrossHomeMarketingSectionView marketingSectionView;

    public FlightCrossHomeMarketingSectionView4Train(Context context) {
        super(context);
    }

    public FlightCrossHomeMarketingSectionView4Train(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightCrossHomeMarketingSectionView4Train(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // When the hook accepts key "1", its result is unboxed and used as the layout id.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return R.layout.flight_cross_home_marketing_sectiong4_train_view;
    }

    @Override
    public void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        marketingSectionView = (CrossHomeMarketingSectionView) findViewById(R.id.flight_cross_home_marketing_view);
        // The request carries business type "train" and a fixed spm value. fetchData is called
        // before the tiles are styled.
        marketingSectionRequestParams param = new marketingSectionRequestParams();
        param.bizType = "train";
        param.spm = "181.7406756";
        marketingSectionView.fetchData(param);

        // A single drawable with 6dp corners (converted to pixels) and a white fill is set as the
        // background of both item_one and item_two. Both ids must exist inside the marketing view.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ScreenUtils.dpToPx(getContext(), 6.0F));
        background.setColor(Color.WHITE);
        marketingSectionView.findViewById(R.id.item_one).setBackground(background);
        marketingSectionView.findViewById(R.id.item_two).setBackground(background);
    }
}
