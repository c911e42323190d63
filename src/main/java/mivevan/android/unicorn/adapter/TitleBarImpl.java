/*
 * Translates ITitleBar calls into calls on the nav bar of one NavgationbarView. Each call fetches
 * the bar from the view again, and every position-taking method first maps its string through slot
 * and then branches on the result, so they all share one naming rule. Title calls go to the bar's
 * title setters or its middle component; images in side slots are new ZenvelixImageComponent
 * objects put in place through setComponent.
 */
package mivevan.android.unicorn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.zenvelix.commonui.navbar.NavBarViewImpl;

import mivevan.android.navbar.base.INavBarComponent;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.impl.components.button.ZenvelixImageComponent;
import mivevan.android.navbar.impl.components.title.ZenvelixTitleComponent;
import mivevan.android.unicorn.interfaces.ITitleBar;

/**
 * A web page's title bar on the page's navigation bar view. Items are addressed as "left",
 * "right" or "third"; any other position is ignored.
 */
public class TitleBarImpl implements ITitleBar {

    /**
     * The only state: wrappers over the same view act on the same bar and hold no copies of what
     * they set.
     */
    private final NavgationbarView headerView;

    public TitleBarImpl(NavgationbarView headerView) {
        this.headerView = headerView;
    }

    /**
     * Fetched on each call rather than cached, so it follows whatever nav bar the view holds at
     * that moment.
     */
    private NavBarViewImpl navBar() {
        return headerView.getNavBar();
    }

    /**
     * Case-sensitive exact match; "Left" or null give null, and calling equals on the literal
     * keeps a null position from throwing. MIDDLE is never returned, so no position method reaches
     * the title slot.
     */
    private static NavgationbarView.ComponentType slot(String position) {
        if ("left".equals(position)) {
            return NavgationbarView.ComponentType.LEFT;
        } else if ("right".equals(position)) {
            return NavgationbarView.ComponentType.RIGHT;
        } else if ("third".equals(position)) {
            return NavgationbarView.ComponentType.THIRD;
        }
        return null;
    }

    @Override
    public Context getContext() {
        return headerView.getContext();
    }

    @Override
    public void setVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    @Override
    public void setNavContentVisibility(int visibility) {
        navBar().setNavContentVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        navBar().setTitle(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        navBar().setSubTitle(subTitle);
    }

    @Override
    public String getTitleText() {
        // Reads the text back from the middle component; if that slot holds any other kind of
        // component, or none, the answer is null.
        INavBarComponent middle = navBar().getComponent(NavgationbarView.ComponentType.MIDDLE);
        if (middle instanceof ZenvelixTitleComponent) {
            CharSequence text = ((ZenvelixTitleComponent) middle).getTitleText();
            return text == null ? null : text.toString();
        }
        return null;
    }

    @Override
    public void setTitleFontColor(int color) {
        navBar().setTitleFontColor(color);
    }

    @Override
    public void setTitleFontSize(float size) {
        // Font size is set on the title component the bar returns, not through a bar-level setter
        // as the colour is.
        navBar().setTitleComponent().setTitleTextSize(size);
    }

    @Override
    public void setImageTitleUrl(String url, String themeUrl) {
        navBar().setMiddleImageTitle(url, themeUrl);
    }

    @Override
    public void setImageTitleBitmap(Bitmap bitmap, Bitmap themeBitmap) {
        navBar().setTitleComponent().setImageTitleBitmap(bitmap, themeBitmap);
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        navBar().setBackgroundAlpha(alpha);
    }

    @Override
    public void setDividerVisibility(int visibility) {
        navBar().setDividerVisibility(visibility);
    }

    @Override
    public void setDividerColor(String color) {
        navBar().setDividerColor(color);
    }

    @Override
    public void setText(String position, String text) {
        // A null type from an unknown position matches no branch, so the text is dropped.
        NavgationbarView.ComponentType type = slot(position);
        if (type == NavgationbarView.ComponentType.LEFT) {
            navBar().setLeftItem(text);
        } else if (type == NavgationbarView.ComponentType.RIGHT) {
            navBar().setRightItem(text);
        } else if (type == NavgationbarView.ComponentType.THIRD) {
            navBar().setThirdItem(text);
        }
    }

    @Override
    public void setImageUrl(String position, String url, String themeUrl) {
        // A fresh component per call takes over the slot; for an unknown position it is built and
        // then not placed.
        ZenvelixImageComponent component = new ZenvelixImageComponent(getContext());
        component.setImageUrls(url, themeUrl);
        setComponent(slot(position), component);
    }

    @Override
    public void setImageBitmap(String position, Bitmap bitmap, Bitmap themeBitmap) {
        ZenvelixImageComponent component = new ZenvelixImageComponent(getContext());
        component.setImageBitmaps(bitmap, themeBitmap);
        setComponent(slot(position), component);
    }

    /**
     * A null type leaves the bar unchanged.
     */
    private void setComponent(NavgationbarView.ComponentType type, AbstractLayoutComponent component) {
        if (type == NavgationbarView.ComponentType.LEFT) {
            navBar().setLeftComponent(component);
        } else if (type == NavgationbarView.ComponentType.RIGHT) {
            navBar().setRightComponent(component);
        } else if (type == NavgationbarView.ComponentType.THIRD) {
            navBar().setThirdComponent(component);
        }
    }

    @Override
    public void setItemClickListener(String position, final View.OnClickListener listener) {
        // The listener is wrapped even when null, and a null listener makes the wrapper's clicks
        // do nothing.
        OnSingleClickListener single = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        NavgationbarView.ComponentType type = slot(position);
        if (type == NavgationbarView.ComponentType.LEFT) {
            navBar().setLeftItemClickListener(single);
        } else if (type == NavgationbarView.ComponentType.RIGHT) {
            navBar().setRightItemClickListener(single);
        } else if (type == NavgationbarView.ComponentType.THIRD) {
            navBar().setThirdItemClickListener(single);
        }
    }

    @Override
    public void removeItem(String position) {
        NavgationbarView.ComponentType type = slot(position);
        // An unknown position removes nothing.
        if (type != null) {
            navBar().removeComponent(type);
        }
    }

    @Override
    public void resetLeftBackIcon() {
        navBar().resetLeftBackIcon();
    }

    /**
     * The popup menu icon maps onto the bar's showMenu and hideMenu.
     */
    @Override
    public void showPopupMenuIcon() {
        navBar().showMenu();
    }

    @Override
    public void hidePopupMenuIcon() {
        navBar().hideMenu();
    }
}
