/*
 * Shows a net-promoter style survey inside a vertical LinearLayout: a title, a row of score boxes
 * from 0 to a configured maximum, and then, once a score is picked, a hint, a grid of reason tags,
 * an optional text box and a submit button. setData parses the JSON config into NpsData and, in a
 * posted Runnable, builds the score row sized from the width taken in onMeasure. A score click
 * goes through listener, which updates the selection and loads the hint and tags for the matching
 * score range. A tag click reveals the text box, and submit packs the current state into an
 * NpsCommitRequest and hands it to NPSViewCallback. sendCommitRequest can then send that request
 * over FusionBus, and most methods first ask InstrumentAPI.support whether to route the call to
 * $surgeonFlag instead of running their own body.
 */
package com.zenvelix.commonui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.ut.mini.UTAnalytics;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixNPSView extends LinearLayout {
    /**
     * Hook checked at the start of most methods: when InstrumentAPI.support reports the method's
     * key as supported, the call and its arguments go to surgeon$dispatch and the method's own
     * body is skipped. Each nested class holds its own flag, so a key such as "1" is unique only
     * within one class.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Order id passed to setData; it is copied into the commit request and into the tag-click
     * tracking properties.
     */
    private String orderId;
    /**
     * Parsed config from setData; it stays null until a parse succeeds, and the score and submit
     * click handlers do nothing while it is null. A non-null value also makes the next setData
     * rebuild the whole layout.
     */
    NpsData data;
    /**
     * Receives every score click and the final submit; submit does nothing while this is null.
     */
    NPSViewCallback callback;
    /**
     * 最高分(满分)
     */
    private int maxScore = 10;
    private TextView titleView;
    /**
     * 当用户点击过分数后显示的提示文本
     */
    private TextView tipView;

    /**
     * Row of score boxes filled by initDynamicView; updateDynamicView relies on each child's index
     * being equal to its score.
     */
    private LinearLayout fieldContainer;

    /**
     * 可选分数组件的宽度
     */
    private int fieldWidth;

    /**
     * Adapter for the reason tags; initView replaces it with a fresh, empty instance each time it
     * runs.
     */
    private ScoreGridAdapter scoreAdapter;

    /**
     * Hidden until the first tag click.
     */
    private View inputLayout;

    private EditText inputView;

    private TextView inputLengthView;

    /**
     * Hidden until a score is chosen.
     */
    private View commitButton;

    private Context context;
    /**
     * 选中的分数
     */
    private int selectedScore = -1;
    /**
     * Built only by a submit click that passes the tag check; sendCommitRequest refuses to send
     * until it exists, and each such click replaces it.
     */
    private NpsCommitRequest commitRequest;
    private ExpandGridView gridView;

    /**
     * Multiplies by display density and adds 0.5 before the int cast to round to the nearest
     * pixel; e.g. 9dp at density 2.75 gives 24.75 + 0.5 = 25.25, cast to 25.
     */
    private int dpToPx(float dip) {
        if (InstrumentAPI.support($surgeonFlag,"13")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("13",new Object[]{this,new Float(dip)});
        }
        return (int)(dip * this.context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public ZenvelixNPSView(Context context) {
        this(context, null);
    }

    public ZenvelixNPSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here; the layout is inflated and wired at once, so every view
     * exists before setData is called.
     */
    public ZenvelixNPSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        initView();
    }

    /**
     * Middle segment of every tracking code; setSpmb replaces it, and getSpm and both exposure
     * tags read it at the time they run.
     */
    private String spm = "999999";

    /**
     * 初始化view
     */
    private void initView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Inflates into this view itself, so the lookups below search the inflated layout and each
        // id must exist in it.
        LayoutInflater.from(context).inflate(R.layout.layout_zenvelix_nps_view, this);
        titleView = (TextView) findViewById(R.id.tv_zenvelix_nps_title);
        tipView = (TextView) findViewById(R.id.tv_zenvelix_nps_tip);
        fieldContainer = (LinearLayout) findViewById(R.id.ll_zenvelix_view_field_container);
        gridView = (ExpandGridView) findViewById(R.id.gv_zenvelix_nps_grid_view);
        // Reason tags are laid out in three columns stretched to fill the width, with 9dp gaps in
        // both directions.
        gridView.setNumColumns(3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setHorizontalSpacing(dpToPx(9));
        gridView.setVerticalSpacing(dpToPx(9));
        // Starts empty; setTagList fills it after a score is picked.
        scoreAdapter = new ScoreGridAdapter(null);
        gridView.setAdapter(scoreAdapter);

        inputLayout = findViewById(R.id.rl_zenvelix_nps_input);
        inputView = (EditText) findViewById(R.id.et_zenvelix_nps_input);
        inputView.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (InstrumentAPI.support($surgeonFlag,"2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (InstrumentAPI.support($surgeonFlag,"3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // Redraws the counter after every edit as the current length in orange over 300;
                // e.g. 42 characters shows "42/300" with 42 highlighted. A null Editable counts as
                // 0.
                int len = s != null ? s.length() : 0;
                ZenvelixNPSView.this.inputLengthView.setText(Html.fromHtml("<font color='#F6A200'>" + len + "</font>/" + 300));
            }
        });
        // Assigned after the watcher is registered; the watcher only reads it when text changes,
        // which happens after initView has assigned it.
        inputLengthView = (TextView) findViewById(R.id.tv_zenvelix_nps_input_length);
        inputLengthView.setText(Html.fromHtml("<font color='#F6A200'>0</font>/300"));
        commitButton = findViewById(R.id.btn_zenvelix_nps_commit);
        commitButton.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {

                if (InstrumentAPI.support($surgeonFlag,"1")) {
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }

                // Submit needs both a callback and parsed data; otherwise the click is ignored
                // with no feedback.
                if (callback == null || data == null) {
                    return;
                }
                // Joins the labels of ticked tags with "|" and then drops the trailing separator;
                // e.g. ticked "A" and "B" give "A|B". Tag clicks leave at most one tag ticked, so
                // the result is usually a single label.
                StringBuilder selectedTags = new StringBuilder();
                if (scoreAdapter.items != null) {
                    for (Pair<String, Boolean> pair : scoreAdapter.items) {
                        if (pair.second) {
                            selectedTags.append(pair.first).append("|");
                        }
                    }
                    if (selectedTags.length() > 0) {
                        selectedTags.deleteCharAt(selectedTags.length() - 1);
                    }
                }
                // With no tag ticked, submit stops with a toast and builds no request, so a score
                // alone cannot be submitted.
                if (TextUtils.isEmpty(selectedTags.toString())) {
                    UIHelper.showToast(context, "请勾选您选择此分数的原因", Toast.LENGTH_SHORT);
                    return;
                }
                // A new request each time, so sendCommitRequest sends what was on screen at the
                // last submit; selectedScore here is a picked score because tags are only loaded
                // after a score click, and the feedback is the trimmed input text.
                commitRequest = new NpsCommitRequest();
                commitRequest.setOrderId(orderId);
                commitRequest.setSceneId(data.sceneId);
                commitRequest.setScore(selectedScore);
                commitRequest.setFeedback(inputView.getText().toString().trim());
                commitRequest.setTags(selectedTags.toString());
                // The callback receives the values read back from the request, and the click is
                // then tracked as "nps.submit".
                callback.onCommitClick(commitRequest.getOrderId(), commitRequest.getSceneId(), commitRequest.getScore(), commitRequest.getFeedback(), commitRequest.getTags(), v);
                UniApi.getUserTracker().uploadClickProps(v, "nps.submit", null, getSpm("nps.submit"));
            }
        });
        // At first only the title and score row show; the rest appear as the user picks a score
        // and then a tag.
        tipView.setVisibility(GONE);
        gridView.setVisibility(GONE);
        inputLayout.setVisibility(GONE);
        commitButton.setVisibility(GONE);
    }

    /**
     * Builds "181." + spm + "." + spmc; e.g. spm "abc" and spmc "nps.submit" give
     * "181.abc.nps.submit".
     */
    public String getSpm(String spmc) {
        if (InstrumentAPI.support($surgeonFlag,"15")) {
            return (String)$surgeonFlag.surgeon$dispatch("15", new Object[]{this,spmc});
        }

        return "181." + spm + "." + spmc;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag,"12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the container already has its measured width, minus 10dp;
        // e.g. 1080px at density 3 gives 1080 - 30 = 1050. initDynamicView uses this to size the
        // boxes.
        fieldWidth = fieldContainer.getMeasuredWidth() - dpToPx(10);
    }

    /**
     * 提交
     */
    public MTopNetTaskMessage sendCommitRequest(FusionCallBack callback) {
        if (InstrumentAPI.support($surgeonFlag,"6")) {
            return (MTopNetTaskMessage)$surgeonFlag.surgeon$dispatch("6", new Object[]{this,callback});
        }
        // Usable only after a submit click that passed the tag check; otherwise it shows a long
        // toast and returns null, so callers must handle null.
        if (commitRequest == null) {
            UIHelper.showToast(context, "没有点提交按钮，不应该调用此方法", Toast.LENGTH_LONG);
            return null;
        }
        // Wraps the stored request with NpsCommitResponse as the response type, attaches the
        // caller's callback and sends it through the FusionBus instance; the returned message is
        // the same object that was sent.
        MTopNetTaskMessage msg = new MTopNetTaskMessage<>(commitRequest, NpsCommitResponse.class);
        msg.setFusionCallBack(callback);
        FusionBus.getInstance(null).sendMessage(msg);
        return msg;
    }

    /**
     * 初始化界面
     */
    public void setData(String orderId, String jsonString) {
        if (InstrumentAPI.support($surgeonFlag,"4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, orderId, jsonString});
            return;
        }
        // A second setData on an already populated view throws away all child views and
        // re-inflates, so the score row, tags, typed text and visibility start fresh;
        // selectedScore is reset so no old score carries over.
        if (null != this.data) {
            removeAllViews();
            initView();
            selectedScore = -1;
        }
        this.orderId = orderId;
        // A parse failure gives null: the title and score row stay as they were, and the click
        // handlers ignore input.
        this.data = NpsData.fromJson(jsonString);
        if (this.data != null) {
            final String title = this.data.question;
            // Setting the title has its own hook key "8", checked inside this method.
            if (InstrumentAPI.support($surgeonFlag,"8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this,title});
            } else {
                titleView.setText(title);
            }
            // The score row is built in a posted Runnable, which runs later on the UI thread, so
            // onMeasure may have set fieldWidth by then; if it is still 0, initDynamicView gives
            // the boxes width and height 0.
            post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag,"1")) {
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
                        return;
                    }
                    // Reads data when the Runnable runs, not when it was posted, so a later
                    // setData before that point decides the maximum.
                    ZenvelixNPSView.this.setMaxScore(ZenvelixNPSView.this.data.score);
                }
            });
        }
    }

    /**
     * 设置选项回调
     */
    public void setNPSViewCallback(final NPSViewCallback callback) {
        if (InstrumentAPI.support($surgeonFlag,"5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, callback});
            return;
        }
        // Read at click time, so it may be set before or after setData.
        this.callback = callback;
    }

    /**
     * 设置最高分
     */
    private void setMaxScore(int score) {
        if (InstrumentAPI.support($surgeonFlag,"11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, new Integer(score)});
            return;
        }
        // The maximum comes from the config's "score"; each call rebuilds the whole row.
        this.maxScore = score;
        initDynamicView();
    }

    private void initDynamicView() {
        if (InstrumentAPI.support($surgeonFlag,"10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        // Clears the old boxes so repeated calls do not stack rows.
        fieldContainer.removeAllViews();
        int space = dpToPx(3);
        int fieldItemWidth = 0;
        if (maxScore > 0 && fieldWidth > 0) {
            // Item width is the container width minus maxScore 3dp gaps, split over maxScore + 1 boxes.
            // Example: fieldWidth 350px, space 9px, maxScore 10 gives (350 - 90) / 11 = 23px per
            // box.
            fieldItemWidth = (fieldWidth - space * maxScore) / (maxScore + 1);
        }
        // Creates maxScore + 1 boxes labelled 0 to maxScore, so a maximum of 10 gives 11 boxes;
        // the index equals the label, which updateDynamicView and the click handler rely on.
        for (int i = 0; i <= maxScore; i++) {
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LayoutParams(fieldItemWidth, fieldItemWidth);
            // Every box except the last gets a right gap, so the row takes (maxScore + 1) boxes
            // plus maxScore gaps, which the width formula above keeps within fieldWidth.
            lp.setMargins(0, 0, i == maxScore ? 0 : space, 0);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // The color state list and the background drawable follow the selected state that
            // updateDynamicView sets.
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.text_zenvelix_nps_score_color));
            textView.setBackgroundResource(R.drawable.bg_zenvelix_nps_score);

            // Copied into a final local so each box's listener reports its own score.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag,"1")) {
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                        return;
                    }
                    if (ZenvelixNPSView.this.data == null) {
                        return;
                    }

                    // Tracked before the selection logic, so repeated clicks on the same score are
                    // still reported even though listener ignores them.
                    UniApi.getUserTracker().uploadClickProps(v, "nps.score_" + position, null, getSpm("nps.score_" + position));

                    // listener updates the selection and panels, and callback is then told with
                    // this view; both run on every click, including a repeat click of the current
                    // score.
                    if (null != ZenvelixNPSView.this.listener) {
                        ZenvelixNPSView.this.listener.onItemSelected(position);
                    }
                    if (ZenvelixNPSView.this.callback != null) {
                        ZenvelixNPSView.this.callback.onScoreSelected(ZenvelixNPSView.this);
                    }

                }
            });
            fieldContainer.addView(textView);
        }
    }

    /**
     * Score selection handler shared by all boxes through this field.
     */
    OnItemSelectListener listener = new OnItemSelectListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onItemSelected(int position) {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, new Integer(position)});
                return;
            }
            // A repeat click on the current score leaves everything unchanged, which keeps the tag
            // list and its ticks from being rebuilt.
            if (selectedScore == position) {
                return;
            }
            // Stored first because updateDynamicView, setTipViewText and setTagList all read it.
            selectedScore = position;
            updateDynamicView();

            // 设置用户点击过后的样式
            tipView.setVisibility(VISIBLE);
            gridView.setVisibility(VISIBLE);

            // Registers the exposure tag on the tag grid each time the score changes.
            HashMap<String, String> args = new HashMap<>();
            args.put("spm", "181." + spm + "." + "nps.optimization");
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(gridView, "nps.optimization", "nps.optimization", args);

            // The input box stays hidden until a tag is clicked.
            commitButton.setVisibility(VISIBLE);
            // 提示信息设置在哪个区间同时也应该显示对应的备选项
            ZenvelixNPSView.this.setTipViewText();
            ZenvelixNPSView.this.setTagList();

        }
    };

    /**
     * 刷新选项状态
     */
    private void updateDynamicView() {
        if (InstrumentAPI.support($surgeonFlag,"9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Marks the box whose index equals selectedScore as selected and clears the others; with
        // -1 none is selected.
        for (int i = 0; i < fieldContainer.getChildCount(); i++) {
            if (fieldContainer.getChildAt(i) == null || !(fieldContainer.getChildAt(i) instanceof TextView)) {
                continue;
            }
            if (i == selectedScore) {
                fieldContainer.getChildAt(i).setSelected(true);
            } else {
                fieldContainer.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * 显示当前分数段下应该显示的标签列表
     */
    private void setTagList() {
        if (InstrumentAPI.support($surgeonFlag,"2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Uses the first range with minScore <= score <= maxScore, both ends inclusive, and loads
        // its tags unticked; e.g. ranges 0-6 and 7-10 with score 7 use the second. Null entries
        // from failed parses are skipped, and later ranges are ignored after the first match.
        if (data != null && data.tagsMap != null && data.tagsMap.length > 0) {
            for (int i = 0; i < data.tagsMap.length; i++) {
                TagsMap tm = data.tagsMap[i];
                if (tm != null && selectedScore >= tm.minScore && selectedScore <= tm.maxScore) {
                    if (tm.tags != null && tm.tags.length > 0) {
                        ArrayList<Pair<String, Boolean>> tagList = new ArrayList<Pair<String, Boolean>>();
                        for (int j = 0; j < tm.tags.length; j++) {
                            Pair<String, Boolean> p = new Pair<String, Boolean>(tm.tags[j], false);
                            tagList.add(p);
                        }
                        scoreAdapter.setData(tagList);
                    }
                    break;
                }
            }
        }
    }

    private void setTipViewText() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }

        // Same first-match, inclusive search as setTagList but over subQuestion; the matching
        // entry's text becomes the hint. With no match the previous hint text stays.
        if (data != null && data.subQuestion != null && data.subQuestion.length > 0) {
            for (int i = 0; i < data.subQuestion.length; i++) {
                SubQuestion sub = data.subQuestion[i];
                if (sub != null && selectedScore >= sub.minScore && selectedScore <= sub.maxScore) {
                    // Hook key "7" is checked only at the point of a match.
                    if (InstrumentAPI.support($surgeonFlag,"7")) {
                        $surgeonFlag.surgeon$dispatch("7",new Object[]{this, sub.tags});
                        return;
                    }
                    tipView.setText(sub.tags);
                    break;
                }
            }
        }
    }

    /**
     * Link between the score boxes and the selection logic held in listener.
     */
    interface OnItemSelectListener {
        public void onItemSelected(int position);
    }

    /**
     * Backs the tag grid; each item is a Pair of label and ticked flag, and flags are changed in
     * place and then redrawn through notifyDataSetChanged.
     */
    public class ScoreGridAdapter extends BaseAdapter {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Never null; the constructor and setData copy entries in rather than keeping the caller's
         * list.
         */
        private ArrayList<Pair<String, Boolean>> items = new ArrayList<Pair<String, Boolean>>();

        public ScoreGridAdapter(ArrayList<Pair<String, Boolean>> list) {
            if (list != null) {
                items.clear();
                items.addAll(list);
            }
        }

        /**
         * A null list keeps the current items but still notifies the grid.
         */
        public void setData(ArrayList<Pair<String, Boolean>> list) {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, list});
                return;
            }
            if (list != null) {
                items.clear();
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (InstrumentAPI.support($surgeonFlag,"2")) {
                return (Integer)$surgeonFlag.surgeon$dispatch("2",new Object[]{this});
            }
            return items.size();
        }

        @Override
        public Pair<String, Boolean> getItem(int position) {
            if (InstrumentAPI.support($surgeonFlag,"3")) {
                return (Pair<String, Boolean>) $surgeonFlag.surgeon$dispatch("3",new Object[]{this,new Integer(position)});
            }
            // A position past the end gives null instead of an exception.
            return items.size() > position ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            if (InstrumentAPI.support($surgeonFlag,"4")) {
                return (Long)$surgeonFlag.surgeon$dispatch("4",new Object[]{this,new Integer(position)});
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (InstrumentAPI.support($surgeonFlag,"5")) {
                return (View)$surgeonFlag.surgeon$dispatch("5",new Object[]{this,new Integer(position), convertView, parent});
            }
            // Rows handed back by the grid are reused through the ViewHolder stored in their tag;
            // a row is inflated only when there is none.
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.zenvelix_nps_score_item, null);
                holder = new ViewHolder();
                holder.descText = (TextView) convertView.findViewById(R.id.tv_zenvelix_score_desc);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_zenvelix_score_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Pair<String, Boolean> pair = getItem(position);
            holder.descText.setText(pair.first);
            // Ticked tags get dark text, the check icon and the selected background; unticked ones
            // get lighter text, no icon and the plain background.
            if (pair.second) {
                // 选中的状态
                holder.descText.setTextColor(0xFF292C33);
                holder.icon.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.drawable.bg_zenvelix_nps_tag_selected);
            } else {
                holder.descText.setTextColor(0xFF5C5F66);
                holder.icon.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.drawable.bg_zenvelix_nps_tag);
            }
            // A new listener on each bind so it captures the pair for this position, even on a
            // recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag,"1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // The first tag click reveals the input box, and nothing here hides it again.
                    inputLayout.setVisibility(VISIBLE);
                    // 点击附加项时就反选其它已选择的选项
                    if (InstrumentAPI.support(ScoreGridAdapter.$surgeonFlag,"6")) {
                        ScoreGridAdapter.$surgeonFlag.surgeon$dispatch("6", new Object[]{ScoreGridAdapter.this});
                    } else {
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                Pair<String, Boolean> otherPair = getItem(i);
                                if (otherPair != null) {
                                    otherPair.second = false;
                                }
                            }
                        }
                    }
                    // Ticking always follows clearing the others, so a click on an already ticked
                    // tag leaves it ticked and at most one tag is ticked.
                    pair.second = true;
                    ScoreGridAdapter.this.notifyDataSetChanged();
                    // The "select" property is always "true" here because the flag was just set;
                    // sceneId is added only when data exists.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("select", String.valueOf(pair.second));
                    map.put("text", pair.first);
                    map.put("orderId", orderId);
                    if (ZenvelixNPSView.this.data != null) {
                        map.put("sceneId", ZenvelixNPSView.this.data.sceneId);
                    }
                    UniApi.getUserTracker().uploadClickProps(v, "nps.question", map, getSpm("nps.question"));
                }
            });
            return convertView;
        }

        public class ViewHolder {
            private TextView descText;
            private ImageView icon;
        }
    }


    /**
     * GridView that measures to the height of all its rows.
     */
    public static class ExpandGridView extends GridView {
        private static transient ISurgeon $surgeonFlag;

        public ExpandGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ExpandGridView(Context context) {
            super(context);
        }

        public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
                return;
            }
            // An AT_MOST height with Integer.MAX_VALUE >> 2 stays within the size bits of a
            // MeasureSpec, so the grid measures every row instead of following the parent's height
            // limit; the width spec is passed on unchanged.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    /**
     * Config from setData's JSON: question fills the title, score sets maxScore, sceneId goes into
     * the request, subQuestion gives hint ranges and tagsMap gives tag ranges.
     */
    public static class NpsData {
        private static transient ISurgeon $surgeonFlag;
        public String question;
        public int score;
        public String sceneId;
        public SubQuestion[] subQuestion;
        public TagsMap[] tagsMap;

        private NpsData() {
        }

        public static NpsData fromJson(String js) {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                return (NpsData)$surgeonFlag.surgeon$dispatch("1", new Object[]{js});
            }
            // Any exception gives null; a missing "score" makes getInteger return null, whose
            // unboxing throws and lands here, while question and sceneId may be null.
            try {
                JSONObject obj = JSON.parseObject(js);
                NpsData data = new NpsData();
                data.question = obj.getString("question");
                data.score = obj.getInteger("score");
                data.sceneId = obj.getString("sceneId");
                // Each element is read back as a string and parsed again; an element that fails
                // becomes a null entry, which setTipViewText and setTagList skip. A missing or
                // empty array leaves the field null.
                JSONArray jsonSubQuestion = obj.getJSONArray("subQuestion");
                if (jsonSubQuestion != null && jsonSubQuestion.size() > 0) {
                    data.subQuestion = new SubQuestion[jsonSubQuestion.size()];
                    for (int i = 0; i < jsonSubQuestion.size(); i++) {
                        String sub = jsonSubQuestion.getString(i);
                        data.subQuestion[i] = SubQuestion.fromJson(sub);
                    }
                }
                JSONArray jsonTagsMap = obj.getJSONArray("tagsMap");
                if (jsonTagsMap != null && jsonTagsMap.size() > 0) {
                    data.tagsMap = new TagsMap[jsonTagsMap.size()];
                    for (int i = 0; i < jsonTagsMap.size(); i++) {
                        String tm = jsonTagsMap.getString(i);
                        data.tagsMap[i] = TagsMap.fromJson(tm);
                    }
                }
                return data;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * One hint range with inclusive bounds; tags holds the hint text shown in tipView.
     */
    public static class SubQuestion {
        private static transient ISurgeon $surgeonFlag;
        public int minScore;
        public int maxScore;
        public String tags;

        private SubQuestion() {
        }

        public static SubQuestion fromJson(String js) {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                return (SubQuestion)$surgeonFlag.surgeon$dispatch("1",new Object[]{js});
            }
            // A missing minScore or maxScore throws on unboxing, so the entry becomes null.
            try {
                JSONObject obj = JSON.parseObject(js);
                SubQuestion sub = new SubQuestion();
                sub.minScore = obj.getInteger("minScore");
                sub.maxScore = obj.getInteger("maxScore");
                sub.tags = obj.getString("tags");
                return sub;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * One tag range with inclusive bounds and its labels.
     */
    public static class TagsMap {
        private static transient ISurgeon $surgeonFlag;
        public int minScore;
        public int maxScore;
        public String[] tags;

        private TagsMap() {
        }

        public static TagsMap fromJson(String js) {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                return (TagsMap)$surgeonFlag.surgeon$dispatch("1",new Object[]{js});
            }
            try {
                JSONObject obj = JSON.parseObject(js);
                TagsMap m = new TagsMap();
                m.minScore = obj.getInteger("minScore");
                m.maxScore = obj.getInteger("maxScore");
                // A missing "tags" gives a null array whose size() throws, so the entry becomes
                // null; an empty array gives no labels, which setTagList treats as no tags.
                JSONArray tagsArray = obj.getJSONArray("tags");
                m.tags = new String[tagsArray.size()];
                for (int i = 0; i < tagsArray.size(); i++) {
                    m.tags[i] = tagsArray.getString(i);
                }
                return m;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Mutable pair; as an inner class it is created through an instance of the view, and the
     * adapter flips second in place.
     */
    public class Pair<F, S> {
        public F first;
        public S second;

        public Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * nps 组件接口回调
     */
    public interface NPSViewCallback {
        /**
         * 当用户点击某一分数时
         *
         * @param view
         */
        public void onScoreSelected(View view);

        /**
         * 当用户点击提交时
         *
         * @param orderId 我们传给你的，你原值传回给我们就行了
         * @param sceneId 我们传给你的，你原值传回给我们就行了
         * @param score   用户最终提交的分数，这里回传给你们!!!
         * @param comment 用户在那个意见框中填写的意见
         * @param tags    用户点击的标签，这里回传给你们不需要拼接
         * @param v       这个是提交按钮的引用，有些时候我们还需要你们记录乱七八糟的点击数据，这个就比较有用
         */
        public void onCommitClick(String orderId, String sceneId, int score, String comment, String tags, View v);
    }

    /**
     * NPS组件提交接口Response对象
     */
    public static class NpsCommitResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Response payload held as an untyped object.
         */
        private Object data;

        @Override
        public Object getData() {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                return $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return data;
        }

        public void setData(Object data) {
            if (InstrumentAPI.support($surgeonFlag,"2")) {
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this,data});
                return;
            }
            this.data = data;
        }
    }

    /**
     * NPS组件提交接口Request对象
     */
    public static class NpsCommitRequest implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        /**
         * API name and version travel as public fields of the request handed to
         * MTopNetTaskMessage.
         */
        public String API_NAME = "mtop.alitrip.nps.add";
        public String VERSION = "1.0";
        private String orderId;
        private String sceneId;
        private String tags;
        private int score;
        private String feedback;
        private String trackArgs;

        public String getOrderId() {
            if (InstrumentAPI.support($surgeonFlag,"1")) {
                return (String)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return orderId;
        }


        public void setOrderId(String orderId) {
            if (InstrumentAPI.support($surgeonFlag,"2")) {
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this,orderId});
                return;
            }
            this.orderId = orderId;
        }

        /**
         * Holds the picked score, from 0 to maxScore.
         */
        public int getScore() {
            if (InstrumentAPI.support($surgeonFlag,"3")) {
                return (Integer)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
            }
            return score;
        }

        public void setScore(int score) {
            if (InstrumentAPI.support($surgeonFlag,"4")) {
                $surgeonFlag.surgeon$dispatch("4",new Object[]{this,new Integer(score)});
                return;
            }
            this.score = score;
        }

        public String getSceneId() {
            if (InstrumentAPI.support($surgeonFlag,"5")) {
                return (String)$surgeonFlag.surgeon$dispatch("5",new Object[]{this});
            }
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            if (InstrumentAPI.support($surgeonFlag,"6")) {
                $surgeonFlag.surgeon$dispatch("6",new Object[]{this,sceneId});
                return;
            }
            this.sceneId = sceneId;
        }

        public String getFeedback() {
            if (InstrumentAPI.support($surgeonFlag,"7")) {
                return (String)$surgeonFlag.surgeon$dispatch("7",new Object[]{this});
            }
            return feedback;
        }

        public void setFeedback(String feedback) {
            if (InstrumentAPI.support($surgeonFlag,"8")) {
                $surgeonFlag.surgeon$dispatch("8",new Object[]{this,feedback});
                return;
            }
            this.feedback = feedback;
        }

        public String getTags() {
            if (InstrumentAPI.support($surgeonFlag,"9")) {
                return (String)$surgeonFlag.surgeon$dispatch("9",new Object[]{this});
            }
            return tags;
        }

        public void setTags(String tags) {
            if (InstrumentAPI.support($surgeonFlag,"10")) {
                $surgeonFlag.surgeon$dispatch("10",new Object[]{this,tags});
                return;
            }
            this.tags = tags;
        }

        public String getTrackArgs() {
            if (InstrumentAPI.support($surgeonFlag,"11")) {
                return (String)$surgeonFlag.surgeon$dispatch("11",new Object[]{this});
            }
            return trackArgs;
        }

        public void setTrackArgs(String trackArgs) {
            if (InstrumentAPI.support($surgeonFlag,"12")) {
                $surgeonFlag.surgeon$dispatch("12",new Object[]{this,trackArgs});
                return;
            }
            this.trackArgs = trackArgs;
        }
    }

    /**
     * Replaces the spm segment for every later getSpm code and registers the "nps.header" exposure
     * tag on the current score row; after a setData that rebuilds the layout, a new call attaches
     * the tag to the new row.
     */
    public void setSpmb(String spmb) {
        if (InstrumentAPI.support($surgeonFlag,"14")) {
            $surgeonFlag.surgeon$dispatch("14",new Object[]{this,spmb});
            return;
        }
        this.spm = spmb;
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("spm", "181." + spm + "." + "nps.header");
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(this.fieldContainer, "nps.header", "nps.header", args);
    }
}
