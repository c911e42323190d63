/*
 * Renders a checkout agreement row and keeps its checkbox state and validation in the component's
 * fields. onCreateView inflates the layout and caches the icon, title and content views.
 * onBindData then fills them from the component: a styled title, clickable protocol links and an
 * optional description. When "needCheck" is true, tapping the icon or the content text flips the
 * "checked" field through writeDataBackToComponent and then respondLinkage. bindValidation
 * installs a validator that fails while "checked" is false and scrolls the list toward the failing
 * row, and bindProtocols applies it to every matching component without needing a bound view. Each
 * method first asks InstrumentAPI whether the static $surgeonFlag supports its id and, if so,
 * returns the surgeon$dispatch result instead of running its body.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixProtocolOption;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTextVO;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.TrackUtils;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.taobao.trip.fliggybuy.internal.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ZenvelixBuyNewProtocolViewHolder extends ZenvelixBuyBaseViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Factory the view engine calls to build this row; each call returns a new holder unless the
     * "1" dispatch hook supplies the instance.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
            if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "1")) {
                return (AbsViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBuyNewProtocolViewHolder(viewEngine);
        }
    };
    /**
     * These three views are looked up in onCreateView and used without null checks in onBindData
     * and the click listeners, so binding relies on onCreateView having found them.
     */
    private TextView titleView;
    private TextView contentView;
    private ZenvelixImageView iconView;

    public ZenvelixBuyNewProtocolViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
        if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, parent});
        }
        // attachToRoot is false, so the inflated view is only returned and the caller decides
        // where it is attached; parent is still needed for its context and layout params.
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zenvelix_buy_new_protocol, parent, false);
        if (mRootView != null) {
            iconView = (ZenvelixImageView) mRootView.findViewById(R.id.itv_zenvelix_buy_protocol);
            titleView = (TextView) mRootView.findViewById(R.id.tv_zenvelix_buy_protocol_title);
            contentView = (TextView) mRootView.findViewById(R.id.tv_zenvelix_buy_protocol_content);
        }

        return mRootView;
    }

    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
        if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, component});
            return;
        }
        // mComponent is kept because the link section below passes it into each UrlSpan for click
        // tracking.
        super.onBindData(component);
        mComponent = component;

        try {
            // The validator is rebound on every bind, so a component whose "needCheck" changed
            // gets its validator added or cleared; a missing presenter or any error here is
            // ignored and binding continues.
            ZenvelixBuyPresenter presenter = mEngine.getService(ZenvelixBuyPresenter.class);
            bindValidation(mComponent, presenter);
        } catch (Throwable t) {
        }

        try {
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
            // The exposure key gets a suffix from 0 to 100 (nextInt(101) excludes 101), for
            // example "warmprompt57". Any failure, including a context that is not
            // ZenvelixBuyNewActivity, is ignored.
            Random random = new Random();
            int nd = random.nextInt(101);
            activity.trackExp(mRootView, "warmPrompt", "warmprompt"+nd, TrackUtils.parseParams(component.getFields()), "warmprompt", "click");
        } catch (Exception e) {
        }



        // With "needCheck" true the row acts as a checkbox. The icon shows the selected or
        // unselected drawable and also stores that drawable id as its tag, and the icon's click
        // listener later reads the tag back as the current state.
        if (component.getFields().getBooleanValue("needCheck")) {
            iconView.setImageResource(component.getFields().getBooleanValue("checked") ? R.drawable.ic_zenvelix_buy_selected2 : R.drawable.ic_zenvelix_buy_selector_duigou_weixuanzhong);
            iconView.setTag(component.getFields().getBooleanValue("checked") ? R.drawable.ic_zenvelix_buy_selected2 : R.drawable.ic_zenvelix_buy_selector_duigou_weixuanzhong);
            iconView.setOnClickListener(new View.OnClickListener() {

                private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
                    if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }

                    // trackWarmPrompt is static and takes the outer holder explicitly, so the
                    // anonymous listener passes ZenvelixBuyNewProtocolViewHolder.this.
                    trackWarmPrompt(ZenvelixBuyNewProtocolViewHolder.this, component);
                    // spm埋点
                    try {
                        ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
                        activity.trackClick(v, "dcheck_box", SpmUtil.buildTrackerParams(activity), "xinxieyi", "dcheck_box");
                    } catch (Throwable t) {
                    }

                    // The icon tag set during bind wins over the field. Example: a tag equal to
                    // the selected drawable gives checked true, so "false" is written; a
                    // non-Integer tag falls back to the "checked" field.
                    boolean checked;
                    if (iconView.getTag() instanceof Integer) {
                        checked = (Integer) iconView.getTag() == R.drawable.ic_zenvelix_buy_selected2;
                    } else {
                        checked = component.getFields().getBooleanValue("checked");
                    }

                    // The new state is stored as the string "true" or "false", which the next
                    // getBooleanValue("checked") reads back. The field is written before
                    // respondLinkage so the linkage request sees the flipped value.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("checked", String.valueOf(!checked));
                    writeDataBackToComponent(component, hashMap);
                    respondLinkage(component);
                }
            });

            // Tapping the content text also toggles the state, but this listener reads the current
            // state only from the "checked" field, not from the icon tag.
            contentView.setOnClickListener(new View.OnClickListener() {

                private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
                    if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }

                    trackWarmPrompt(ZenvelixBuyNewProtocolViewHolder.this, component);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("checked", String.valueOf(!component.getFields().getBooleanValue("checked")));
                    writeDataBackToComponent(component, hashMap);
                    respondLinkage(component);
                }
            });

            // spm埋点
            try {
                ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
                activity.trackExp("dcheck_box", SpmUtil.buildTrackerParams(activity), "xinxieyi", "dcheck_box");
            } catch (Throwable t) {
            }
        } else {
            // Holders are reused, so toggle listeners from an earlier "needCheck" bind must be
            // cleared.
            iconView.setOnClickListener(null);
            contentView.setOnClickListener(null);
            // Without "needCheck" the icon is informational: the bundled exclamation drawable when
            // "itemTag" is empty, otherwise "itemTag" is loaded as an image URL after reload().
            String itemTag = component.getFields().getString("itemTag");
            if (TextUtils.isEmpty(itemTag)) {
                iconView.setImageResource(R.drawable.icon_zenvelix_buy_gantanhao);
            } else {
                iconView.reload();
                iconView.setImageUrl(itemTag);
            }

            try {
                ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
                activity.trackExp("dno_check_box", SpmUtil.buildTrackerParams(activity), "xinxieyi", "dno_check_box");
            } catch (Throwable t) {
            }
        }

        // The title prefers the "titles" array, converted to typed ZenvelixTextVO items by
        // serialising and re-parsing it. A parse failure, a missing array or an empty list falls
        // back to the "agreeName" string in the same dark color at size 12.
        List<ZenvelixTextVO> textList = null;
        try {
            textList = JSON.parseArray(JSON.toJSONString(component.getFields().getJSONArray("titles")), ZenvelixTextVO.class);
        } catch (Exception e) {
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (textList != null && textList.size() > 0) {
            TextUtil.appendTextVOs(stringBuilder, textList, "#ff0f131a");
        } else {
            TextUtil.appendStyledText(stringBuilder, component.getFields().getString("agreeName"), "#ff0f131a", 12, true);
        }
        TextUtil.setText(titleView, stringBuilder, true);

        List<ZenvelixProtocolOption> list = null;
        try {
            list = JSON.parseArray(JSON.toJSONString(component.getFields().getJSONArray("protocolList")), ZenvelixProtocolOption.class);
        } catch (Exception e) {
        }

        // stringBuilder2 starts empty, so preV is always 0, and the link color and size spans
        // below start at the very beginning of the content text.
        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();
        int preV = stringBuilder2.length();

        // hotfix hook for building the protocol link section
        ISurgeon linkSurgeon = $surgeonFlag;
        // When hook "9" is supported it receives the parsed list and fills stringBuilder2 in
        // place, replacing the default link-building loop.
        if (InstrumentAPI.support(linkSurgeon, "9")) {
            linkSurgeon.surgeon$dispatch("9", new Object[]{this, list, stringBuilder2});
        } else if (list != null && list.size() > 0) {
            // A leading newline puts the links under any earlier line of the content view. Entries
            // without a name or url are skipped, each kept name gets a UrlSpan over exactly its
            // characters, and "、" follows every entry except the last index. Example: names "A"
            // and "B" give "\nA、B" with spans on "A" and "B".
            stringBuilder2.append("\n");
            for (int i = 0; i < list.size(); i++) {
                ZenvelixProtocolOption option = list.get(i);
                if (option != null && !TextUtils.isEmpty(option.name) && !TextUtils.isEmpty(option.url)) {
                    int start = stringBuilder2.length();
                    stringBuilder2.append(option.name);
                    int end = stringBuilder2.length();
                    UrlSpan urlSpan = new UrlSpan(option.name, option.url, mComponent, (ZenvelixBuyNewActivity) mEngine.getContext());
                    stringBuilder2.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (i < list.size() - 1) {
                        stringBuilder2.append("、");
                    }
                }
            }
        }
        // The movement method is set only when there is link text, so the spans can receive taps.
        // The teal color and the 11dp size (the true flag means dip units) cover the whole link
        // section, including the leading newline.
        if (!TextUtils.isEmpty(stringBuilder2)) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            stringBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff149aa8")), preV, stringBuilder2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder2.setSpan(new AbsoluteSizeSpan(11, true), preV, stringBuilder2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The description goes on its own line only when links precede it. Its grey 11dp spans
        // cover just its own characters, so it does not inherit the link styling.
        if (!TextUtils.isEmpty(component.getFields().getString("desc"))) {
            if (!TextUtils.isEmpty(stringBuilder2)) {
                stringBuilder2.append("\n");
            }
            int start = stringBuilder2.length();
            stringBuilder2.append(component.getFields().getString("desc"));
            int end = stringBuilder2.length();
            stringBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff919499")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder2.setSpan(new AbsoluteSizeSpan(11, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        TextUtil.setText(contentView, stringBuilder2, true);
    }

    /**
     * Clickable span for one protocol link. It holds the display name, the target url, the owning
     * component whose fields become tracking parameters, and the activity used to send the click
     * event.
     */
    public static class UrlSpan extends ClickableSpan {
        private static transient ISurgeon $surgeonFlag;
        public String title;
        public String url;
        public IDMComponent component;
        ZenvelixBuyNewActivity activity;

        public UrlSpan(String title, String url, IDMComponent component, ZenvelixBuyNewActivity activity) {
            this.title = title;
            this.url = url;
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void onClick(@NonNull View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }

            // spm埋点
            try {
                // A null activity or component only skips tracking, because the resulting
                // exception is caught and the page still opens.
                activity.trackClick(view, "warmPrompt", TrackUtils.parseParams(component.getFields()), "warmprompt", "click");
            } catch (Exception e) {
            }

            Bundle bundle = new Bundle();
            Map<String, Object> urlParams = new HashMap<>();
            urlParams.put("url", url);
            if (!TextUtils.isEmpty(title)) {
                // The 《 and 》 marks are removed before the name becomes the page title; for
                // example, "《Terms》" becomes "Terms". The title field itself is overwritten, so
                // later clicks start from the stripped text.
                title = title.replaceAll("《", "").replaceAll("》", "");
                bundle.putString("title", title);
            }
            bundle.putString("url", url);
            // The url is passed to the web view page as is, and the "title" key is left out of the
            // bundle when the name is empty.
            OpenPageHelper.openPage2(view.getContext(), bundle, "page://act_webview");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, textPaint});
                return;
            }

            // Links are drawn in orange and without the underline that ClickableSpan normally
            // adds.
            if (textPaint != null) {
                textPaint.setColor(0xFFF6A200);
                textPaint.setUnderlineText(false);
            }
        }
    }

    /**
     * This row offers no corner target view and returns null unless the dispatch hook supplies
     * one.
     */
    @Override
    public View getCornerTarget() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        return null;
    }

    /**
     * Installs or clears the component's custom validator according to "needCheck". The validator
     * passes by returning null when "checked" is true. Otherwise it first starts scrolling toward
     * the component, then returns a failed result that names the component and asks the user to
     * read and tick the agreements. The anonymous validator captures the presenter, which is used
     * only for that scroll.
     */
    private static void bindValidation(IDMComponent component, ZenvelixBuyPresenter presenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{component, presenter});
            return;
        }

        // The field read is null-safe and treats a null component or null fields as "needCheck"
        // false.
        boolean needCheck = component != null && component.getFields() != null
                && component.getFields().getBooleanValue("needCheck");
        if (needCheck) {
            component.setCustomValidate(new IDMComponent.CustomValidate() {

                private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

                @Override
                public ValidateResult onCustomValidate(IDMComponent component) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (ValidateResult) surgeon.surgeon$dispatch("1", new Object[]{this, component});
                    }

                    boolean checked = component.getFields().getBooleanValue("checked");
                    if (checked) {
                        return null;
                    }
                    ValidateResult result = new ValidateResult();
                    result.setValidateState(false);
                    result.setValidateFailedComponent(component);
                    result.setValidateFailedMsg("请先阅读并勾选相关协议");

                    scrollToComponent(component, presenter);
                    return result;
                }
            });
        } else {
            component.setCustomValidate(null);
        }
    }

    /**
     * Binds validators on every "zenvelixProtocol" component (case-insensitive) in the data context,
     * whether or not its view has been bound.
     */
    public static void bindProtocols(ZenvelixBuyPresenter presenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{presenter});
            return;
        }

        if (presenter == null || presenter.getDataContext() == null) {
            return;
        }

        List<IDMComponent> components = presenter.getDataContext().getComponents();
        if (components == null || components.size() <= 0) {
            return;
        }
        for (int i = 0; i < components.size(); i++) {
            IDMComponent myComponent = components.get(i);
            if (myComponent == null) {
                continue;
            }
            // Tags are matched ignoring case, so "zenvelixprotocol" and "ZenvelixProtocol" both
            // get validators.
            if ("zenvelixProtocol".equalsIgnoreCase(myComponent.getTag())) {
                bindValidation(myComponent, presenter);
            }
        }
    }

    /**
     * Scrolls so the failing component comes into view with a margin. It finds the component's
     * index by identity, then targets three rows past it when the first visible row is above it,
     * or three rows before it (floored at 0) otherwise.
     */
    public static void scrollToComponent(IDMComponent component, ZenvelixBuyPresenter buyPresenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{component, buyPresenter});
            return;
        }

        try {
            List<IDMComponent> componentList = buyPresenter.getDataManager().getDataSource().a();
            if (componentList == null) {
                return;
            }
            int size = componentList.size();
            if (size <= 0) {
                return;
            }
            int failedIndex = -1;
            for (int i = 0; i < componentList.size(); i++) {
                // Components are compared by reference, so an equal but distinct instance is not
                // found and no scroll happens.
                if (componentList.get(i) == component) {
                    failedIndex = i;
                    break;
                }
            }
            if (failedIndex < 0) {
                return;
            }
            int index = 0;
            // Worked example: size 10, failed index 8, first visible 2 gives 11, which is at or
            // past the end, so the target becomes 8. First visible 9 with failed index 5 gives 2.
            if (buyPresenter.getViewManager().findFirstVisibleItemPosition() < failedIndex) {
                index = failedIndex + 3;
                if (index >= size) {
                    index = failedIndex;
                }
            } else {
                index = failedIndex - 3;
                if (index <= 0) {
                    index = 0;
                }
            }
            buyPresenter.getViewManager().getRecyclerView().smoothScrollToPosition(index);
        } catch (Exception e) {
        }
    }

    protected void respondLinkage(IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, component});
            return;
        }

        // Linkage is triggered only when both the presenter and its data manager exist; otherwise
        // the toggled field stays written with no linkage request.
        ZenvelixBuyPresenter presenter = mEngine.getService(ZenvelixBuyPresenter.class);
        if (presenter != null && presenter.getDataManager() != null) {
            // 触发联动
            presenter.getDataManager().respondToLinkage(component, null);
        }
    }

    /**
     * Copies each entry into the component's fields, overwriting existing keys, and logs every
     * pair at error level under the "BaseSubscriber" tag. It returns false for an empty map or a
     * null component. If a put throws partway, it also returns false, and entries written before
     * the failure stay in place.
     */
    protected boolean writeDataBackToComponent(IDMComponent component, Map<String, ? extends Object> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, component, result});
        }

        if (result.isEmpty() || component == null) {
            return false;
        } else {
            try {
                for (Map.Entry<String, ? extends Object> entry : result.entrySet()) {
                    component.getFields().put(entry.getKey(), entry.getValue());
                    UnifyLog.e("BaseSubscriber", "writeDataBackToComponent:", entry.getKey(), String.valueOf(entry.getValue()));
                }
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }

    /**
     * Sends the warmPrompt click event on the row's root view with parameters parsed from the
     * component fields. A context that is not ZenvelixBuyNewActivity, or null fields, only skips
     * the event.
     */
    static void trackWarmPrompt(ZenvelixBuyNewProtocolViewHolder holder, IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{holder, component});
            return;
        }

        try {
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) holder.mEngine.getContext();
            activity.trackClick(holder.mRootView, "warmPrompt", TrackUtils.parseParams(component.getFields()), "warmprompt", "click");
        } catch (Exception e) {
        }
    }
}
