/*
 * Shows a list of Tag objects as TagView toggle chips inside a FlowLayout, keeping the tags list
 * and the child views in step. Every add path ends in addTag(Tag, boolean), which inflates a chip
 * and styles it from the list-level colour, background and delete-mode settings. It then applies
 * the tag's own background and drawables, and wires the chip's click and checked-change events to
 * the two listener interfaces. The style setters are read only when a chip is built, so they must
 * be called before adding tags for them to take effect.
 */
package com.taobao.trip.commonui.widget.globalsearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.zenvelix.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each child chip carries its Tag as the view tag, which lets getViewByTag, removeTag and onClick
 * map between views and data.
 */
public class TagListView extends FlowLayout implements View.OnClickListener {

	private final List<Tag> tags = new ArrayList<Tag>();
	private int tagViewBackgroundRes;
	private int tagViewTextColorRes;
	private boolean deleteMode;
	private OnTagClickListener onTagClickListener;
	OnTagCheckedChangedListener onTagCheckedChangedListener;

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagListView(Context context) {
		super(context);
		init();
	}

	private void init() {

	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public void setTagViewBackgroundRes(int tagViewBackgroundRes) {
		this.tagViewBackgroundRes = tagViewBackgroundRes;
	}

	public void setTagViewTextColorRes(int tagViewTextColorRes) {
		this.tagViewTextColorRes = tagViewTextColorRes;
	}

	public void addTags(List<Tag> tagList) {
		addTags(tagList, false);
	}

	/**
	 * A null or empty list is ignored here.
	 */
	public void addTags(List<Tag> tagList, boolean reload) {
		if (tagList == null || tagList.isEmpty()) {
			return;
		}
		for (Tag tag : tagList) {
			addTag(tag, reload);
		}
	}

	public void setTags(List<? extends Tag> tagList) {
		setTags(tagList, false);
	}

	/**
	 * Existing chips and the list are cleared first; unlike addTags, a null list is not guarded
	 * and fails at size().
	 */
	public void setTags(List<? extends Tag> tagList, boolean reload) {
		removeAllViews();
		tags.clear();
		for (int i = 0; i < tagList.size(); i++) {
			addTag(tagList.get(i), reload);
		}
	}

	public void addTag(int id, String title) {
		addTag(id, title, false);
	}

	public void addTag(int id, String title, boolean reload) {
		addTag(new Tag(id, title), reload);
	}

	public void addTag(Tag tag) {
		addTag(tag, false);
	}

	public void addTag(Tag tag, boolean reload) {
		tags.add(tag);
		// Inflated without a parent, so the layout's root must itself be a TagView or the cast
		// fails.
		TagView tagView = (TagView) inflate(getContext(), R.layout.trip_global_search_tag, null);
		tagView.setText(tag.getTitle());
		tagView.setSingleLine(true);
		tagView.setEllipsize(TextUtils.TruncateAt.END);
		tagView.setTag(tag);

		if (lineDivideCount>0) {
			tagView.setSingleLine(true);
		} 
		// A value above zero counts as a colour set through the setter; otherwise the default
		// search tag colour is used.
		if(tagViewTextColorRes>0){
			tagView.setTextColor(getResources().getColor(tagViewTextColorRes));
			
		}else{
			tagView.setTextColor(getResources().getColor(R.color.search_tag_text_color));
		}
		if (tagViewBackgroundRes>0) {
			tagView.setBackgroundResource(tagViewBackgroundRes);
			
		}else{
			// The default background is stored back into the field, so later chips take the first
			// branch with the same drawable.
			tagViewBackgroundRes = R.drawable.trip_global_search_tag_bg;
			tagView.setBackgroundResource(tagViewBackgroundRes);
		}

		// The checked state is applied while the fresh chip still allows checking;
		// setCheckEnable(false) then forces it back to unchecked, so a non-checkable tag never
		// shows as checked.
		tagView.setChecked(tag.isChecked());
		tagView.setCheckEnable(tag.isCheckEnable());
		if (deleteMode) {
			// In delete mode the right padding becomes 5dp, converted to pixels, so the close icon
			// sits near the edge.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
			tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(), padding, tagView.getPaddingBottom());
			tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.forum_tag_close, 0);
		}
		// Applied after the list-level background, so a tag's own background wins.
		if (tag.getBackgroundResId() > 0) {
			tagView.setBackgroundResource(tag.getBackgroundResId());
		}
		// Both drawable slots are set, so a tag with only a left drawable also clears the
		// delete-mode close icon, because the right slot gets 0.
		if (tag.getLeftDrawableResId() > 0 || tag.getRightDrawableResId() > 0) {
			tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
		}
		tagView.setOnClickListener(this);
		tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The tag's flag can only move from true to false here: an unchecked tag stays
				// false whatever isChecked is.
				tag.setChecked(tag.isChecked() ? isChecked : false);
				if (onTagCheckedChangedListener != null) {
					onTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView, tag);
				}

				// After the listener runs, the chip is set back to unchecked, so a tap does not
				// leave it visibly checked.
				tagView.setChecked(false);
			}

		});
		addView(tagView);

	}

	public View getViewByTag(Tag tag) {
		// Matches with equals on the stored tag and returns null if no chip has it.
		return this.findViewWithTag(tag);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TagView) {
			Tag tag = (Tag) v.getTag();
			if (onTagClickListener != null) {
				onTagClickListener.onTagClick((TagView) v, tag);
			}
		}

	}

	public void clearTag() {
		tags.clear();
	}

	/**
	 * Drops the first equal tag from the list and its matching chip from the layout.
	 */
	public void removeTag(Tag tag) {
		tags.remove(tag);
		removeView(getViewByTag(tag));
	}

	/**
	 * Returns the live list, so changes made by callers affect it directly.
	 */
	public List<Tag> getTags() {
		return tags;
	}

	public interface OnTagClickListener {
		void onTagClick(TagView view, Tag tag);
	}

	public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
		this.onTagCheckedChangedListener = onTagCheckedChangedListener;
	}
	public interface OnTagCheckedChangedListener {
		void onTagCheckedChanged(TagView view, Tag tag);
	}
	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

}
