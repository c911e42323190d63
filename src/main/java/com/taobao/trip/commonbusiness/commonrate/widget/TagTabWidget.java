/*
 * A rating-section view that shows a wrapping row of tag labels, folded to the model's line cap,
 * with an arrow that expands it. bindData passes the model's tag list to the inner
 * CommentTagsAdapter, which builds one TextView per tag, styles it by type and wires its click.
 * The expand state comes from the model only on the first bind and is then kept across later
 * binds. After each folded bind, a one-shot layout listener decides whether the arrow shows.
 * Clicking the arrow animates the tag view to full height and records the line count, which later
 * tag clicks carry upward in their message.
 */
package com.taobao.trip.commonbusiness.commonrate.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.TagTabWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.utils.AnimUtil;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUserTrackUtil;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;

import java.util.List;

import app.util.StringBuilderFactory2;

public class TagTabWidget extends BaseRateWidget {

    /**
     * Because inflate is given this widget as its root, the returned view is the widget itself, so
     * hiding it hides everything.
     */
    private View mRootView;
    private IconFontTextView mIftvCommentExpandArrow;
    private FilggyAutoTagView mFatvCommentAutoTagView;
    private CommentTagsAdapter mAdapter;
    private Context mContext;
    /**
     * Line count recorded when the user expands; it stays 0 until then, and tag clicks copy it
     * into the tag model only when it is non-zero.
     */
    private int mMaxLine;
    /**
     * Makes sure the model's expandable flag is applied only on the first bind, so an expansion
     * done by the user survives rebinding.
     */
    private boolean isFirstTime = true;
    /**
     * True when the tag view has no line cap; it starts as the inverse of the model's expandable
     * flag and is set by the arrow click.
     */
    private boolean isExpand = false;
    /**
     * Middle segment of the tracking code built for each tag's exposure and click.
     */
    private String spmB;

