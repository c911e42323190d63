/*
 * Manages the multi-city selection strip of a flight city picker. initUI binds views from the
 * hosting Activity and wires a horizontal RecyclerView and a confirm button; setData attaches the
 * proxy, shows or hides the strip and seeds the selection; addCitySelectListener registers a
 * callback on the FlightCSProxy that adds or removes picked entries. Every path edits the shared
 * mCityList, which the adapter reads directly, and each change ends in refreshUI, which updates
 * the confirm button and notifies the proxy's refresh listeners. initUI must run before setData,
 * and setData before addCitySelectListener or refreshUI, since those dereference the views and
 * mCsProxy.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.FlightCSProxy;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.appcompat.widget.ZenvelixToast;

import java.util.Iterator;
import java.util.List;

public class MultipleCityManager {

    private Activity mContext;
    private View layoutView;
    private RecyclerView cityRv;
    private TextView tvTips;
    private TextView tvConfirm;
    private TextView tvAlready;
    private MultipleCityAdapter cityAdapter;
    /**
     * Array returned by the proxy in setData; when it is used as the seed, mCityList refers to
     * this same array object, so later edits to the selection act on it too.
     */
    private JSONArray mMultipleCityList;
    private BaseCSProxy mCsProxy;
    /**
     * Current selection, capped at three JSONObject entries keyed by "mName". It starts empty so
     * the adapter can count it before setData runs.
     */
    private JSONArray mCityList = new JSONArray();

    private static final int REGION_DOMESTIC = 0;
    private static final int REGION_OVERSEA = 1;
    private static final int REGION_COUNTRY = 2;

    /**
     * Keys read from the first selected entry in setSingleReturnCityInfo and written back as
     * Intent extras under the same names.
     */
    private static final String INTENT_KEY_CITY_TYPE = "city_type";
    private static final String INTENT_KEY_COUNTRY_NAME = "country_name";
    private static final String INTENT_KEY_COUNTRY_CODE = "country_code";
    private static final String INTENT_KEY_DATA_TYPE = "data_type";
    private static final String INTENT_KEY_CITY_NAME = "city_name";

    private static final String MULTIPLE_CITY_NAME = "mName";
    private static final String MULTIPLE_CITY_CODE = "mIataCode";
    private static final String MULTIPLE_CITY_TYPE = "mType";

    private static final String INTENT_KEY_IATA_CODE = "iata_code";
    private static final String INTENT_KEY_DIVISION_ID = "division_id";


    /**
     * The callback toggles by name: a name the proxy does not report as selected is added, subject
     * to the topic, count and region rules below; a name already selected is removed. Both
     * branches pass the name to addSelectedCitys and then refresh the UI.
     */
    public void addCitySelectListener() {
        ((FlightCSProxy)mCsProxy).changeCityListener(new FlightCSProxy.OnChangeCityListener() {
            @Override
            public void onSelectCityChange(JSONObject jsonObject) {
                if (jsonObject != null) {
                    String info = jsonObject.getString(MULTIPLE_CITY_NAME);
                    if (!mCsProxy.isSelectedCitys(info)) { // 只添加之前没有添加过的。
                        // 添加的前提是，之前的buttontitle大小不等于3，并且 为城市，或者 不为主题
                        boolean isTop = false;
                        // 如果当前选择的为主题，且列表中仅有一个主题，那么清空当前的列表
                        if (jsonObject != null && jsonObject.getString(INTENT_KEY_DATA_TYPE) != null && TextUtils.equals(jsonObject.getString(INTENT_KEY_DATA_TYPE), "topic")) {
                            // A topic replaces a sole existing topic: the old entry is removed,
                            // its name goes through addSelectedCitys as in the removal paths, and
                            // isTop skips the mixing checks so the new topic is then added.
                            if(mCityList.size() == 1) {
                                JSONObject object = mCityList.getJSONObject(0);
                                if (object != null && object.getString(INTENT_KEY_DATA_TYPE) != null && TextUtils.equals(object.getString(INTENT_KEY_DATA_TYPE), "topic")) {
                                    mCityList.remove(0);
                                    mCsProxy.addSelectedCitys(object.getString("mName"));
                                    isTop = true;
                                }
                            }
                        }
                        // Topics and places never mix. A topic can't join a non-empty list, and
                        // nothing can join a list already holding a topic; either case shows a
                        // toast and returns with the list unchanged. Example: list [Beijing] plus
                        // a new topic gives the toast.
                        if (!isTop) {
                            // 只要集合里包含了有了主题，那么就去提醒
                          if (jsonObject != null && jsonObject.getString(INTENT_KEY_DATA_TYPE) != null && TextUtils.equals(jsonObject.getString(INTENT_KEY_DATA_TYPE), "topic") && mCityList.size() > 0) {
                              // 推荐主题不可与城市或国家同时选择
                              showToast("推荐主题不可与城市或国家同时选择");
                              return;
                          } else {
                              for (int i = 0; i < mCityList.size(); i++) {
                                  JSONObject itemData = mCityList.getJSONObject(i);
                                  if (itemData != null && itemData.getString(INTENT_KEY_DATA_TYPE) != null && TextUtils.equals(itemData.getString(INTENT_KEY_DATA_TYPE), "topic")) {
                                      // 推荐主题不可与城市或国家同时选择
                                      showToast("推荐主题不可与城市或国家同时选择");
                                      return;
                                  }
                              }
                          }
                       }
                        // With three entries already chosen, a fourth is refused with a toast.
                        if (null == mCityList || mCityList.size() >= 3) {
                            showToast("最多选择3个城市或国家");
                            return;
                        } else if (mCityList.size() == 0 || ((JSONObject) mCityList.get(0)).getInteger("region") == jsonObject.getInteger("region")) {
                            mCityList.add(jsonObject);
                            mCsProxy.addSelectedCitys(info);
                            refreshUI(mCityList);
                        } else {
                            showToast("国内和国际城市不可同时选择");
                            return;
                        }
                    } else {
                        // Already selected: drop the entries whose "mName" matches the tapped
                        // name.
                        for (int i = 0; i < mCityList.size(); i++) {
                            JSONObject jb = (JSONObject) mCityList.get(i);
                            if (jb.getString("mName").equals(info)) {
                                mCityList.remove(i);
                            }
                        }
                        mCsProxy.addSelectedCitys(info);
                        refreshUI(mCityList);
                    }
                }
            }
        });

    }


    /**
     * Must be called with an Activity whose content view contains all these ids, before any other
     * method here.
     */
    public void initUI(Activity activity) {
        mContext = activity;
        layoutView = mContext.findViewById(R.id.commbiz_zenvelix_city_multiple_view);
        cityRv = mContext.findViewById(R.id.commbiz_city_multiple_rv);
        tvTips = mContext.findViewById(R.id.commbiz_city_multiple_tips);
        tvConfirm = mContext.findViewById(R.id.commbiz_city_select_confirm);
        tvAlready = mContext.findViewById(R.id.commbiz_city_multiple_already_text);
        tvAlready.getPaint().setFakeBoldText(true);
        tvConfirm.getPaint().setFakeBoldText(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cityRv.setLayoutManager(layoutManager);
        cityRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first chip gets a 2dp left inset and every later chip 8dp, spacing them
                // along the horizontal list.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = UIUtils.dip2px(mContext,2);
                } else {
                    outRect.left = UIUtils.dip2px(mContext,8);
                }
            }
        });
        cityAdapter = new MultipleCityAdapter();
        cityRv.setAdapter(cityAdapter);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check keeps an empty selection from ever being returned to the caller.
                if (mCityList != null && mCityList.size() > 0) {
                    CSUtils.uploadClickProps(tvConfirm, "city_page", "dm_c_sure", mCsProxy);
                    Intent intent = new Intent();
                    // When exactly one entry is chosen and the proxy's getSecondCity is true,
                    // single-city extras are added alongside the full list, which is always sent
                    // as JSON under "city_multiple_type".
                    if (mCityList.size() == 1 && mCsProxy.getSecondCity()) {
                        setSingleReturnCityInfo(intent);
                    }
                    intent.putExtra("city_multiple_type", mCityList.toJSONString());
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            }
        });
    }

    /**
     * The argument only decides empty versus non-empty; the adapter always redraws from mCityList.
     * Empty or null shows the tips, hides the list and greys out and disables the confirm button;
     * otherwise the reverse, plus a full adapter rebind.
     */
    public void refreshUI(final JSONArray cityList) {
        if (cityList == null || cityList.size() < 1) {
            tvTips.setVisibility(View.VISIBLE);
            cityRv.setVisibility(View.GONE);
            tvConfirm.setBackgroundResource(R.drawable.commonbiz_round_confirm_grey);
            tvConfirm.setClickable(false);
            tvConfirm.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            tvTips.setVisibility(View.GONE);
            cityRv.setVisibility(View.VISIBLE);
            tvConfirm.setBackgroundResource(R.drawable.commonbiz_round_corner_yellow);
            tvConfirm.setClickable(true);
            tvConfirm.setTextColor(Color.parseColor("#333333"));
            if (cityAdapter != null) {
                cityAdapter.notifyData();
            }
        }
        // Proxy refresh listeners are called after both the empty and the non-empty case.
        List<BaseCSProxy.OnRefreshUIListener> list = mCsProxy.onRefreshUIListeners;
        if (list != null) {
            Iterator<BaseCSProxy.OnRefreshUIListener> iterator = list.iterator();
            while (iterator.hasNext()) {
                BaseCSProxy.OnRefreshUIListener listener = iterator.next();
                listener.onRefreshChange();
            }
        }
    }

    /**
     * The proxy must be a FlightCSProxy or the cast below throws ClassCastException. The strip is
     * visible only for biz type "flight" when single selection is off.
     */
    public void setData(final BaseCSProxy proxy) {
        mCsProxy = proxy;
        if (mCsProxy.getBizType().equals("flight") && !mCsProxy.isSingleSeclectCity()) {
            layoutView.setVisibility(View.VISIBLE);
        } else {
            layoutView.setVisibility(View.GONE);
        }
        mMultipleCityList = ((FlightCSProxy) mCsProxy).getMultipleCityList();
        // Seeds the selection only from a non-empty proxy list in multi-select mode; otherwise
        // mCityList keeps its current contents, initially empty.
        if (mMultipleCityList != null && mMultipleCityList.size() != 0 && !mCsProxy.isSingleSeclectCity()) {
            mCityList = mMultipleCityList;
        }
        refreshUI(mCityList);
    }

    /**
     * Holds no data of its own: count and binding read the outer mCityList, so every change to
     * that list must be followed by notifyData, which refreshUI does.
     */
    public class MultipleCityAdapter extends RecyclerView.Adapter<MultipleCityHolder> {
        private Context mContext;
        private LayoutInflater mInflater;

        public JSONArray getAdapterList() {
            return mCityList;
        }


        @Override
        public int getItemCount() {
            return mCityList.size();
        }

        public void notifyData() {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull MultipleCityHolder holder, final int position) {
            final JSONObject cityData = (JSONObject) mCityList.get(position);
            holder.tvCitySelectTitle.setText(cityData.getString("mName"));
            holder.llCitySelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip removes the entry at its bound position and passes its name
                    // to addSelectedCitys, like the listener's removal path. refreshUI then
                    // rebinds every item, so the captured positions are renewed.
                    mCityList.remove(position);
                    mCsProxy.addSelectedCitys(cityData.getString("mName"));
                    refreshUI(mCityList);
                }
            });
        }

        @NonNull
        @Override
        public MultipleCityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The inflater is created once, from the context of the first parent it sees.
            mContext = viewGroup.getContext();
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            View view = mInflater.inflate(R.layout.commbiz_multiple_city_type_item, viewGroup, false);
            return new MultipleCityHolder(view);
        }
    }

    /**
     * Caches the chip's title text and its tappable layout so binding does not look them up again.
     */
    private static class MultipleCityHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView tvCitySelectTitle;
        private final LinearLayout llCitySelectLayout;

        public MultipleCityHolder(@NonNull View itemView) {
            super(itemView);
            tvCitySelectTitle = itemView.findViewById(R.id.commbiz_zenvelix_multiple_city_select_item_title);
            llCitySelectLayout = itemView.findViewById(R.id.commbiz_zenvelix_multiple_city_select_item_layout);
        }
    }


    /**
     * Reads only the first selected entry. A "city_type" of 2 sends country name and code; any
     * other value sends city name and IATA code. "data_type" is sent in both cases, and
     * "division_id" and "exta_data_to" only when present. Any exception, such as an empty list or
     * a missing "city_type" failing to unbox, is caught and printed. The intent then keeps
     * whatever extras were already put.
     */
    public void setSingleReturnCityInfo(Intent intent) {
        try {
            JSONObject jsonObject = (JSONObject) mCityList.get(0);
            if (jsonObject.getInteger(INTENT_KEY_CITY_TYPE) == 2) {
                intent.putExtra(INTENT_KEY_COUNTRY_NAME, jsonObject.getString(INTENT_KEY_COUNTRY_NAME));
                intent.putExtra(INTENT_KEY_COUNTRY_CODE, jsonObject.getString(INTENT_KEY_COUNTRY_CODE));
                intent.putExtra(INTENT_KEY_DATA_TYPE, jsonObject.getString(INTENT_KEY_DATA_TYPE));
            } else {
                intent.putExtra(INTENT_KEY_CITY_NAME, jsonObject.getString(INTENT_KEY_CITY_NAME));
                intent.putExtra(INTENT_KEY_IATA_CODE, jsonObject.getString(INTENT_KEY_IATA_CODE));
                intent.putExtra(INTENT_KEY_DATA_TYPE, jsonObject.getString(INTENT_KEY_DATA_TYPE));
            }
            if (jsonObject.getString(INTENT_KEY_DIVISION_ID) != null) {
                intent.putExtra(INTENT_KEY_DIVISION_ID, jsonObject.getString(INTENT_KEY_DIVISION_ID));
            }
            if (jsonObject.getString("exta_data_to") != null) {
                intent.putExtra("exta_data_to", jsonObject.getString("exta_data_to"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread. It does nothing before initUI
     * has set mContext.
     */
    public void showToast(final String message) {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ZenvelixToast toast = new ZenvelixToast(mContext);
                    toast.setGravity(Gravity.CENTER, 0, 0);

                    // A custom layout, shown centered, carries the message in place of the default
                    // toast text.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.commbiz_city_selection_notice_toast_view, null);
                    TextView tvSeparate = view.findViewById(R.id.trip_popup_hint);
                    tvSeparate.setText(message);
                    toast.setView(view);
                    toast.show();
                }
            });
        }
    }


}
