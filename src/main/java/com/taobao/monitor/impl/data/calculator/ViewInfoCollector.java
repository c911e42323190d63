/*
 * Walks a view hierarchy depth first and gathers ViewInfo boxes for views that show content, for
 * use by the coverage calculator. traverse skips views that are off screen or not visible, and it
 * stops descending at tagged page roots and large views, recording them. It follows explicit
 * view-type tags, treats a fully loaded web view as one box, and tests each remaining leaf with
 * checkContent. The drawables set, shared across one walk, ensures an image is counted only once
 * even if several views show it. collect resets that set and editFocusable before each walk.
 */
package com.taobao.monitor.impl.data.calculator;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.data.DefaultWebView;
import com.taobao.monitor.impl.data.ViewUtils;
import com.taobao.monitor.impl.data.WebViewProxy;
import com.taobao.monitor.procedure.ViewToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ViewInfoCollector {

    /**
     * First node of the walk; locations are measured against pageView, not this view.
     */
    private final View rootView;

    private final HashSet<Drawable> drawables = new HashSet<>();
    /**
     * largeView and pageView are written during the walk; collect does not clear them, so they can
     * hold views found by an earlier call.
     */
    private View largeView;
    private View pageView;

    /**
     * Reset to false by collect, then overwritten by each leaf the walk checks.
     */
    private boolean editFocusable = false;

    public ViewInfoCollector(final View root, final View pageView) {
        this.rootView = root;
        this.pageView = pageView;
    }

    /**
     * True when the view's box overlaps the screen, has positive height, and the view is VISIBLE.
     * Example: on a 1920-pixel-high screen, a view at y 1900 with height 50 passes, since 1900 <
     * 1920 and 1950 > 0.
     */
    public static boolean isOnScreen(View view, View root) {
        int[] location = ViewUtils.getViewLocation(view, root);
        int top = location[1];
        int bottom = location[1] + view.getHeight();
        int right = location[0] + view.getWidth();
        int left = location[0];

        return (top < ViewUtils.screenHeight && bottom > 0 && right > 0 && left < ViewUtils.screenWidth
                && bottom - top > 0)
                ? view.getVisibility() == View.VISIBLE
                : false;
    }

    /**
     * rootView here is the collector's page view, which collect passes in.
     */
    private void traverse(final View currentView, final View rootView,
                          List<ViewInfo> validViewInfoList, List<ViewInfo> invalidViewInfoList) {

        if (!isOnScreen(currentView, rootView)) {
            return;
        }

        // Any exception in these tag checks is swallowed, and the view falls through to the normal
        // handling below.
        try {
            // A nested page root replaces the recorded page view, and its subtree is not
            // collected.
            if (isPageView(currentView, rootView)) {
                this.pageView = currentView;
                return;
            }

            if (isLargeView(currentView, rootView)) {
                this.largeView = currentView;
                return;
            }

            // ignore_view drops the subtree, while valid_view and invalid_view add one
            // parent-clipped box to the matching list without visiting children; a null list just
            // discards the box.
            Object tag = currentView.getTag(ViewToken.VIEW_TYPE_TAG);
            if (tag instanceof String) {
                if ("ignore_view".equals(tag)) {
                    return;
                } else if ("valid_view".equals(tag)) {
                    ViewInfo viewInfo = ViewInfo.obtainFromParent(currentView, rootView);
                    if (validViewInfoList != null) {
                        validViewInfoList.add(viewInfo);
                    }
                    return;
                } else if ("invalid_view".equals(tag)) {
                    ViewInfo viewInfo = ViewInfo.obtainFromParent(currentView, rootView);
                    if (invalidViewInfoList != null) {
                        invalidViewInfoList.add(viewInfo);
                    }
                    return;
                }
            }

        } catch (Exception e) {

        }


        if (currentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) currentView;

            // A web view counts as one valid box only when its progress is 100; otherwise its
            // children are walked like those of any group.
            if (isWebView(viewGroup) && isWebViewLoaded(viewGroup)) {
                ViewInfo viewInfo = ViewInfo.obtainFromParent(currentView, rootView);
                if (validViewInfoList != null) {
                    validViewInfoList.add(viewInfo);
                }
                return;
            }

            View[] views = ViewUtils.getChildren(viewGroup);

            int length = views.length;

            for (int i = 0; i < length; ++i) {
                View view = views[i];
                // A null child ends the loop, so the later children of this group are not visited.
                if (view == null) {
                    return;
                }
                traverse(view, rootView, validViewInfoList, invalidViewInfoList);
            }
        } else {
            // out[0] is written only for EditText leaves and otherwise stays false.
            boolean[] out = new boolean[1];
            if (checkContent(currentView, false, drawables, out)) {
                ViewInfo viewInfo = ViewInfo.obtainFromParent(currentView, rootView);
                if (validViewInfoList != null) {
                    validViewInfoList.add(viewInfo);
                }
            }
            // Because every leaf overwrites this, after the walk it reflects the last leaf
            // checked.
            editFocusable = out[0];
        }
    }

    /**
     * Only views tagged LARGE_VIEW_TAG with TRUE, and only when the dynamic flag is on, can
     * qualify; their clipped area must exceed 70% of the screen. Example: on a 1080 by 1920 screen
     * (2,073,600 pixels), a 1080 by 1400 view covers about 0.73, so it is large.
     */
    public static boolean isLargeView(View currentView, View rootView) {
        if (DynamicConstants.enableLargeViewCheck) {
            Object tag = currentView.getTag(ViewToken.LARGE_VIEW_TAG);
            if (Boolean.TRUE.equals(tag)) {
                int screenWidth = ViewUtils.screenWidth;
                ViewInfo viewInfo = ViewInfo.obtain(currentView, rootView);
                int screenHeight = ViewUtils.screenHeight;
                float ratio = 0.7F;
                int screenSize = screenWidth * screenHeight;
                int viewHeight = viewInfo.bottom - viewInfo.top;
                int viewWidth = viewInfo.right - viewInfo.left;
                int viewSize = viewHeight * viewWidth;

                if ((float) viewSize / screenSize > ratio) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The reference root itself never counts as a nested page.
     */
    public static boolean isPageView(View currentView, View rootView) {
        Object tag = currentView.getTag(ViewToken.PAGE_ROOT_TAG);

        return Boolean.TRUE.equals(tag) && rootView != currentView;
    }

    /**
     * Only these five drawable kinds count as content; null fails every instanceof test.
     */
    public static boolean isDrawable(Drawable drawable) {
        return drawable instanceof BitmapDrawable || drawable instanceof NinePatchDrawable || drawable instanceof AnimationDrawable || drawable instanceof ShapeDrawable || drawable instanceof PictureDrawable;
    }

    /**
     * Decides whether a leaf view shows content; the walk passes checkContent false. With true,
     * Button and DXNativeFastText get no special case, background wrappers are not unwrapped, and
     * any view that is neither an ImageView nor a TextView counts.
     */
    public static boolean checkContent(
            final View view,
            final boolean checkContent,
            final HashSet<Drawable> drawables,
            boolean[] out
    ) {
        if (view instanceof ImageView) {
            ImageView imageViewView = (ImageView) view;
            Drawable drawable = imageViewView.getDrawable();
            // DrawableWrapper exists from API 23, so one level of unwrapping happens only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawable instanceof DrawableWrapper) {
                DrawableWrapper drawable1 = (DrawableWrapper) drawable;
                drawable = drawable1.getDrawable();
            }

            // The drawable is added to the set when counted, so a second view with the same
            // drawable falls through to its background check.
            if (isDrawable(drawable) && !drawables.contains(drawable)) {
                drawables.add(drawable);

                return true;
            }

            Drawable background = view.getBackground();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkContent && background instanceof DrawableWrapper) {
                DrawableWrapper wrapper = (DrawableWrapper) background;
                background = wrapper.getDrawable();
            }
            if (isDrawable(background) && !drawables.contains(background)) {
                drawables.add(background);
                return true;
            }
            return false;
        } else if (view instanceof TextView) {
            // An EditText always counts and reports through out[0] whether it is focusable.
            if (view instanceof EditText) {
                out[0] = view.isFocusable();
                return true;
            } else if (!checkContent && view instanceof Button) {
                return true;
            } else {
                TextView textView = (TextView) view;
                // Other text views count only when their text is not empty.
                return !TextUtils.isEmpty(textView.getText().toString());
            }
        } else {
            if (!checkContent) {
                if ("com.taobao.android.dinamicx.view.DXNativeFastText".equals(view.getClass().getName())) {
                    return true;
                }
            }
            return checkContent;

        }

    }

    public static boolean isWebView(ViewGroup view) {
        return view instanceof WebView || WebViewProxy.INSTANCE.isWebView(view);
    }

    /**
     * Both kinds count as loaded only at progress exactly 100; a group the proxy does not
     * recognise is never loaded.
     */
    public static boolean isWebViewLoaded(ViewGroup view) {
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            return DefaultWebView.INSTANCE.getProgress(webView) == 100;
        } else {
            WebViewProxy webViewProxy = WebViewProxy.INSTANCE;
            boolean isWebView = webViewProxy.isWebView(view);
            if (isWebView) {
                return webViewProxy.getProgress(view) == 100;
            } else {
                return false;
            }
        }
    }

    /**
     * Fills both lists, with views tagged invalid_view going to the second.
     */
    public void collect(List<ViewInfo> validViewInfoList, List<ViewInfo> invalidViewInfoList) {
        drawables.clear();
        editFocusable = false;
        traverse(this.rootView, this.pageView, validViewInfoList, invalidViewInfoList);
    }

    /**
     * Collects only valid boxes; boxes for invalid_view views are discarded.
     */
    public List<ViewInfo> collect() {
        drawables.clear();
        editFocusable = false;

        ArrayList<ViewInfo> viewInfoList = new ArrayList<>();
        traverse(this.rootView, this.pageView, viewInfoList, null);
        return viewInfoList;
    }

    public boolean isEditFocusable() {
        return editFocusable;
    }

    public View getLargeView() {
        return largeView;
    }

    public View getPageView() {
        return pageView;
    }

    /**
     * Empties the set of counted drawables without running a walk.
     */
    public void clearDrawables() {
        drawables.clear();
    }
}
