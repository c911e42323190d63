/*
 * Controls the download tip bar of a web page. When the context has a page URL, onBind only hides
 * the bar. Otherwise it shows the ad's tip text when the ad's tip bar switch is on and wires the
 * close button to hide the bar. It also installs a web event listener on the context that hides
 * the bar on an event when autoHideTipBar is set.
 */
package com.kwad.components.core.page.webbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.webview.KsAdWebView;

public final class WebTipBarPresenter extends WebPagePresenter {

    private TextView tipText;

    @Override
    public final void onBind() {
        super.onBind();
        tipBar = (LinearLayout) findViewById(R.id.ksad_web_tip_bar);
        // With a URL set, tipText stays null and no web event listener is installed.
        if (!TextUtils.isEmpty(pageContext.pageUrl)) {
            tipBar.setVisibility(View.GONE);
        } else {
            tipText = (TextView) findViewById(R.id.ksad_web_tip_bar_textview);
            ((ImageView) findViewById(R.id.ksad_web_tip_close_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    tipBar.setVisibility(View.GONE);
                }
            });
            AdInfo info = AdInfoHelper2.getAdInfo(pageContext.adTemplate);

            boolean isTipBarEnabled = info.downloadSafeInfo.webPageTipbarSwitch;
            String downloadTip = AdInfoHelper.getWebPageTipbarText(info);
            if (isTipBarEnabled) {
                tipBar.setVisibility(View.VISIBLE);
                tipText.setText(downloadTip);
                tipText.setSelected(true);
            } else {
                tipBar.setVisibility(View.GONE);
            }

            pageContext.webEventListener = new KsAdWebView.WebEventListener() {
                @Override
                public final void onEvent() {
                    WebTipBarPresenter presenter = WebTipBarPresenter.this;
                    // Hides the bar only while it is visible and the context flag is on; this
                    // listener never shows it again.
                    if (presenter.pageContext.autoHideTipBar && presenter.tipBar.getVisibility() == View.VISIBLE) {
                        presenter.tipBar.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    /**
     * Assigned in onBind and read later by the close click and the web event callbacks.
     */
    LinearLayout tipBar;
}
