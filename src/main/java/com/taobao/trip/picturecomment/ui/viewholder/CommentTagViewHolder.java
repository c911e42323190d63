/*
 * Shows comment tags as a wrapping tag cloud in one list row, optionally folded to a line limit
 * with an arrow that animates it open. create inflates the row, and the constructor wires a
 * CommentTagsAdapter into the FilggyAutoTagView. bind pushes the model's tags into the adapter and
 * decides the fold state. The inner adapter reads the holder's spmCode, expanded, savedLineNum and
 * messageCallback, so those come from bind and the arrow click. Tag taps go to the message
 * callback and, when a tag has a jump URL, open a web view.
 */
package com.taobao.trip.picturecomment.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonrate.model.TagTabWidgetModel;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.picturecomment.ui.models.NewCommentTagsViewModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.utils.AnimUtil;
import com.taobao.trip.poisign.biz.JumpUtils;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class CommentTagViewHolder extends BasePoiDetailViewHolder {
    private Context context;
    private CommentTagsAdapter tagsAdapter;
    private FilggyAutoTagView tagView;
    private View rootView;
    private View expandArrow;
    private View tagLine;
    /**
     * Middle segment of the tracking code built in the adapter; it is copied from the model's spmb
     * on each bind.
     */
    private String spmCode;
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * True once the cloud is shown without its cap. It is set on first bind to the inverse of the
     * model's expandable flag, later by the arrow click, and sent inverted as CommentTagExpand on
     * a jump.
     */
    private boolean expanded = false;
    /**
     * Line count the tag view reported when the arrow was tapped. It stays 0 until then, and the
     * adapter copies it onto a tapped tag only when it is nonzero.
     */
    private int savedLineNum;

    private CommentTagViewHolder(View rootView, Context context) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        // When InstrumentAPI.support accepts key "2", construction is handed to surgeon$dispatch
        // and returns before any of the view lookups or the adapter setup below run.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, rootView});
            return;
        }
        tagView = (FilggyAutoTagView) rootView.findViewById(R.id.photo_select_comment_auto_tag_view);
        // The adapter is an inner class, so it is created with the holder's context and reads this
        // holder's state whenever it builds or handles a tag view.
        tagsAdapter = new CommentTagsAdapter(this.context);
        tagView.setAdapter(tagsAdapter);

        expandArrow = rootView.findViewById(R.id.photo_select_comment_expand_arrow);
        tagLine = rootView.findViewById(R.id.photo_select_comment_tag_line);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (BasePoiDetailViewHolder) iSurgeon.surgeon$dispatch("4", new Object[]{parent, context});
        }
        // Inflated against the parent with attachToRoot false so the RecyclerView attaches it; the
        // separate context argument is kept for the adapter and for opening web views.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_select_comment_list_tags, parent, false);
        return new CommentTagViewHolder(itemView, context);
    }

    /**
     * Guards the one-time setup of expanded, so rebinding this recycled holder keeps the user's
     * expand state instead of resetting it from the model.
     */
    private boolean firstBind = true;

    @Override
    public void bind(final int position, NewPoiDetailBaseModel baseModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(position), baseModel});
        } else {
            super.bind(position, baseModel);
            // Any other model type hides the whole row.
            if (baseModel instanceof NewCommentTagsViewModel) {
                final NewCommentTagsViewModel uiModel = (NewCommentTagsViewModel) baseModel;
                spmCode = uiModel.spmb;
                rootView.setVisibility(View.VISIBLE);
                List<TagTabWidgetModel.TagModel> tagList = uiModel.getTagList();
                // A null tag list counts as empty, which takes the branch that hides both the tags
                // and the arrow.
                int length = 0;
                if (tagList != null) {
                    length = tagList.size();
                }
                if (firstBind) {
                    boolean expandable = uiModel.getExpandable();
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(expandable)});
                    } else {
                        // Non-expandable models start expanded, so the max-line cap below is never
                        // applied; expandable ones start folded.
                        this.expanded = !expandable;
                    }
                    firstBind = false;
                }

                if (length > 0) {
                    tagView.setVisibility(View.VISIBLE);
                    tagsAdapter.setDatas(uiModel.getTagList());
                    int maxLine = uiModel.getMaxLine();

                    if (!expanded) {
                        // A model maxLine of -1 skips the cap. The second check avoids re-applying
                        // an unchanged cap: a rebind with maxLine 2 already set adds no further
                        // layout listener.
                        if (maxLine != -1 && tagView.getMaxLine() != maxLine) {
                            tagView.setMaxLine(maxLine);
                            if (tagView.getShouldLineNum() == 0) {
                                //该情况下需要在layout结束后获取view高度
                                tagView.getViewTreeObserver()
                                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                            @Override
                                            public void onGlobalLayout() {
                                                ISurgeon iSurgeon = $surgeonFlag;
                                                if (InstrumentAPI.support(iSurgeon, "1")) {
                                                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                                    return;
                                                }

                                                // Removed first so the listener runs once per
                                                // registration; otherwise each later layout pass
                                                // would set up the arrow click again.
                                                tagView.getViewTreeObserver()
                                                        .removeGlobalOnLayoutListener(this);
                                                // The arrow appears only when the cap actually hid
                                                // some tags.
                                                if (tagView.isFolded()) {
                                                    expandArrow.setVisibility(View.VISIBLE);
                                                    expandArrow.setOnClickListener(new OnSingleClickListener() {
                                                        @Override
                                                        public void onSingleClick(View v) {
                                                            ISurgeon iSurgeon2 = $surgeonFlag;
                                                            if (InstrumentAPI
                                                                    .support(iSurgeon2, "1")) {
                                                                iSurgeon2.surgeon$dispatch("1",
                                                                        new Object[]{this, v});
                                                                return;
                                                            }

                                                            // Saved so the adapter can send the full line count
                                                            // along with a tapped tag.
                                                            savedLineNum = tagView
                                                                    .getShouldLineNum();
                                                            expanded = true;
                                                            AnimUtil.animateHide(expandArrow,
                                                                    expandArrow.getHeight());
                                                            // Despite its name, this is the current pixel height
                                                            // and the start value of the height animation.
                                                            final int fromLineNum = tagView
                                                                    .getHeight();
                                                            int onelineH = tagView.getMeasureLineHeight();
                                                            int shoulNum = tagView.getShouldLineNum();

                                                            // Target height is full lines times the per-line
                                                            // height minus one trailing vertical spacing: 4
                                                            // lines at 60 px with 10 px spacing give 4*60-10 =
                                                            // 230 px.
                                                            int toLineNum = shoulNum * onelineH
                                                                    - tagView.getVerticalSpacing();
                                                            AnimUtil.animateHeight(tagView, fromLineNum,
                                                                    toLineNum);
                                                            // Disabled so a second tap during the animation
                                                            // cannot start it again.
                                                            expandArrow.setClickable(false);
                                                            // After 50 ms the line cap is cleared with the same
                                                            // -1 the already-expanded path sets, so the view
                                                            // ends in the same state as an expanded bind.
                                                            v.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ISurgeon iSurgeon2 = $surgeonFlag;
                                                                    if (InstrumentAPI
                                                                            .support(iSurgeon2,
                                                                                    "1")) {
                                                                        iSurgeon2
                                                                                .surgeon$dispatch(
                                                                                        "1",
                                                                                        new Object[]{
                                                                                                this});
                                                                        return;
                                                                    }

                                                                    tagView.setMaxLine(-1);
                                                                }
                                                            }, 50);
                                                        }
                                                    });

                                                }
                                            }
                                        });
                            }

                        }

                    } else {
                        // Already expanded, either from a non-expandable model or from an earlier
                        // arrow tap: hide the arrow and clear the cap.
                        expandArrow.setVisibility(View.GONE);
                        tagView.setMaxLine(-1);
                    }
                } else {
                    expandArrow.setVisibility(View.GONE);
                    tagView.setVisibility(View.GONE);
                    // The list is still handed to the adapter, as in the visible branch, so the
                    // adapter's data follows the current model.
                    tagsAdapter.setDatas(uiModel.getTagList());
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one TextView per tag for the FilggyAutoTagView. As a non-static inner class, it reads
     * the enclosing holder's fields at the moment each view is built or clicked.
     */
    public class CommentTagsAdapter extends BaseTagAdapter<TagTabWidgetModel.TagModel> {
        /**
         * Indexed by tag type 0, 1 or 2; each entry is a text color followed by a background
         * drawable, and type 2 uses the select background.
         */
        private int[][] tagStyles = new int[][]{{Color.parseColor("#FFCCCCCC"), R.drawable.photo_select_shape_comment_list_tags_bg_fade}, {Color.parseColor("#292C33"), R.drawable.photo_select_shape_comment_list_tags_bg_unselect}, {Color.parseColor("#292C33"), R.drawable.photo_select_shape_comment_list_tags_bg_select}};

        public CommentTagsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(View convertView, final int position, final View itemView) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (View) iSurgeon
                        .surgeon$dispatch("1", new Object[]{this, convertView, Integer.valueOf(position), itemView});
            }
            final ViewHolder viewHolder;
            // Recycled views carry their ViewHolder in the view tag. New ones are inflated, and
            // the item layout's root is used directly as the TextView.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.photo_select_comment_list_tag_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reset to visible because a recycled view may have been hidden for an earlier tag of
            // another type.
            convertView.setVisibility(View.VISIBLE);
            final TagTabWidgetModel.TagModel tagModel = getItem(position);

            viewHolder.textView.setText(tagModel.getName());

            // For example, spmCode "b1", tab code "t2" and reqType "3" give
            // "181.b1.rate_tags.t2_3"; the click upload below builds the same string.
            UniApi.getUserTracker()
                    .trackExposure("181." + spmCode + ".rate_tags." + tagModel.getTabCode() + "_" + tagModel.reqType,
                            viewHolder.textView, null);
            //设置style
            final int type = tagModel.getType();
            // Types outside 0–2 have no row in tagStyles, so those tags are hidden instead of
            // styled.
            if (type == 0 || type == 1 || type == 2) {
                int[] styles = tagStyles[type];
                viewHolder.textView.setTextColor(styles[0]);
                viewHolder.textView.setBackgroundResource(styles[1]);
            } else {
                convertView.setVisibility(View.GONE);
            }

            // Clears any selection state left on a recycled view.
            convertView.setSelected(false);
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Type 2 tags skip the callback but can still jump below. The message carries
                    // the TagModel itself as obj, and the holder as sender.
                    if (null != messageCallback && type != 2) {
                        Message msg = new Message();
                        if (savedLineNum != 0) {
                            //在点击时，赋值maxLine，缓存maxLine
                            tagModel.maxLine = savedLineNum;
                        }
                        msg.obj = tagModel;
                        messageCallback.onCellMessage(CommentTagViewHolder.this, msg);
                    }

                    // Jumping does not depend on the callback, so one tap can both notify and open
                    // the URL.
                    if (!TextUtils.isEmpty(tagModel.getJumpUrl())) {
                        UniApi.getUserTracker()
                                .uploadClickProps(v, "rate_tags", null,
                                        "181." + spmCode + ".rate_tags." + tagModel.getTabCode() + "_" + tagModel.reqType);
                        Bundle args = new Bundle();
                        // CommentTagExpand is true while the cloud is still folded, the inverse of
                        // expanded at the time of the tap.
                        args.putBoolean("CommentTagExpand", !expanded);
                        JumpUtils.openWebView(context, tagModel.getJumpUrl(), args);
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the TextView for a recycled convertView; here the TextView is the convertView
         * itself.
         */
        class ViewHolder {
            TextView textView;
        }

    }
}
