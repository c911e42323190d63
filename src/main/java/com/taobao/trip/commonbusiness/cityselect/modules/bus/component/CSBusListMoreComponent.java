/*
 * Builds the expand/collapse footer row of a suggestion list. When the view is created, it copies
 * four values from the parent CSSuggestAdapter: the item count, the initial row limit, the "more"
 * text and the inner RecyclerView adapter. Each tap flips isExpand and sets the adapter's limit to
 * the full count or back to the initial limit. It then refreshes the inner adapter and redraws the
 * label and arrow through setClickMoreData. Every method first offers its call to the ISurgeon
 * dispatcher and skips its own body when that dispatcher takes it.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.bus.component;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestItemData;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.CSSuggestAdapter;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class CSBusListMoreComponent extends CSBaseComponent<CSSuggestItemData> {
    private static transient ISurgeon $surgeonFlag;
    CSSuggestAdapter mAdapter;
    /**
     * Collapsed row limit copied from the parent adapter; a tap that collapses the list puts this
     * value back.
     */
    private int mFirstMaxNum;
    /**
     * Item count captured once in onViewCreated (0 when the list is null). It serves as the
     * expanded limit, so items added later are not counted.
     */
    int mDataListSize;
    private IconFontTextView mMoreIconView;
    private View mMoreLineView;
    String mMoreText;
    private TextView mMoreTextView;
    private View mMoreView;
    /**
     * Starts false, so the first draw in onViewCreated shows the collapsed label and arrow.
     */
    private boolean isExpand;
    RecyclerView.Adapter mRealAdapter;

    @Override
    public int getLayoutResId() {
        // If InstrumentAPI says the surgeon flag supports key "4", the dispatcher's result
        // replaces the layout below.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return R.layout.commbiz_zenvelix_city_select_city_list_more_component_bus_type;
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, rootView});
            return;
        }
        mMoreTextView = (TextView) findViewById(R.id.cs_list_more_text);
        mMoreLineView = findViewById(R.id.cs_list_more_line);
        mMoreIconView = (IconFontTextView) findViewById(R.id.cs_list_more_icon);
        mMoreView = findViewById(R.id.cs_list_more_view);

        // The fields are filled only when the parent is a CSSuggestAdapter. Otherwise mAdapter and
        // mMoreText stay null, setClickMoreData draws nothing, and taps only flip the flag.
        if (mParentAdapter != null && mParentAdapter instanceof CSSuggestAdapter) {
            mAdapter = (CSSuggestAdapter) mParentAdapter;
            if (mAdapter != null) {
                mDataListSize = mAdapter.getDataList() != null ? mAdapter.getDataList().size() : 0;
                mRealAdapter = mAdapter.getRealAdapter();
                mFirstMaxNum = mAdapter.getFirstMaxNum();
                mMoreText = mAdapter.getMoreText();
            }
        }
        // Draws the initial collapsed state before any tap.
        setClickMoreData();
        mMoreView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The flag flips before the null check, so it toggles even when no adapter is
                // attached.
                isExpand = !isExpand;
                if (mAdapter == null) {
                    return;
                }
                // With 10 items and a first limit of 4, the first tap sets the limit to 10 and the
                // next tap sets it back to 4.
                if (isExpand) {
                    mAdapter.setMaxNum(mDataListSize);
                } else {
                    mAdapter.setMaxNum(mFirstMaxNum);
                }
                if (mRealAdapter != null) {
                    mRealAdapter.notifyDataSetChanged();
                }
                setClickMoreData();
            }
        });
        // Only the exact literal 展开更多 centres the row; any other text is aligned to the start.
        if (mMoreView instanceof LinearLayout) {
            ((LinearLayout) mMoreView).setGravity("展开更多".equals(mMoreText) ? Gravity.CENTER : Gravity.START);
        }
    }

    public void setClickMoreData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // With empty or null more-text, the views keep whatever the layout gives them.
        if (!TextUtils.isEmpty(mMoreText)) {
            mMoreTextView.setVisibility(View.VISIBLE);
            mMoreIconView.setRotation(isExpand ? 270 : 90);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMoreIconView.getLayoutParams();
            // Expanded, the arrow points at 270° with a 5dp top margin; collapsed, it points at
            // 90° with a 5dp bottom margin.
            if (isExpand) {
                mMoreIconView.setRotation(270);
                layoutParams.topMargin = (UIUtils.dip2px(5));
                layoutParams.bottomMargin = UIUtils.dip2px(0);
            } else {
                layoutParams.topMargin = (0);
                layoutParams.bottomMargin = UIUtils.dip2px(5);
                mMoreIconView.setRotation(90);
            }
            mMoreIconView.setLayoutParams(layoutParams);
            // With the literal 展开更多, the label switches between 收起 and 展开更多 and the divider is
            // hidden. Any other text gets a prefix: with mMoreText "X", collapsed shows 查看更多X,
            // expanded shows 收起X, and the divider stays visible.
            if ("展开更多".equals(mMoreText)) {
                mMoreTextView.setText((isExpand ? "收起" : "展开更多"));
                mMoreLineView.setVisibility(View.GONE);
            } else {
                mMoreTextView.setText(((isExpand ? "收起" : "查看更多") + mMoreText));
                mMoreLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binding adds nothing here, since all state comes from the parent adapter in onViewCreated.
     */
    @Override
    public void onBindData(CSSuggestItemData data, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data, position});
        }
    }
}
