/*
 * Shows a bottom sheet that lists the user's passengers, lets them toggle selection and edit
 * entries, and returns the chosen travellers to the caller. onCreate reads the starting fields and
 * travellers, builds the views, slides the sheet in and asks PassengerRequestController for data;
 * onSuccess then builds the adapter and seeds the selected list. Three id sets shared across
 * methods record the starting selection, the current selection and the passengers edited on
 * another page, and isChangedSelection compares them on close. Every close runs the exit animation
 * first, and the activity finishes only from that animation's end or cancel callback.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.SingleEntryMapFactory;

public class PassengerListActivity extends BaseActivity implements PassengerRequestController.PassengerRequestCallBack {
    private static transient ISurgeon $surgeonFlag;
    private PassengerListActivity mActivity = this;
    /**
     * Parsed input fields: read for travellerList at start and for num on confirm, and passed
     * whole to the data request and the edit page. Stays null when parsing fails.
     */
    private JSONObject mFields;
    private View mMainLayout;
    private RecyclerView mRecycleView;
    /**
     * Selection payloads returned to the caller as travellerList; onSuccess replaces its contents
     * with the server's selected array, and each row toggle adds or removes one entry.
     */
    private JSONArray mSelectedPassengerList = new JSONArray();
    private View mBgView;
    /**
     * Set and cleared only by the AnimatorSet listener in startLayoutAnim.
     */
    private boolean isInAnim = false;
    private PassengerRequestController requestController;
    // 0.旧旅客列表的id
    private Set<String> mOldTravellerSet = new HashSet<>();
    // 1.编辑更改的旅客id
    private Set<String> mEditTravellerSet = new HashSet<>();
    // 2.重新选择的旅客id
    private Set<String> mNewTravellerSet = new HashSet<>();

    /**
     * Loads mFields from the fields extra or, when that is empty, from the value
     * NativePassengerSelectSubscriber stored under GET_UPC_LIST_PARAMS. It then seeds both id sets
     * from travellerList[].passenger. Any failure is logged and leaves the sets as far as they had
     * been filled.
     */
    private void initArgs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            String fieldsJson = getIntent().getStringExtra("fields");
            if (TextUtils.isEmpty(fieldsJson)) {
                fieldsJson = DBManager.getInstance().getValueFromKey("GET_UPC_LIST_PARAMS");
            }
            // If parsing yields null, both sets stay empty and the sheet opens with no starting
            // selection to compare against.
            mFields = JSON.parseObject(fieldsJson);
            if (mFields != null) {
                JSONArray travellers = mFields.getJSONArray("travellerList");
                if (travellers != null && travellers.size() > 0) {
                    for (int i = 0; i < travellers.size(); i++) {
                        JSONObject traveller = travellers.getJSONObject(i);
                        if (traveller != null && traveller.containsKey("passenger")) {
                            JSONObject passenger = traveller.getJSONObject("passenger");
                            if (passenger != null) {
                                // passengerId is preferred, and id is the fallback when
                                // passengerId is null or empty. Example: {id:"7"} adds "7", while
                                // {passengerId:"3", id:"7"} adds "3".
                                String passengerId = TextUtils.isEmpty(passenger.getString("passengerId")) ? passenger.getString("id") : passenger.getString("passengerId");
                                mOldTravellerSet.add(passengerId);
                                mNewTravellerSet.add(passengerId);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.c().e("args is error", e);
        }
    }

    /**
     * Wires cancel and background taps to a close without confirming, and confirm to a confirming
     * close within the num limit. It then sets up a vertical RecyclerView whose adapter arrives
     * later, in onSuccess.
     */
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The cancel button and the background tap share the same non-confirming close.
        findViewById(R.id.passenger_list_cancel).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                } else {
                    PassengerListActivity.this.gotoBack(view, false);
                }
            }
        });
        this.mMainLayout = findViewById(R.id.passenger_list_main_view);
        this.mBgView = findViewById(R.id.passenger_list_background);
        this.mBgView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                } else {
                    PassengerListActivity.this.gotoBack(view, false);
                }
            }
        });
        findViewById(R.id.passenger_list_confirm).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // The limit defaults to 0, so when num is missing or is not an integer only an
                // empty selection can be confirmed. Example: num "2" with three passengers
                // selected shows the at-most-2 toast and keeps the sheet open.
                int i = 0;
                if (PassengerListActivity.this.mFields != null && PassengerListActivity.this.mFields.containsKey("num")) {
                    try {
                        i = Integer.parseInt(PassengerListActivity.this.mFields.getString("num"));
                    } catch (Exception e) {
                        LogUtils.a("num is error", e.getMessage());
                    }
                }
                if (PassengerListActivity.this.mSelectedPassengerList.size() <= i) {
                    PassengerListActivity.this.gotoBack(view, true);
                } else {
                    // The toast text says, in Chinese, that at most i people may be chosen.
                    UIHelper.showToast(PassengerListActivity.this.mActivity, "最多选择" + i + "人", Toast.LENGTH_SHORT);
                }
            }
        });
        this.mRecycleView = (RecyclerView) findViewById(R.id.passenger_list_root);
        this.mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Closes the sheet. confirmed is true for confirm and false for cancel or background tap. The
     * click is logged first, and a second call while an animation runs is ignored.
     */
    private void gotoBack(View view, final boolean confirmed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, view, Boolean.valueOf(confirmed)});
            return;
        }
        if (confirmed) {
            UniApi.g().uploadClickProps(view, "passenger_list_sure", null, "181.27192043.passenger_list_sure.0");
        } else {
            UniApi.g().uploadClickProps(view, "passenger_list_close", null, "181.27192043.passenger_list_close.0");
        }
        if (!this.isInAnim) {
            // The exit animation's end or cancel closes the page, not the click itself, so the
            // result is built from the sets as they stand once the sheet has slid out.
            startLayoutAnim(false, new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                // Returns the selection result if it changed and closes the page
                private void closePage() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        surgeon.surgeon$dispatch("5", new Object[]{this});
                        return;
                    }
                    // Passing confirmed means a cancel reports only edits, while a changed
                    // selection is reported only on confirm. With no change, no result intent is
                    // set.
                    if (PassengerListActivity.this.isChangedSelection(confirmed)) {
                        Intent intent = new Intent();
                        // These three extras are the native shape that
                        // NativePassengerSelectSubscriber reads; isNative routes the result to its
                        // Serializable travellerList branch.
                        intent.putExtra("passengerNeedRefresh", true);
                        intent.putExtra("travellerList", PassengerListActivity.this.mSelectedPassengerList);
                        intent.putExtra("isNative", true);
                        // -1 is Activity.RESULT_OK.
                        PassengerListActivity.this.setResult(-1, intent);
                    }
                    PassengerListActivity.this.finish();
                    // Zero transitions suppress the system exit animation, since the sheet has
                    // already slid out.
                    PassengerListActivity.this.overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, animator});
                        return;
                    }
                    // Cancel also closes the page, so an interrupted exit animation still finishes
                    // the activity.
                    closePage();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, animator});
                        return;
                    }
                    closePage();
                }

                // Repeat and start need no action here, because the AnimatorSet listener in
                // startLayoutAnim already tracks isInAnim.
                @Override
                public void onAnimationRepeat(Animator animator) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[]{this, animator});
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                    }
                }
            });
        }
    }

    /**
     * Returns true if any passenger was edited. When compareSets is true, it also returns true if
     * the selected id set differs from the starting one. Example: old {A,B}, new {A,C} gives the
     * same size, but B is missing, so the result is true.
     */
    private boolean isChangedSelection(boolean compareSets) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, Boolean.valueOf(compareSets)})).booleanValue();
        }
        if (mEditTravellerSet.size() > 0) {
            return true;
        }
        if (compareSets) {
            // The size check is a quick exit; equal sizes still need the containment loop, and the
            // two checks together prove the sets are equal.
            if (mOldTravellerSet.size() != mNewTravellerSet.size()) {
                return true;
            }
            for (String travellerKey : mOldTravellerSet) {
                if (!mNewTravellerSet.contains(travellerKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Results arrive at onSuccess, through the PassengerRequestCallBack this activity implements.
     * This also runs again after an edit so the edited data is reloaded.
     */
    private void requestData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            requestController.requestPassengers(mFields);
        }
    }

    /**
     * entering true slides the sheet in: background alpha goes 0→1 and translationY goes
     * screenHeight→0. entering false reverses both. Example: with a 2000 px screen, entry moves the main layout from 2000
     * to 0 over 300 ms.
     */
    private void startLayoutAnim(boolean entering, Animator.AnimatorListener animatorListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, Boolean.valueOf(entering), animatorListener});
            return;
        }
        float fromAlpha = 1.0f;
        float toY = 0.0f;
        float fromY = entering ? UIUtils.getScreenHeight(this) : 0.0f;
        float toAlpha = 0.0f;
        if (entering) {
            toAlpha = 1.0f;
            fromAlpha = 0.0f;
        } else {
            toY = UIUtils.getScreenHeight(this);
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.mBgView, "alpha", new float[]{fromAlpha, toAlpha});
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this.mMainLayout, "translationY", new float[]{fromY, toY});
        AnimatorSet animatorSet = new AnimatorSet();
        // Wraps the caller's listener so that isInAnim and the background's visibility are updated
        // before the event is forwarded; a null listener, as from onCreate, is skipped.
        animatorSet.addListener(new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationCancel(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animator});
                    return;
                }
                // Cancel clears the flag too, so a cancelled animation does not block later
                // closes.
                PassengerListActivity.this.isInAnim = false;
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animator});
                    return;
                }
                PassengerListActivity.this.isInAnim = false;
                PassengerListActivity.this.mBgView.setVisibility(View.VISIBLE);
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, animator});
                    return;
                }
                PassengerListActivity.this.isInAnim = true;
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animator);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                    return;
                }
                PassengerListActivity.this.isInAnim = true;
                // The background is hidden while the set runs and made visible again in
                // onAnimationEnd.
                PassengerListActivity.this.mBgView.setVisibility(View.GONE);
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animator);
                }
            }
        });
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(new Animator[]{alphaAnimator, translateAnimator});
        animatorSet.start();
    }

    /**
     * Page name and spm string used for tracking; the spm prefix is the same one that each click
     * event in this class carries.
     */
    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "5") ? (String) surgeon.surgeon$dispatch("5", new Object[]{this}) : "zenvelix_buy_passenger_list";
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "6") ? (String) surgeon.surgeon$dispatch("6", new Object[]{this}) : "181.27192043.0.0";
    }

    /**
     * Only results with request code 1008 and a passengerNeedRefresh extra that is a Boolean true
     * are acted on, so a missing or non-Boolean flag is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1008 && intent != null) {
            try {
                if (intent.getExtras() != null) {
                    if ((intent.getExtras().get("passengerNeedRefresh") instanceof Boolean) && intent.getBooleanExtra("passengerNeedRefresh", false)) {
                        // The returned id is recorded as edited, so a later close reports a result
                        // even on cancel, and the list is requested again so the edit shows.
                        mEditTravellerSet.add(intent.getStringExtra("id"));
                        requestData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: the controller must exist before requestData, initArgs must fill mFields
     * before the request and the sets before any toggles, and initView must find mBgView and
     * mMainLayout before startLayoutAnim animates them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // This is called before super.onCreate to suppress the default enter transition in favour
        // of the sheet animation.
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_passenger_list);
        this.requestController = new PassengerRequestController(this.mActivity, this);
        initArgs();
        initView();
        // The entry animation has no listener, but it still sets isInAnim, so close taps during
        // the slide-in are ignored.
        startLayoutAnim(true, null);
        requestData();
    }

    /**
     * Builds a new adapter for each response, so a reload after an edit replaces the list and its
     * listeners. A non-null jSONArray becomes the whole selection and discards local toggles; a
     * null list leaves the current adapter in place.
     */
    @Override
    public void onSuccess(List<SubPassengersBean> list, JSONArray jSONArray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, list, jSONArray});
            return;
        }
        if (list != null) {
            final PassengerRecycleViewAdapter passengerRecycleViewAdapter = new PassengerRecycleViewAdapter(this.mActivity);
            passengerRecycleViewAdapter.setData(list);
            if (jSONArray != null) {
                mSelectedPassengerList.clear();
                mSelectedPassengerList.addAll(jSONArray);
            }
            passengerRecycleViewAdapter.setOnItemClickListener(new PassengerRecycleViewAdapter.OnItemClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPassengerClick(View view, SubPassengersBean subPassengersBean) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, view, subPassengersBean});
                    } else if (subPassengersBean != null) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("passengerId", subPassengersBean.id);
                        UniApi.g().uploadClickProps(view, "passenger_list_click", hashMap, "181.27192043.passenger_list_click.0");
                        // Each toggle updates the row flag, the returned payload list and the
                        // compared id set together, so a deselect undoes the matching select.
                        subPassengersBean.selected = !subPassengersBean.selected;
                        passengerRecycleViewAdapter.notifyDataSetChanged();
                        if (subPassengersBean.selected) {
                            PassengerListActivity.this.mSelectedPassengerList.add(subPassengersBean.pairs);
                            PassengerListActivity.this.mNewTravellerSet.add(subPassengersBean.id);
                            return;
                        }
                        PassengerListActivity.this.mSelectedPassengerList.remove(subPassengersBean.pairs);
                        PassengerListActivity.this.mNewTravellerSet.remove(subPassengersBean.id);
                    }
                }

                @Override
                public void onPassengerIndexClick(View view, String str) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view, str});
                        return;
                    }
                    HashMap map = SingleEntryMapFactory.newSingleMap("passengerId", str);
                    UniApi.g().uploadClickProps(view, "passenger_list_edit", map, "181.27192043.passenger_list_edit.0");
                    PassengerUtils.openEditPassenger(PassengerListActivity.this.mActivity, PassengerListActivity.this.mFields, str);
                }
            });
            mRecycleView.setAdapter(passengerRecycleViewAdapter);
        }
    }
}
