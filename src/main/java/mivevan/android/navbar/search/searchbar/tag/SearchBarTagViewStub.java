/*
 * Shows a single-line row of tags that is inflated only on demand. setTagDataList wraps the list
 * in TagData and passes it to the base bindData. On first use, bindData inflates the layout and
 * calls onViewCreated to attach the adapter to the tag view, then calls onBindData, which loads
 * the list and hides the row when the list is null or empty. The adapter builds or reuses item
 * views through a ViewHolder kept in each view's tag. Item clicks go to the listener from
 * setItemClickListener, if one is set.
 */
package mivevan.android.navbar.search.searchbar.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;

import mivevan.android.navbar.search.uikit.BaseViewStub;
import mivevan.android.navbar.search.uikit.ZenvelixLinearLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import mivevan.android.navbar.search.uikit.tagview.BaseTagAdapter;
import mivevan.android.navbar.search.uikit.tagview.FilggyAutoTagView;
import mivevan.android.uikit.OnSingleClickListener;

import java.util.List;
import java.util.Objects;

/**
 *  定义为ViewStub，根据有无内容显示或隐藏
 */
public class SearchBarTagViewStub extends BaseViewStub<SearchBarTagViewStub.TagData>{

    private FilggyAutoTagView tagView;
    private TagAdapter adapter;
    private TagItemClickListener itemClickListener;


    public SearchBarTagViewStub(Context context) {
        super(context);
    }

    public SearchBarTagViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarTagViewStub(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.mivevan_search_bar_tag_layout_view_stub;
    }

    /**
     * The field is read at click time, so a listener set or replaced later also applies to items
     * that already exist.
     */
    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    protected void onViewCreated(@NonNull View view) {
        // Runs right after inflation and before the first onBindData, which relies on adapter
        // being non-null.
        tagView = view.findViewById(R.id.zenvelix_search_bar_tag_view);
        tagView.setMaxLine(1);
        adapter = new TagAdapter(view.getContext());
        tagView.setAdapter(adapter);
    }

    @Override
    protected void onBindData(@NonNull TagData data) {
        // The inflated view is held weakly and may be gone, so binding stops here.
        if (getView() == null) {
            return;
        }
        // The adapter receives the list even when it is null or empty. The row is then hidden
        // below, overriding the VISIBLE that bindData has just set.
        adapter.setData(data.tags);
        if (data.tags != null && data.tags.size() > 0) {
            getView().setVisibility(VISIBLE);
        } else {
            getView().setVisibility(GONE);
        }
    }

    /**
     * A wrapper that is always non-null, so bindData takes its inflate-and-bind path even for a
     * null list. The row is then hidden in onBindData instead of through the base class's
     * null-data branch.
     */
    class TagData {
        List<SearchTagData> tags;
    }

    /**
     * Example: an empty list on a fresh stub makes bindData inflate, set VISIBLE and call
     * onBindData, which then sets the row to GONE.
     */
    public void setTagDataList(List<SearchTagData> tagDataList) {
        TagData tagData = new TagData();
        tagData.tags = tagDataList;
        bindData(tagData);
    }

    public class TagAdapter extends BaseTagAdapter<SearchTagData> {

        TagAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItemView(View convertView, final int position, View parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated without a parent, so the item root's layout attributes are not turned
                // into layout params here.
                convertView = mInflater.inflate(R.layout.mivevan_search_bar_tag_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.bindViews(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SearchTagData tagData = getItem(position);
            viewHolder.bind(tagData);
            // A fresh listener is set on every bind, so a reused view reports its current position
            // and item, not those it was first built for.
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, tagData);
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            ZenvelixLinearLayout layout;
            TextView text;
            View closeView;

            ViewHolder() {}

            void bindViews(View convertView) {
                layout = convertView.findViewById(R.id.zenvelix_search_bar_tag_item_layout);
                // round
                RoundFeature roundFeature = new RoundFeature();
                roundFeature.setRadius(0.5f, 0.5f, 0.5f, 0.5f);
                layout.addFeature(roundFeature);
                text = convertView.findViewById(R.id.zenvelix_search_bar_tag_item_text_view);
                closeView = convertView.findViewById(R.id.zenvelix_search_bar_tag_item_close_view);
            }

            void bind(SearchTagData tagData) {
                // Throws NullPointerException if the adapter holds a null item at this position.
                Objects.requireNonNull(tagData);
                if (TextUtils.isEmpty(null)) {
                    layout.setVisibility(GONE);
                } else {
                    text.setText(null);
                    layout.setVisibility(VISIBLE);
                }
                // The close view is hidden on every bind.
                closeView.setVisibility(GONE);
            }
        }
    }
}
