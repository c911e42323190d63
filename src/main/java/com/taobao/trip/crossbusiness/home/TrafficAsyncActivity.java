/*
 * Base activity that can take its content view from AsyncViewPool, keyed by the xml name in the
 * subclass's LayoutFile annotation, and falls back to the traffic_home layout. After setting a
 * pooled view, it uses reflection to point the private mContext field of that view tree, of the
 * window and of its decor view at itself. onDestroy releases the pooled view from the pool again.
 */
package com.taobao.trip.crossbusiness.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zenvelix.fast.R;
import com.zenvelix.thunderbird.asynclayout.AsyncViewPool;
import com.zenvelix.thunderbird.asynclayout.LayoutFile;
import mivevan.android.page.BaseFitDensityActivity;

import java.lang.reflect.Field;

public abstract class TrafficAsyncActivity extends BaseFitDensityActivity {

    private LayoutFile layoutFile = null;

    private void initContext(View view) {
        try {
            if (view != null) {
                replaceContext(view);
            }

            // Reflection errors are swallowed, so if these private fields are absent or
            // inaccessible, the views keep their previous context.
            Field field1 = View.class.getDeclaredField("mContext");
            field1.setAccessible(true);
            Window window = this.getWindow();
            Field field2 = Window.class.getDeclaredField("mContext");
            field2.setAccessible(true);
            // The window's context is replaced before the decor view's; peekDecorView returns the
            // existing decor here because setContentView has already created it.
            field2.set(window, this);
            field1.set(window.peekDecorView(), this);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void replaceContext(View view) {
        if (view == null) {
            return;
        }

        try {
            Field field1 = View.class.getDeclaredField("mContext");
            field1.setAccessible(true);
            field1.set(view, this);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        // Recurses depth first through every descendant of a ViewGroup; a plain view ends the
        // recursion.
        int count = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                replaceContext(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    protected void asyncLayoutInflate() {
        View customView = null;
        layoutFile = this.getClass().getAnnotation(LayoutFile.class);
        if (layoutFile != null && !TextUtils.isEmpty(layoutFile.xml())) {
            View pooledView = AsyncViewPool.getView(layoutFile.xml());
            // A pooled view is used only while it has no parent, because adding a view that
            // already has one throws.
            if (pooledView != null && pooledView.getParent() == null) {
                setContentView(pooledView);
                initContext(pooledView);
                customView = pooledView;
            }
        }
        if (customView == null) {
            setContentView(R.layout.traffic_home);
        }
    }

    @Override
    public abstract String getPageName();

    @Override
    public abstract String getPageSpmCnt();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only when the pool still returns a view for this xml key.
        if (layoutFile != null && layoutFile.xml() != null && AsyncViewPool.getView(layoutFile.xml()) != null) {
            AsyncViewPool.releaseView(layoutFile.xml());
        }
    }
}
