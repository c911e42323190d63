/*
 * Tab holder that shows a text label and a badge dot. createView inflates the item layout once and
 * caches it, together with its TextView and badge. refresh fills both from the ITabText given
 * through setTabText, keyed by this holder's position. setTabText only stores the source, so
 * callers must call refresh afterwards for the view to change.
 */
package mivevan.android.navbar.tab.widget.tablayout.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.navbar.base.tab.ITabText;
import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;
import mivevan.android.navbar.widget.ZenvelixBadgeView;

/**
 * @description 用于存放Tab的显示Holder
 */
public class ZenvelixTabTextHolder extends ZenvelixBaseTabHolder {
    private static transient ISurgeon $surgeonFlag;


    /**
     * TabText的配置数据
     */
    private ITabText tabText;

    /**
     * Assigned in createView during the base constructor; these fields have no initializers, so
     * the values set then are kept after the subclass constructor runs.
     */
    protected TextView textView;

    protected ZenvelixBadgeView badgeView;

    public ZenvelixTabTextHolder(Context context, BaseTabLayout.Tab tab, int position) {
        super(context, tab, position);
    }

    /**
     * 刷新tab
     */
    @Override
    public void refresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }

        // Both values are looked up with the same position, so the label and badge always describe
        // the same tab.
        if (tabText != null) {
            textView.setText(tabText.getTabText(getPosition()));
            badgeView.setVisibility(tabText.showReadPoint(getPosition()) ? View.VISIBLE : View.GONE);
        } else {
            // With no source the old text is cleared, so a stale label is not left showing.
            textView.setText("");
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * TabText的View
     */
    private View contentView;

    /**
     * 创建展示View
     */
    @Override
    public View createView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        // Cached, so the base constructor's call builds the view and any later call returns that
        // same instance.
        if (contentView == null) {
            View view;
            if (InstrumentAPI.support(surgeon, "5")) {
                view = (View) surgeon.surgeon$dispatch("5", new Object[]{this});
            } else {
                // Inflated without a parent, so the base constructor's parent check finds none.
                view = View.inflate(getContext(), R.layout.navbar_tab_layout_text_item, null);
                textView = (TextView) view.findViewById(R.id.tab_layout_text_item_content);
                badgeView = (ZenvelixBadgeView) view.findViewById(R.id.tab_layout_text_item_dot);
            }
            contentView = view;
        }
        return contentView;
    }


    public TextView getTextView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TextView) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return textView;
    }

    /**
     * 设置tabText
     */
    public ZenvelixTabTextHolder setTabText(ITabText tabText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ZenvelixTabTextHolder) surgeon.surgeon$dispatch("1", new Object[]{this, tabText});
        }
        // Returns this for chaining, for example setTabText(source).refresh(), which applies the
        // new source at once.
        this.tabText = tabText;
        return this;
    }

}
