/*
 * Web page fragment that, once its view exists, tries to expand its current URL as a short link.
 * When that gives a non-empty address, it closes the hosting page and opens the expanded address
 * with the same arguments; otherwise it loads the URL itself through loadBusinessWebviewUrl, a
 * hook subclasses can override.
 */
package mivevan.android.unicorn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import mivevan.android.fcache.DomainManager;
import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

@SuppressLint("ValidFragment")
public class ActWebviewFragment extends BaseWebviewFragment {

    /**
     * The public no-argument constructor lets the system re-create the fragment, with its state
     * coming from its arguments.
     */
    public ActWebviewFragment() {

    }

    public ActWebviewFragment(String urlKey, boolean isFromHome) {
        super(urlKey, isFromHome);
    }


    protected void loadBusinessWebviewUrl(String url) {
        loadWebviewUrl(url);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 能解析出完整地址时关闭当前页并打开该地址
        String fullUrl = DomainManager.getInstance().expandShortLink(mCurrentUrl);
        // Returning right after opening the expanded address means the original URL is never
        // loaded in this fragment.
        if (!TextUtils.isEmpty(fullUrl)) {
            UniApi.getNavigator().popPage(getActivity());
            UniApi.getNavigator().openPageWithAnim(getActivity(), fullUrl, getArguments(), Anim.city_guide);
            return;
        }
        loadBusinessWebviewUrl(mCurrentUrl);
    }

}
