/*
 * Builds one rating row per dimension from the rate data, lets the user tap a rating bar and, in
 * mode 1, pick reason tags or type a reason, then packs the result into a JSON template parameter
 * on submit. onInit inflates the section and creates the drawables, the scores map and the row
 * list. onPostInit then adds a row for each dimension and tags its rating bar and reason field
 * with the dimension id. Rating taps (onRatingClicked) and tag taps (RateTagAdapter) both write
 * into the shared scores map keyed by that id. canSubmit validates the rows for the current mode,
 * copies visible reason text into the scores and serializes them.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.picturecomment.data.DimensionItem;
import com.taobao.trip.picturecomment.data.RateTagVO;
import com.taobao.trip.picturecomment.data.ScoreItem;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.widget.CustomRatingBar;
import com.taobao.trip.destination.poi.view.FlowLayout;
import com.taobao.trip.picturecomment.ui.widget.TagAdapter;
import com.taobao.trip.picturecomment.ui.widget.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.TextEmptyChecker;

public class RatingWithReasonTemplate extends RateBaseTemplate implements CustomRatingBar.OnRatingClickedListener {
    /**
     * Mode chosen at construction: 0 reads the alipay dimensions and writes aliPayScoreDetail; 1
     * reads the annovate dimensions, writes annovateScoreDetail and asks for reasons on low
     * ratings; any other value leaves dimensionItems null, so onPostInit hides the section.
     */
    private int type;
    /**
     * List ratingFills
     */
    List<Drawable> ratingFills;
    /**
     * Drawable defaultRatingBackground
     */
    Drawable defaultRatingBackground;
    /**
     * TextView titleView
     */
    TextView titleView;
    /**
     * LinearLayout ratingContainer
     */
    LinearLayout ratingContainer;
    /**
     * Map<Integer, Score> scores
     */
    Map<Integer, Score> scores;
    /**
     * List<View> ratingViews
     */
    List<View> ratingViews;
    public RatingWithReasonTemplate(int type) {
        super();
        this.type = type;
    }


    @Override
    public void onRatingClicked(int rating, View ratingBar) {
        // The bar's tag is the dimension id set in onPostInit; without an Integer tag nothing is
        // stored, score stays null, but the mode 1 visibility switch below still runs.
        Object tag = ratingBar.getTag();
        Score score = null;
        if (null != tag && tag instanceof Integer) {
            int dimensionId = (Integer) tag;
            score = scores.get(dimensionId);
            if (null == score) {
                score = new Score();
                score.setDimensionId(dimensionId);
            }
            // Bar ratings are doubled before storing, so a tap of 3 stores 6.
            score.setScore(rating * 2);
            scores.put(dimensionId, score);
        }
        // Only mode 1 reacts; a rating of 1 or 2 counts as low and reveals the reason views, any
        // other rating hides them.
        if (type == 1) {
            if (rating > 0 && rating <= 2) {
                // Walks two levels up from the bar to reach the row that holds the tag layout and
                // the text field, so this depends on the row layout's nesting.
                ViewGroup parent = (ViewGroup) ratingBar.getParent().getParent();
                View reasonView = parent.findViewById(R.id.photo_select_reasons);
                reasonView.setVisibility(View.VISIBLE);
                View extraReasonView = parent.findViewById(R.id.photo_select_extra_reason);
                extraReasonView.setVisibility(View.VISIBLE);
                extraReasonView.requestFocus();
                extraReasonView.setFocusable(true);
                extraReasonView.setFocusableInTouchMode(true);

            } else {
                ViewGroup parent = (ViewGroup) ratingBar.getParent().getParent();
                View reasonView = parent.findViewById(R.id.photo_select_reasons);
                reasonView.setVisibility(View.GONE);
                // Hiding alone would leave tags highlighted; the recursive reset keeps the views
                // in step with the tag ids cleared just below.
                deselectTagViews(reasonView);
                View extraReasonView = parent.findViewById(R.id.photo_select_extra_reason);
                extraReasonView.setVisibility(View.GONE);
                if (null != score) {
                    // Clearing the ids means a rating raised above 2 no longer carries reason tags
                    // into the submitted data.
                    Set<Integer> tagIds = score.getTagIds();
                    if (null != tagIds) {
                        tagIds.clear();
                    }
                }
            }
        }
    }

    /**
     * Depth first, clears the selected flag on the view and on every descendant.
     */
    private static void deselectTagViews(View view) {
        view.setSelected(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                deselectTagViews(group.getChildAt(i));
            }
        }
    }

    @Override
    public boolean canSubmit() {
        // A hidden section never blocks submission and writes no parameter; this covers sections
        // hidden by onPostInit for lack of dimensions.
        if (!rootView.isShown()) {
            return true;
        }
        boolean validate = true;
        switch (type) {
            // Each row's rating must lie between 1 and the bar's star count; the first failing row
            // gets a toast naming its item and the check stops there.
            case 0:
                for (View view : ratingViews
                        ) {
                    CustomRatingBar viewById = (CustomRatingBar) view.findViewById(R.id.rating);
                    if (null != viewById) {
                        int rating = viewById.getRating();
                        if (rating <= 0 || rating > viewById.getStarNums()) {
                            TextView viewById1 = (TextView) view.findViewById(R.id.item_name);
                            showToast(String.format("亲，请选择%s的评分", viewById1.getText().toString()), Toast.LENGTH_SHORT);
                            validate = false;
                            break;
                        }
                    }
                }
                break;
            case 1:
                // Same range check as mode 0, plus a rating of 1 or 2 needs at least one selected
                // tag or non-empty reason text for that dimension.
                if (null != ratingViews && ratingViews.size() != 0) {
                    for (View view : ratingViews
                            ) {
                        CustomRatingBar viewById = (CustomRatingBar) view.findViewById(R.id.rating);
                        if (null != viewById) {
                            int rating = viewById.getRating();
                            if (rating <= 0 || rating > viewById.getStarNums()) {
                                TextView viewById1 = (TextView) view.findViewById(R.id.item_name);
                                showToast(String.format("亲，请选择%s的评分", viewById1.getText().toString()), Toast.LENGTH_SHORT);
                                validate = false;
                                break;
                            }
                            if (rating <= 2) {
                                Object tag = viewById.getTag();
                                if (null != tag && tag instanceof Integer) {
                                    int dimensionId = (Integer) tag;
                                    Score score = scores.get(dimensionId);
                                    // For example, a 2 with one tag selected passes; a 2 with no
                                    // tags and an empty field falls through to the reason toast.
                                    if (null != score && null != score.getTagIds() && score.getTagIds().size() > 0) {
                                        continue;
                                    }
                                    EditText extraReasonText = (EditText) view.findViewById(R.id.photo_select_extra_reason);
                                    if (null != extraReasonText && !TextEmptyChecker.isTextEmpty(extraReasonText)) {
                                        continue;
                                    }
                                }
                                // Also reached when the bar has no Integer tag, since neither
                                // reason check can then pass.
                                TextView viewById1 = (TextView) view.findViewById(R.id.item_name);
                                showToast(String.format("亲，请选择%s的差评原因", viewById1.getText().toString()), Toast.LENGTH_SHORT);
                                validate = false;
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        if (!validate) {
            return false;
        }
        List<ScoreItem> scoreItems = new ArrayList<>();
        for (View view : ratingViews
                ) {
            // The field's tag is the same dimension id as the bar's. Visible text is copied into
            // the score, while a hidden field clears earlier content so text typed under an old
            // low rating is not sent. Empty visible text leaves any earlier content as it was.
            EditText editText = (EditText) view.findViewById(R.id.photo_select_extra_reason);
            Score score = scores.get(editText.getTag());
            if (editText.isShown()) {
                String contentText = editText.getText().toString();
                if (!TextUtils.isEmpty(contentText) && null != score) {
                    score.setContent(contentText);
                }
            } else {
                if (null != score) {
                    score.setContent(null);
                }
            }
        }
        // One ScoreItem per stored score, in HashMap iteration order; null values left by tag
        // deselection are skipped.
        Set<Map.Entry<Integer, Score>> entries = scores.entrySet();
        for (Map.Entry<Integer, Score> entry : entries
                ) {
            int key = entry.getKey();
            Score value = entry.getValue();
            if (null == value) {
                continue;
            }
            ScoreItem scoreItem = new ScoreItem();
            scoreItem.setDimensionId(key);
            scoreItem.setScore(value.getScore());
            Set<Integer> integers = value.getTagIds();
            if (null != integers) {
                // Tag ids are joined with a trailing comma, for example {3, 7} gives "3,7," in
                // HashSet order; an emptied set gives "", and a null set leaves the item's tagIds
                // unset.
                StringBuilder builder = new StringBuilder();
                for (Integer integer : integers
                        ) {
                    builder.append(String.valueOf(integer));
                    builder.append(",");
                }
                scoreItem.setTagIds(builder.toString());
            }
            scoreItem.setContent(value.getContent());
            scoreItems.add(scoreItem);

        }

        // The key depends on the mode; any other mode serializes nothing.
        if (type == 0) {
            templateParams.put("aliPayScoreDetail", JSON.toJSONString(scoreItems));
        } else if (type == 1) {
            templateParams.put("annovateScoreDetail", JSON.toJSONString(scoreItems));
        }
        return true;
    }

    @Override
    protected void onInit() {
        super.onInit();
        LayoutInflater inflater = param.getInflater();
        ViewGroup container = param.getLayout();
        // With attachToRoot true, inflate returns the container itself, so rootView is param's
        // layout and the lookups below search the whole container.
        rootView = inflater.inflate(R.layout.photo_select_rating_with_reason_template, container, true);
        titleView = (TextView) rootView.findViewById(R.id.photo_select_rating_title);
        ratingContainer = (LinearLayout) rootView.findViewById(R.id.photo_select_rating_with_reason_container);
        Context applicationContext = param.getContext();
        Resources resources = applicationContext.getResources();
        defaultRatingBackground = resources.getDrawable(R.drawable.photo_select_defalut);
        // Positions 1 and 2 use the bad drawable, 3 the normal one, and 4 and 5 the good one; the
        // same Drawable instances are shared by all bars.
        ratingFills = new ArrayList<>(5);
        Drawable drawable_bad = resources.getDrawable(R.drawable.ic_bad);
        Drawable drawable_normal = resources.getDrawable(R.drawable.ic_normal);
        Drawable drawable_good = resources.getDrawable(R.drawable.ic_good);
        ratingFills.add(drawable_bad);
        ratingFills.add(drawable_bad);
        ratingFills.add(drawable_normal);
        ratingFills.add(drawable_good);
        ratingFills.add(drawable_good);
        // Created here, so onPostInit and every callback require onInit to have run first.
        scores = new HashMap<>();
        ratingViews = new ArrayList<>();
    }

    @Override
    protected void onPostInit() {
        // Picks the dimension list by mode; with none, the section is hidden and no rows are
        // built.
        int type = this.type;
        DimensionItem[] dimensionItems = null;
        if (type == 0) {
            dimensionItems = rateData.getAlipayDimensionItems();
        } else if (type == 1) {
            dimensionItems = rateData.getAnnovateDimensionItems();
        }
        if (null == dimensionItems || dimensionItems.length == 0) {
            View rootView = this.rootView;
            rootView.setVisibility(View.GONE);
            return;
        }
        // The title is applied only when extraParams holds a String under "title".
        Object titleObj = extraParams.get("title");
        if (null != titleObj && titleObj instanceof String) {
            titleView.setText((String) titleObj);
        }
        for (DimensionItem dimensionItem : dimensionItems
                ) {
            if (null == dimensionItem) {
                continue;
            }
            // Inflated without a parent, so layout parameters from the XML are dropped; the
            // MATCH_PARENT/WRAP_CONTENT params are set below instead.
            View ratingItem = param.getInflater().inflate(R.layout.photo_select_rating_with_reason_layout, null);
            TextView textView = ((TextView) ratingItem.findViewById(R.id.item_name));
            textView.setText(dimensionItem.getDimensionName());
            CustomRatingBar ratingBar = ((CustomRatingBar) ratingItem.findViewById(R.id.rating));
            ratingBar.setRatingBackground(defaultRatingBackground);
            ratingBar.setFills(ratingFills);
            ratingBar.setRatePadding(UIUtils.dip2px(param.getContext(), 18.0F));
            int dimensionId = dimensionItem.getDimensionId();
            // The dimension id on the bar and on the text field links both to the scores map;
            // onRatingClicked and canSubmit read it back.
            ratingBar.setTag(dimensionId);
            // Every row starts at 0, which canSubmit treats as unrated.
            ratingBar.setRating(0);
            ratingBar.setOnRatingClickedListener(this);
            TagFlowLayout tagFlowLayout = ((TagFlowLayout) ratingItem.findViewById(R.id.photo_select_reasons));
            RateTagVO[] rateTagVOs = dimensionItem.getRateTagVOs();
            // A dimension without tags gets no adapter, so in mode 1 a low rating can only be
            // justified by typed text.
            if (null != rateTagVOs) {
                tagFlowLayout.setAdapter(new RateTagAdapter(rateTagVOs, scores));
            }
            final EditText editText = ((EditText) ratingItem.findViewById(R.id.photo_select_extra_reason));
            editText.setTag(dimensionId);
            // While the focused field is touched, the parents are asked not to intercept, so the
            // field can scroll its own text; ACTION_UP releases them. Returning false keeps the
            // normal EditText handling.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editText.isFocused()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return false;
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ratingItem.setLayoutParams(layoutParams);
            ratingContainer.addView(ratingItem);
            ratingViews.add(ratingItem);
        }
    }

    @Override
    public boolean isValid() {
        // Returns false in every case.
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Consumes no activity results.
        return false;
    }

    @Override
    public boolean onIntentResult(int actionName, int objectCode, Intent data) {
        // Consumes no intent results.
        return false;
    }

    @Override
    public void onRelease() {

    }

    /**
     * Mutable per-dimension record built up by taps: the doubled score, the selected tag ids and
     * the reason text; canSubmit copies it into a ScoreItem.
     */
    public static class Score implements Serializable {
        /**
         * int dimensionId
         */
        private int dimensionId;
        /**
         * int score
         */
        private int score;
        /**
         * Set<Integer> tagIds
         */
        private Set<Integer> tagIds;
        /**
         * String content
         */
        private String content;

        /**
         * Package-private, so only code in this package creates scores.
         */
        Score() {

        }

        /**
         * Creates the set on first use; adding an id twice keeps one copy.
         */
        public void addTag(int tagId) {
            if (null == tagIds) {
                tagIds = new HashSet<>();
            }
            tagIds.add(tagId);
        }
        /**
         * Also creates an empty set when none exists, so after a remove getTagIds is non-null and
         * canSubmit emits "" rather than leaving tagIds unset.
         */
        public void removeTag(int tagId) {
            if (null == tagIds) {
                tagIds = new HashSet<>();
            }
            tagIds.remove(tagId);
        }
        public int getDimensionId() {
            return dimensionId;
        }

        public void setDimensionId(int dimensionId) {
            this.dimensionId = dimensionId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public Set<Integer> getTagIds() {
            return tagIds;
        }

        public void setTagIds(Set<Integer> tagIds) {
            this.tagIds = tagIds;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * rate tag adapter
     */
    public static class RateTagAdapter extends TagAdapter {
        /**
         * 维度id对应的选择节点
         */
        Map<Integer, Score> scoreMap;

        /**
         * The map is the template's scores map, so selections made here are what canSubmit later
         * reads.
         */
        public RateTagAdapter(RateTagVO[] datas, Map<Integer, Score> map) {
            super(datas);
            this.scoreMap = map;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object value) {
            // Each tag view toggles its selected state on click and adds or removes its tag id in
            // the Score for the tag's dimension.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_select_tag_view_layout, null, false);
            final TextView textView = (TextView) layout.findViewById(R.id.photo_select_tag);
            final RateTagVO rateTagVO = (RateTagVO) getItem(position);
            textView.setText(rateTagVO.getTagName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read before toggling: false means this click selects the tag.
                    boolean selected = v.isSelected();
                    textView.setSelected(!selected);
                    // The ids arrive as strings and are parsed here; a non-numeric value throws
                    // NumberFormatException inside the click handler.
                    int dimensionId = Integer.parseInt(rateTagVO.getDimensionId());
                    int tagId = Integer.parseInt(rateTagVO.getTagId());
                    Score score = scoreMap.get(dimensionId);

                    if (!selected) {
                        if (null == score) {
                            // A tag tap before any rating creates a score left at 0, which
                            // canSubmit will still emit.
                            score = new Score();
                        }
                        score.setDimensionId(dimensionId);
                        score.addTag(tagId);
                    } else if (null != score) {
                        score.removeTag(tagId);
                    }

                    // Runs even when deselecting with no entry, which stores a null value;
                    // canSubmit skips null values.
                    scoreMap.put(dimensionId, score);
                }
            });
            return layout;
        }
    }
}
