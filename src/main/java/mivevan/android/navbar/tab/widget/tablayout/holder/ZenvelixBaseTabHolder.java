/*
 * Base holder for a tab's display view. The constructor stores itself as the tab's tag, asks the
 * subclass for its view through createView, and installs that view on the tab, so getHolder can
 * later recover the holder from the tab alone. Each public method first checks the surgeon flag.
 * When InstrumentAPI.support accepts the method's id, the call is forwarded and the local body is
 * skipped.
 */
package mivevan.android.navbar.tab.widget.tablayout.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;

/**
 * @description 用于存放Tab的显示Holder
 */
public abstract class ZenvelixBaseTabHolder {
    private static transient ISurgeon $surgeonFlag;
    private final Context context;
    private int position;

    public ZenvelixBaseTabHolder(Context context, BaseTabLayout.Tab tab, int position) {
        this.context = context;
        this.position = position;
        // The tag is set before the view is built, so the tab already points at this holder while
        // the subclass runs createView.
        tab.setTag(this);
        // createView runs before the subclass constructor body, so subclasses can rely only on
        // fields they assign inside createView itself.
        View view = createView();
        // A view that already has a parent makes that parent non-clickable; a freshly inflated
        // view with no parent skips this.
        if (view.getParent() != null) {
            ((View) view.getParent()).setClickable(false);
        }

        // Only a ViewGroup's first child becomes the content view; a plain view or an empty group
        // leaves it unset.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                tab.setContentView(viewGroup.getChildAt(0));
            }
        }
        tab.setCustomView(view);
    }

    @Nullable
    public static ZenvelixBaseTabHolder getHolder(@Nullable BaseTabLayout.Tab tab) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ZenvelixBaseTabHolder) surgeon.surgeon$dispatch("1", new Object[]{tab});
        }
        Object tag = tab == null ? null : tab.getTag();
        // Returns null for a null tab, a missing tag, or a tag that is not a holder.
        return (tag == null || !(tag instanceof ZenvelixBaseTabHolder)) ? null : (ZenvelixBaseTabHolder) tag;
    }

    public Context getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Context) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return context;
    }

    public abstract void refresh();

    /**
     * 创建展示View
     */
    public abstract View createView();


    public int getPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return position;
    }


}
