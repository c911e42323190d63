/*
 * Shows the overall rating row: a total score, a comment count and up to five score-distribution
 * bars. The constructor inflates five bar rows once into scoreProcessLayout. bind reuses those
 * rows, filling one per entry of the model's list and hiding the rest. A missing total score hides
 * the whole row, and so does a model of another type.
 */
package com.taobao.trip.picturecomment.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.ui.models.NewCommentTotalScoreViewModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.widget.progressbar.NumberProgressBar;

import java.util.List;

public class CommentTotalScoreViewHolder extends BasePoiDetailViewHolder {
    private Context context;
    private View rootView;
    private TextView totalScoreText;
    private TextView commentNumText;
    /**
     * Its child count is fixed at five by the constructor, which limits how many list entries bind
     * can show.
     */
    LinearLayout scoreProcessLayout;
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    private FrameLayout scoreContainer;

    private CommentTotalScoreViewHolder(View rootView, Context context) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        ISurgeon iSurgeon = $surgeonFlag;
        // When key "1" is accepted, the constructor returns right after the dispatch, so no views
        // are looked up and no bar rows are added.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, rootView});
            return;
        }
        totalScoreText = (TextView) rootView.findViewById(R.id.photo_select_comment_total_score);
        commentNumText = (TextView) rootView.findViewById(R.id.photo_select_comment_num);
        scoreProcessLayout = (LinearLayout) rootView.findViewById(R.id.photo_select_comment_score_process_layout);
        scoreContainer = (FrameLayout) rootView.findViewById(R.id.fl_score_container);
        // Under key "2", the dispatch replaces row inflation. Otherwise five rows are inflated
        // with no parent and appended in order.
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "2")) {
            iSurgeon2.surgeon$dispatch("2", new Object[]{this});
        } else {
            for (int index = 0; index < 5; index++) {
                View subV = View.inflate(this.context, R.layout.photo_select_comment_list_total_score_process_item, null);
                scoreProcessLayout.addView(subV);
            }
        }
        // Lets the root view take focus, in touch mode as well.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (BasePoiDetailViewHolder) iSurgeon.surgeon$dispatch("4", new Object[]{parent, context});
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_select_comment_list_total_score, parent, false);
        return new CommentTotalScoreViewHolder(itemView, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel baseModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(position), baseModel});
            return;
        }
        super.bind(position, baseModel);

        if (baseModel instanceof NewCommentTotalScoreViewModel) {
            rootView.setVisibility(View.VISIBLE);
            NewCommentTotalScoreViewModel uiModel = (NewCommentTotalScoreViewModel) baseModel;
            // An empty or null total score hides the row, its score container and the bar layout,
            // and skips all other filling.
            if (TextUtils.isEmpty(uiModel.getTotalScore())) {
                rootView.setVisibility(View.GONE);
                scoreContainer.setVisibility(View.GONE);
                scoreProcessLayout.setVisibility(View.GONE);
                return;
            }

            totalScoreText.setText(uiModel.getTotalScore());

            // Visibility is set again because a recycled holder may have hidden these three views
            // during an earlier bind with no score.
            rootView.setVisibility(View.VISIBLE);
            scoreContainer.setVisibility(View.VISIBLE);
            scoreProcessLayout.setVisibility(View.VISIBLE);

            commentNumText.setText(uiModel.getCommentNum());

            List<NewCommentTotalScoreViewModel.ScoreProcessModel> scoreProcessList = uiModel.getScoreProcessList();
            // A null list counts as zero entries, so every bar row is hidden.
            int length = 0;
            if (scoreProcessList != null) {
                length = scoreProcessList.size();
            }
            // Loops over the existing rows, not the list. With 3 entries, rows 0–2 are filled and
            // rows 3–4 hidden; with 7 entries, only the first 5 are shown.
            for (int index = 0; index < scoreProcessLayout.getChildCount(); index++) {
                View childAt = scoreProcessLayout.getChildAt(index);
                if (index < length) {
                    NumberProgressBar scoreProcBar = (NumberProgressBar) childAt.findViewById(R.id.photo_select_comment_score_process_bar);
                    TextView indexText = (TextView) childAt.findViewById(R.id.photo_select_comment_score_index_text);
                    NewCommentTotalScoreViewModel.ScoreProcessModel scoreProcessModel = scoreProcessList.get(index);
                    childAt.setVisibility(View.VISIBLE);
                    indexText.setText(scoreProcessModel.getScore());
                    // Each row takes its score label and its bar progress from the same list
                    // entry.
                    scoreProcBar.setProgress(scoreProcessModel.getProcess());
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }

        } else {
            // Any other model type hides the row.
            rootView.setVisibility(View.GONE);
        }
    }
}
