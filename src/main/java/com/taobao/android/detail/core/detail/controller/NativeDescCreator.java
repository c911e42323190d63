/*
 * Builds the native description view for a detail page and installs a fallback that, on a degrade
 * request, switches to the description creator the SDK registers under type 101. The host must
 * call init before isAllow or getNestedScrollChild, because both read the activity, controller and
 * view model that init stores. The fallback listener reuses those same fields to initialise the
 * replacement creator.
 */
package com.taobao.android.detail.core.detail.controller;

import android.app.Activity;

import com.taobao.android.detail.core.detail.fragment.desc.DescNativeController;
import com.taobao.android.detail.core.detail.profile.UmbrellaMonitor;
import com.taobao.android.detail.core.detail.widget.container.IDescControllerCreator;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollChild;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.model.viewmodel.container.DetailDescViewModel;
import com.taobao.android.detail.core.open.DetailSdkImpl;
import com.taobao.android.detail.core.open.SdkManager;

import java.util.Map;

public class NativeDescCreator implements IDescControllerCreator {
    private DetailDescController mDetailDescController;
    private DetailDescViewModel detailDescViewModel;
    private Activity context;

    @Override
    public NestedScrollChild getNestedScrollChild(final String pageName, final NestedScrollContainer.OnLoadListener onLoadListener, final NestedScrollChild parent) {
        DescNativeController controller = new DescNativeController(context);
        controller.setData(detailDescViewModel);
        controller.setPageName(pageName);
        controller.setOnLoadListener(onLoadListener, parent);
        controller.setDegradableListener(new DetailDescController.DescDegradableListener() {
            @Override
            public boolean onDegrade(int descType) {
                // Stays false when no type-101 creator exists or any step throws, so the native
                // view is kept.
                boolean result = false;
                try {
                    //降级到h5图文
                    DetailSdkImpl sdk = SdkManager.getInstance(context);
                    IDescControllerCreator h5DescCreator = sdk.getDescControllerCreator(101);
                    if (h5DescCreator == null) {
                        return result;
                    }
                    // The fallback gets the same activity, controller and view model so that its
                    // own isAllow check can read them.
                    h5DescCreator.init(context, mDetailDescController, detailDescViewModel);
                    if(h5DescCreator.isAllow()) {
                        NestedScrollChild child = h5DescCreator.getNestedScrollChild(pageName, onLoadListener, parent);
                        // The swap happens in this order: install the fallback child, mark the
                        // degrade as coming from native, reload data, then report it.
                        mDetailDescController.degradable(h5DescCreator, child);
                        mDetailDescController.setDescDegradeFromNative();
                        mDetailDescController.onLoadData();
                        UmbrellaMonitor.descNativeDegradeH5(context, detailDescViewModel.mItemId);
                    }
                    result = true; //有h5图文的creator时，即使不允许降级也视为已处理
                } catch (Exception ex) {
                }
                return result;
            }
        });
        return controller;
    }

    @Override
    public void init(Activity context, DetailDescController mDetailDescController, DetailDescViewModel detailDescViewModel) {
        this.mDetailDescController = mDetailDescController;
        this.context = context;
        this.detailDescViewModel = detailDescViewModel;
    }

    @Override
    public boolean isAllow() {
        Map<String, String> moduleDescParams = detailDescViewModel.mModuleDescParams;
        // Native rendering is allowed only when the module description params are present; a null
        // or empty map returns false.
        return moduleDescParams != null && moduleDescParams.size() > 0;
    }

    @Override
    public int getType() {
        // This type code identifies the native creator, while the fallback is looked up by type
        // 101 in the same SDK.
        return 100;
    }
}