    /**
     * A model that is not a TagTabWidgetModel hides the whole widget. A null or empty tag list
     * hides only the tags and the arrow and leaves the root visible.
     */
    @Override
    public void bindData(int position, BaseRateWidgetModel item) {
        if (item instanceof TagTabWidgetModel) {
            TagTabWidgetModel model = (TagTabWidgetModel) item;
            spmB = model.spmb;
            mRootView.setVisibility(View.VISIBLE);
            List<TagTabWidgetModel.TagModel> list = model.getTagList();
            int getTagListSize = list == null ? 0 : list.size();
            if (isFirstTime) {
                setInitExpandState(model.getExpandable());
                isFirstTime = false;
            }
            if (getTagListSize > 0) {
                // The model's cap is set first; the expanded branch below overrides it with -1,
                // the same value the arrow click sets after its animation.
                mFatvCommentAutoTagView.setMaxLine(model.getMaxLine());
                mFatvCommentAutoTagView.setVisibility(View.VISIBLE);
                mAdapter.setDatas(model.getTagList());
                if (isExpand) {
                    mFatvCommentAutoTagView.setMaxLine(-1);
                    mIftvCommentExpandArrow.setVisibility(View.GONE);
                } else {
                    // The arrow starts hidden and is revealed only after layout, when the tag view
                    // can report whether it folded any lines.
                    mIftvCommentExpandArrow.setVisibility(View.GONE);
                    mFatvCommentAutoTagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed at once so the arrow check and click wiring run once per
                            // bind, not on every later layout pass.
                            mFatvCommentAutoTagView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            updateExpandArrowVisibility();
                            mIftvCommentExpandArrow.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(final View v) {
                                    // Records the full line count so later tag clicks can send it
                                    // upward.
                                    mMaxLine = mFatvCommentAutoTagView.getShouldLineNum();
                                    isExpand = true;
                                    AnimUtil.startHideAnim(mIftvCommentExpandArrow, mIftvCommentExpandArrow.getHeight());
                                    int oldHeight = mFatvCommentAutoTagView.getHeight();
                                    int lineHeight = mFatvCommentAutoTagView.getMeasureLineHeight();
                                    // Target height is the measured line height times the line
                                    // count, minus one vertical spacing because no gap follows the
                                    // last line; for example, line height 40, 4 lines and spacing
                                    // 8 give 4 × 40 − 8 = 152.
                                    int newHeight = lineHeight * mFatvCommentAutoTagView.getShouldLineNum() - mFatvCommentAutoTagView.getVerticalSpacing();
                                    AnimUtil.startExpandAnim(mFatvCommentAutoTagView, oldHeight, newHeight);
                                    // Disabled so that a second tap cannot restart the animation.
                                    mIftvCommentExpandArrow.setClickable(false);
                                    // The cap is lifted 50 ms after the animation starts rather
                                    // than before it.
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFatvCommentAutoTagView.setMaxLine(-1);
                                        }
                                    }, 50);
                                }
                            });
                        }
                    });
                }
            } else {
                mIftvCommentExpandArrow.setVisibility(View.GONE);
                mFatvCommentAutoTagView.setVisibility(View.GONE);
            }
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the arrow only when the tag view reports that lines beyond its cap are folded away.
     */
    private void updateExpandArrowVisibility() {
        if (!mFatvCommentAutoTagView.isFolded()) {
            mIftvCommentExpandArrow.setVisibility(View.GONE);
        } else {
            mIftvCommentExpandArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_rate_tag_tabs, this);
        mFatvCommentAutoTagView = (FilggyAutoTagView) mRootView.findViewById(R.id.fatv_comment_auto_tag_view);
        mIftvCommentExpandArrow = (IconFontTextView) mRootView.findViewById(R.id.iftv_comment_expand_arrow);
        mAdapter = new CommentTagsAdapter(mContext);
        mFatvCommentAutoTagView.setAdapter(mAdapter);
    }

    /**
     * Inverts the flag: an expandable model starts folded with isExpand false, and a
     * non-expandable one starts fully open.
     */
    public void setInitExpandState(boolean initExpandState) {
        isExpand = !initExpandState;
    }


    /**
     * Inner, non-static adapter, so its click handler can read the widget's spmB, mMaxLine,
     * isExpand, mContext and cellMsgCallback.
     */
    public class CommentTagsAdapter extends BaseTagAdapter<TagTabWidgetModel.TagModel> {

        public CommentTagsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(View convertView, int position, View parent) {
            final ViewHolder holder;
            // The root of the inflated item layout is cast directly to TextView; recycled views
            // reuse their stored holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.commonbiz_rate_tag_item, null);
                holder = new ViewHolder();
                holder.mTvInfo = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is reset because a recycled view may have been hidden by the default
            // branch below.
            convertView.setVisibility(VISIBLE);
            final TagTabWidgetModel.TagModel data = getItem(position);
            holder.mTvInfo.setText(data.getName());
            // The exposure code has the form 181.<spmB>.rate_tags.<tabCode>_<reqType>; for
            // example, spmB "a", tab code "t1" and reqType 0 give 181.a.rate_tags.t1_0.
            RateUserTrackUtil.exposureLogging(holder.mTvInfo, StringBuilderFactory2.newBuilder("181.").append(spmB).append(".").append("rate_tags").append(".").append(data.getTabCode()).append("_").append(data.reqType).toString());
            final int type = data.getType();
            // Types 0 to 2 index resType for the text color and background; any other type hides
            // the tag.
            switch (type) {
                case 2:
                case 1:
                case 0:
                    int[] colors = resType[type];
                    holder.mTvInfo.setTextColor(colors[0]);
                    holder.mTvInfo.setBackgroundResource(colors[1]);
                    break;
                default:
                    convertView.setVisibility(GONE);
            }
            convertView.setSelected(false);
            // Every tag logs its click and follows its jump URL if it has one; only tags whose
            // type is not 2 also send a message to the cell callback.
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RateUserTrackUtil.uploadClick(v, "rate_tags", StringBuilderFactory2.newBuilder("181.").append(spmB).append(".").append("rate_tags").append(".").append(data.getTabCode()).append("_").append(data.reqType).toString());
                    if (type != 2) {
                        Message message = new Message();
                        // The expanded line count goes into the tag model only after the user has
                        // expanded.
                        if (mMaxLine != 0) {
                            data.maxLine = mMaxLine;
                        }
                        message.obj = data;
                        if (cellMsgCallback != null) {
                            cellMsgCallback.onHandleCellMessage(TagTabWidget.this, message);
                        }
                    }
                    if (!TextUtils.isEmpty(data.getJumpUrl())) {
                        Bundle bundle = new Bundle();
                        // The flag passed is true while the widget is still folded.
                        bundle.putBoolean("CommentTagExpand", !isExpand);
                        JumpUtils.jumpbyUrl(TagTabWidget.this.mContext, data.getJumpUrl(), bundle);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView mTvInfo;
        }

        // Text color and background drawable for tag types 0, 1 and 2
        private int[][] resType = new int[][]{{Color.parseColor("#FFCCCCCC"), R.drawable.commonbiz_rate_shape_tags_bg_fade},
                {Color.parseColor("#292C33"), R.drawable.commonbiz_rate_shape_tags_bg_unselect},
                {Color.parseColor("#292C33"), R.drawable.commonbiz_rate_shape_tags_bg_select},};
    }

    /**
     * Each constructor inflates and wires the views at once, so bindData can rely on them.
     */
    public TagTabWidget(Context context) {
        super(context);
        initView(context);
    }

    public TagTabWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagTabWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
