/*
 * Supplies the flight-specific behaviour behind the city-selection search interface. It sends the
 * typed keyword as an MTOP request over the FusionBus, reshapes the reply into typed rows, and
 * later inflates and binds a view for each row by its type. The four row types are country header
 * (0), "hot cities" title (1), city with hotness icons (2) and plain city (3). getItemViewType,
 * getViewWithType, bindViewWithType and getViewTypeCount must all agree on these types.
 * requestSearchData saves the keyword in mSearch, and type-3 rows read it when they are bound to
 * highlight matches. So highlighting follows the latest request.
 */
package com.taobao.trip.commonbusiness.cityselectbizimpl;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.cityselectbizimpl.FlightCitySearchBean.FlightCitySearchResultBean;
import com.taobao.trip.commonbusiness.helper.BizCitySelectSearchImplHelper;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlightCitySearchImpl implements BizCitySelectSearchImplHelper.BizCitySelectSearchImpl {

    /**
     * When true, a leading country result is dropped from the list instead of being shown as a
     * header row. It is set once, in the constructor.
     */
    private boolean mFilterCountry = false;

    /**
     * Keyword of the most recent requestSearchData call. JustCityHold highlights its first
     * occurrence in type-3 rows.
     */
    private String mSearch = "";

    public FlightCitySearchImpl(boolean filterCountry) {
        mFilterCountry = filterCountry;
    }

    /**
     * Reads the holder that getViewWithType stored as the view's tag. It binds only when the data
     * is a FlightCitySearchResultBean and the tag is the holder class for that type; otherwise the
     * view is left as it was. Type 1 has no case because its TextView is fully built at creation.
     */
    @Override
    public void bindViewWithType(View v, int type, TripSelectionCity data) {
        switch (type) {
            case 0: { // 国家
                if (data instanceof FlightCitySearchResultBean
                        && v.getTag() instanceof CountryHodler) {
                    CountryHodler hodler = (CountryHodler) v.getTag();
                    hodler.bindData((FlightCitySearchResultBean) data);
                }
            }
            break;
            case 2: { // 城市
                if (data instanceof FlightCitySearchResultBean
                        && v.getTag() instanceof CityHolder) {
                    CityHolder cityHolder = (CityHolder) v.getTag();
                    cityHolder.bindData((FlightCitySearchResultBean) data);
                }
            }
            break;
            case 3: { // 就是城市
                if (data instanceof FlightCitySearchResultBean
                        && v.getTag() instanceof JustCityHold) {
                    JustCityHold hold = (JustCityHold) v.getTag();
                    hold.bindData((FlightCitySearchResultBean) data, mSearch);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Copies the city code into the IATA code and cityName into the generic name, so a saved entry
     * carries the fields the base city type uses. Other TripSelectionCity types are left
     * untouched.
     */
    @Override
    public void bizConvertBeforeSave(TripSelectionCity data) {
        if (data != null && data instanceof FlightCitySearchResultBean) {
            FlightCitySearchResultBean citySearchResultBean = (FlightCitySearchResultBean) data;
            data.setIataCode(data.getCityCode());
            data.setName(citySearchResultBean.cityName);
        }
    }

    /**
     * Returns the type assigned while the result was processed in requestSearchData. Null or
     * non-flight data falls back to 0, the country layout.
     */
    @Override
    public int getItemViewType(TripSelectionCity data) {
        if (data != null && data instanceof FlightCitySearchResultBean) {
            FlightCitySearchResultBean citySearchResultBean = (FlightCitySearchResultBean) data;
            return citySearchResultBean.type;
        }
        return 0;
    }

    /**
     * The bean's country flag decides the extras. A country yields data_type "country" with its
     * name and code. Anything else yields data_type "city" with its name, IATA code and an
     * optional numeric city_type. Null or foreign data gets an empty Intent.
     */
    @Override
    public Intent getSearchClickIntent(TripSelectionCity data) {
        if (data != null && data instanceof FlightCitySearchResultBean) {
            FlightCitySearchResultBean citySearchResultBean = (FlightCitySearchResultBean) data;
            Intent result = new Intent();

            if (citySearchResultBean.country) {
                result.putExtra("data_type", "country");
                result.putExtra("country_name", citySearchResultBean.getCountryName());
                result.putExtra("country_code", citySearchResultBean.countryCode);
            } else {
                result.putExtra("data_type", "city");
                result.putExtra("city_name", citySearchResultBean.cityName);

                result.putExtra("iata_code", citySearchResultBean.getCityCode());
                // The region becomes an integer city_type. An empty region adds no extra, and a
                // non-numeric one is logged and skipped. Items processed in requestSearchData
                // already have empty regions replaced by "0", so they yield city_type 0.
                try {
                    if (!TextUtils.isEmpty(citySearchResultBean.getRegion())) {
                        result.putExtra("city_type",
                                Integer.parseInt(citySearchResultBean.getRegion()));
                    }
                } catch (Exception e) {
                    UniApi.getLog().e("FlightCitySearchImpl", "city_type is:" + citySearchResultBean.getRegion());
                }
            }
            return result;
        }
        return new Intent();
    }

    /**
     * Every inflated view carries its holder as a tag, which bindViewWithType reads back. Unknown
     * types return null.
     */
    @Override
    public View getViewWithType(Context context, int type) {
        switch (type) {

            case 0: {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.flight_city_search_country, null);
                CountryHodler hodler = new CountryHodler(view);
                view.setTag(hodler);
                return view;
            }

            case 1: {
                //热门城市推荐标题
                TextView tv = new TextView(context);
                tv.setText("热门城市推荐");
                tv.setHeight(Utils.dip2px(context, 30));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(Utils.dip2px(context, 14), 0, 0, 0);
                tv.setBackgroundColor(0xFFF2F3F4);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(0xFF666666);
                return tv;
            }

            case 2: {

                View view = LayoutInflater.from(context)
                        .inflate(R.layout.flight_city_search_city, null);
                CityHolder hodler = new CityHolder(view);
                view.setTag(hodler);
                return view;
            }

            case 3: {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.commbiz_city_selection_item_view, null);
                view.setTag(new JustCityHold(view));
                return view;
            }

            default:
                break;
        }
        return null;
    }

    /**
     * Rows with isClickable == 1 (the title and no-airport rows set in requestSearchData) return
     * false. Rows flagged as provinces, and null data, also return false. Every other row uploads
     * a click event and returns true. Position 0 is reported as list "internal" and any other
     * position as "international".
     */
    @Override
    public boolean handSearchItemClick(View view, TripSelectionCity data, int position) {
        if (data != null
                && data.getIsClickable() != 1
                && !"true".equalsIgnoreCase(data.getIsProvince())) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("city_name", data.getName());
            map.put("list_name", position == 0 ? "internal" : "international");
            UniApi.getUserTracker().uploadClickProps(view, "SearchSuggestion", map, "181.9103300.8888883.100");

            return true;
        }

        return false;
    }

    /**
     * Builds the request, attaches a callback and sends it. Results come only through
     * requestDataSuccess, never as a return value. Failure, a null response, null data and an
     * empty result list each report an empty list.
     */
    @Override
    public void requestSearchData(String search, int searchType,
                                  final BizCitySelectSearchImplHelper.BizRequestDataSuccessCallBack callBack) {
        // Saved before sending, so rows bound from this reply highlight the same keyword. A newer
        // call overwrites it.
        mSearch = search;
        FlightCitySearchNet.Request request = new FlightCitySearchNet.Request();
        request.keyword = search;
        FusionMessage message = new MTopNetTaskMessage<>(request,
                FlightCitySearchNet.Response.class);
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                if (fusionMessage == null || fusionMessage.getResponseData() == null) {
                    callBack.requestDataSuccess(new ArrayList<TripSelectionCity>());
                    return;
                }
                FlightCitySearchBean citySearchBean =
                        ((FlightCitySearchNet.Response) fusionMessage.getResponseData()).getData();
                if (citySearchBean == null) {
                    callBack.requestDataSuccess(new ArrayList<TripSelectionCity>());
                    return;
                }
                List<FlightCitySearchResultBean> cityList = citySearchBean.result;
                if (cityList == null || cityList.size() <= 0) {
                    callBack.requestDataSuccess(new ArrayList<TripSelectionCity>());
                    return;
                }
                // Set when the first result is a country. Later type-3 rows are then switched to
                // type 2, the layout with hotness icons.
                boolean hasCityList = false;
                // A country at the head that is not filtered becomes the type-0 header, and a
                // type-1 title row is inserted right after it. Example: [Japan, Tokyo(3),
                // Osaka(3)] becomes [Japan(0), title(1), Tokyo(2), Osaka(2)].
                if (cityList.get(0).country && !mFilterCountry) {
                    cityList.get(0).type = 0;
                    FlightCitySearchResultBean title = new FlightCitySearchResultBean();

                    // 用于显示第二头信息"热门城市推荐"
                    title.setIsClickable(1);
                    title.type = 1;
                    cityList.add(1, title);
                    hasCityList = true;
                } else if (cityList.get(0).country) {
                    FlightCitySearchResultBean countryHead = cityList.get(0);
                    cityList.remove(countryHead);

                    // 用于显示第二头信息
                    FlightCitySearchResultBean title = new FlightCitySearchResultBean();
                    title.setIsClickable(1);
                    title.type = 1;
                    cityList.add(0, title);

                    hasCityList = true;
                }
                List<FlightCitySearchResultBean> noFlightCityList = new ArrayList<FlightCitySearchResultBean>();
                // The list is modified while it is walked, so an index loop is used and the index
                // is stepped back after each removal.
                for (int i = 0; i < cityList.size(); i++) {
                    FlightCitySearchResultBean resultBean = cityList.get(i);
                    if (resultBean == null) {
                        continue;
                    }
                    if (hasCityList && resultBean.type == 3) {
                        resultBean.type = 2;
                    }
                    // An empty region defaults to "0", which lets getSearchClickIntent parse it as
                    // city_type 0.
                    if (TextUtils.isEmpty(resultBean.getRegion())) {
                        resultBean.setRegion("0");
                    }
                    // Fills the generic name and IATA fields that binding and saving read,
                    // matching bizConvertBeforeSave.
                    resultBean.setName(resultBean.cityName);
                    resultBean.setIataCode(resultBean.getCityCode());

                    // 国家和标题行不需要判断
                    if (resultBean.type != 0 && resultBean.type != 1 && !resultBean.hasAirport) {
                        resultBean.setDisplayName("\"" + resultBean.cityName + "\"没有机场");
                        resultBean.setIsClickable(1);
                        resultBean.showCityTag = false;
                        cityList.remove(i);
                        i--;
                        noFlightCityList.add(resultBean);
                    }

                    // Each nearby airport is added to noFlightCityList with an HTML display name
                    // in orange. Example: name X with distance 50 gives "附近机场  <font
                    // color=#EE9900>X-50公里</font>". A distance of 0 or less omits the "-N公里" part.
                    // Because of the "</font>", JustCityHold renders this text as-is, without
                    // highlighting.
                    if (resultBean.nearCity != null && resultBean.nearCity.size() > 0) {
                        for (FlightCitySearchResultBean subResultBean : resultBean.nearCity) {
                            if (subResultBean == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(subResultBean.getRegion())) {
                                subResultBean.setRegion("0");
                            }
                            subResultBean.setName(subResultBean.cityName);
                            subResultBean.showCityTag = false;
                            subResultBean.setIataCode(subResultBean.getCityCode());
                            String new_text = "附近机场  <font color=#EE9900>" + subResultBean.cityName + (subResultBean.distance > 0 ? "-" + subResultBean.distance + "公里" : "") + "</font>";
                            subResultBean.setDisplayName(new_text);
                            noFlightCityList.add(subResultBean);
                        }
                    }
                }
                // No-airport rows and their nearby airports go after all normal rows. Example:
                // [Tokyo, Nara(no airport, near Osaka)] ends as [Tokyo, Nara, Osaka].
                if (noFlightCityList.size() > 0) {
                    cityList.addAll(noFlightCityList);
                }
                // The rows are copied into a list typed for the callback's TripSelectionCity
                // parameter.
                ArrayList<TripSelectionCity> resultsList = new ArrayList<>();
                resultsList.addAll(cityList);
                callBack.requestDataSuccess(resultsList);
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                callBack.requestDataSuccess(new ArrayList<TripSelectionCity>());
            }
        });
        // Sending only queues the call. The list is delivered later through the callback above.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    /**
     * Must equal the number of layouts getViewWithType handles, types 0 to 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }


    /**
     * Holds the country label. bindData writes only for beans flagged as a country; otherwise the
     * previous text stays.
     */
    public static class CountryHodler {
        private TextView mTvCountry;

        public CountryHodler(View view) {
            mTvCountry = (TextView) view
                    .findViewById(R.id.flight_city_search_country_tv);
        }

        public void bindData(FlightCitySearchResultBean data) {
            if (data != null && data.country) {
                mTvCountry.setText(data.getCountryName());
            }
        }

    }

    public static class CityHolder {
        private TextView mTvName;
        private TextView mTvDesc;
        private View mVHotContainer;
        private IconFontTextView mIftHot1;
        private IconFontTextView mIftHot2;
        private IconFontTextView mIftHot3;
        private IconFontTextView mIftHot4;
        private IconFontTextView mIftHot5;

        public CityHolder(View view) {
            mTvName = (TextView) view
                    .findViewById(R.id.flight_city_search_city_tv);
            mTvDesc = (TextView) view
                    .findViewById(R.id.flight_city_search_city_desc_tv);
            mVHotContainer = view
                    .findViewById(R.id.flight_city_search_hot_ll);
            mIftHot1 = (IconFontTextView) view
                    .findViewById(R.id.flight_city_search_hot_ift1);
            mIftHot2 = (IconFontTextView) view
                    .findViewById(R.id.flight_city_search_hot_ift2);
            mIftHot3 = (IconFontTextView) view
                    .findViewById(R.id.flight_city_search_hot_ift3);
            mIftHot4 = (IconFontTextView) view
                    .findViewById(R.id.flight_city_search_hot_ift4);
            mIftHot5 = (IconFontTextView) view
                    .findViewById(R.id.flight_city_search_hot_ift5);
        }

        public void bindData(FlightCitySearchResultBean data) {
            // Beans not flagged as a city return early, so the view keeps whatever it showed
            // before.
            if (data == null || !data.city) {
                return;
            }

            mTvName.setText(data.cityName);
            // A hotRatio from 1 to 5 shows that many icons from the left and hides the rest. 0
            // hides the whole container. Any other value leaves visibility as an earlier bind of
            // this view set it.
            switch (data.hotRatio) {
                case 5:
                    mVHotContainer.setVisibility(View.VISIBLE);
                    mIftHot1.setVisibility(View.VISIBLE);
                    mIftHot2.setVisibility(View.VISIBLE);
                    mIftHot3.setVisibility(View.VISIBLE);
                    mIftHot4.setVisibility(View.VISIBLE);
                    mIftHot5.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mVHotContainer.setVisibility(View.VISIBLE);
                    mIftHot1.setVisibility(View.VISIBLE);
                    mIftHot2.setVisibility(View.VISIBLE);
                    mIftHot3.setVisibility(View.VISIBLE);
                    mIftHot4.setVisibility(View.VISIBLE);
                    mIftHot5.setVisibility(View.GONE);
                    break;
                case 3:
                    mVHotContainer.setVisibility(View.VISIBLE);
                    mIftHot1.setVisibility(View.VISIBLE);
                    mIftHot2.setVisibility(View.VISIBLE);
                    mIftHot3.setVisibility(View.VISIBLE);
                    mIftHot4.setVisibility(View.GONE);
                    mIftHot5.setVisibility(View.GONE);
                    break;
                case 2:
                    mVHotContainer.setVisibility(View.VISIBLE);
                    mIftHot1.setVisibility(View.VISIBLE);
                    mIftHot2.setVisibility(View.VISIBLE);
                    mIftHot3.setVisibility(View.GONE);
                    mIftHot4.setVisibility(View.GONE);
                    mIftHot5.setVisibility(View.GONE);
                    break;
                case 1:
                    mVHotContainer.setVisibility(View.VISIBLE);
                    mIftHot1.setVisibility(View.VISIBLE);
                    mIftHot2.setVisibility(View.GONE);
                    mIftHot3.setVisibility(View.GONE);
                    mIftHot4.setVisibility(View.GONE);
                    mIftHot5.setVisibility(View.GONE);
                    break;
                case 0:
                    mVHotContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // The description is "code country-province", e.g. "TYO Japan-Tokyo". The province is
            // added only after a country. A code alone leaves a trailing space.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(data.getCityCode())) {
                builder.append(data.getCityCode());
                builder.append(" ");
            }
            boolean hasDesc = false;
            if (!TextUtils.isEmpty(data.getCountryName())) {
                builder.append(data.getCountryName());
                hasDesc = true;
            }
            if (hasDesc && !TextUtils.isEmpty(data.getProvinceName())) {
                builder.append("-");
                builder.append(data.getProvinceName());
            }
            mTvDesc.setText(builder);


        }
    }

    /**
     * Holds a plain city row: the name with the keyword highlighted, airport tag, airport
     * description, country line and visa tag.
     */
    public static class JustCityHold {
        public TextView mTextView;//城市名
        public TextView mTxFlightTag;//含机场 or 无机场标记
        public TextView mTxFlightAirportDesc;// 机场描述信息
        public TextView mCityTag;//城市标记
        public TextView mCountryName;// 国家

        public JustCityHold(View view) {
            mTextView = (TextView) view.findViewById(R.id.commbiz_city_selection_city_name);
            mCountryName = (TextView) view.findViewById(R.id.commbiz_city_selection_country_name);
            mCityTag = (TextView) view.findViewById(R.id.commbiz_city_selection_city_tag);
            mTxFlightTag = (TextView) view.findViewById(R.id.commbiz_city_selection_flight_city_tag);
            mTxFlightAirportDesc = (TextView) view.findViewById(R.id.commbiz_city_selection_flight_city_desc);
        }

        public void bindData(FlightCitySearchResultBean data, String search) {
            if (data.showCityTag) {
                mTxFlightTag.setVisibility(View.VISIBLE);
            } else {
                mTxFlightTag.setVisibility(View.GONE);
            }
            // A display name containing "</font>" is shown as HTML unchanged. Otherwise the first
            // literal match of the keyword is wrapped in orange. Pattern.quote and
            // quoteReplacement keep regex characters literal, so "a.b" matches only "a.b".
            if (data.getDisplayName() != null) {
                if (data.getDisplayName().contains("</font>")) {
                    mTextView.setText(Html.fromHtml(data.getDisplayName()));
                } else {
                    Pattern p = Pattern.compile(Pattern.quote(search));
                    Matcher m = p.matcher(data.getDisplayName());
                    String new_text = "<font color='#ee9900'>" + search + "</font>";
                    String result = m.replaceFirst(Matcher.quoteReplacement(new_text));
                    mTextView.setText(Html.fromHtml(result));
                }
            } else if (!TextUtils.isEmpty(data.getName())) {
                Pattern p = Pattern.compile(Pattern.quote(search));
                Matcher m = p.matcher(data.getName());
                String new_text = "<font color='#ee9900'>" + search + "</font>";
                String result = m.replaceFirst(Matcher.quoteReplacement(new_text));
                mTextView.setText(Html.fromHtml(result));
            } else {
                mTextView.setText("");
            }

            // The description is "包含" plus the airport name, with the keyword highlighted the same
            // way. It is hidden when there is no airport name.
            String desc = "";
            if (!TextUtils.isEmpty(data.getAirportName())) {
                desc = desc + "包含" + data.getAirportName();
            }
            if (!TextUtils.isEmpty(desc)) {
                Pattern p = Pattern.compile(Pattern.quote(search));
                Matcher m = p.matcher(desc);
                String new_text = "<font color='#ee9900'>" + search + "</font>";
                String result = m.replaceFirst(Matcher.quoteReplacement(new_text));
                mTxFlightAirportDesc.setVisibility(View.VISIBLE);
                mTxFlightAirportDesc.setText(Html.fromHtml(result));
            } else {
                mTxFlightAirportDesc.setVisibility(View.GONE);
            }

            // An exception in the country or visa part is only logged, so the name and airport
            // parts already set stay on screen.
            try {

                // The country line joins the IATA code, three spaces, the country, " - " and the
                // province, each only if non-empty, e.g. "TYO   Japan - Tokyo". Unlike CityHolder,
                // the province is added even without a country.
                StringBuilder countryName = new StringBuilder();

                if (!TextUtils.isEmpty(data.getIataCode())) {
                    countryName.append(data.getIataCode());
                }
                if (!TextUtils.isEmpty(data.getCountryName())) {
                    countryName.append("   ");
                    countryName.append(data.getCountryName());
                }
                if (!TextUtils.isEmpty(data.getProvinceName())) {
                    countryName.append(" - ");
                    countryName.append(data.getProvinceName());
                }


                if (!TextUtils.isEmpty(countryName.toString())) {
                    mCountryName.setVisibility(View.VISIBLE);
                    mCountryName.setText(countryName.toString());
                } else {
                    mCountryName.setVisibility(View.GONE);
                }

                // Visa type "1" shows the visa-free label and "2" the visa-on-arrival label. Any
                // other value, empty or not, hides the tag.
                if (!TextUtils.isEmpty(data.getVisaType())) {
                    mCityTag.setVisibility(View.VISIBLE);
                    if ("1".equalsIgnoreCase(data.getVisaType())) {
                        mCityTag.setVisibility(View.VISIBLE);
                        mCityTag.setText("免签");
                    } else if ("2".equalsIgnoreCase(data.getVisaType())) {
                        mCityTag.setVisibility(View.VISIBLE);
                        mCityTag.setText("落地签");
                    } else {
                        mCityTag.setText("");
                        mCityTag.setVisibility(View.GONE);
                    }
                } else {
                    mCityTag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
    }
}
