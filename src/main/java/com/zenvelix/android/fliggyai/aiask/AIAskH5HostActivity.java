/*
 * Hosts exactly one AI-ask fragment and passes it the intent extras as its arguments. The
 * "containerType" extra chooses between the overlay fragment and the plain web fragment. From
 * Android R on, the navigation bar is also hidden.
 */
package com.zenvelix.android.fliggyai.aiask;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.fragment.app.Fragment;

import mivevan.android.page.BaseFragmentActivity;
import mivevan.android.uniapi.UniApi;

public class AIAskH5HostActivity extends BaseFragmentActivity {

    /**
     * Any value other than "h5_dx" selects the plain web fragment.
     */
    private String mSubType = "only_h5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception while reading the extras is swallowed, which leaves the default type.
        try{
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mSubType = bundle.getString("containerType", "only_h5");
            }
        }catch (Exception e){

        }
        // 隐藏导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // getInsetsController only exists from API level R, hence the version check; on older
            // devices the navigation bar stays visible.
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
            }
        }
    }

    @Override
    protected int getItemCount() {
        return 1;
    }

    @Override
    protected Fragment createItemFragment(int position) {
        // Position is ignored because getItemCount reports a single item. On any Throwable the
        // error is logged and null is returned.
        Fragment fragment = null;
        try {
            if("h5_dx".equals(mSubType)) {
                 fragment = instantiate((Class<? extends Fragment>) Class.forName(AIAskH5DXFragment.class.getName()), getIntent().getExtras());
            } else {
                fragment = instantiate((Class<? extends Fragment>) Class.forName(AiAskBaseWebviewFragment.class.getName()), getIntent().getExtras());
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("AIAskH5HostActivity", e);
        }
        return fragment;
    }

    @Override
    public String getPageName() {
        return "ai_ask";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.30028875.0.0";
    }
}
