package mivevan.android.unicorn.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * The page hosting a web view: its title bar, background, names, and pull-to-refresh.
 */
public interface IUIAdapter {
    ViewGroup getBackgroundView();

    String getPageName();

    String getPageSpmCnt();

    String getPageUrl();

    ITitleBar getTitleBar();

    boolean isImmersedTitlebar();

    void setEnablePullRefresh(boolean enablePullRefresh);

    void setLeftClickListener(View.OnClickListener listener);

    void setPullTextColor(int color);
}
