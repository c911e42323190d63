/*
 * Hosts the page for adding or editing one traveller. onCreate takes a layout template from the
 * intent extras or from DBManager, narrows it to its passenger array and fills in default scene
 * and business values. It then configures an EditPassengerPresenter, registers a view-holder
 * creator for each field type and asks the presenter to build the page. buildApiSetting and the
 * registered components can read the public fields set here, so those fields are filled before
 * initPresenter runs. Both the title-bar back arrow and the back key return a back result, and
 * onDestroy blanks the template keys kept in DBManager.
 */
package com.taobao.trip.fliggybuy.buynew.passenger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.purchase.core.view.status.StatusManager;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggyaac.activity.AacBaseActivity;
import com.taobao.trip.fliggybuy.buynew.passenger.handler.ZenvelixPassengerErrorHandler;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerDateSelectComponet;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerDeleteComponet;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerEnNameTipComponent;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerInputComponet;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerNameComponet;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerNationComponet;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerScanComponet;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerSelectComponet;
import com.taobao.trip.fliggybuy.buynew.passenger.widget.EditPassengerSubmitComponet;
import com.taobao.trip.fliggybuy.ui.AacContract.IAacWithEventCenter;
import com.ut.mini.UTAnalytics;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class EditPassengerActivity extends AacBaseActivity implements IAacWithEventCenter {

    /**
     * When InstrumentAPI.support reports a handler for a method's id, that method hands its
     * arguments to this field's surgeon$dispatch. All but initView and initViewModel then return
     * at once, giving back the dispatch result where one is expected. initView and initViewModel
     * have no body after the check anyway.
     */
    private static transient ISurgeon $surgeonFlag;
    private EditPassengerPresenter mPresenter;
    private NavgationbarView mNavgationbarView;
    /**
     * Can be null if the service lookup fails, which is why the back handler checks it before
     * hiding the keyboard.
     */
    public InputMethodManager mInputMethodManager;
    private EditPassengerActivity mActivity;
    private UIHelper mUIHelper;

    public String mCertType;
    /**
     * Null or empty means a new traveller. It chooses the add title here and, in buildApiSetting,
     * the request parameters sent.
     */
    public String mPassengerId;
    /**
     * Holds the raw template until onCreate replaces it with the JSON text of the passenger array
     * alone, which buildApiSetting then sends as the layout parameter.
     */
    public String mLayout;
    public String mBizType;
    public String mSceneCode;
    /**
     * The object that owned the passenger array: either travellerTemplateVO or the template root.
     * It stays null when neither has a passenger key or parsing fails.
     */
    public JSONObject mBundleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_passenger);
        mActivity = this;
        mUIHelper = new UIHelper(this);
        mInputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        mPresenter = new EditPassengerPresenter(this);
        // The extras bundle is read without a null check; passengerId, layout, sceneCode and
        // bizType all come from it.
        Bundle bundle = getIntent().getExtras();
        mPassengerId = bundle.getString("passengerId");
        mLayout = bundle.getString("layout");

        // An empty layout extra falls back to the template stored under
        // BUY_VACATION_PASSENGER_TEMPLATE, a key that onDestroy later blanks.
        if (TextUtils.isEmpty(mLayout)) {
            mLayout = DBManager.getInstance().getValueFromKey("BUY_VACATION_PASSENGER_TEMPLATE");
        }

        // Stores the resolved template back into the extras before it is narrowed.
        bundle.putString("layout", mLayout);
        try {
            // {"travellerTemplateVO":{"passenger":[...]}} takes the first branch and
            // {"passenger":[...]} the second. A travellerTemplateVO without passenger skips the
            // root check and leaves passengerLayout empty, so mLayout becomes "[]". A template
            // with neither key gives "[]" too.
            JSONObject layout = JSON.parseObject(mLayout);
            JSONArray passengerLayout = new JSONArray();
            if (layout.containsKey("travellerTemplateVO")) {
                JSONObject travellerTemplateVO = layout.getJSONObject("travellerTemplateVO");
                if (travellerTemplateVO.containsKey("passenger")) {
                    mBundleLayout = travellerTemplateVO;
                    passengerLayout = travellerTemplateVO.getJSONArray("passenger");
                }
            } else if (layout.containsKey("passenger")) {
                mBundleLayout = layout;
                passengerLayout = layout.getJSONArray("passenger");
            }
            mLayout = passengerLayout.toJSONString();
        } catch (Throwable throwable) {
            UniApi.c().e("EditPassengerActivity", throwable);
        }

        // A missing scene code defaults to "101" and a missing business type to "vacation".
        // buildApiSetting copies both into every request's parameters.
        mSceneCode = bundle.getString("sceneCode");
        if (TextUtils.isEmpty(mSceneCode)) {
            mSceneCode = "101";
        }
        mBizType = bundle.getString("bizType");
        if (TextUtils.isEmpty(mBizType)) {
            mBizType = "vacation";
        }
        // The presenter gets its view, title bar and API setting first. Then the creators are
        // registered, and buildPurchasePage is called last, with all of them in place.
        initPresenter();
        registerNativeView();
        mPresenter.buildPurchasePage();
    }

    /**
     * Sets up the back arrow, a white background and a title chosen by mPassengerId, so it depends
     * on onCreate having read that id.
     */
    private void initTitleBar() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }

        mNavgationbarView = (NavgationbarView) findViewById(R.id.edit_passenger_titlebar);
        mNavgationbarView.showLeftBack(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {

                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Hides the soft keyboard for the tapped view's window before leaving the page.
                InputMethodManager mInputMethodManager = EditPassengerActivity.this.mInputMethodManager;
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                gotoBack();

            }
        });
        mNavgationbarView.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
        // No passenger id shows the add title; any non-empty id shows the edit title.
        if (TextUtils.isEmpty(mPassengerId)) {
            mNavgationbarView.setTitle("新增出行人");
        } else {
            mNavgationbarView.setTitle("编辑出行人");
        }
        mNavgationbarView.setShowNavigationView();
    }

    //页面描述
    @Override
    public String getPageName() {

        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }

        return "passenger_home";
    }

    //页面的spm标识
    @Override
    public String getPageSpmCnt() {

        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }

        return "181.20986025.0.0";
    }

    /**
     * The spm is the page prefix plus module and position: module "form" with position "2" gives
     * "181.20986025.form.2". Any Throwable from the upload is caught, so a tracking error does not
     * escape into the click handling.
     */
    public void trackClick(View view, String arg, Map<String, String> paramsMap,
                           String module, String position) {

        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, view, arg, paramsMap, module, position});
            return;
        }

        try {
            UniApi.g().uploadClickProps(view, arg, paramsMap, "181.20986025" + "." + module + "." + position);
        } catch (Throwable e) {
            UniApi.c().e("trackClick", e);
        }
    }

    /**
     * Writes the same style of spm into paramsMap, creating the map when null and otherwise
     * changing the caller's map. When eventTag is empty, it builds one: name "card", module
     * "form", position "1" give "card_181.20986025_form_1".
     */
    public void trackExp(View view, String name, String eventTag, Map<String, String> paramsMap,
                         String module, String position) {

        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, view, name, eventTag, paramsMap, module, position});
            return;
        }

        try {
            if (paramsMap == null) {
                paramsMap = new HashMap<String, String>();
            }
            paramsMap.put("spm", "181.20986025" + "." + module + "." + position);
            if (TextUtils.isEmpty(eventTag)) {
                eventTag = name + "_181.20986025_" + module + "_" + position;
            }
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, name, eventTag, paramsMap);
        } catch (Throwable e) {
            UniApi.c().e("trackExp", e);
        }
    }

    @Override
    public FliggyEventCenter getZenvelixEventCenter() {

        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (FliggyEventCenter) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }

        // Returns the event-center field inherited from the base activity.
        return this.mZenvelixEventCenter;
    }

    public EditPassengerPresenter getPresenter() {

        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (EditPassengerPresenter) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }

        return mPresenter;
    }

    public UIHelper getUIHelper() {

        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (UIHelper) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }

        return mUIHelper;
    }

    /**
     * Maps each component type key to a creator of its view holder. "input" and "numberInput" both
     * build an EditPassengerInputComponet through separate anonymous creators. Every other key
     * uses a creator exposed by its component class.
     */
    private void registerNativeView() {

        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }

        mPresenter.registerViewHolderCreator("input", new IViewHolderCreator() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public AbsViewHolder create(ViewEngine viewEngine) {

                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
                }

                return new EditPassengerInputComponet(viewEngine);
            }
        });
        mPresenter.registerViewHolderCreator("scan", EditPassengerScanComponet.scanCreator);
        mPresenter.registerViewHolderCreator("delete", EditPassengerDeleteComponet.CREATOR);
        mPresenter.registerViewHolderCreator("name", EditPassengerNameComponet.VIEW_HOLDER_CREATOR);
        mPresenter.registerViewHolderCreator("nation", EditPassengerNationComponet.nationCreator);
        mPresenter.registerViewHolderCreator("dateSelect", EditPassengerDateSelectComponet.CREATOR);
        mPresenter.registerViewHolderCreator("select", EditPassengerSelectComponet.selectCreator);
        mPresenter.registerViewHolderCreator("submit", EditPassengerSubmitComponet.submitCreator);
        mPresenter.registerViewHolderCreator("native$texttip", EditPassengerEnNameTipComponent.CREATOR);

        mPresenter.registerViewHolderCreator("numberInput", new IViewHolderCreator() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public AbsViewHolder create(ViewEngine viewEngine) {

                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
                }

                return new EditPassengerInputComponet(viewEngine);
            }
        });
    }

    /**
     * Records {"type":"back"} in two places, as the "value" extra of an OK result and under
     * BUY_VACATION_PASSENGER_BACK in DBManager, then finishes the activity.
     */
    private void gotoBack() {

        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            return;
        }

        JSONObject jsonObject = new JSONObject();
        Intent mIntent = new Intent();
        jsonObject.put("type", "back");
        mIntent.putExtra("value", jsonObject.toJSONString());
        DBManager.getInstance().setKeyValue("BUY_VACATION_PASSENGER_BACK", jsonObject.toJSONString());
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Installs the passenger error handler only when the presenter has a status manager.
     */
    private void initErrorHandler() {

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }

        StatusManager statusManager = mPresenter.getStatusManager();
        if (statusManager != null) {
            statusManager.setErrorHandler(new ZenvelixPassengerErrorHandler());
        }
    }

    /**
     * Called from onCreate after mPassengerId, mLayout, mBizType and mSceneCode are set, because
     * buildApiSetting copies them into the request parameters during this call.
     */
    private void initPresenter() {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        mPresenter.setBizName("editPassenger");
        mPresenter.setContentView(R.layout.activity_edit_passenger);
        mPresenter.initView();
        // The presenter's recycler view is read only after initView, and is made non-focusable.
        mPresenter.getViewManager().getRecyclerView().setFocusable(false);
        mPresenter.setMarkType(1001);
        // The title bar is found by id, so it is set up after both the activity and the presenter
        // have been given the layout.
        initTitleBar();
        mPresenter.setApiSetting(EditPassengerApiSettingFactory.buildApiSetting(this, getArguments()));
        initErrorHandler();
    }

    /**
     * The back key runs gotoBack, which finishes the page with a result, and returns false instead
     * of passing the key to the superclass. Any other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, keyCode, event});
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No body beyond the dispatch check; the views are built in onCreate and initPresenter
     * instead. initViewModel below is the same.
     */
    @Override
    protected void initView() {

        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }

    }

    /**
     * Only forwards to the superclass; results from other pages are not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, requestCode, resultCode, data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViewModel() {

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }

    }

    /**
     * Blanks the three shared DBManager keys, so a later onCreate without a layout extra finds an
     * empty template in its fallback.
     */
    @Override
    protected void onDestroy() {

        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            return;
        }

        super.onDestroy();
        DBManager.getInstance().setKeyValue("BUY_VACATION_PASSENGER_TEMPLATE", "");
        DBManager.getInstance().setKeyValue("BUY_TRIP_PASSENGER_TEMPLATEJSON", "");
        DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS", "");
    }

}
