/*
 * Handles a click by first recording it with HomeTrackHelper for the held image view and then
 * closing the held poplayer controller. Both steps share one try block, and the tracking arguments
 * come from the held model.
 */
package app.util;

import android.view.View;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.nativepoplayer.HomeNativePoplayerController;
import com.taobao.trip.home.view.nativepoplayer.newer.NewerPoplayerModel;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public final class PoplayerCloseListener implements View.OnClickListener {
    /**
     * Captured at construction; onClick uses these three fields, not the clicked view v.
     */
    public final HomeNativePoplayerController poplayerController;
    public final ZenvelixImageView imageView;
    public final NewerPoplayerModel model;

    public PoplayerCloseListener(HomeNativePoplayerController controller, ZenvelixImageView v, NewerPoplayerModel m) {
        this.poplayerController = controller;
        this.imageView = v;
        this.model = m;
    }

    @Override
    public final void onClick(View v) {
        HomeNativePoplayerController controller = this.poplayerController;
        final ZenvelixImageView view = this.imageView;
        final NewerPoplayerModel newerPoplayerModel = this.model;
        new HashMap<>();
        try {
            // trackArgs is read through model.resource.data, so a null link there throws before
            // close; close runs only if trackClick returns normally.
            HomeTrackHelper.trackClick(view, "HomeNativePoplayerController", "181.9476855.new_device.close",
                    newerPoplayerModel.resource.data.trackArgs);
            controller.close();
        } catch (Exception e) {
            UniApi.c().e("NativePop", e);
        }
    }
}
