/*
 * Provides the text-box part of a publisher form: a widget added to a root view, with a character
 * counter, a scroll-into-view and reset when the soft keyboard opens and closes, and topic
 * tracking for the text. bindData reads limits and initial content and installs the TextWatcher
 * that drives the rest. Typing a lone "#" at the end asks the business handler to pick a tag. Each
 * other change rescans topics through updateTopics. A one-character deletion inside a topic cuts
 * the text back to that topic's start. Validation, merged text and post topics are read from the
 * same box later. Every method first asks InstrumentAPI whether $surgeonFlag handles its key, and
 * if so dispatches there and skips its own body.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.plugins;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnDataChangedListener;
import com.taobao.trip.commonbusiness.customizationpublisher.bean.CustomizationPublisherDataBean;
import com.taobao.trip.commonbusiness.customizationpublisher.bean.CustomizationPublisherPostBean;
import com.taobao.trip.commonbusiness.customizationpublisher.biz.NewIPublisherBiz;
import com.taobao.trip.commonbusiness.customizationpublisher.widget.CustomizationEditBoxWidget;
import com.taobao.trip.commonui.util.UIUtils;

import app.util.IntStringAppender;
import app.util.StringBuilderFactory2;
import app.util.StringPair;
import app.util.ThreePartAppender;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomizationEditBoxPlugin extends BasePlugin{

    /**
     * Checked at the top of every method. When InstrumentAPI.support accepts it for that method's
     * key, the whole call goes through surgeon$dispatch instead.
     */
    private static transient ISurgeon $surgeonFlag;
    private NewIPublisherBiz mBizHandler;
    ViewGroup mRootView;
    /**
     * Matches ftp, http or https URLs. Its character classes exclude U+2E80 to U+9FFF, so a URL
     * stops where such a character starts. updateTopics uses the matches to split the text so
     * topics are only searched between URLs.
     */
    public static final String TAG_HTTP = "((ftp|http|https):\\/\\/([\\w&&[^\\u2E80-\\u9FFF]]+:{0,1}[\\w&&[^\\u2E80-\\u9FFF]]*@)?([\\S&&[^\\u2E80-\\u9FFF]]+)(:[0-9]+)?(\\/|\\/([\\w#!:.?+=&%@!\\-\\/&&[^\\u2E80-\\u9FFF]]+))?)";
    /**
     * Guards updateTopics against re-entry. Its own setText fires the TextWatcher again, and that
     * nested call must do nothing.
     */
    public boolean mCheckTag = true;
    /**
     * Text before the latest edit, captured in beforeTextChanged; the deletion logic searches it
     * for topic positions.
     */
    public String previousText = "";
    /**
     * Topics found by the last updateTopics scan, filled by mBizHandler.checkTopic, in text order
     * as the deletion loop assumes when walking it backwards.
     */
    public List<String> mTopics = new ArrayList<>();
    /**
     * Maps an inserted tag's name to its id; getPostTopics reads ids from it.
     */
    public HashMap<String, String> mTopicMap = new HashMap<>();
    public List<CustomizationPublisherPostBean.TagBean> mPostTopics = new ArrayList<>();
    CustomizationEditBoxWidget mWidget;
    /**
     * Returned by getTextContent when the box holds only whitespace; may be null if never set.
     */
    public String defaultText;
    /**
     * Filled by bindData; min falls back to 0 and max to 2000 when the bean values do not parse.
     */
    public int minSymbolLimit;
    public int maxSymbolLimit;
    private OnDataChangedListener mDataChangedListener;
    /**
     * Set by onTextChanged for a one-character shrink and cleared by afterTextChanged, so it lives
     * only for one edit.
     */
    private boolean mIsDelete;
    private String mPresetTag;
    /**
     * Distance scrolled on focus, kept so resetEditView can scroll back by the same amount;
     * mHasEditScrollTop says whether that undo is still owed.
     */
    int mEditScrollInstance;
    boolean mHasEditScrollTop;

    /**
     * Builds and attaches the widget immediately, so the root must be able to take children. It
     * then registers a keyboard-visibility layout listener and a focus listener, each unless
     * dispatched.
     */
    public CustomizationEditBoxPlugin(ViewGroup rootView, NewIPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mRootView = rootView;
        mWidget = new CustomizationEditBoxWidget(mRootView.getContext());
        mWidget.mEtEditBox.setHintTextColor(Color.parseColor("#919499"));
        mRootView.addView(mWidget);

        ISurgeon layoutSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(layoutSurgeon, "3")) {
            layoutSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            mWidget.mEtEditBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onGlobalLayout() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    final Rect rect = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(rect);
                    final float screenH = UIUtils.getScreenHeight(mRootView.getContext());
                    // the soft keyboard is treated as hidden when it covers at most a quarter of the screen
                    final boolean visible = (screenH - rect.bottom) > (screenH / 4f) ? true : false;
                    // Example: screen 2000 and visible frame bottom 1400 give 600 > 500, so the
                    // keyboard counts as shown and nothing happens. A bottom of 1700 gives 300, so
                    // resetEditView undoes the focus scroll.
                    if (visible == false){
                        resetEditView();
                    }
                }
            });
        }

        ISurgeon focusSurgeon = $surgeonFlag;

        if (InstrumentAPI.support(focusSurgeon, "2")) {
            focusSurgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            try {
                mWidget.mEtEditBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view, hasFocus});
                            return;
                        }
                        // On gaining focus the root scrolls down by the widget's top so the box
                        // sits near the top above the keyboard; the flag tells resetEditView there
                        // is a scroll to undo.
                        if (hasFocus && mRootView != null) {
                            mEditScrollInstance = mWidget.getTop();
                            mRootView.scrollBy(0, mEditScrollInstance);
                            mHasEditScrollTop = true;
                        }
                    }
                });
            }catch (Exception e){

            }

        }
    }

    /**
     * Rebuilds mTopics from the box's current text. It splits the text at each URL match and
     * passes every segment between matches, plus the tail, to mBizHandler.checkTopic with the
     * segment's start offset and the spannable. The spannable is then written back into the box.
     */
    private void updateTopics(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, text});
            return;
        }
        if (this.mCheckTag) {
            this.mCheckTag = false;
            this.mTopics.clear();
            // Works on a SpannableString copy so checkTopic can attach spans before the whole copy
            // is set back into the box.
            SpannableString value = SpannableString.valueOf(this.mWidget.mEtEditBox.getText().toString());
            if (!StringUtils.d(value.toString())) {
                Matcher matcher = Pattern.compile(TAG_HTTP).matcher(value.toString());
                int endPosition = 0;
                while (matcher.find()) {
                    String result = value.toString().substring(endPosition, matcher.start());
                    this.mBizHandler.checkTopic(this.mTopics, value, result, endPosition);
                    endPosition = matcher.end();
                }
                String result2 = value.toString().substring(endPosition, text.length());
                this.mBizHandler.checkTopic(this.mTopics, value, result2, endPosition);
            }
            // setText moves the cursor, so its position is saved first and restored afterwards to
            // keep typing in place.
            int st = this.mWidget.mEtEditBox.getSelectionStart();
            this.mWidget.mEtEditBox.setText(value);
            this.mWidget.mEtEditBox.setSelection(st);
            this.mCheckTag = true;
        }
    }

    @Override
    public void bindData(CustomizationPublisherDataBean.DataBean.ComponentsBean bean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, bean});
            return;
        }
        super.bindData(bean);
        try{
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, which is
            // why both limits have fallbacks.
            this.minSymbolLimit=Integer.valueOf(bean.getMin());
        }catch (NumberFormatException e){
            this.minSymbolLimit=0;
        }
        try{
            this.maxSymbolLimit=Integer.valueOf(bean.getMax());
        }catch (NumberFormatException e){
            this.maxSymbolLimit=2000;
        }
        mWidget.mLimitMaxCount.setText(String.valueOf(maxSymbolLimit));

        this.mWidget.mEtEditBox.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
                    return;
                }
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
                    return;
                }
                // A change exactly one character shorter counts as a deletion. On this path the
                // tag picker check is skipped, and afterTextChanged takes the topic-deletion
                // branch.
                if (previousText.length() - s.length() == 1) {
                    mIsDelete = true;
                }
                // Only a change whose tail from start to the end is exactly "#" opens the picker.
                // Typing "#" after "hello" gives subSequence(5, 6) = "#", while typing it mid-text
                // leaves a longer tail and does not.
                if (!mIsDelete && "#".equals(s.subSequence(start, s.length()).toString())) {
                    mBizHandler.goToSelectTag();
                }
                String text = s.toString();
                // The counter update can itself be dispatched through key "10"; doing so skips the
                // counter but the rest of the watcher still runs.
                ISurgeon countSurgeon = CustomizationEditBoxPlugin.$surgeonFlag;
                if (InstrumentAPI.support(countSurgeon, "10")) {
                    countSurgeon.surgeon$dispatch("10", new Object[]{CustomizationEditBoxPlugin.this, text});
                    return;
                }
                mWidget.mLimitCount.setText(String.valueOf(text.length()));
                // The counter shows the raw length, whitespace included, and turns red only once
                // it exceeds maxSymbolLimit.
                if (text.length() > maxSymbolLimit) {
                    mWidget.mLimitCount.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    mWidget.mLimitCount.setTextColor(Color.parseColor("#919499"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // This branch always returns, so a single-character deletion notifies the
                // data-changed listener here instead of below.
                if (mIsDelete) {
                    mIsDelete = false;
                    if (mDataChangedListener != null) {
                        if (!TextUtils.isEmpty(s)) {
                            mDataChangedListener.onGetUserData();
                        } else {
                            mDataChangedListener.onDataBeDeleted();
                        }
                    }
                    ISurgeon deleteSurgeon = CustomizationEditBoxPlugin.$surgeonFlag;
                    if (InstrumentAPI.support(deleteSurgeon, "1")) {
                        deleteSurgeon.surgeon$dispatch("1", new Object[]{CustomizationEditBoxPlugin.this});
                        return;
                    }
                    // a deletion inside a topic removes the whole topic and everything after it
                    try {
                        if (!TextUtils.isEmpty(previousText)) {
                            // The cursor is in the edited text while positions are searched in
                            // previousText; after a one-character backspace both agree up to the
                            // cursor.
                            int selecetedStrEnd = mWidget.mEtEditBox.getSelectionStart();
                            int start = selecetedStrEnd;
                            for (int i = mTopics.size() - 1; i >= 0; i--) {
                                start = previousText.lastIndexOf(mTopics.get(i), start);
                                if (start != -1) {
                                    // Example: previousText "hi #trip go" with topic "#trip" found
                                    // at 3 (length 5) and cursor 5. Since 3 < 5 < 8 the box
                                    // becomes "hi " with the cursor at 3, the topic is dropped and
                                    // the rest rescanned.
                                    if (selecetedStrEnd != 0 && selecetedStrEnd > start && selecetedStrEnd < mTopics.get(i).length() + start) {
                                        String clatText = previousText.substring(0, start);
                                        mCheckTag = false;
                                        mWidget.mEtEditBox.setText(clatText);
                                        mTopics.remove(i);
                                        mWidget.mEtEditBox.setSelection(start);
                                        mCheckTag = true;
                                        updateTopics(mWidget.mEtEditBox.getText().toString());
                                        return;
                                    }
                                } else {
                                    start += ("#" + mTopics.get(i) + " ").length();
                                }
                            }
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }

                // Non-deleting edits rescan topics, then tell the listener whether the box now
                // holds text or is empty.
                updateTopics(s.toString());
                if (mDataChangedListener != null) {
                    if (!TextUtils.isEmpty(s)) {
                        mDataChangedListener.onGetUserData();
                    } else {
                        mDataChangedListener.onDataBeDeleted();
                    }
                }
            }
        });
        // Initial content is set after the watcher is installed, so it triggers the watcher's
        // topic scan and listener calls like typed text.
        mWidget.mEtEditBox.setHint(bean.getPlaceholder());
        if (bean.getValue() != null) {
            try {
                String content = (String) bean.getValue().get("content");
                this.mWidget.mEtEditBox.setText(content);
            } catch (Exception e) {
                UniApi.c().w("CustomizationEditBoxPlugin bindData error", e);
            }
        }
        // Only the exact string "false" makes the box non-focusable; other values or null leave it
        // editable.
        if (bean.getEditable() != null && bean.getEditable().equals("false")) {
            this.mWidget.mEtEditBox.setFocusable(false);
        }
        mWidget.mTopicContainer.setVisibility(View.GONE);
        mWidget.mLimitCountll.setVisibility(View.VISIBLE);
        insertTag2EditBox(mPresetTag);
    }

    /**
     * Only the upper limit is checked here; an empty or whitespace-only box passes. Length is
     * taken after trim.
     */
    public boolean checkContentLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{this})).booleanValue();
        }
        String text = this.mWidget.mEtEditBox.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        return text.length() <= this.maxSymbolLimit;
    }

    @Override
    public boolean checkDataReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        String text = this.mWidget.mEtEditBox.getText().toString().trim();
        if (TextUtils.isEmpty(text) || this.minSymbolLimit > text.length() || text.length() > this.maxSymbolLimit) {
            return false;
        }
        return true;
    }

    @Override // com.taobao.trip.commonbusiness.customizationpublisher.plugins.BasePlugin
    public String dataNoReadyReason() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        String text = this.mWidget.mEtEditBox.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return "内容不能为空";
        }
        if (text.length() < this.minSymbolLimit) {
            return IntStringAppender.append(StringBuilderFactory2.newBuilder("内容至少需要"), this.minSymbolLimit, "个字哦");
        }
        if (text.length() > this.maxSymbolLimit) {
            return IntStringAppender.append(StringBuilderFactory2.newBuilder("文字长度太长，最多为"), this.maxSymbolLimit, "个字哦");
        }
        return super.dataNoReadyReason();
    }

    /**
     * Prefixes a title to the content: "trip" with content "hello" gives "#trip#hello", while a
     * title already starting with "#" is used as is. With no title the content is returned alone,
     * and that content may be defaultText.
     */
    public String getMergedString(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, title});
        }
        String content = getTextContent();
        if (TextUtils.isEmpty(title)) {
            return content;
        }
        StringBuilder sb = new StringBuilder();
        if (!title.startsWith("#")) {
            ThreePartAppender.appendThree(sb, "#", title, "#");
        } else {
            sb.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
        }
        return sb.toString();
    }

    /**
     * Converts mTopics into TagBeans, stripping the first character after trim to get the name and
     * looking up an id in mTopicMap. A topic of one character or less after trim still adds a bean
     * with no name. The same list instance is cleared and refilled on every call.
     */
    public List<CustomizationPublisherPostBean.TagBean> getPostTopics() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (List) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        this.mPostTopics.clear();
        for (String topic : this.mTopics) {
            CustomizationPublisherPostBean.TagBean tag = new CustomizationPublisherPostBean.TagBean();
            if (topic.trim().length() > 1) {
                String topicName = topic.trim().substring(1);
                tag.tagName = topicName;
                if (this.mTopicMap.containsKey(topicName)) {
                    tag.tagId = this.mTopicMap.get(topicName);
                }
            }
            this.mPostTopics.add(tag);
        }
        return this.mPostTopics;
    }

    public String getTextContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Whitespace-only text counts as empty and yields defaultText; otherwise the untrimmed
        // text is returned.
        if (this.mWidget.mEtEditBox.getText().toString() == null || TextUtils.isEmpty(this.mWidget.mEtEditBox.getText().toString().trim())) {
            return this.defaultText;
        }
        return this.mWidget.mEtEditBox.getText().toString();
    }
    /**
     * Inserts the name first and records the id afterwards; the map entry is keyed by tagName
     * exactly as given.
     */
    public void insertTag2EditBox(CustomizationPublisherPostBean.TagBean tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, tag});
            return;
        }
        insertTag2EditBox(tag.tagName);
        this.mTopicMap.put(tag.tagName, tag.tagId);
    }
    /**
     * Compares screen coordinates against the box's visible rectangle on screen, so callers must
     * pass raw screen positions, not view-local ones.
     */
    public boolean isTouchEditBox(int eventX, int eventY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, eventX, eventY})).booleanValue();
        }
        Rect rect = new Rect();
        this.mWidget.mEtEditBox.getGlobalVisibleRect(rect);
        return rect.contains(eventX, eventY);
    }

    /**
     * Undoes the focus scroll at most once per focus gain, because the flag is cleared here, and
     * also clears focus from the box.
     */
    public void resetEditView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        if (this.mRootView != null && this.mHasEditScrollTop) {
            this.mRootView.scrollBy(0, -this.mEditScrollInstance);
            this.mWidget.mEtEditBox.clearFocus();
            this.mHasEditScrollTop = false;
        }
    }
    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, onDataChangedListener});
            return;
        }
        this.mDataChangedListener = onDataChangedListener;
    }
    /**
     * Stored only; it takes effect when bindData next runs and inserts it.
     */
    public void setPresetTag(String presetTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, presetTag});
            return;
        }
        this.mPresetTag = presetTag;
    }

    /**
     * Inserts the tag at the cursor with a trailing space added if missing. Example: "hi go" with
     * the cursor at 3 and "#trip" gives "hi #trip go" with the cursor at 9. Null or empty names do
     * nothing.
     */
    public void insertTag2EditBox(String tagName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, tagName});
            return;
        }
        if (this.mWidget.mEtEditBox != null && !TextUtils.isEmpty(tagName)) {
            int cursorPos = this.mWidget.mEtEditBox.getSelectionStart();
            StringBuilder sb = new StringBuilder(this.mWidget.mEtEditBox.getText().toString());
            if (!tagName.endsWith(" ")) {
                tagName = StringPair.concat(tagName, " ");
            }
            sb.insert(cursorPos, tagName);
            this.mWidget.mEtEditBox.setText(sb);
            this.mWidget.mEtEditBox.setSelection(tagName.length() + cursorPos);
            updateTopics(sb.toString());
        }
    }
}
