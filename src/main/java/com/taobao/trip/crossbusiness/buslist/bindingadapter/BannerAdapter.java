package com.taobao.trip.crossbusiness.buslist.bindingadapter;

import android.text.TextUtils;
import android.view.View;

import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;
import com.taobao.trip.crossbusiness.main.utils.OpenPageManager;
import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * Binding adapters of the yellow banner: the tap that opens its target and its icon.
 */
public class BannerAdapter {

    /** A tap opens the target url in the web view; with no target (or no view model) a tap does nothing. */
    public static void yellowBannerJump(View view, final BusListSearchViewModel viewModel, final String target) {
        if (viewModel == null || TextUtils.isEmpty(target)) {
            view.setOnClickListener(null);
            view.setClickable(false);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getEventCenter() != null) {
                    viewModel.getEventCenter().openPage(OpenPageManager.createWebViewData(target));
                }
            }
        });
    }

    /** Shows the icon of the url; the icon is hidden when there is none. */
    public static void setImageUrl(ZenvelixImageView view, String url) {
        view.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            view.setImageUrl(url);
        }
    }
}
