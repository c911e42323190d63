/*
 * Web-view fragment used as a tab page: once its view exists, it loads its URL and copies the
 * poplayer query parameters into its arguments. When its parent fragment is a
 * TopbarWebviewFragment, it uses that parent's title bar and reports an immersed title bar;
 * otherwise both come from the base class. It also holds a title-bar range offset for other code
 * to set and read, and replaces the base 302 empty-body check with a no-op.
 */
package mivevan.android.unicorn;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import mivevan.android.unicorn.interfaces.ITitleBar;
import mivevan.android.unicorn.util.LogHelper;

public class TabWebviewFragment extends BaseWebviewFragment {

    /**
     * Only stored and returned by the accessors; nothing else in this class reads it.
     */
    private float titleBarRangeOffset;

    public TabWebviewFragment() {
    }

    public TabWebviewFragment(String url, boolean showTitlebar) {
        super(url, showTitlebar);
    }

    @Override
    protected void check302EmptyBody() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        LogHelper.d("tabInitData", "%d", hashCode());
        loadWebviewUrl(mCurrentUrl);

        // poplayer
        Uri uri = Uri.parse(mCurrentUrl);
        // The arguments change only when _fli_poplayer_url is present, and getArguments must then
        // be non-null. The URL and the adjusted count are stored under the same keys as the query
        // parameters.
        String layerUrl = uri.getQueryParameter("_fli_poplayer_url");
        if (!TextUtils.isEmpty(layerUrl)) {
            getArguments().putString("_fli_poplayer_url", layerUrl);
            String layerCount = uri.getQueryParameter("_fli_poplayer_count");
            // The stored count is one less than the URL's, e.g. _fli_poplayer_count=3 stores 2,
            // and no count or a non-numeric count stores 0.
            int count;
            try {
                count = TextUtils.isEmpty(layerCount) ? 1 : Integer.parseInt(layerCount);
            } catch (NumberFormatException e) {
                count = 1;
            }
            getArguments().putInt("_fli_poplayer_count", count - 1);
        }
    }

    @Override
    public ITitleBar getTitleBar() {
        // A fragment attached directly to an activity has no parent fragment, so the instanceof
        // check fails and the base title bar is used.
        Fragment strongFragment = getParentFragment();
        if (strongFragment instanceof TopbarWebviewFragment) {
            return ((TopbarWebviewFragment) strongFragment).getTitlebar();
        } else {
            return super.getTitleBar();
        }
    }

    public float getTitleBarRangeOffset() {
        return titleBarRangeOffset;
    }

    @Override
    public boolean isImmersedTitlebar() {
        Fragment strongFragment = getParentFragment();
        if (strongFragment instanceof TopbarWebviewFragment) {
            return true;
        } else {
            return super.isImmersedTitlebar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs; a visibility change triggers no reload or other work.
        LogHelper.d("onHiddenChanged", "%s: %d", hidden ? "hidden" : "show", hashCode());
    }

    public void setTitleBarRangeOffset(float titleBarRangeOffset) {
        this.titleBarRangeOffset = titleBarRangeOffset;
    }

}
