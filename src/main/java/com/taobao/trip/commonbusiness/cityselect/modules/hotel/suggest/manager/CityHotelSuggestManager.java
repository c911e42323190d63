/*
 * Runs a hotel city search overlay. initUI looks up the views, and initData sets up the adapter
 * plus the scroll, cancel and search bar handlers. show and hideAnim slide the search bar between
 * another view's screen position and its own. While the text watcher is attached, each non-empty
 * text change sends a POST suggest request, and a reply fills the list only if its keyword still
 * equals the input. The watcher, the Enter-key handler and the show/hide paths share
 * suggestItemList, mOutsideSearchBarData and isInAnim, so calls must go initUI, then initData,
 * then addTextChangeListener.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.manager;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.searchbar.ZenvelixSearchBar;
import com.zenvelix.fast.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.adapter.CSHotelSuggestAdapter;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.net.CSHotelCitySuggestNewNet;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Only suggestItemList and mTextWatcher are set when the object is built; the view fields stay
 * null until initUI and mAdapter and mCSProxy until initData.
 */
public class CityHotelSuggestManager implements ICitySuggestManager {
    /**
     * Each method first asks InstrumentAPI.support whether this flag handles its string key; if
     * so, it forwards its arguments through surgeon$dispatch (returning that result when non-void)
     * and skips its own body. Every inner class repeats the check with its own flag.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "CitySuggestHotelManager";
    CSHotelSuggestAdapter mAdapter;
    private BaseCSProxy mCSProxy;
    private View mCancelBtn;
    private Activity mContext;
    /**
     * True from show() until hideSuggestLayout runs; hideAnim reads it to decide whether there is
     * an open overlay to close.
     */
    private boolean isInAnim = false;
    /**
     * Translation {x, y} that places the search bar over the outside view, stored by show's
     * pre-draw pass. It is null when either view could not be measured, and then hiding skips the
     * slide.
     */
    private float[] mOutsideSearchBarData;
    View mNoDataView;
    RecyclerView mRecyclerView;
    private View mSuggestLayout;
    ZenvelixSearchBar mSuggestSearchBar;
    /**
     * Holds the items of the newest reply whose keyword matched the input. It is cleared on every
     * text change, and the Enter key reads its first entry.
     */
    List<CSHotelCitySuggestNewNet.SuggestItem> suggestItemList = new ArrayList();
    /**
     * Only onTextChanged has its own body. Each change hides the no-data view, then either starts
     * a request for non-empty text or resets the list for empty text. The watcher does nothing
     * until addTextChangeListener attaches it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private static transient ISurgeon $surgeonFlag;

        public void afterTextChanged(Editable editable) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, editable});
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, charSequence, start, count, after});
            }
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, charSequence, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                return;
            }
            // From here on the work runs on the outer instance, whose flag is checked again under
            // separate keys: once before the body and once before the request is built.
            final CityHotelSuggestManager cityHotelSuggestManager = CityHotelSuggestManager.this;
            ISurgeon iSurgeon2 = CityHotelSuggestManager.$surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "12")) {
                iSurgeon2.surgeon$dispatch("12", new Object[]{cityHotelSuggestManager, charSequence});
                return;
            }
            cityHotelSuggestManager.mNoDataView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(charSequence)) {
                cityHotelSuggestManager.mRecyclerView.setVisibility(View.VISIBLE);
                // The keyword is kept final so that the callbacks can compare it with the live
                // input text when the reply arrives.
                final String keyword = charSequence.toString();
                ISurgeon iSurgeon3 = CityHotelSuggestManager.$surgeonFlag;
                if (InstrumentAPI.support(iSurgeon3, "13")) {
                    iSurgeon3.surgeon$dispatch("13", new Object[]{cityHotelSuggestManager, keyword});
                    return;
                }
                // The request always carries the keyword, the app version and the proxy's region;
                // guest, date, location, scene and city fields come only from the optional intent
                // JSON below.
                CSHotelCitySuggestNewNet.HotelCitySuggestRequest hotelCitySuggestRequest = new CSHotelCitySuggestNewNet.HotelCitySuggestRequest();
                hotelCitySuggestRequest.keyWord = keyword;
                hotelCitySuggestRequest.appVersion = Utils.GetAppVersion(StaticContext.c());
                hotelCitySuggestRequest.region = cityHotelSuggestManager.mCSProxy.getSuggestRegion();
                final Intent intent = cityHotelSuggestManager.mCSProxy.getIntent();
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("clientParam");
                    // Each getInteger/getDouble unboxing throws if its key is absent. The catch
                    // then logs, keeps the fields assigned before the throw, and the request is
                    // still sent.
                    try {
                        JSONObject parseObject = JSON.parseObject(stringExtra);
                        hotelCitySuggestRequest.adultNum = parseObject.getInteger("adultNum").intValue();
                        hotelCitySuggestRequest.childrenAges = parseObject.getString("childrenAges");
                        hotelCitySuggestRequest.checkIn = parseObject.getString("checkIn");
                        hotelCitySuggestRequest.checkOut = parseObject.getString("checkOut");
                        hotelCitySuggestRequest.latitude = parseObject.getDouble("latitude").doubleValue();
                        hotelCitySuggestRequest.longitude = parseObject.getDouble("longitude").doubleValue();
                        hotelCitySuggestRequest.scene = parseObject.getString("scene");
                        hotelCitySuggestRequest.cityCode = parseObject.getInteger("locationCityCode").intValue();
                    } catch (Exception e) {
                        UniApi.c().w("CitySuggestHotelManager", e);
                    }
                }
                // Cleared before sending, so an Enter press while this request is pending finds no
                // items and only closes the keyboard, rather than picking a result for the
                // previous keyword.
                cityHotelSuggestManager.suggestItemList.clear();
                IRemoteBaseListener anonymousClass11 = new IRemoteBaseListener() {
                    private static transient ISurgeon $surgeonFlag;

                    // Shared by the error, system error and empty-result paths. It acts only if
                    // the input still equals this request's keyword. Example: if the reply for
                    // "ha" fails after the user typed "han", nothing changes, so a late failure
                    // cannot wipe a newer list.
                    private void onFailed() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "4")) {
                            iSurgeon.surgeon$dispatch("4", new Object[]{this});
                        } else if (TextUtils.equals(keyword, cityHotelSuggestManager.mSuggestSearchBar.getInputEditText().getText())) {
                            cityHotelSuggestManager.mNoDataView.setVisibility(View.VISIBLE);
                            cityHotelSuggestManager.suggestItemList.clear();
                            cityHotelSuggestManager.mAdapter.setDataList(null);
                            cityHotelSuggestManager.mRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    // Routes to onFailed, the same as a system error.
                    public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "3")) {
                            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(requestType), mtopResponse, requestContext});
                        } else {
                            onFailed();
                        }
                    }

                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                        CSHotelCitySuggestNewNet.SuggestData data;
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "2")) {
                            iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(requestType), mtopResponse, baseOutDo, requestContext});
                        } else if (baseOutDo instanceof CSHotelCitySuggestNewNet.HotelCitySuggestResponse) {
                            CSHotelCitySuggestNewNet.HotelCitySuggestResponse hotelCitySuggestResponse = (CSHotelCitySuggestNewNet.HotelCitySuggestResponse) baseOutDo;
                            // Null data, a null result or an empty result is handled like a
                            // failure, so the no-data view appears if the keyword still matches.
                            if ((data = hotelCitySuggestResponse.getData()) == null || data.result == null || data.result.isEmpty()) {
                                onFailed();
                                return;
                            }
                            if (TextUtils.equals(keyword, cityHotelSuggestManager.mSuggestSearchBar.getInputEditText().getText())) {
                                cityHotelSuggestManager.suggestItemList.clear();
                                cityHotelSuggestManager.suggestItemList.addAll(data.result);
                            }
                            List<CSHotelCitySuggestNewNet.SuggestItem> list = data.result;
                            // Each non-null item gets its address info, the current city code and
                            // name from the intent (0 and null when there is no intent) and a
                            // highlight span for the keyword, before the adapter sees it.
                            for (CSHotelCitySuggestNewNet.SuggestItem suggestItem : list) {
                                if (suggestItem != null) {
                                    suggestItem.handleAddressInfo();
                                    suggestItem.setSearchCityCode(intent != null ? intent.getIntExtra("bundle_current_cityCode", 0) : 0);
                                    suggestItem.setSearchCityName(intent != null ? intent.getStringExtra("bundle_current_city") : null);
                                    suggestItem.handleKeyWordSpan(keyword);
                                }
                            }
                            // Items are prepared either way, but the list above and the adapter
                            // are only updated when the input still matches the keyword of this
                            // request.
                            if (TextUtils.equals(keyword, cityHotelSuggestManager.mSuggestSearchBar.getInputEditText().getText())) {
                                cityHotelSuggestManager.mAdapter.setDataList(list);
                            }
                        }
                    }

                    public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(requestType), mtopResponse, requestContext});
                        } else {
                            onFailed();
                        }
                    }
                };
                // Every text change sends its own POST; overlapping replies are sorted out only by
                // the keyword checks in the callbacks above.
                RemoteBusiness.build(hotelCitySuggestRequest).registerListener(anonymousClass11).reqMethod(MethodEnum.POST).startRequest(CSHotelCitySuggestNewNet.HotelCitySuggestResponse.class);
                return;
            }
            // Empty input sends no request: the list is hidden and both the shared items and the
            // adapter data are reset. The no-data view stays hidden from the step above.
            cityHotelSuggestManager.mRecyclerView.setVisibility(View.GONE);
            cityHotelSuggestManager.suggestItemList.clear();
            cityHotelSuggestManager.mAdapter.setDataList(null);
        }
    };

    /**
     * Returns {x, y, width, height} in screen pixels, or null when the view is null or its own
     * visibility flag is not VISIBLE. show relies on the four-element length.
     */
    private int[] getLocationOnScreenRect(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (int[]) iSurgeon.surgeon$dispatch("9", new Object[]{this, view});
        } else if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        } else {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            return new int[]{iArr[0], iArr[1], view.getWidth(), view.getHeight()};
        }
    }

    /**
     * Closes the overlay at once and returns true, or returns false if it was already GONE.
     * Clearing the text lets an attached watcher reset the suggestions, and zeroing the
     * translation makes the next show start from the layout position.
     */
    private boolean hideSuggestLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6", new Object[]{this})).booleanValue();
        } else if (this.mSuggestLayout.getVisibility() != View.GONE) {
            this.isInAnim = false;
            this.mSuggestSearchBar.getInputEditText().setText("");
            this.mSuggestLayout.setVisibility(View.GONE);
            this.mSuggestSearchBar.setTranslationX(0.0f);
            this.mSuggestSearchBar.setTranslationY(0.0f);
            return true;
        } else {
            return false;
        }
    }

    @Override // com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager
    public void addTextChangeListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this});
        } else {
            this.mSuggestSearchBar.getInputEditText().addTextChangedListener(this.mTextWatcher);
        }
    }

    @Override // com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager
    public boolean hideAnim() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        } else if (!this.isInAnim) {
            return false;
        } else {
            try {
                float[] fArr = this.mOutsideSearchBarData;
                // With no stored offset there is no place to slide back to, so the overlay is
                // hidden at once.
                if (fArr == null || fArr.length < 2) {
                    hideSuggestLayout();
                } else {
                    // Slides the bar over 300 ms from its resting place back to the stored offset,
                    // for example to (24, 212). Whether the animation ends or is cancelled,
                    // hideSuggestLayout then zeroes the translation and hides the layout.
                    this.mSuggestSearchBar.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300L).translationX(this.mOutsideSearchBarData[0]).translationY(this.mOutsideSearchBarData[1]).setListener(new Animator.AnimatorListener() {
                        private static transient ISurgeon $surgeonFlag;

                        public void onAnimationCancel(Animator animator) {
                            ISurgeon iSurgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon2, "3")) {
                                iSurgeon2.surgeon$dispatch("3", new Object[]{this, animator});
                            } else {
                                CityHotelSuggestManager.this.hideSuggestLayout();
                            }
                        }

                        public void onAnimationEnd(Animator animator) {
                            ISurgeon iSurgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon2, "2")) {
                                iSurgeon2.surgeon$dispatch("2", new Object[]{this, animator});
                            } else {
                                CityHotelSuggestManager.this.hideSuggestLayout();
                            }
                        }

                        public void onAnimationRepeat(Animator animator) {
                            ISurgeon iSurgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon2, "4")) {
                                iSurgeon2.surgeon$dispatch("4", new Object[]{this, animator});
                            }
                        }

                        public void onAnimationStart(Animator animator) {
                            ISurgeon iSurgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon2, "1")) {
                                iSurgeon2.surgeon$dispatch("1", new Object[]{this, animator});
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                // Any exception while starting the animation falls back to the immediate hide, and
                // the method still returns true.
                LogUtils.a("CitySuggestManager", e.getMessage());
                hideSuggestLayout();
            }
            return true;
        }
    }

    @Override // com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager
    public void initData(@NonNull BaseCSProxy baseCSProxy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, baseCSProxy});
            return;
        }
        this.mCSProxy = baseCSProxy;
        this.mAdapter = new CSHotelSuggestAdapter();
        this.mAdapter.setRecyclerView(this.mRecyclerView);
        this.mAdapter.setCSProxy(baseCSProxy);
        this.mAdapter.setSpmC(baseCSProxy.getBizSuggestSpmC());
        // The list is given the adapter's getRealAdapter() result, not the CSHotelSuggestAdapter
        // object itself; the adapter keeps the list, the proxy and the spm value.
        this.mRecyclerView.setAdapter(this.mAdapter.getRealAdapter());
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Idle, dragging and settling are all covered, so the keyboard is hidden on any
                // scroll state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    UIUtils.hideInputMethod(CityHotelSuggestManager.this.mContext, CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText());
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "2")) {
                    iSurgeon2.surgeon$dispatch("2", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        initSearchBar();
        // Cancel logs the click, closes the keyboard and clears the input. It then slides back
        // when a two-value offset exists, or hides at once otherwise.
        this.mCancelBtn.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                CSUtils.uploadClickProps(view, "searchBar", "cancel", CityHotelSuggestManager.this.mCSProxy);
                UIUtils.hideInputMethod(CityHotelSuggestManager.this.mContext, CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText());
                CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText().setText("");
                // Both branches end in hideSuggestLayout; hideAnim only adds the slide before it.
                if (CityHotelSuggestManager.this.mOutsideSearchBarData != null && CityHotelSuggestManager.this.mOutsideSearchBarData.length == 2) {
                    CityHotelSuggestManager.this.hideAnim();
                } else {
                    CityHotelSuggestManager.this.hideSuggestLayout();
                }
            }
        });
    }

    /**
     * Has no effect until initData has set the proxy. It sets the bar's colour, type and hint, and
     * attaches the delete, Enter-key and tap handlers.
     */
    public void initSearchBar() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else if (this.mCSProxy != null) {
            this.mSuggestSearchBar.setSearchBarBgColor("#F7F8FA");
            this.mSuggestSearchBar.setType(1);
            this.mSuggestSearchBar.getInputEditText().setHint(this.mCSProxy.getSearchBarText());
            this.mSuggestSearchBar.getDeleteIcon().setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    CSUtils.uploadClickProps(view, "searchBar", "clean", CityHotelSuggestManager.this.mCSProxy);
                    // Clearing the text passes through the watcher, which hides the list and
                    // resets the suggestions without sending a request.
                    CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText().setText("");
                }
            });
            this.mSuggestSearchBar.getInputEditText().setOnKeyListener(new View.OnKeyListener() {
                private static transient ISurgeon $surgeonFlag;

                // Keys other than Enter return false so the field handles them as usual; Enter is
                // consumed on both key down and key up.
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        return ((Boolean) iSurgeon2.surgeon$dispatch("1", new Object[]{this, view, Integer.valueOf(keyCode), keyEvent})).booleanValue();
                    } else if (keyCode != KeyEvent.KEYCODE_ENTER) {
                        return false;
                    } else {
                        // Acts only on key down, so one press selects at most once.
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            if (CityHotelSuggestManager.this.suggestItemList == null || CityHotelSuggestManager.this.suggestItemList.size() <= 0) {
                                UIUtils.hideInputMethod(CityHotelSuggestManager.this.mContext, CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText());
                            } else {
                                CSUtils.uploadClickProps(view, "suggest", "keyBoardSearch", CityHotelSuggestManager.this.mCSProxy);
                                // Enter picks the first suggestion of the latest matching reply,
                                // converts it to city entry data and hands it to the proxy as a
                                // city click. With no items it only closes the keyboard.
                                CityHotelSuggestManager.this.mCSProxy.onCityClick(CSHotelCitySuggestNewNet.SuggestItem.convertToCityEntryData(CityHotelSuggestManager.this.suggestItemList.get(0)));
                            }
                        }
                        return true;
                    }
                }
            });
            this.mSuggestSearchBar.setInputLayoutClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View view) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // The focus flags are set before the keyboard opens so the edit text can take
                    // input after a tap on the bar.
                    View inputEditText = CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText();
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                    UIUtils.showInputMethod(CityHotelSuggestManager.this.mContext, inputEditText);
                }
            });
        }
    }

    @Override // com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager
    public void initUI(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, activity});
            return;
        }
        this.mContext = activity;
        this.mNoDataView = activity.findViewById(R.id.commbiz_city_select_suggest_no_result);
        // Colour 0 makes the no-data background transparent. The view starts hidden and appears
        // only after a failed or empty reply.
        this.mNoDataView.setBackgroundColor(0);
        this.mNoDataView.setVisibility(View.GONE);
        this.mSuggestLayout = activity.findViewById(R.id.commbiz_city_select_suggest_view);
        this.mSuggestSearchBar = (ZenvelixSearchBar) activity.findViewById(R.id.commbiz_city_select_suggest_search_bar);
        this.mCancelBtn = activity.findViewById(R.id.commbiz_city_select_suggest_cancel_btn);
        this.mRecyclerView = (RecyclerView) activity.findViewById(R.id.commbiz_city_select_suggest_list);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override // com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager
    public void removeTextChangeListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
        } else {
            this.mSuggestSearchBar.getInputEditText().removeTextChangedListener(this.mTextWatcher);
        }
    }

    @Override // com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager
    public void setSearchBarHint(String hint) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, hint});
        } else {
            this.mSuggestSearchBar.getInputEditText().setHint(hint);
        }
    }

    @Override // com.taobao.trip.commonbusiness.cityselect.manager.ICitySuggestManager
    public void show(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, view});
            return;
        }
        final int[] locationOnScreenRect = getLocationOnScreenRect(view);
        if (locationOnScreenRect != null && locationOnScreenRect.length == 4) {
            this.mSuggestLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                private static transient ISurgeon $surgeonFlag;

                public boolean onPreDraw() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
                    }
                    // The listener removes itself right away, so the offset is measured and the
                    // slide starts only on the first pre-draw.
                    CityHotelSuggestManager.this.mSuggestLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    CityHotelSuggestManager cityHotelSuggestManager = CityHotelSuggestManager.this;
                    // Move the search bar onto the position of the outside view and remember the offset
                    ISurgeon iSurgeon2 = CityHotelSuggestManager.$surgeonFlag;
                    float[] outsideSearchBarData;
                    if (InstrumentAPI.support(iSurgeon2, "8")) {
                        outsideSearchBarData = (float[]) iSurgeon2.surgeon$dispatch("8", new Object[]{cityHotelSuggestManager, cityHotelSuggestManager.mSuggestSearchBar, locationOnScreenRect});
                    } else {
                        int[] locationOnScreenRect2 = cityHotelSuggestManager.getLocationOnScreenRect(cityHotelSuggestManager.mSuggestSearchBar);
                        if (locationOnScreenRect2 != null && locationOnScreenRect2.length == 4 && locationOnScreenRect != null && locationOnScreenRect.length == 4) {
                            // Example: outside view at (40, 300) and bar at (16, 88) give an
                            // offset of (24, 212), so the bar is first drawn exactly over the
                            // outside view.
                            float offsetX = (float) (locationOnScreenRect[0] - locationOnScreenRect2[0]);
                            float offsetY = (float) (locationOnScreenRect[1] - locationOnScreenRect2[1]);
                            cityHotelSuggestManager.mSuggestSearchBar.setTranslationX(offsetX);
                            cityHotelSuggestManager.mSuggestSearchBar.setTranslationY(offsetY);
                            outsideSearchBarData = new float[]{offsetX, offsetY};
                        } else {
                            outsideSearchBarData = null;
                        }
                    }
                    cityHotelSuggestManager.mOutsideSearchBarData = outsideSearchBarData;
                    // Animates the bar from that offset back to (0, 0) over 300 ms. When the
                    // animation ends or is cancelled, the input takes focus and the keyboard
                    // opens.
                    CityHotelSuggestManager.this.mSuggestSearchBar.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        private static transient ISurgeon $surgeonFlag;

                        private void focusSearchInput() {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "5")) {
                                iSurgeon.surgeon$dispatch("5", new Object[]{this});
                                return;
                            }
                            CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText().requestFocus();
                            UIUtils.showInputMethod(CityHotelSuggestManager.this.mContext, CityHotelSuggestManager.this.mSuggestSearchBar.getInputEditText());
                        }

                        public void onAnimationCancel(Animator animator) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "3")) {
                                iSurgeon.surgeon$dispatch("3", new Object[]{this, animator});
                                return;
                            }
                            focusSearchInput();
                        }

                        public void onAnimationEnd(Animator animator) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "2")) {
                                iSurgeon.surgeon$dispatch("2", new Object[]{this, animator});
                                return;
                            }
                            focusSearchInput();
                        }

                        public void onAnimationRepeat(Animator animator) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "4")) {
                                iSurgeon.surgeon$dispatch("4", new Object[]{this, animator});
                            }
                        }

                        public void onAnimationStart(Animator animator) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, animator});
                            }
                        }
                    }).setDuration(300).translationX(0.0f).translationY(0.0f).start();
                    // Returning false cancels this frame, so the bar is never drawn at its
                    // untranslated place before the translation takes effect.
                    return false;
                }
            });
            // isInAnim is set synchronously, so hideAnim acts even before the pre-draw pass has
            // stored an offset; in that case it hides without sliding.
            this.isInAnim = true;
            this.mSuggestLayout.setVisibility(View.VISIBLE);
        }
    }
}
