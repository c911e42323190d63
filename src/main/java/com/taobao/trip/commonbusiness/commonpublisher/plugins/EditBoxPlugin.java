/*
 * Builds a text box for a publisher form, adds it to the given root view, and configures it from a
 * component's properties in bindData. Each text change goes through a TextWatcher. The watcher
 * warns at the length limit, re-marks topics through the biz handler for the "note" and "dest"
 * edit types, and notifies the data-changed listener. Tapping a topic chip either inserts
 * "#topic#" at the cursor or asks the biz handler for more topics; a preset topic stored before
 * bindData is inserted at the end of bindData. getTextContent, getMergedString and checkDataReady
 * read the current text for submitting and validation.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonpublisher.adapter.TopicViewAdapter;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnDataChangedListener;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnTopicSelectListener;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.widget.EditBoxWidget;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditBoxPlugin extends BasePlugin {
    /**
     * Checked at the start of every method: when InstrumentAPI.support reports the method's id as
     * handled, the call goes to surgeon$dispatch with this and the arguments, and the body below
     * does not run.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG_HTTP = "((ftp|http|https):\\/\\/([\\w&&[^\\u2E80-\\u9FFF]]+:{0,1}[\\w&&[^\\u2E80-\\u9FFF]]*@)?([\\S&&[^\\u2E80-\\u9FFF]]+)(:[0-9]+)?(\\/|\\/([\\w#!:.?+=&%@!\\-\\/&&[^\\u2E80-\\u9FFF]]+))?)";
    /**
     * Returned by getTextContent when the box is blank or only whitespace; set in bindData and may
     * be null.
     */
    public String defaultText;
    private OnDataChangedListener mDataChangedListener;
    /**
     * Compared with "note" and "dest" by calling equals on it, so it must not be null.
     */
    private String mEditType = "";
    private String mPresetTopic;
    private IPublisherBiz mBizHandler;
    /**
     * Re-entry guard: checkTag calls setText, which fires the watcher and so checkTag again; while
     * this is false that nested call does nothing.
     */
    public boolean mCheckTag = true;
    /**
     * 0 means no upper limit, both for the length filter and for checkDataReady.
     */
    public int maxSymbolLimit;
    public int minSymbolLimit;
    private ViewGroup mRootView;
    /**
     * Topics found by the last checkTag pass; cleared and then refilled by the biz handler on
     * every pass.
     */
    public List<String> mTopics = new ArrayList<>();
    private EditBoxWidget mWidget;

    /**
     * The widget is created with the root view's context and added at once, so the box is on
     * screen before bindData configures it.
     */
    public EditBoxPlugin(ViewGroup rootView, IPublisherBiz bizHandler, String type) {
        this.mBizHandler = bizHandler;
        this.mRootView = rootView;
        this.mEditType = type;
        this.mWidget = new EditBoxWidget(this.mRootView.getContext());
        this.mRootView.addView(this.mWidget);
    }

    // Re-marks the topics in the edit box text, checking only the parts between URLs.
    private void checkTag(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, text});
        } else if (this.mCheckTag) {
            // Cleared before the setText below, which re-enters afterTextChanged and so this
            // method; set back to true at the end.
            this.mCheckTag = false;
            this.mTopics.clear();
            // A fresh SpannableString built from the plain text carries none of the old spans, so
            // checkTopic marks topics on a clean copy.
            SpannableString content = SpannableString.valueOf(this.mWidget.mEtEditBox.getText().toString());
            if (!StringUtils.isEmpty(content.toString())) {
                Matcher m = Pattern.compile(TAG_HTTP).matcher(content.toString());
                int end = 0;
                while (m.find()) {
                    String substring = content.toString().substring(end, m.start());
                    this.mBizHandler.checkTopic(this.mTopics, content, substring, end);
                    end = m.end();
                }
                // The tail after the last URL, or the whole text when there is no URL, passed with
                // its offset so spans land at the right place in content.
                String value = content.toString().substring(end, text.length());
                this.mBizHandler.checkTopic(this.mTopics, content, value, end);
            }
            // setText resets the cursor, so its position is saved first and restored afterwards.
            int position = this.mWidget.mEtEditBox.getSelectionStart();
            this.mWidget.mEtEditBox.setText(content);
            this.mWidget.mEtEditBox.setSelection(position);
            this.mCheckTag = true;
        }
    }

    /**
     * Sets limits, default text and hint from the properties, then wires the watcher and topic
     * list and inserts the preset topic. When properties are null it returns right after
     * super.bindData, leaving no watcher and no topics. Every call adds one more TextWatcher and
     * one more adapter.
     */
    @Override
    public void bindData(PublisherDataBean.ComponentsBean componentsBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, componentsBean});
            return;
        }
        super.bindData(componentsBean);
        PublisherDataBean.ComponentsBean.PropertiesBean propertiesBeanList = componentsBean.getProperties();
        if (propertiesBeanList == null) {
            return;
        }
        this.minSymbolLimit = propertiesBeanList.getMinLimit();
        this.maxSymbolLimit = propertiesBeanList.getMaxLimit();
        this.defaultText = propertiesBeanList.getDefaultText();
        // With a non-zero max, a LengthFilter caps both typed and set text at that many
        // characters. With 0, setFilters is not called at all.
        if (propertiesBeanList.getMaxLimit() != 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(this.maxSymbolLimit);
            this.mWidget.mEtEditBox.setFilters(filters);
        }
        this.mWidget.mEtEditBox.addTextChangedListener(new TextWatcher() {
            // Each anonymous listener has its own hook field, checked the same way as in the outer
            // class.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // The filter stops the text at the limit, so reaching it shows the toast: with a
                // limit of 500, the 500th character triggers it. The toast states the maximum
                // number of characters.
                if (EditBoxPlugin.this.maxSymbolLimit != 0 && s.length() >= EditBoxPlugin.this.maxSymbolLimit) {
                    EditBoxPlugin.this.mBizHandler.popToast(
                            "最多只能输入" + EditBoxPlugin.this.maxSymbolLimit + "个字哦");
                }
                // Topic marking runs only for these two edit types.
                if (EditBoxPlugin.this.mEditType.equals("note") || EditBoxPlugin.this.mEditType.equals("dest")) {
                    EditBoxPlugin.this.checkTag(s.toString());
                }
                if (EditBoxPlugin.this.mDataChangedListener != null) {
                    // Empty text reports a deletion and skips onGetUserData; any other text
                    // reports new user data.
                    if (TextUtils.isEmpty(s)) {
                        EditBoxPlugin.this.mDataChangedListener.onDataBeDeleted();
                        return;
                    }
                    EditBoxPlugin.this.mDataChangedListener.onGetUserData();
                }
            }
        });
        this.mWidget.mEtEditBox.setHint(propertiesBeanList.getPlaceHolderText());
        TopicViewAdapter adapter = new TopicViewAdapter();
        this.mWidget.mRvTopicView.setAdapter(adapter);
        adapter.setTopicSelectListener(new OnTopicSelectListener() {
            private static transient ISurgeon $surgeonFlag;

            // Every tap is tracked first, then handled by position.
            @Override
            public void onTopicSelect(String topicTitle, int position) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, topicTitle, Integer.valueOf(position)});
                    return;
                }
                UniApi.getUserTracker().uploadClickProps(null, "topic", EditBoxPlugin.this.mBizHandler.getBizTypeParam(), FliggyPublisherActivity.sSpmAB + ".topic.d0");
                // Position 0 inserts the tapped topic; any other position opens the biz handler's
                // topic picker.
                if (position == 0) {
                    EditBoxPlugin.this.insertTopic2EditBox(topicTitle);
                } else if (EditBoxPlugin.this.mBizHandler != null) {
                    EditBoxPlugin.this.mBizHandler.goToSelectMoreTopic();
                }
            }
        });
        // The topic row is shown and exposure-logged only when the list has entries; otherwise it
        // is GONE and takes no space.
        if (CollectionUtils.isNotEmpty(propertiesBeanList.getTopicList())) {
            adapter.setData(propertiesBeanList.getTopicList());
            this.mWidget.mTopicContainer.setVisibility(View.VISIBLE);
            ExposureLoggingUtil.exposureLogging(this.mWidget.mTopicContainer, FliggyPublisherActivity.sSpmAB + ".topic.d0");
        } else {
            this.mWidget.mTopicContainer.setVisibility(View.GONE);
        }
        // Inserts the topic given to setPresetTopic; does nothing when none was set or it is
        // empty.
        insertTopic2EditBox(this.mPresetTopic);
    }

    /**
     * Puts the topic in front of the result of getTextContent. A title starting with "#" is used
     * as it is, and any other title is wrapped: "beach" with text "fun" gives "#beach#fun". With
     * an empty title it returns the text content alone, which may be defaultText.
     */
    public String getMergedString(String topicTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, topicTitle});
        }
        String textContent = getTextContent();
        if (TextUtils.isEmpty(topicTitle)) {
            return textContent;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (topicTitle.startsWith("#")) {
            stringBuilder.append(topicTitle);
        } else {
            stringBuilder.append("#").append(topicTitle).append("#");
        }
        if (!TextUtils.isEmpty(textContent)) {
            stringBuilder.append(textContent);
        }
        return stringBuilder.toString();
    }

    /**
     * The trimmed length must lie within [minSymbolLimit, maxSymbolLimit], and a max of 0 sets no
     * upper bound. Blank text is never ready, even with a min of 0. Example: min 5, max 0, "
     * hello " trims to 5 characters and gives true.
     */
    @Override
    public boolean checkDataReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        String text = this.mWidget.mEtEditBox.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            if (this.minSymbolLimit <= text.length() && (this.maxSymbolLimit == 0 || text.length() <= this.maxSymbolLimit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the trimmed text, or defaultText when the box holds only whitespace.
     */
    public String getTextContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (this.mWidget.mEtEditBox.getText().toString() != null
                && !TextUtils.isEmpty(this.mWidget.mEtEditBox.getText().toString().trim())) {
            return this.mWidget.mEtEditBox.getText().toString().trim();
        }
        return this.defaultText;
    }

    /**
     * Inserts at the selection start and wraps a topic with no leading "#" in "#...#". Text "ab",
     * cursor 1 and topic "x" give "a#x#b" with the cursor at 4. setText passes through the length
     * filter and the watcher, so note and dest text is re-marked.
     */
    public void insertTopic2EditBox(String topic) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            if (this.mWidget.mEtEditBox != null && !TextUtils.isEmpty(topic)) {
                int index = this.mWidget.mEtEditBox.getSelectionStart();
                StringBuilder buider = new StringBuilder(this.mWidget.mEtEditBox.getText().toString());
                if (!topic.startsWith("#")) {
                    topic = "#" + topic + "#";
                }
                buider.insert(index, topic);
                this.mWidget.mEtEditBox.setText(buider);
                // The length filter may have cut the text, so keep the cursor inside it.
                this.mWidget.mEtEditBox.setSelection(
                        Math.min(topic.length() + index, this.mWidget.mEtEditBox.getText().length()));
            }
            return;
        }
        surgeon.surgeon$dispatch("6", new Object[]{this, topic});
    }

    /**
     * Used by the watcher after each change; may stay null, in which case nothing is notified.
     */
    public void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, dataChangedListener});
            return;
        }
        this.mDataChangedListener = dataChangedListener;
    }

    /**
     * Has an effect only when called before bindData, which is where the preset topic is inserted.
     */
    public void setPresetTopic(String topic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, topic});
            return;
        }
        this.mPresetTopic = topic;
    }
}
