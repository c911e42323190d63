/*
 * Builds the web page title bar in onBind and links it to the shared page context. It creates a
 * TitleBarView in the context container, picks the title text and forwards left and right clicks
 * to the context's page listener. It sets the starting visibility from ad flags. It also installs
 * a BarVisibilityListener on the context so other code can later show or hide the bar.
 */
package com.kwad.components.core.page.webbar;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.page.listener.WebPageListener;
import com.kwad.components.core.titlebar.TitleBarModel;
import com.kwad.components.core.titlebar.TitleBarView;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class TitleBarPresenter extends WebPagePresenter {
    TitleBarView titleBar;

    @Override
    public final void onBind() {
        super.onBind();
        WebPageContext webPageContext = pageContext;
        // The comparison result is not used
        TextUtils.equals(webPageContext.title, AdInfoHelper.getPageTitle(AdInfoHelper2.getAdInfo(webPageContext.adTemplate)));
        ViewGroup viewGroup = pageContext.container;
        TitleBarView mTitleBar = new TitleBarView(viewGroup);
        this.titleBar = mTitleBar;
        // Title order: a non-empty page title first, then the ad's display title if the first
        // adInfoList entry exists, otherwise the fixed fallback text.
        String titleText = !TextUtils.isEmpty(pageContext.title) ? this.pageContext.title : this.pageContext.adTemplate.adInfoList != null && this.pageContext.adTemplate.adInfoList.size() > 0 && this.pageContext.adTemplate.adInfoList.get(0) != null ? AdInfoHelper.getDisplayTitle(AdInfoHelper2.getAdInfo(this.pageContext.adTemplate)) : "详情页面";
        mTitleBar.setModel(new TitleBarModel(titleText));
        titleBar.setCloseVisible(true);
        titleBar.setListener(new TitleBarView.TitleBarListener() {
            @Override
            public final void onLeftButtonClick(View view) {
                WebPageListener webPageListener = pageContext.pageListener;
                if (webPageListener != null) {
                    webPageListener.onTitleBarLeftClick();
                }
            }

            @Override
            public final void onRightButtonClick(View view) {
                WebPageListener webPageListener;
                WebPageContext webPageContext2 = pageContext;
                // Unlike the left handler, this one also checks that the context itself is
                // non-null.
                if (webPageContext2 != null && (webPageListener = webPageContext2.pageListener) != null) {
                    webPageListener.onTitleBarRightClick();
                }
            }
        });
        ViewGroup titleBarRoot = titleBar.getRoot();
        AdTemplate adTemplate = pageContext.adTemplate;
        boolean showHeaderBar = true;
        // A force-jump template or the aggregate middle page switch keeps the bar visible, and the
        // header setting is then not read.
        boolean forceShow = adTemplate.mIsForceJumpLandingPage || AdInfoHelper2.getAdInfo(adTemplate).adBaseInfo.apiExpParam.aggregateMiddlePageShowPathSwitch;
        if (!forceShow) {
            AdInfo adInfo = AdInfoHelper2.getAdInfo(pageContext.adTemplate);
            // Only activity middle pages supply a header switch; other pages keep the default of
            // showing the bar.
            if (AdMatrixHelper.isActivityMiddlePage(adInfo)) {
                showHeaderBar = adInfo.adMatrixInfo.adDataV2.activityMiddlePageInfo.showHeaderBar;
            }
        }
        // The bar is hidden only when it is not forced and the header is turned off.
        titleBarRoot.setVisibility(!forceShow && !showHeaderBar ? View.GONE : View.VISIBLE);
        pageContext.barVisibilityListener = new BarVisibilityListener() {
            @Override
            public final void onVisibilityChanged(int visibility) {
                // Only the value 1 shows the bar; 0, 2 or any other value hides it.
                TitleBarPresenter.this.titleBar.getRoot().setVisibility(visibility != 1 ? View.GONE : View.VISIBLE);
            }
        };

    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    /**
     * Callback held by the page context so code outside this presenter can toggle the title bar.
     */
    public interface BarVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
