/*
 * Renders a protocol-agreement row in the order list and, when the component's "needCheck" field
 * is true, blocks validation until the user has ticked it. onBindData reads the component's fields
 * to draw the check icon, the title and a body made of link spans plus a description, and
 * reinstalls the custom validator on each bind. Clicks on the icon or the body flip the "checked"
 * field in place through writeDataBackToComponent, then ask the presenter's data manager to
 * respond to linkage. The validator fails for an unchecked component and calls scrollToComponent
 * to bring it into view. Each UrlSpan opens its protocol link in a web page titled with the link
 * name.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder;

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
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixProtocolOption;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTextVO;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.TrackUtils;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.taobao.trip.fliggybuy.internal.TextUtil;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ZenvelixHotelProtocolViewHolder extends ZenvelixBuyBaseViewHolder {

    private TextView contentView;
    private TextView titleView;
    private ZenvelixImageView checkIcon;
    private View errorTipContainer;
    private TextView errorTipText;
    /**
     * Factory the view engine calls to build holders, passing its own engine into each new
     * instance.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new ZenvelixHotelProtocolViewHolder(viewEngine);
        }
    };

    public ZenvelixHotelProtocolViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
    }

    /**
     * Installs validators on every component tagged "zenvelixProtocol" (tag compared
     * case-insensitively), including ones whose view has not been bound yet. A null presenter or
     * data context makes this a no-op.
     */
    public static void bindProtocolValidators(ZenvelixBuyPresenter zenvelixBuyPresenter) {
        if(zenvelixBuyPresenter==null){


        }else if(zenvelixBuyPresenter.getDataContext()==null){


        }else {
            List<IDMComponent> modules = zenvelixBuyPresenter.getDataContext().getComponents();
            if (modules != null && modules.size() > 0) {
                for (int i = 0; i < modules.size(); i++) {
                    IDMComponent module = modules.get(i);
                    if (module != null&&"zenvelixProtocol".equalsIgnoreCase(module.getTag())){
                            installCheckValidator(module,zenvelixBuyPresenter);
                        
                    }


                }
            }
        }


    }

    /**
     * Sets or clears the component's custom validator from its "needCheck" field. needCheck stays
     * false when the fields are null or the read throws, and that leads to the validator being
     * cleared.
     */
    private static void installCheckValidator(IDMComponent component,ZenvelixBuyPresenter zenvelixBuyPresenter) {
        boolean needCheck=false;
        try {
            if (component == null || component.getFields() == null) {

            } else {
                needCheck = component.getFields().getBooleanValue("needCheck");
            }
        }catch (Exception e){
            UniApi.getLog().e("ZenvelixHotelProtocolViewHolder",e);
        }
        if(needCheck){
            // The validator reads "checked" at validation time rather than at install time, so
            // toggles written later through writeDataBackToComponent are seen. It returns null
            // when the box is checked or when the read throws; only the unchecked case builds a
            // failed result.
            component.setCustomValidate(new IDMComponent.CustomValidate() {
                @Override
                public ValidateResult onCustomValidate(IDMComponent idmComponent) {
                    try {
                        boolean checked = idmComponent.getFields().getBooleanValue("checked");
                        if (checked) {

                        } else {
                            ValidateResult validateResult = new ValidateResult();
                            validateResult.setValidateState(false);
                            validateResult.setValidateFailedComponent(idmComponent);
                            validateResult.setValidateFailedMsg("\u8bf7\u5148\u9605\u8bfb\u5e76\u52fe\u9009\u76f8\u5173\u534f\u8bae");
                            // Scrolling happens as a side effect inside validation, before the
                            // failed result is returned to the caller.
                            ZenvelixHotelProtocolViewHolder.scrollToComponent(idmComponent, zenvelixBuyPresenter);
                            return validateResult;
                        }
                    }catch (Exception e){
                        UniApi.getLog().e("ZenvelixHotelProtocolViewHolder",e);
                    }
                    return null;
                }
            });
        }else {
            // Clearing drops any validator set by an earlier call when "needCheck" has since
            // become false.
            component.setCustomValidate(null);
        }

    }

    @Override
    protected void onBindData(@NonNull final IDMComponent component) {
        super.onBindData(component);
        // Kept on the holder because appendUrlSpans passes it into each UrlSpan for click
        // tracking.
        mComponent=component;
        boolean highlight=false;
        try {
            ZenvelixBuyPresenter zenvelixBuyPresenter = mEngine.getService(ZenvelixBuyPresenter.class);
            // Reinstalling on every bind keeps the validator in step with the current needCheck
            // value. A failure here is only logged and does not stop the row from rendering.
            installCheckValidator(mComponent, zenvelixBuyPresenter);
        }catch (Throwable throwable){
            UniApi.getLog().e("ZenvelixHotelProtocolViewHolder",throwable);
        }
        try {
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
            // nextInt(101) yields 0 to 100 inclusive, so the exposure key gets a random suffix on
            // each bind.
            activity.trackExp(mRootView, "warmPrompt", "warmprompt"+new Random().nextInt(101), TrackUtils.parseParams(component.getFields()), "warmprompt",
                    "click");
        }catch (Exception e){
            UniApi.getLog().e("ZenvelixHotelProtocolViewHolder",e);
        }

        boolean needCheck=false;
        try {
            needCheck = component.getFields().getBooleanValue("needCheck");
        }catch (Exception e){
            UniApi.getLog().e("ZenvelixHotelProtocolViewHolder",e);
        }
        if(needCheck){

            try{
                boolean checked = component.getFields().getBooleanValue("checked");
                // Highlight needs both an unchecked box and "highlightMode"; for example,
                // checked=false with highlightMode=true highlights, while checked=true never does.
                highlight = !checked&&component.getFields().getBooleanValue("highlightMode");
                String errorTip = component.getFields().getString("errorTip");
                // When "errorTip" is empty, falls back to the same fixed message the validator
                // reports.
                if(!TextUtils.isEmpty(errorTip)){
                    this.errorTipText.setText(errorTip);
                }else {
                    this.errorTipText.setText("\u8bf7\u5148\u9605\u8bfb\u5e76\u52fe\u9009\u76f8\u5173\u534f\u8bae");
                }
            }catch (Exception e){
                UniApi.getLog().e("ZenvelixHotelProtocolViewHolder",e);
            }
            if(highlight){
                // The colour string is ARGB with a low alpha byte of 0x0f, which gives only a
                // faint tint over the row.
                mRootView.setBackgroundColor(ColorUtils.parseColor("#0fff3333"));
                errorTipContainer.setVisibility(View.VISIBLE);
            }else {
                // Both states are written explicitly so a recycled view does not keep the
                // highlight from a previous bind.
                mRootView.setBackgroundColor(Color.TRANSPARENT);
                errorTipContainer.setVisibility(View.GONE);
            }
            checkIcon.setImageResource(component.getFields().getBooleanValue("checked") ? R.drawable.ic_zenvelix_buy_selected2 : R.drawable.ic_zenvelix_buy_selector_duigou_weixuanzhong);
            // The tag mirrors the drawable so the click handler can read the icon's displayed
            // state without rereading the fields.
            checkIcon.setTag(component.getFields().getBooleanValue("checked") ? R.drawable.ic_zenvelix_buy_selected2 : R.drawable.ic_zenvelix_buy_selector_duigou_weixuanzhong);
            checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackWarmPromptClick(component);
                    try {
                        ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
                        activity.trackClick(v, "dcheck_box", SpmUtil.buildTrackerParams(activity), "xinxieyi",
                                "dcheck_box");
                    }catch (Throwable ignored){

                    }
                    boolean cur;
                    // Falls back to the field value when the tag is not an Integer, for example
                    // before any tag has been set.
                    if(checkIcon.getTag( ) instanceof Integer){
                        cur = ((Integer) checkIcon.getTag( ))==R.drawable.ic_zenvelix_buy_selected2;
                    }else {
                        cur= component.getFields().getBooleanValue("checked");
                    }
                    Map<String,Object> map=new HashMap<>();
                    // Writes the string "true" or "false", which fastjson's getBooleanValue reads
                    // back as a boolean on the next read.
                    map.put("checked",String.valueOf(!cur));
                    writeDataBackToComponent(component,map);
                    // This handler does not change the icon; the new state is drawn only when a
                    // later bind runs.
                    notifyLinkage(component);
                }
            });
            contentView.setOnClickListener(new View.OnClickListener( ) {
                  @Override
                  public void onClick(View v) {
                      trackWarmPromptClick(component);

                      Map<String,Object> map=new HashMap<>();
                      // Unlike the icon handler, the body toggle reads the field directly and
                      // ignores the icon's tag.
                      map.put("checked",String.valueOf(!component.getFields().getBooleanValue("checked")));
                      writeDataBackToComponent(component,map);
                      notifyLinkage(component);
                  }
              });
            try{
                ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
                activity.trackExp("dcheck_box", SpmUtil.buildTrackerParams(activity), "xinxieyi",
                        "dcheck_box");
            }catch (Throwable throwable){

            }
        }else {
            // Clearing the listeners matters because views are recycled and a previous needCheck
            // bind may have set them.
            errorTipContainer.setVisibility(View.GONE);
            checkIcon.setOnClickListener(null);
            contentView.setOnClickListener(null);
            contentView.setClickable(false);
            // A non-empty "itemTag" is loaded as an image URL; an empty one shows the bundled
            // warning drawable.
            String itemTag=component.getFields().getString("itemTag");
            if(TextUtils.isEmpty(itemTag)) {
                checkIcon.setImageResource(R.drawable.icon_zenvelix_buy_gantanhao);
            }else{
                checkIcon.reload();
                checkIcon.setImageUrl(itemTag);
            }
            try{
                ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
                activity.trackExp("dno_check_box", SpmUtil.buildTrackerParams(activity), "xinxieyi",
                        "dno_check_box");
            }catch (Throwable throwable){

            }
        }
        List<ZenvelixTextVO> titles = null;
        try{
            // Round-trips through a JSON string to turn the JSONArray into a typed list. A missing
            // or malformed "titles" leaves the list null, and the title falls back to the
            // "agreeName" text.
            titles= JSON.parseArray(JSON.toJSONString(component.getFields().getJSONArray("titles")),ZenvelixTextVO.class);
        } catch (Exception e) {

        }
        SpannableStringBuilder titleSpn=new SpannableStringBuilder();
        if(titles!=null&&titles.size()>0){
            TextUtil.appendTextVOs(titleSpn,titles,"#ff0f131a");
        }else {
            String title=component.getFields().getString("agreeName");
            TextUtil.appendStyledText(titleSpn, title, "#ff0f131a",12,true);
        }
        TextUtil.setText(titleView,titleSpn,true);
        SpannableStringBuilder spn=new SpannableStringBuilder();
        List<ZenvelixProtocolOption> protocolOptions = null;
        try{
            protocolOptions= JSON.parseArray(JSON.toJSONString(component.getFields().getJSONArray("protocolList")),ZenvelixProtocolOption.class);
        } catch (Exception e) {

        }
        // Here spn is still empty, so appendUrlSpans adds no leading newline, and the range from
        // start to end covers all link names and the separators between them.
        int start = spn.length();
        appendUrlSpans(protocolOptions, spn);
        int end= spn.length();
        // The movement method is set only when links exist, so LinkMovementMethod can route
        // touches on the spans to UrlSpan.onClick.
        if(!TextUtils.isEmpty(spn)){
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // Colour and an 11dp size apply to the whole link region. Each UrlSpan also sets its
            // own colour in updateDrawState.
            spn.setSpan(new ForegroundColorSpan(Color.parseColor("#ff149aa8")),start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spn.setSpan(new AbsoluteSizeSpan(11,true),start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The description goes after the links, on a new line only when links were added, in grey
        // at 11dp.
        if(!TextUtils.isEmpty(component.getFields().getString("desc"))){
            if(!TextUtils.isEmpty(spn)){
                spn.append("\n");
            }
            start= spn.length();
            spn.append(component.getFields().getString("desc"));
            end=spn.length();
            spn.setSpan(new ForegroundColorSpan(Color.parseColor("#ff919499")),start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spn.setSpan(new AbsoluteSizeSpan(11,true),start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        TextUtil.setText(contentView,spn,true);

    }

    /**
     * Appends one clickable name per protocol entry, skipping entries that are null or have an
     * empty name or url. Whether a separator follows is decided by the entry's position in the
     * list.
     */
    private void appendUrlSpans(List<ZenvelixProtocolOption> protocolOptions, SpannableStringBuilder spn) {
        if(protocolOptions==null||protocolOptions.size()<=0){
            return;
        }
        if(!TextUtils.isEmpty(spn)){
            spn.append("\n");
        }
        for(int i=0;i<protocolOptions.size();i++){
            ZenvelixProtocolOption option=protocolOptions.get(i);
            if(option==null){
                continue;
            }
            if(TextUtils.isEmpty(option.name)){
                continue;
            }
            if(TextUtils.isEmpty(option.url)){
                continue;
            }
            int start=spn.length();
            spn.append(option.name);
            int end = spn.length();
            // EXCLUSIVE_EXCLUSIVE keeps the separator appended right after the name out of the
            // clickable link.
            spn.setSpan(new UrlSpan(option.name,option.url,mComponent,(ZenvelixBuyNewActivity)mEngine.getContext()),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(i<protocolOptions.size()-1){
                spn.append("\u3001");
            }
        }



    }

    /**
     * Click tracking for the row. Any failure, including a context that is not the expected
     * activity, is swallowed.
     */
    private void trackWarmPromptClick(IDMComponent component) {
        try {
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
            activity.trackClick(mRootView, "warmPrompt", TrackUtils.parseParams(component.getFields()), "warmprompt",
                    "click");
        }catch (Exception e){

        }
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        mRootView=LayoutInflater.from(parent.getContext()).inflate(R.layout.zenvelix_hotel_protocol,parent,false);
        if(mRootView!=null){
            // Padding is 12 on the sides and 7 on top in DinamicX ap units, converted to pixels
            // for the current screen.
            mRootView.setPadding(DXScreenTool.ap2px(parent.getContext(),12),DXScreenTool.ap2px(parent.getContext(),7),DXScreenTool.ap2px(parent.getContext(),12),0);
            checkIcon=mRootView.findViewById(R.id.itv_zenvelix_buy_protocol);
            contentView=mRootView.findViewById(R.id.tv_zenvelix_buy_protocol_content);
            titleView=mRootView.findViewById(R.id.tv_zenvelix_buy_protocol_title);
            errorTipContainer = mRootView.findViewById(R.id.error_tip_container);
            errorTipText = mRootView.findViewById(R.id.error_tip_text);
        }
        return mRootView;
    }

    /**
     * Does nothing when the presenter or its data manager is missing, so the toggled field stays
     * written but no linkage runs.
     */
    protected void notifyLinkage(IDMComponent component) {
        ZenvelixBuyPresenter zenvelixBuyPresenter = mEngine.getService(ZenvelixBuyPresenter.class);
        if (zenvelixBuyPresenter != null && zenvelixBuyPresenter.getDataManager() != null) {
            zenvelixBuyPresenter.getDataManager().respondToLinkage(component, null);
        }
    }

    /**
     * Puts each entry into the component's fields in place. Returns false for an empty map or a
     * null component, and false if a put throws; entries written before the failure stay written.
     * Otherwise it returns true.
     */
    protected boolean writeDataBackToComponent(IDMComponent component, Map<String, ? extends Object> targets) {
        if (targets.isEmpty() == false && component != null) {
            try {
                for (Map.Entry<String, ? extends Object> entry : targets.entrySet()) {
                    component.getFields().put(entry.getKey(), entry.getValue());
                    UnifyLog.e("BaseSubscriber", "writeDataBackToComponent:", entry.getKey(), String.valueOf(entry.getValue()));
                }
            } catch (Throwable e) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public View getCornerTarget() {
        // Returns null, so this holder supplies no view for corner handling.
        return null;
    }


    /**
     * Clickable link over one protocol name. It tracks the click against the component and opens
     * the url in a web page.
     */
    public static class   UrlSpan extends ClickableSpan {

        public String name;
        public String url;
        public IDMComponent component;
        ZenvelixBuyNewActivity activity;

        public UrlSpan(String name, String url, IDMComponent component, ZenvelixBuyNewActivity activity) {
            this.name = name;
            this.url = url;
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void onClick(@NonNull View widget) {
            try {
                activity.trackClick(widget, "warmPrompt", TrackUtils.parseParams(component.getFields()), "warmprompt",
                        "click");
            }catch (Exception e){

            }
            Map<String,Object> queryParams=new HashMap<>();
            queryParams.put("url", this.url);
            Bundle bundle=new Bundle();
            if(!TextUtils.isEmpty(name)){
                // Removes every occurrence of two specific characters before using the name as the
                // page title. The field itself is changed, so later clicks see the stripped name.
                name=name.replaceAll("\u300a","");
                name=name.replaceAll("\u300b","");
                bundle.putString("title",name);
            }
            bundle.putString("url", this.url);
            // Both the title and the url reach the web page through the bundle.
            OpenPageHelper.openPage2(widget.getContext(),bundle,"page://act_webview");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            if(tp!=null){
                // Sets a fully opaque link colour and turns off the default ClickableSpan
                // underline.
                tp.setColor(0xfff6a200);
                tp.setUnderlineText(false);
            }
        }
    }

    /**
     * Finds the component in the data source by identity and scrolls three rows past it in the
     * scroll direction, so it lands inside the viewport rather than at its edge. Examples: target
     * at 10, first visible at 2, 20 rows gives 13; first visible at 15 gives 7; target at 2 gives
     * 0. Any exception, including one from a null presenter, is swallowed.
     */
    public static void scrollToComponent(IDMComponent targetModule, ZenvelixBuyPresenter zenvelixBuyPresenter) {
        try{
            List list= zenvelixBuyPresenter.getDataManager().getDataSource().a();

            if (list != null) {
                int total=list.size();
                if (total > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == targetModule) {
                            int first = zenvelixBuyPresenter.getViewManager().findFirstVisibleItemPosition();
                            int index = 0;
                            if (first < i) {
                                if(i+3<total){
                                    index=i+3;
                                }else {
                                    index=i;
                                }
                            } else {
                                if(i-3>0){
                                    index=i-3;
                                }else {
                                    index=0;
                                }
                            }
                            zenvelixBuyPresenter.getViewManager().getRecyclerView().smoothScrollToPosition(index);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){

        }

    }

}
