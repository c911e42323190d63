/*
 * Runs the train search card: it binds the card's views, keeps the departure and arrival names in
 * two ViewFlippers along with a departure date, and turns a submit into a listing page opened in a
 * web view. The first stations come from launch arguments if any are given. Otherwise they come
 * from a recommendation request, which falls back to a second request and then to search history
 * or fixed defaults. Picker and calendar pages are opened for result, and their results must be
 * passed to onActivityResult, which updates the text, the shared name-to-code map and the saved
 * trip record. The reversed flag flips on each swap and tells which flipper holds departure, so
 * every station read goes through getDepStation and getArrStation.
 */
package com.taobao.trip.train.homenew.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.cityselect.modules.train.TrainCSProxy;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.TripBizTracker;
import com.taobao.trip.crossbusiness.coupon.CrossHomeCouponView;
import com.taobao.trip.crossbusiness.home.TrafficHomeActivity;
import com.taobao.trip.crossbusiness.train.data.TrainShareDataManager;
import com.taobao.trip.crossbusiness.train.model.TrainStationToStationRespose;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomeTrafficODNet;
import com.taobao.trip.train.home.trainsearchcard.ChrysanthemumLoadingView;
import com.taobao.trip.train.home.trainsearchcard.TrainCityInfo;
import com.taobao.trip.train.homenew.bean.TrafficODDNet;
import com.taobao.trip.train.netrequest.TrainFlightTabNet;
import com.taobao.trip.train.spm.TrainSpmHome;
import com.taobao.trip.train.ui.calendar.CalendarJumpUtils;
import com.taobao.trip.train.utils.DateTool;
import com.taobao.trip.train.utils.Preferences;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.DateUtil;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.login.Login;
import mivevan.android.mtop.prefetch.PrefetchManager;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchCardView {
    /**
     * These request codes tag the pages opened for result. onActivityResult branches on them to
     * decide whether the departure station, the arrival station or the date came back.
     */
    private static final int REQUEST_CODE_DEP = 8301;//出发站点code
    private static final int REQUEST_CODE_ARR = 5465;//到来站点 code
    private static final int REQUEST_CODE_DATE = 9467;//日期code
    private TextView dateView;//日期views
    private TextView dateInfoView;//日期下方文案
    private ViewFlipper depFlipper;//出发
    private ViewFlipper arrFlipper;//到达
    private LinearLayout historyContainer;
    private RelativeLayout historyScroll;
    private CheckBox filterSwitch;
    private CheckBox studentSwitch;
    View rootView;
    /**
     * Holds the last non-empty departure name passed to setStations. Picker results and swaps do
     * not change it, so it can differ from getDepStation; submitSearch sends both values.
     */
    private String depStation;
    private String arrStation;//到达站点
    private String depDate;//出发日期
    /**
     * False while depFlipper shows the departure on the left side. After an odd number of swaps it
     * is true and depFlipper holds the arrival text, so every read or write of a station must
     * choose its flipper through this flag.
     */
    boolean reversed;
    private ChrysanthemumLoadingView arrLoading;
    private ChrysanthemumLoadingView depLoading;
    private ZenvelixImageView switchCircle, switchCore, newUserIcon;
    private View switchView, submitView;
    private TextView submitText;
    private String calendarText;
    private boolean calendarSwitch;
    /**
     * Maps each displayed station or city name to its codes and type. It is filled from history,
     * launch arguments, the recommendation, the fallback request and picker results.
     * updateOddInfo, getCityCode and the listing URL read it, and a name missing from it yields no
     * codes.
     */
    private Map<String, TrainCityInfo> cityInfoMap = new HashMap<>();
    OnInfoChangeCallback infoChangeCallback;//callback给外面，当信息改变的时候
    @Nullable
    OnStationOrDateChangedHandler stationOrDateChangedHandler;
    private String lunarDate;
    private View studentTagLayout;
    private TextView studentTagText;
    private View studentTagArrow;
    private ZenvelixTrainHomePageNet.StudentTag studentTag;

    /**
     * Counts swaps. Its parity sets the animation direction and the next value of reversed, so it
     * must rise by exactly one per swap.
     */
    private int swapCount;
    Login login;

    //search type：other默认，guide推荐查询，outjump外面跳过来的
    public static String searchType = "other";

    /**
     * This and searchType are static, so every card instance shares them. They go into tracking
     * maps, and the constructor resets both for each new card.
     */
    public static String uniqueId = "";

    /**
     * The suggested values are set only when a recommendation fills the card, and the constructor
     * does not reset them. submitSearch compares them with the final stations and date to flag a
     * search that kept the suggestion.
     */
    public static String suggestedDepStation = "";
    public static String suggestedArrStation = "";
    public static String suggestedDepDate = "";

    @Nullable
    private ZenvelixTrainHomePageNet.HomePageBean homePageBean;

    //构造函数，传入view、信息变化的callback、站点或日期变化的handler以及启动参数
    public SearchCardView(final View view, OnInfoChangeCallback infoChangeCallback,
                          @Nullable OnStationOrDateChangedHandler handler, final Bundle bundle) {

        buildPlaceholderArgs();
        buildPlaceholderArgs();

        // Resets the shared tracking state so a new card starts as an ordinary search. The
        // launch-argument branches below switch it to outjump, and the recommendation callback
        // switches it to guide.
        searchType = "other";
        uniqueId = "";

        this.rootView = view;
        this.infoChangeCallback = infoChangeCallback;
        stationOrDateChangedHandler = handler;

        // Every later method uses these fields without null checks, so the given root view must be
        // the inflated card layout that holds all of these ids.
        depFlipper = (ViewFlipper) (view.findViewById(R.id.traffic_train_search_card_dep));
        arrFlipper = (ViewFlipper) (view.findViewById(R.id.traffic_train_search_card_arr));
        historyContainer = (LinearLayout) (view.findViewById(R.id.traffic_train_search_card_history));
        filterSwitch = (CheckBox) (view.findViewById(R.id.traffic_train_switch_filter));
        studentSwitch = (CheckBox) (view.findViewById(R.id.traffic_train_switch_filter_student));

        studentTagLayout = view.findViewById(R.id.traffic_train_train_home_student_tag);
        studentTagText = (TextView) view.findViewById(R.id.traffic_train_train_home_student_tag_text);
        studentTagArrow = view.findViewById(R.id.traffic_train_train_home_student_tag_arrow);
        historyScroll = view.findViewById(R.id.traffic_train_search_card_history_container);
        dateView = (TextView) (view.findViewById(R.id.traffic_train_train_search_date));
        switchCircle = view.findViewById(R.id.traffic_train_search_card_switch_circle);
        switchCore = view.findViewById(R.id.traffic_train_search_card_switch_core);
        switchView = view.findViewById(R.id.traffic_train_search_card_switch);
        dateInfoView = view.findViewById(R.id.traffic_train_train_search_date_info);
        arrLoading = view.findViewById(R.id.traffic_train_search_card_arr_corver_animation);
        depLoading = (ChrysanthemumLoadingView) view.findViewById(R.id.traffic_train_search_card_dep_corver_animation);
        submitView = view.findViewById(R.id.traffic_train_search_card_submit);
        submitText = view.findViewById(R.id.traffic_train_search_card_submit_text);
        final ZenvelixImageView vip88Icon = view.findViewById(R.id.fiv_search_88vip);
        newUserIcon = view.findViewById(R.id.fiv_new_user_icon);

        //查询按钮
        view.findViewById(R.id.traffic_train_search_card_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch(v);
            }
        });

        final CrossHomeCouponView couponView = view.findViewById(R.id.train_search_coupon);
        // The coupon view receives its request name and parameter here and then loads on its own.
        couponView.setRequestUrlWithParams("mtop.trip.train.coupon", "[3]");

        //学生标的点击事件
        studentTagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStudentTagPage(v);
            }
        });

        //日期选择
        view.findViewById(R.id.traffic_train_search_card_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendar(v);
            }
        });

        //点击出发flipper
        depFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When reversed is set, this left-hand flipper shows the arrival, so tapping it
                // opens the arrival picker with the arrival name. The request code chosen by
                // openCityPicker, not the flipper that was tapped, later decides which slot the
                // result fills.
                if (reversed) {//true表示反向
                    openCityPicker(getArrStation(), "arr");
                } else {
                    openCityPicker(getDepStation(), "dep");
                }
            }
        });

        // 只有监听，不做处理
        filterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        studentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The student flag is part of buildQueryJson, so listeners are told whenever it
                // changes.
                notifyInfoChanged();
            }
        });

        //点击到站flipper
        arrFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reversed) {
                    openCityPicker(getDepStation(), "dep");
                } else {
                    openCityPicker(getArrStation(), "arr");
                }
            }
        });

        //首页顶部点击温馨提示
        view.findViewById(R.id.traffic_train_train_home_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrafficHomeActivity) view.getContext()).showTrafficDialog(R.drawable.train_anxin_ticket_title, null, null, R.layout.train_home_anxin_ticket_view, null, false);
            }
        });

        //交换
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapStations();
            }
        });

        //填充APP内部已有的城市代码
        TrainCityInfo.updateMapFromHistory(cityInfoMap);

        //文字显示动画
        showLoading();

        //日期
        depDate = getDefaultSearchDate();

        // Launch arguments are read in a fixed order: the date keys first, then the location
        // aliases, then the choice among three sources for the stations.
        if (bundle != null) {
            //取dep_date和depDate
            if (!TextUtils.isEmpty(bundle.getString("dep_date"))) {
                depDate = bundle.getString("dep_date");
            } else if (!TextUtils.isEmpty(bundle.getString("depDate"))) {
                depDate = bundle.getString("depDate");
            }

            //取dep_location和depCity
            if (TextUtils.isEmpty(bundle.getString("dep_location")) && !TextUtils.isEmpty(bundle.getString("depCity")))
                bundle.putString("dep_location", bundle.getString("depCity"));

            //取arr_location和arrCity
            if (TextUtils.isEmpty(bundle.getString("arr_location")) && !TextUtils.isEmpty(bundle.getString("arrCity")))
                bundle.putString("arr_location", bundle.getString("arrCity"));

            //从搜索跳转过来
            if (bundle.containsKey("is_from_search")) {
                TrainCityInfo.updateMapFromSearch(cityInfoMap, bundle);
                try {
                    // updateOddInfo runs before setStations, so the saved record uses the map
                    // entries just added and the date resolved above.
                    updateOddInfo(bundle.getString("dep_station_name"), bundle.getString("arr_station_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchType = "outjump";
                uniqueId = "";
                setStations(bundle.getString("dep_station_name"), bundle.getString("arr_station_name"));
            } else if (!TextUtils.isEmpty(bundle.getString("arr_location")) && !TextUtils.isEmpty(bundle.getString("dep_location"))) {
                //外部传入了出发地和到达地
                try {
                    updateOddInfo(bundle.getString("dep_location"), bundle.getString("arr_location"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchType = "outjump";
                uniqueId = "";
                setStations(bundle.getString("dep_location"), bundle.getString("arr_location"));
            } else {
                //请求推荐的数据
                requestRecommendOdd();
            }
        } else {
            //请求推荐的数据
            requestRecommendOdd();
        }

        //文字修饰
        formatDate(dateView, depDate);

        //设置日期转化详情
        dateInfoView.setText(DateTool.formatDateLabel(rootView.getContext(), depDate));

        //弹出相关页面
        if (bundle != null) {
            // autoPopTarget opens a page at once and is compared ignoring case; any other value
            // does nothing. openCalendar receives a null view here, so its click tracking is sent
            // without a view.
            try {
                if (!TextUtils.isEmpty(bundle.getString("autoPopTarget"))) {
                    String dispatch = bundle.getString("autoPopTarget");
                    if (dispatch != null && dispatch.equalsIgnoreCase("depCity")) {//始发地
                        openCityPicker(getDepStation(), "dep");
                    } else if (dispatch != null && dispatch.equalsIgnoreCase("arrCity")) {//终点
                        openCityPicker(getArrStation(), "arr");
                    } else if (dispatch != null && dispatch.equalsIgnoreCase("calander")) {//日期
                        openCalendar(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        login = UniApi.getLogin();
        ZenvelixKV zenvelixKV = ZenvelixKV.openKV("com.zenvelix.traffic");
        String preLogin = zenvelixKV.getString("pre_login_ab", "");
        boolean showPreLogin = TextUtils.equals(preLogin, "open_pre_login");
        try {
            HashMap<String, String> contentMap = new HashMap<String, String>();
            contentMap.put("uniqueId", uniqueId);
            contentMap.put("type", searchType);
            // The exposure event carries searchType and uniqueId as they stand at construction.
            // Values set later by the recommendation callback reach only later click events.
            UniApi.getUserTracker().trackExposure(TrainSpmHome.SEARCH.getSpm(), TrainSpmHome.SEARCH.getName(), "flight_train_ODD", contentMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //构造一个结果未被使用的参数对象
    private JSONObject buildPlaceholderArgs() {
        JSONObject args = new JSONObject();
        args.put("0", "");
        args.put("3", "");
        args.put("4", "");
        return args;
    }

    /**
     * The handler is optional, so every station or date change goes through this null check.
     */
    private void notifyStationOrDateChanged() {
        if (stationOrDateChangedHandler != null) {
            stationOrDateChangedHandler.onStationOrDateChanged();
        }
    }

    //打开选择页面
    private void openCityPicker(final String curCity, String curStationType) {
        // bundle_current_city carries the name currently shown in the slot being picked, so the
        // picker gets the present choice.
        Bundle bundle = new Bundle();
        bundle.putString("biz_name", "trainV1");
        bundle.putString("bizType", "trainV1");
        bundle.putString("bundle_current_city", curCity);

        // ad_city_type is 0 for departure and 1 for arrival. The request code chosen alongside it
        // sends the result to the matching branch of onActivityResult.
        if ("dep".equalsIgnoreCase(curStationType)) {//如果是出发站
            bundle.putInt("ad_city_type", 0);//表示出发地
            try {
                HashMap<String, String> contentMap = new HashMap<String, String>();
                contentMap.put("uniqueId", uniqueId);
                contentMap.put("type", searchType);
                // The tracker call sits in its own try block, so a tracking exception does not
                // stop the picker from opening.
                UniApi.getUserTracker().uploadClickProps(rootView, "departCity",
                        contentMap, "181.7406756.odd.depatureCity");

            } catch (Exception e) {
                e.printStackTrace();
            }
            NavHelper.openPageForResult(rootView.getContext(), TrainCSProxy.getNavPageName(), bundle, REQUEST_CODE_DEP);
        } else {
            bundle.putInt("ad_city_type", 1);//到达地
            try {
                HashMap<String, String> contentMap = new HashMap<String, String>();
                contentMap.put("uniqueId", uniqueId);
                contentMap.put("type", searchType);
                UniApi.getUserTracker().uploadClickProps(rootView, "arriveCity",
                        contentMap, "181.7406756.odd.arriveCity");
            } catch (Exception e) {
                e.printStackTrace();
            }
            NavHelper.openPageForResult(rootView.getContext(), TrainCSProxy.getNavPageName(), bundle, REQUEST_CODE_ARR);
        }
    }

    //当日期或者站点信息改变的时候，通知外部
    private void notifyInfoChanged() {
        // The callback is optional, so a card built without one ignores changes.
        if (infoChangeCallback != null) {
            infoChangeCallback.onChange();
        }
    }

    //打开日历选中页面
    private void openCalendar(View view) {
        try {
            HashMap<String, String> contentMap = new HashMap<String, String>();
            contentMap.put("uniqueId", uniqueId);
            contentMap.put("type", searchType);
            UniApi.getUserTracker().uploadClickProps(view, TrainSpmHome.CALENDAR.getName(),
                    contentMap, TrainSpmHome.CALENDAR.getSpm());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The calendar opens on the current depDate. calendarSwitch becomes 1 or 0, and
        // calendarText comes from bindHomePage, so both keep their initial values of false and
        // null until home data arrives.
        Bundle bundle = CalendarJumpUtils.buildArguments(depDate, calendarSwitch ? 1 : 0, calendarText);
        NavHelper.openPageForResult(rootView.getContext(), CalendarJumpUtils.getBizName(), bundle, REQUEST_CODE_DATE);
    }

    //设置view在FrameLayout中的gravity
    private void setViewGravity(View view, int g) {
        // The cast requires the view to sit directly in a FrameLayout. The flipper children meet
        // this, since ViewFlipper extends FrameLayout.
        FrameLayout.LayoutParams tParams = ((FrameLayout.LayoutParams) (view.getLayoutParams()));
        tParams.gravity = g;
        view.setLayoutParams(tParams);
    }

    //根据站点文案刷新出发站、到达站的文字颜色
    private void refreshStationTextColors() {
        // Colors follow the slot, not the flipper: reversed decides which flipper's current child
        // holds the departure.
        TextView dep, arr;
        if (reversed) {
            dep = (TextView) arrFlipper.getCurrentView();
            arr = (TextView) depFlipper.getCurrentView();
        } else {
            dep = (TextView) depFlipper.getCurrentView();
            arr = (TextView) arrFlipper.getCurrentView();
        }
        if (dep != null) {
            int color = Color.parseColor("#1F2533");
            // A placeholder gets the lighter placeholder color. After a swap, a slot may still
            // show the other slot's placeholder, and it is relabeled. For example, if both slots
            // are empty and the stations are swapped, depFlipper becomes the arrival slot but
            // still reads "出发站", so the arrival branch below rewrites it to "到达站".
            if (dep.getText() != null && "出发站".equalsIgnoreCase(dep.getText().toString())) {
                color = Color.parseColor("#D2D4D9");
            } else if (dep.getText() != null && "到达站".equalsIgnoreCase(dep.getText().toString())) {
                dep.setText("出发站");
                color = Color.parseColor("#D2D4D9");
            }
            dep.setTextColor(color);
        }
        if (arr != null) {
            int color = Color.parseColor("#1F2533");
            if (arr.getText() != null && "到达站".equalsIgnoreCase(arr.getText().toString())) {
                color = Color.parseColor("#D2D4D9");
            } else if (arr.getText() != null && "出发站".equalsIgnoreCase(arr.getText().toString())) {
                color = Color.parseColor("#D2D4D9");
                arr.setText("到达站");
            }
            arr.setTextColor(color);
        }
    }

    /**
     * Draws its characters at their normal width but moved down by baselineShift pixels. getSize
     * leaves the font metrics unchanged, so the shift does not make the line taller.
     */
    public class VerticalBottomSpan extends ReplacementSpan {//默认文案向下偏移
        private float baselineShift;//偏移量

        public VerticalBottomSpan(float baselineShift) {
            this.baselineShift = baselineShift;
        }

        private TextPaint createTextPaint(Paint paint) {
            // Works on a copy so that measuring and drawing never change the paint passed in.
            return new TextPaint(paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            CharSequence cs = text.subSequence(start, end);
            TextPaint tp = createTextPaint(paint);
            // The width is the measured width of the covered characters, truncated to an int.
            return (int) tp.measureText(cs.toString());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            CharSequence cs = text.subSequence(start, end);
            TextPaint tp = createTextPaint(paint);
            // Canvas y grows downward, so a positive shift lowers the glyphs. formatDate passes 2.
            canvas.drawText(cs.toString(), x, y + baselineShift, tp);
        }
    }

    /*选择界面的回调*/
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // This class is neither an Activity nor a Fragment, so results arrive only when the host
        // forwards them here. A result without an Intent is dropped for every request code, and no
        // listener is notified.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_DEP) {//如果是出发站

            // The picked name goes into whichever flipper currently holds the departure, as chosen
            // by reversed.
            TextView tv = (TextView) (reversed ? arrFlipper : depFlipper).getCurrentView();//获取当前flapper，textview
            if (tv != null) {
                tv.setText(data.getStringExtra("station_name"));
                // The tracking payload holds the request code, the slot type, every extra written
                // as key:value pairs separated by spaces, and the picked name, all serialized to
                // JSON under the key content.
                HashMap<String, String> contentMap = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestCode", "" + requestCode);
                jsonObject.put("type", "depCity");
                Bundle bundle = data.getExtras();
                StringBuilder sb = new StringBuilder();
                if (bundle != null) {
                    // 获取Bundle中所有keys
                    for (String key : bundle.keySet()) {
                        sb.append(key).append(":").append(bundle.get(key)).append(" ");
                    }
                    jsonObject.put("data", sb.toString());
                }
                jsonObject.put("station_name", data.getStringExtra("station_name"));
                contentMap.put("content", JSON.toJSONString(jsonObject));
                try {
                    // The upload is posted 300 ms later on a Handler tied to the calling thread's
                    // looper. The runnable keeps the payload map alive until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UniApi.getUserTracker().uploadClickProps(null, "trainDepCity",
                                        contentMap, "181.7406756.1998410158.depCity");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    HashMap<String, String> contentMap = new HashMap<String, String>();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("requestCode", "" + requestCode);
                    jsonObject.put("type", "depCity");
                    Bundle bundle = data.getExtras();
                    StringBuilder sb = new StringBuilder();
                    if (bundle != null) {
                        // 获取Bundle中所有keys
                        for (String key : bundle.keySet()) {
                            sb.append(key).append(":").append(bundle.get(key)).append(" ");
                        }
                        jsonObject.put("data", sb.toString());
                    }
                    jsonObject.put("station_name", data.getStringExtra("station_name"));
                    contentMap.put("content", JSON.toJSONString(jsonObject));
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UniApi.getUserTracker().uploadClickProps(null, "trainDepCityTextViewEmpty",
                                            contentMap, "181.7406756.1998410158.depCityEmpty");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    UIHelper.showToast(rootView.getContext(), "发生错误，请重试", Toast.LENGTH_SHORT);
                    NavHelper.gotoPage(rootView.getContext(), "home_main", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // These steps run whether or not the text was set: colors are recomputed, the picker's
            // codes are merged into the map under its name, and a record is saved pairing the
            // picked departure with the current arrival.
            refreshStationTextColors();
            TrainCityInfo.updateMapFromCityPicker(cityInfoMap, data);
            try {
                // Uses the name from the Intent rather than reading the flipper, so the saved
                // record matches the result even when no TextView received it.
                updateOddInfo((data.getStringExtra("station_name")), getArrStation());
            } catch (Exception e) {
                e.printStackTrace();
            }

            notifyStationOrDateChanged();

        } else if (requestCode == REQUEST_CODE_ARR) {//到达站
            // Mirrors the departure branch: when reversed is set, the arrival is shown in
            // depFlipper.
            TextView tv = (TextView) (reversed ? depFlipper : arrFlipper).getCurrentView();
            if (tv != null) {
                tv.setText(data.getStringExtra("station_name"));
                HashMap<String, String> contentMap = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestCode", "" + requestCode);
                jsonObject.put("type", "arrCity");
                Bundle bundle = data.getExtras();
                StringBuilder sb = new StringBuilder();
                if (bundle != null) {
                    // 获取Bundle中所有keys
                    for (String key : bundle.keySet()) {
                        sb.append(key).append(":").append(bundle.get(key)).append(" ");
                    }
                    jsonObject.put("data", sb.toString());
                }
                jsonObject.put("station_name", data.getStringExtra("station_name"));
                contentMap.put("content", JSON.toJSONString(jsonObject));
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UniApi.getUserTracker().uploadClickProps(null, "trainArrCity",
                                        contentMap, "181.7406756.1998410158.arrCity");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    HashMap<String, String> contentMap = new HashMap<String, String>();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("requestCode", "" + requestCode);
                    jsonObject.put("type", "arrCity");
                    Bundle bundle = data.getExtras();
                    StringBuilder sb = new StringBuilder();
                    if (bundle != null) {
                        // 获取Bundle中所有keys
                        for (String key : bundle.keySet()) {
                            sb.append(key).append(":").append(bundle.get(key)).append(" ");
                        }
                        jsonObject.put("data", sb.toString());
                    }
                    jsonObject.put("station_name", data.getStringExtra("station_name"));
                    contentMap.put("content", JSON.toJSONString(jsonObject));
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UniApi.getUserTracker().uploadClickProps(null, "trainArrCityTextViewEmpty",
                                            contentMap, "181.7406756.1998410158.arrCityEmpty");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    UIHelper.showToast(rootView.getContext(), "发生错误，请重试", Toast.LENGTH_SHORT);
                    NavHelper.gotoPage(rootView.getContext(), "home_main", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            refreshStationTextColors();
            TrainCityInfo.updateMapFromCityPicker(cityInfoMap, data);
            try {
                // Pairs the current departure with the picked arrival name taken from the Intent.
                updateOddInfo(getDepStation(), (data.getStringExtra("station_name")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            notifyInfoChanged();
            notifyStationOrDateChanged();
        } else if (requestCode == REQUEST_CODE_DATE) {//日期选择结束
            // An empty calendar_single leaves the date and the lunar date unchanged, but both
            // listeners are still notified below.
            if (!TextUtils.isEmpty(data.getStringExtra("calendar_single"))) {
                // depDate must be assigned before updateOddInfo, because that method reads it for
                // the saved record.
                depDate = data.getStringExtra("calendar_single");
                try {
                    updateOddInfo(getDepStation(), getArrStation());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // lunarDate is not displayed. It is only stored with the date in submitSearch.
                lunarDate = data.getStringExtra("calendar_single_lunar");
                formatDate(dateView, depDate);
                dateInfoView.setText(DateTool.formatDateLabel(rootView.getContext(), depDate));
                HashMap<String, String> contentMap = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestCode", "" + requestCode);
                jsonObject.put("type", "calendar");
                Bundle bundle = data.getExtras();
                StringBuilder sb = new StringBuilder();
                if (bundle != null) {
                    // 获取Bundle中所有keys
                    for (String key : bundle.keySet()) {
                        sb.append(key).append(":").append(bundle.get(key)).append(" ");
                    }
                    jsonObject.put("content", sb.toString());
                }
                jsonObject.put("calendar_single", data.getStringExtra("calendar_single"));
                contentMap.put("content", JSON.toJSONString(jsonObject));
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UniApi.getUserTracker().uploadClickProps(null, "TrainCalendar",
                                        contentMap, "181.7406756.1998410158.calendar");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dateInfoView.setText(DateTool.formatDateLabel(rootView.getContext(), depDate));
            }
            notifyInfoChanged();
            notifyStationOrDateChanged();
        } else if (requestCode == 1058) {
            boolean needRefreshCityHistory = data.getBooleanExtra("refreshSearchCity", false);
            boolean needRefreshDate = data.getBooleanExtra("refreshSearchDepDate", false);
            // 重新刷新时间
            if (needRefreshDate) {
                refreshDefaultDate();
            }
            if (needRefreshCityHistory) {
                refreshCityHistory();
            }
        }
    }

    /**
     * 绑定首页数据
     *
     * @param homePageBean
     */
    public void bindHomePage(ZenvelixTrainHomePageNet.HomePageBean homePageBean) {
        // The bean is kept because submitSearch reads its tag type when reporting a tag click.
        this.homePageBean = homePageBean;
        // The calendar text, calendar switch and student tag are taken only when the calendar text
        // is non-empty. Otherwise the earlier values and the current tag visibility stay as they
        // were.
        if (homePageBean != null && !TextUtils.isEmpty(homePageBean.getCalendarText())) {
            calendarText = homePageBean.getCalendarText();
            calendarSwitch = homePageBean.isCalendarSwitch();
            studentTag = homePageBean.studentTag;
            // The tag shows only when it has text. The arrow shows only when a target exists,
            // which matches openStudentTagPage ignoring taps that have no target.
            if (studentTag != null && !TextUtils.isEmpty(studentTag.text)) {
                studentTagText.setText(studentTag.text);
                studentTagLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(studentTag.target)) {
                    studentTagArrow.setVisibility(View.VISIBLE);
                } else {
                    studentTagArrow.setVisibility(View.GONE);
                }
            } else {
                studentTagLayout.setVisibility(View.GONE);
            }
        }
        if (homePageBean != null) {
            if (!TextUtils.isEmpty(homePageBean.searchButtonImgUrl)) {

            }
        }
        // The tag icon is shown together with an exposure event carrying the tag type.
        // submitSearch checks this icon's visibility to decide whether to report a tag click.
        if (homePageBean != null && !TextUtils.isEmpty(homePageBean.searchButtonTagUrl)) {
            String tagUrl = homePageBean.searchButtonTagUrl;
            newUserIcon.setImageUrlSkipAutoSize(tagUrl);
            newUserIcon.setVisibility(View.VISIBLE);

            HashMap<String, String> paramsHashMap = new HashMap<>();
            paramsHashMap.put("type", homePageBean.searchButtonTagType);
            UniApi.getUserTracker().trackExposure("181.7406756.searchbartag.d0", newUserIcon, paramsHashMap);
        } else {
            newUserIcon.setVisibility(View.GONE);
        }
    }

    //进学生提示页面
    private void openStudentTagPage(View v) {
        // Opens the target URL in the web view page. Without a tag or target the tap is ignored.
        if (studentTag != null && !TextUtils.isEmpty(studentTag.target)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", studentTag.target);
            NavHelper.openPage(rootView.getContext(), "act_webview", bundle);
        }
    }

    //请求首页推荐的出发地和到达地
    public void requestTrafficOd() {
        // Second source of stations, used when the recommendation request fails, throws, or
        // returns no first entry.
        ZenvelixTrainHomeTrafficODNet.Request request = new ZenvelixTrainHomeTrafficODNet.Request();
        FusionMessage fusionMessage = new MTopNetTaskMessage<>(request, ZenvelixTrainHomeTrafficODNet.Response.class);
        request.trafficType = "trainV1";
        fusionMessage.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(FusionMessage message) {
                boolean useDefault = true;
                // A pair is taken only from a response of the expected type whose departure name
                // is non-empty. The arrival name may be empty and then shows the placeholder.
                // Every other outcome goes to ensureDefaultStations.
                if (message != null && message.getResponseData() instanceof ZenvelixTrainHomeTrafficODNet.Response) {
                    ZenvelixTrainHomeTrafficODNet.Response response = (ZenvelixTrainHomeTrafficODNet.Response) message.getResponseData();
                    ZenvelixTrainHomeTrafficODNet.TrafficODBean bean = response.getData();
                    if (bean != null && !TextUtils.isEmpty(bean.getDepName())) {
                        setStations(bean.getDepName(), bean.getArrName());
                        TrainCityInfo.updateMapFromOdData(cityInfoMap, bean);
                        useDefault = false;
                    }
                }
                if (useDefault) {
                    ensureDefaultStations();
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                ensureDefaultStations();
            }
        });
        // Uses a timeout of 1300, in the units of the message bus.
        fusionMessage.setTimeouts(1300);
        FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
    }

    public void requestRecommendOdd() {
        FusionCallBack fusionCallBack = new FusionCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                try {
                    // Any exception in this block is caught and falls back to requestTrafficOd.
                    // Examples are a response of another type or a null bean.
                    TrafficODDNet.ODDCommonResponse response = (TrafficODDNet.ODDCommonResponse) message.getResponseData();
                    TrafficODDNet.ODDResponseBean bean = response.getData();

                    // Caches the whole bean as JSON under the key that restoreCachedOdd reads,
                    // before any of its fields are used.
                    ZenvelixKV.openKV("com.zenvelix.traffic").putString("traffic_home_odd_info",
                            JSON.toJSONString(bean));
                    ArrayList<TrafficODDNet.CommonResultBean> trainOddInfos = bean.trainOddInfos;
                    // Only the first entry is used. A null or empty list goes to requestTrafficOd
                    // instead.
                    if (trainOddInfos != null && !trainOddInfos.isEmpty() && bean.trainOddInfos.get(0) != null) {
                        TrafficODDNet.CommonResultBean commonResultBean = bean.trainOddInfos.get(0);
                        String date = commonResultBean.depDate;
                        String depStation = commonResultBean.depStationName;
                        String arrStation = commonResultBean.arrStationName;
                        // Each side falls back from the station name to the city name. The
                        // stations are set only when both sides end up non-empty, so a half-filled
                        // entry leaves the current stations in place.
                        if (TextUtils.isEmpty(depStation)) {
                            depStation = commonResultBean.depCityName;
                        }
                        if (TextUtils.isEmpty(arrStation)) {
                            arrStation = commonResultBean.arrCityName;
                        }
                        // Filling the stations or the date marks the search as guide and records
                        // the suggestion that submitSearch later compares against the user's final
                        // choice.
                        if (!TextUtils.isEmpty(depStation) && !TextUtils.isEmpty(arrStation)) {
                            setStations(depStation, arrStation);
                            searchType = "guide";
                            suggestedDepStation = depStation;
                            suggestedArrStation = arrStation;
                            uniqueId = bean.uniqueIdentification;
                        }
                        // The date is handled separately from the stations, so a recommendation
                        // may supply only a date and leave the stations as they are.
                        if (!TextUtils.isEmpty(date)) {
                            depDate = date;
                            formatDate(dateView, depDate);
                            dateInfoView.setText(DateTool.formatDateLabel(rootView.getContext(), depDate));
                            searchType = "guide";
                            suggestedDepDate = date;
                            uniqueId = bean.uniqueIdentification;
                        }
                        // Builds two Intents shaped like picker results, with station_name as the
                        // display key and trans_data as the JSON info. This lets the recommended
                        // names resolve to codes through the same map update that picker results
                        // use.
                        try {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            String dep = commonResultBean.depStationName;
                            if (TextUtils.isEmpty(dep)) {
                                dep = commonResultBean.depCityName;
                            }
                            bundle.putString("station_name", dep);
                            TrainCityInfo info = new TrainCityInfo();
                            info.type = commonResultBean.depType;
                            info.areaCode = commonResultBean.depCityCode;
                            info.stationCode = commonResultBean.depStationCode;
                            info.stationName = commonResultBean.depStationName;
                            info.areaName = commonResultBean.depCityName;
                            bundle.putString("trans_data", JSON.toJSONString(info));
                            intent.putExtras(bundle);
                            TrainCityInfo.updateMapFromCityPicker(cityInfoMap, intent);
                            Intent intent1 = new Intent();
                            Bundle bundle1 = new Bundle();
                            String arr = commonResultBean.arrStationName;
                            if (TextUtils.isEmpty(arr)) {
                                arr = commonResultBean.arrCityName;
                            }
                            bundle1.putString("station_name", arr);
                            TrainCityInfo info1 = new TrainCityInfo();
                            info1.type = commonResultBean.arrType;
                            info1.areaCode = commonResultBean.arrCityCode;
                            info1.stationCode = commonResultBean.arrStationCode;
                            info1.stationName = commonResultBean.arrStationName;
                            info1.areaName = commonResultBean.arrCityName;
                            bundle1.putString("trans_data", JSON.toJSONString(info1));
                            intent1.putExtras(bundle1);
                            TrainCityInfo.updateMapFromCityPicker(cityInfoMap, intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //刷新历史
                        if (hasSearchHistory()) {
                            refreshHistoryViews(false);
                        }
                    } else {
                        requestTrafficOd();
                    }

                } catch (Exception exception) {
                    requestTrafficOd();
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                requestTrafficOd();
            }
        };
        try {
            TrafficODDNet.GetRecommendODDRequest request = new TrafficODDNet.GetRecommendODDRequest();
            String trainUserId = UniApi.getLogin().getUserId();
            String deviceId = UniApi.getDeviceInfo().getDeviceId();
            String latitude = null;
            String longitude = null;
            LocationManager locationManager = LocationManager.getInstance();
            // Coordinates are sent only when a last location exists; otherwise both stay null.
            if (locationManager != null && locationManager.getLastLocation() != null) {
                latitude = String.valueOf(locationManager.getLastLocation().getLatitude());
                longitude = String.valueOf(locationManager.getLastLocation().getLongitude());
            }
            request.userId = trainUserId;
            request.deviceId = deviceId;
            request.longitude = longitude;
            request.latitude = latitude;
            FusionMessage fusionMessage = new MTopNetTaskMessage<>(request, TrafficODDNet.ODDCommonResponse.class);
            fusionMessage.setFusionCallBack(fusionCallBack);
            // Uses a timeout of 1000, shorter than the 1300 used by the fallback request.
            fusionMessage.setTimeouts(1000);
            FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
        } catch (Exception e) {
            // A failure while building or sending the request also falls back to requestTrafficOd.
            e.printStackTrace();
            requestTrafficOd();
        }
    }

    //设置出发站和到达站
    public void setStations(String dep, String arr) {
        TextView dTx,
                aTx;
        // Stopping and hiding both spinners first uncovers the text set below.
        arrLoading.stopLoading();
        depLoading.stopLoading();
        arrLoading.setVisibility(View.GONE);
        depLoading.setVisibility(View.GONE);

        // Each slot is written through reversed, so the same call fills the correct flipper before
        // and after a swap.
        if (reversed) {//记录和现实是反着的
            dTx = (TextView) arrFlipper.getCurrentView();
            aTx = (TextView) depFlipper.getCurrentView();
        } else {
            dTx = (TextView) depFlipper.getCurrentView();
            aTx = (TextView) arrFlipper.getCurrentView();
        }

        // An empty name shows the placeholder but keeps the depStation field at its previous
        // value. For example, setStations with an empty departure and a given arrival keeps the
        // old depStation while the slot reads "出发站".
        if (!TextUtils.isEmpty(dep)) {
            depStation = dep;
            dTx.setText(dep);
        } else {
            dTx.setText("出发站");
        }

        if (!TextUtils.isEmpty(arr)) {
            arrStation = arr;
            aTx.setText(arr);
        } else {
            aTx.setText("到达站");
        }

        //调整下颜色
        refreshStationTextColors();

        // Both listeners are notified after every call, even when both names were empty.
        notifyInfoChanged();
        notifyStationOrDateChanged();
    }

    private void refreshDefaultDate() {
        // Reads the date info that submitSearch stores through saveDateInfo. A null map changes
        // nothing.
        Map<String, String> recordMap = TrainShareDataManager.getInstance(rootView.getContext()).getDefaultSearchDateInfo();
        if (recordMap == null) {
            return;
        }
        // Each key is applied only when its value is non-empty, and the date views are
        // null-checked before formatting.
        if (recordMap.containsKey("depDate")) {
            String date = recordMap.get("depDate");
            if (!TextUtils.isEmpty(date)) {
                depDate = date;
                if (!TextUtils.isEmpty(depDate)) {
                    //文字修饰
                    if (dateView != null) {
                        formatDate(dateView, depDate);
                    }

                    //设置日期转化详情
                    if (dateInfoView != null) {
                        dateInfoView.setText(DateTool.formatDateLabel(rootView.getContext(), depDate));
                    }
                }
            }
        }
        if (recordMap.containsKey("lunarDate")) {
            String lunarDateReult = recordMap.get("lunarDate");
            if (!TextUtils.isEmpty(lunarDateReult)) {
                lunarDate = lunarDateReult;
            }
        }
    }

    //刷新历史
    private void refreshCityHistory() {
        // Rebuilds the rows and loads the first entry into the stations, but only when history
        // exists.
        if (hasSearchHistory()) {
            refreshHistoryViews(true);
        }
    }

    //刷新下方的搜索历史
    private void refreshHistoryViews(boolean needLoadFirstHistoryOdd) {
        // The container is emptied on each call, so repeated calls rebuild the rows instead of
        // adding duplicates.
        historyContainer.removeAllViews();//先清空
        boolean hasItem = false;

        final List<TrainCityInfo.TrainSearchHistory> data = TrainCityInfo.getSearchHistory();

        for (int i = 0; i < data.size(); i++) {
            // hasItem becomes true for any entry, even a null one. A null entry still adds an
            // empty row that has no click listener.
            hasItem = true;

            View historyItemView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.train_search_history_item, null);
            final TextView departCity = (TextView) historyItemView.findViewById(R.id.train_home_page_search_city_dep);
            final TextView arrveiCity = (TextView) historyItemView.findViewById(R.id.train_home_page_search_city_arr);

            TrainCityInfo.TrainSearchHistory history = data.get(i);

            if (history != null) {
                departCity.setText(history.depLocation);
                arrveiCity.setText(history.arrLocation);

                // Only the first entry is loaded into the stations and saved, and only when the
                // caller asks for it.
                if (i == 0 && needLoadFirstHistoryOdd) {
                    try {
                        updateOddInfo(history.depLocation, history.arrLocation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setStations(history.depLocation, history.arrLocation);
                }

                historyItemView.setClickable(true);
                // Captures the index. selectHistoryItem re-reads history at click time and checks
                // this index against the list as it is then.
                final int position = i;

                historyItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UniApi.getUserTracker().uploadClickProps(v, TrainSpmHome.HISTORY.getName(),
                                null, TrainSpmHome.HISTORY.getSpm());
                        selectHistoryItem(position);
                    }
                });
            }

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Rows are separated by a 16 dp right margin.
            itemParams.rightMargin = Utils.dip2px(rootView.getContext(), 16);

            historyContainer.addView(historyItemView, itemParams);
        }

        if (hasItem) {
            // The clear link comes after the rows. Tapping it clears history and rebuilds, which
            // hides the container once getSearchHistory returns no entries.
            TextView clear = new TextView(rootView.getContext());
            clear.setPadding(0, 0, 0, 0);
            clear.setText("清除历史");
            clear.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            clear.setTextColor(Color.parseColor("#008DFF"));
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UniApi.getUserTracker().uploadClickProps(v, TrainSpmHome.DELETEHISTORY.getName(),
                            null, TrainSpmHome.DELETEHISTORY.getSpm());
                    TrainCityInfo.clearHistory();
                    refreshHistoryViews(false);
                }
            });
            LinearLayout.LayoutParams tempparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            tempparams.rightMargin = Utils.dip2px(rootView.getContext(), 40);

            clear.setLayoutParams(tempparams);

            historyContainer.addView(clear);
        }

        // The scroll area is hidden whenever no row was added.
        historyScroll.setVisibility(hasItem ? View.VISIBLE : View.GONE);
    }

    private boolean hasSearchHistory() {
        List<TrainCityInfo.TrainSearchHistory> data = TrainCityInfo.getSearchHistory();
        // A null list and an empty list both count as no history.
        return data != null && data.size() != 0;
    }

    private void selectHistoryItem(int index) {
        List<TrainCityInfo.TrainSearchHistory> data = TrainCityInfo.getSearchHistory();
        // The index is checked against the list as it is now, since history may have changed after
        // the row was built.
        if (CollectionUtils.isNotEmpty(data) && index < data.size()) {
            TrainCityInfo.TrainSearchHistory record = data.get(index);
            if (record != null && depFlipper != null && arrFlipper != null) {
                // Saves the chosen pair, then rebuilds with loading on, so the stations are filled
                // from whichever entry comes first in the updated history.
                TrainCityInfo.saveSearchHistory(record.depLocation, record.arrLocation, cityInfoMap);

                refreshHistoryViews(true);
            }
        }
    }

    private void swapStations() {
        // The flipper views themselves move, not their text: each keeps its name while its
        // position, its text alignment and the reversed flag change.
        final TextView depText = (TextView) depFlipper.getCurrentView();
        final TextView arrText = (TextView) arrFlipper.getCurrentView();

        int depLeft, arrLeft, tDepX, tArrX;
        //站点调换
        if (swapCount % 2 == 0) {
            reversed = true;
            depLeft = depFlipper.getLeft();
            arrLeft = arrFlipper.getLeft();
            depText.setGravity(Gravity.RIGHT);
            setViewGravity(depText, Gravity.RIGHT);
            arrText.setGravity(Gravity.LEFT);
            setViewGravity(arrText, Gravity.LEFT);

            // The start x makes the newly right-aligned text begin where the left-aligned text
            // was. For example, with depLeft 0, a flipper width of 300 and a text width of 100,
            // tDepX is -200 and the text spans 0 to 100, so changing the gravity causes no jump
            // before the slide.
            tDepX = depLeft - depFlipper.getWidth() + depText.getWidth();
            tArrX = arrLeft + arrFlipper.getWidth() - arrText.getWidth();
        } else {
            reversed = false;
            // getLeft returns the layout position, which the x animation does not change. On odd
            // counts the positions are therefore read crosswise, and each flipper slides back to
            // its own layout spot.
            depLeft = arrFlipper.getLeft();
            arrLeft = depFlipper.getLeft();
            depText.setGravity(Gravity.LEFT);
            arrText.setGravity(Gravity.RIGHT);
            setViewGravity(depText, Gravity.LEFT);
            setViewGravity(arrText, Gravity.RIGHT);

            tDepX = depLeft + arrFlipper.getWidth() - arrText.getWidth();
            tArrX = arrLeft - depFlipper.getWidth() + depText.getWidth();
        }

        // Each flipper slides from its start x to the other flipper's layout left over 300 ms. Its
        // alpha runs 1, 0, 0, 1, so it is invisible in the middle of the slide.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(depFlipper, "x", tDepX, arrLeft);
        ObjectAnimator animator0_0 = ObjectAnimator.ofFloat(depFlipper, "alpha", 1f, 0f, 0f, 1f);
        AnimatorSet animatorSet0 = new AnimatorSet();
        animatorSet0.playTogether(animator0, animator0_0);
        animatorSet0.setDuration(300);
        animatorSet0.start();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(arrFlipper, "x", tArrX, depLeft);
        ObjectAnimator animator1_1 = ObjectAnimator.ofFloat(arrFlipper, "alpha", 1f, 0f, 0f, 1f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animator1, animator1_1);
        animatorSet1.setDuration(300);
        animatorSet1.start();

        // The circle turns 0 to 180 degrees on even counts and 180 to 360 on odd counts, so
        // consecutive swaps keep turning it the same way.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        if (swapCount % 2 == 1) {
            rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(300);

        switchCircle.startAnimation(rotateAnimation);

        // The count rises after the animations start. Then colors, listeners and the saved record
        // all use the new reversed value.
        swapCount++;
        refreshStationTextColors();

        notifyInfoChanged();
        notifyStationOrDateChanged();
        try {
            updateOddInfo(getDepStation(), (getArrStation()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitSearch(final View v) {
        // The tracking map is filled before validation. The rec_ keys use the fields last set by
        // setStations, while the other keys use the names currently shown.
        final HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(depStation)) {
            params.put("rec_start_location", depStation);
        }

        if (!TextUtils.isEmpty(arrStation)) {
            params.put("rec_arr_location", arrStation);
        }

        if (!TextUtils.isEmpty(getArrStation())) {
            params.put("arr_location", getArrStation());
        }

        if (!TextUtils.isEmpty(getDepStation())) {
            params.put("start_location", getDepStation());
        }

        if (!TextUtils.isEmpty(depDate)) {
            params.put("start_date", depDate);
        }

        // An empty or placeholder station stops the search with a toast, and nothing after this
        // point runs.
        if ((TextUtils.isEmpty(getDepStation())) || "出发站".equalsIgnoreCase(getDepStation())) {
            UIHelper.showToast(rootView.getContext(), "亲，请选择出发站点", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(getArrStation()) || "到达站".equalsIgnoreCase(getArrStation())) {
            UIHelper.showToast(rootView.getContext(), "亲，请选择到达站点", Toast.LENGTH_SHORT);
            return;
        }


        try {
            params.put("uniqueId", uniqueId);
            params.put("type", searchType);
            boolean isGuideSearch = false;

            // The date counts as suggested only when the station pair matches too. For example, if
            // the suggested pair is kept but the date is changed, issuggestod is true and
            // issuggestodd is false.
            if (!TextUtils.isEmpty(suggestedDepStation) && !TextUtils.isEmpty(suggestedArrStation)) {
                if (suggestedDepStation.equals(getDepStation()) && suggestedArrStation.equals(getArrStation())) {
                    isGuideSearch = true;
                }
            }
            boolean isGuideSearchDate = false;
            if (isGuideSearch && !TextUtils.isEmpty(suggestedDepDate) && suggestedDepDate.equals(depDate)) {
                isGuideSearchDate = true;
            }
            params.put("issuggestod", "" + isGuideSearch);
            params.put("issuggestodd", "" + isGuideSearchDate);
            UniApi.getUserTracker().uploadClickProps(v, TrainSpmHome.SEARCH.getName(),
                    params, TrainSpmHome.SEARCH.getSpm());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tag click is reported only while the icon is shown, with a missing type sent as an
        // empty string.
        if (newUserIcon.getVisibility() == View.VISIBLE) {
            String type = homePageBean != null ? homePageBean.searchButtonTagType : null;
            type = TextUtils.isEmpty(type) ? "" : type;
            HashMap<String, String> paramsHashMap = new HashMap<>();
            paramsHashMap.put("type", type);
            TripBizTracker.trip_uploadClickPropsWithSpmCD(rootView.getContext(),
                    "searchbartag", type, paramsHashMap,
                    "searchbartag", "d0");
        }

        // A student search with a date outside the sell range shows a dialog and stops before any
        // date or history is saved. A non-empty calendarText is placed before the fixed prompt.
        if (studentSwitch.isChecked() && !DateTool.isInSellRange(depDate)) {
            UIHelper helper = new UIHelper(RunningPageStack.getTopActivity());
            String message = TextUtils.isEmpty(calendarText) ? "。\n请更改出发日期" : calendarText + "。\n请更改出发日期";
            helper.showDialogWithListeners("", message, "知道了", null, null, null);
            return;
        }

        // Stores the date and lunar date; refreshDefaultDate reads them back when a result with
        // code 1058 arrives.
        TrainShareDataManager.getInstance(rootView.getContext()).saveDateInfo(depDate, lunarDate);

        String startLocation = getDepStation();
        String arrLocation = getArrStation();

        // The searched pair is saved to history and the rows are rebuilt without loading, so the
        // stations already shown stay in place.
        TrainCityInfo.saveSearchHistory(startLocation, arrLocation, cityInfoMap);
        refreshHistoryViews(false);

        //请求预缓存两个接口
        PrefetchAssist();

        //获取城市简介以及code
        Bundle data = TrainCityInfo.getDepCityInfo(TrainCityInfo.getArrCityInfo(new Bundle(), getArrStation(), cityInfoMap),
                getDepStation(), cityInfoMap);

        final StringBuilder url = new StringBuilder("https://market.m.taobao.com/app/trip/rx-train-main/pages/listing?");
        // The listing URL carries the student and onlyGD switch states, the date, and the names,
        // area codes and types from the Bundle.
        boolean onlyGD = filterSwitch.isChecked();
        boolean isStudent = studentSwitch.isChecked();
        url.append("isStudent=").append(isStudent ? "1" : "0");
        url.append("&onlyGD=").append(onlyGD ? "true" : "false");
        url.append("&depDate=").append(depDate);
        url.append("&depLocation=").append(data.getString("depCity"));
        url.append("&arrLocation=").append(data.getString("arrCity"));
        url.append("&arrAreaName=").append(data.getString("arrAreaName"));
        url.append("&depAreaName=").append(data.getString("depAreaName"));
        url.append("&arrAreaCode=").append(data.getString("arrAreaCode"));
        url.append("&depAreaCode=").append(data.getString("depAreaCode"));
        url.append("&arrType=").append(data.getString("arrType"));
        url.append("&depType=").append(data.getString("depType"));

        Bundle urlBundle = new Bundle();
        urlBundle.putString("url", url.toString());
        NavHelper.gotoPage(rootView.getContext(), "act_webview", urlBundle);
    }

    private void PrefetchAssist() {
        TrainFlightTabNet.TrainFlightTabRequest trainFlightTabRequest = new TrainFlightTabNet.TrainFlightTabRequest();
        // The prefetch request carries the user id along with the stations and date shown at
        // submit time.
        trainFlightTabRequest.setUser_id(UniApi.getLogin().getUserId());
        trainFlightTabRequest.setDepLocation(getDepStation());
        trainFlightTabRequest.setArrLocation(getArrStation());
        trainFlightTabRequest.setDepDate(depDate);
        PrefetchManager.getInstance().postNetworkRequest(trainFlightTabRequest, TrainFlightTabNet.TrainFlightTabResponse.class);

        PrefetchManager.getInstance().postNetworkRequest(null, TrainStationToStationRespose.class);
    }

    //把日期格式化成“X月X日”样式显示到textView上
    public void formatDate(TextView textView, String date) {
        // An empty date or a null view leaves the text unchanged.
        if (TextUtils.isEmpty(date) || textView == null) {
            return;
        }

        try {
            // Splits on a dash, space, colon or dot. An input with fewer than three parts is
            // passed to DateTool.formatMonthDay instead.
            String[] dateArray = date.split("[- :\\.]");
            if (dateArray.length < 3) {
                textView.setText(DateTool.formatMonthDay(date));
            } else {
                // Removes at most one leading zero: "03" becomes "3", "12" stays "12", and "00"
                // becomes "0".
                String monthNum = dateArray[1].replaceAll("^0?", "");
                char monthStr = '月';
                String dayNum = dateArray[2].replaceAll("^0?", "");
                char dayStr = '日';

                int start, end;

                SpannableStringBuilder dateSS = new SpannableStringBuilder();

                // Builds month number, 月, day number and 日 in sequence, each time tracking the
                // start and end offsets of the piece just appended so its spans cover only that
                // piece.
                start = dateSS.length();
                dateSS.append(monthNum);
                end = start + monthNum.length();
                // Numbers are enlarged 1.2 times and shifted down 2 pixels, while the 月 and 日
                // characters are shrunk to 0.7 times.
                dateSS.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The bold font span is applied only on API 28 and above, because the TypefaceSpan
                // constructor that takes a Typeface exists only from that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dateSS.setSpan(new TypefaceSpan(ResourcesCompat.getFont(textView.getContext(), R.font.alibaba_sans102_bd)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                dateSS.setSpan(new VerticalBottomSpan(2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = end;
                dateSS.append(String.valueOf(monthStr));
                end = start + 1;
                dateSS.setSpan(new RelativeSizeSpan(0.7f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = end;
                dateSS.append(dayNum);
                end = start + dayNum.length();
                dateSS.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dateSS.setSpan(new TypefaceSpan(ResourcesCompat.getFont(textView.getContext(), R.font.alibaba_sans102_bd)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                dateSS.setSpan(new VerticalBottomSpan(2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = end;
                dateSS.append(String.valueOf(dayStr));
                end = start + 1;
                dateSS.setSpan(new RelativeSizeSpan(0.7f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.getPaint().setFakeBoldText(false);
                textView.setText(dateSS);
            }
        } catch (Exception ex) {
            textView.setText(DateTool.formatMonthDay(date));
        }
    }

    public void bindTagStyle(JSONObject data) {
        if (data != null) {
            // Both images are replaced only when both URLs are present, so the circle and core
            // never show a mixed pair.
            if (!TextUtils.isEmpty(data.getString("core")) && !TextUtils.isEmpty(data.getString("circle"))) {
                switchCircle.setImageUrl(data.getString("circle"));
                switchCore.setImageUrl(data.getString("core"));
            }

            if (!TextUtils.isEmpty(data.getString("text"))) {
                submitText.setText(data.getString("text"));
            }

            // Color.parseColor throws on an invalid string, and that is caught and ignored, so the
            // previous background stays. The drawable uses a 22 dp corner radius.
            if (!TextUtils.isEmpty(data.getString("textbgcolor"))) {
                try {
                    GradientDrawable radiusDrawable = new GradientDrawable();
                    radiusDrawable.setColor(Color.parseColor(data.getString("textbgcolor")));
                    radiusDrawable.setCornerRadius(Utils.dip2px(rootView.getContext(), 22));

                    submitView.setBackground(radiusDrawable);
                } catch (Throwable t) {
                    //颜色解析失败时忽略
                }
            }

            if (!TextUtils.isEmpty(data.getString("textcolor"))) {
                try {
                    submitText.setTextColor(Color.parseColor(data.getString("textcolor")));
                } catch (Throwable t) {
                    //颜色解析失败时忽略
                }
            }
        }
    }

    //用缓存的推荐出行数据填充站点和日期
    public void restoreCachedOdd() {
        try {
            // Reads the bean that requestRecommendOdd caches, so this method has nothing to apply
            // until a recommendation has succeeded at least once.
            String cached = ZenvelixKV.openKV("com.zenvelix.traffic").getString("traffic_home_odd_info", "");
            if (!TextUtils.isEmpty(cached)) {
                TrafficODDNet.ODDResponseBean bean = JSON.parseObject(cached, TrafficODDNet.ODDResponseBean.class);
                // Only the first cached entry is used. Any exception in parsing or use is caught
                // by the outer block and changes nothing further.
                if (bean != null && !bean.trainOddInfos.isEmpty() && bean.trainOddInfos.get(0) != null) {
                    TrafficODDNet.CommonResultBean commonResultBean = bean.trainOddInfos.get(0);
                    String date = commonResultBean.depDate;
                    String depStation = commonResultBean.depStationName;
                    String arrStation = commonResultBean.arrStationName;
                    if (TextUtils.isEmpty(depStation)) {
                        depStation = commonResultBean.depCityName;
                    }
                    if (TextUtils.isEmpty(arrStation)) {
                        arrStation = commonResultBean.arrCityName;
                    }
                    if (!TextUtils.isEmpty(depStation) && !TextUtils.isEmpty(arrStation)) {
                        // Unlike the network callback, this marks the search as guide before
                        // setStations runs, so listeners fired from setStations already see the
                        // updated tracking fields.
                        searchType = "guide";
                        uniqueId = bean.uniqueIdentification;
                        suggestedDepStation = depStation;
                        suggestedArrStation = arrStation;
                        setStations(depStation, arrStation);
                    }
                    if (!TextUtils.isEmpty(date)) {
                        depDate = date;
                        searchType = "guide";
                        suggestedDepDate = date;
                        uniqueId = bean.uniqueIdentification;
                        formatDate(dateView, date);
                        dateInfoView.setText(DateTool.formatDateLabel(rootView.getContext(), depDate));
                    }
                    // Seeds the name-to-code map from the cached entry in the same picker-shaped
                    // form as the network path, with city names used when station names are empty.
                    try {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String dep = commonResultBean.depStationName;
                        bundle.putString("station_name", TextUtils.isEmpty(dep) ? commonResultBean.depCityName : dep);
                        TrainCityInfo info = new TrainCityInfo();
                        info.type = commonResultBean.depType;
                        info.areaCode = commonResultBean.depCityCode;
                        info.stationCode = commonResultBean.depStationCode;
                        info.stationName = commonResultBean.depStationName;
                        info.areaName = commonResultBean.depCityName;
                        bundle.putString("trans_data", JSON.toJSONString(info));
                        intent.putExtras(bundle);
                        TrainCityInfo.updateMapFromCityPicker(cityInfoMap, intent);
                        Intent intent1 = new Intent();
                        Bundle bundle1 = new Bundle();
                        String arr = commonResultBean.arrStationName;
                        bundle1.putString("station_name", TextUtils.isEmpty(arr) ? commonResultBean.arrCityName : arr);
                        TrainCityInfo info1 = new TrainCityInfo();
                        info1.type = commonResultBean.arrType;
                        info1.areaCode = commonResultBean.arrCityCode;
                        info1.stationCode = commonResultBean.arrStationCode;
                        info1.stationName = commonResultBean.arrStationName;
                        info1.areaName = commonResultBean.arrCityName;
                        bundle1.putString("trans_data", JSON.toJSONString(info1));
                        intent1.putExtras(bundle1);
                        TrainCityInfo.updateMapFromCityPicker(cityInfoMap, intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getArrStation() {
        // Arrival is read from whichever flipper currently holds it, as chosen by reversed.
        if (reversed)
            return getDepStationText();
        else
            return getArrStationText();
    }

    private String getArrStationText() {
        // Returns an empty string when the flipper or its current child is missing. submitSearch
        // treats that the same as the placeholder.
        if (arrFlipper != null) {
            TextView tv = (TextView) arrFlipper.getCurrentView();
            if (tv != null)
                return tv.getText().toString();
        }
        return "";
    }

    public String getDepStation() {
        if (reversed)
            return getArrStationText();
        else
            return getDepStationText();
    }

    private String getDepStationText() {
        if (depFlipper != null) {
            TextView tv = (TextView) depFlipper.getCurrentView();
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return "";
    }

    public String getCityCode() {
        // Returns the area code of the shown arrival name, or an empty string when the map has no
        // entry for that name.
        String station = getArrStation();
        if (cityInfoMap != null && cityInfoMap.containsKey(station)) {
            return cityInfoMap.get(station).areaCode;
        }
        return "";
    }

    public String getDate() {
        return depDate;
    }

    public void setSearchType(String searchType) {
        // 不做任何处理
    }

    /**
     * Builds a flat JSON object with five string fields. Their order follows HashMap iteration, so
     * it is not fixed, and values are inserted as they are.
     */
    public String buildQueryJson() {
        StringBuilder json = new StringBuilder();

        HashMap<String, String> params = new HashMap<>();
        params.put("city_code", getCityCode());
        params.put("arr_station", getArrStation());
        params.put("checkin", depDate);
        params.put("source_id", "train_home");
        params.put("has_student", studentSwitch.isChecked() ? "1" : "0");

        if (params.size() > 0) {
            json.append("{");
            for (Iterator<String> iter = params.keySet().iterator(); iter
                    .hasNext(); ) {
                String key = iter.next();
                // Each pair is written as "key":"value", with a comma only between pairs. For
                // example, it may produce {"checkin":"…","has_student":"0",…}.
                json.append("\"").append(key).append("\":\"").append(params.get(key)).append("\"");
                if (iter.hasNext()) {
                    json.append(",");
                }
            }
            json.append("}");
        }

        return json.toString();
    }

    public interface OnInfoChangeCallback {
        void onChange();
    }

    public interface OnStationOrDateChangedHandler {
        void onStationOrDateChanged();
    }

    //推荐数据获取失败时：有历史则用第一条历史，否则在未选出发站时填入默认站点
    private void ensureDefaultStations() {
        // History takes priority over the defaults. Without history, the fixed pair is used only
        // when the departure is empty or the placeholder, so a departure already chosen is kept.
        if (hasSearchHistory()) {
            refreshHistoryViews(true);
        } else if (TextUtils.isEmpty(getDepStation()) || "出发站".equalsIgnoreCase(getDepStation())) {
            // Default entries are loaded into the map before the fixed names are shown, so those
            // names can resolve to codes.
            TrainCityInfo.initDefaultInfo(cityInfoMap);
            setStations("北京市", "上海市");
        }
    }

    //已保存且不早于今天的搜索日期优先，否则用明天
    private String getDefaultSearchDate() {
        try {
            // The saved date is used when the comparison of today against it is not positive; any
            // other case, or any exception, gives tomorrow.
            String currentTime = DateTool.today();
            String searchDate = Preferences.getInstance(rootView.getContext()).getSearchDate();
            if (!TextUtils.isEmpty(searchDate) && (DateUtil.compareDate("yyyy-MM-dd", currentTime, searchDate) <= 0)) {
                return searchDate;
            }
        } catch (Exception e) {
            return DateTool.tomorrow();
        }
        return DateTool.tomorrow();
    }

    private void showLoading() {
        //文字显示动画
        arrLoading.startLoading();
        // Paired with setStations, which is the only method here that stops and hides these
        // spinners.
        depLoading.startLoading();
    }

    private void updateOddInfo(String dep, String arr) {
        try {
            // Looks up both sides by their display name, so a name must match its map key exactly
            // to yield codes.
            TrainCityInfo depCityInfo = cityInfoMap.get(dep);
            TrainCityInfo arrCityInfo = cityInfoMap.get(arr);
            String date = depDate;
            String depCityCode = null,
                    depCityName = null,
                    depStationCode = null,
                    depStationName = null,
                    arrCityCode = null,
                    arrStationName = null,
                    arrCityName = null,
                    arrStationCode = null;

            if (depCityInfo != null) {
                depCityCode = depCityInfo.areaCode;
                depCityName = depCityInfo.areaName;
                // Entries whose type is "0" also supply a station name and code. Entries of other
                // types supply only city fields.
                if (depCityInfo.type != null && depCityInfo.type.equals("0")) {
                    depStationName = depCityInfo.stationName;
                    depStationCode = depCityInfo.stationCode;
                } else {
                    depStationName = null;
                    depStationCode = null;
                }
            } else {
                // A name missing from the map is sent as the station name with no codes. For
                // example, an unknown departure gives depStationName set to that name and all
                // departure codes null.
                depStationName = dep;
            }

            if (arrCityInfo != null) {
                arrCityCode = arrCityInfo.areaCode;
                arrCityName = arrCityInfo.areaName;
                if (arrCityInfo.type != null && arrCityInfo.type.equals("0")) {
                    arrStationName = arrCityInfo.stationName;
                    arrStationCode = arrCityInfo.stationCode;
                } else {
                    arrStationName = null;
                    arrStationCode = null;
                }
            } else {
                arrStationName = arr;
            }

            // The record uses the current depDate, so callers must update the date before calling
            // this method.
            TrafficODDNet.saveSearchRecord(depCityCode, depCityName, depStationCode, depStationName, arrCityCode, arrCityName, arrStationCode, arrStationName, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
