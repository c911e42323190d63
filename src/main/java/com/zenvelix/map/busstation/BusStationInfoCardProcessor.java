/*
 * Fills a map info card with the details of a bus station and rebinds it whenever another station
 * is clicked on the map. process inflates the card once, stores the city name and the button flag,
 * adds the card to the inherited container, then binds the selected station. onBusStationClick
 * binds a different station into that same card. bindStationInfo reads the title, label, detail
 * rows and both bottom buttons from cached view references. Every method, and each part of the
 * binding, first asks InstrumentAPI whether a replacement is registered under its id; if so it
 * hands its arguments to that replacement instead of running the body.
 */
package com.zenvelix.map.busstation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.map.common.InfoCardProcessor;

import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import app.util.StringBundleFactory;

/**
 * Receives station clicks from the bus station map processor as well as the usual info card
 * callbacks.
 */
public class BusStationInfoCardProcessor extends InfoCardProcessor<AllBusStationInfo> implements BusStationMapProcessor.OnBusStationClickedListener {
    // Hot-patch dispatch hook, looked up by name by the patch runtime
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set on each process call and used by the right button to return a result and close the
     * screen.
     */
    Activity activity;
    private View cardView;
    private TextView titleView;
    private TextView labelView;
    /**
     * Each view reference is looked up on first use and then reused, which holds because cardView
     * is only ever inflated once.
     */
    private ViewGroup detailContainer;
    private View bottomLeftView;
    private View bottomRightView;
    /**
     * Joins a row label and its value, so ("地址", "Road 5") is shown as "地址: Road 5".
     */
    private String pairFormat = "%s: %s";
    /**
     * Detail row text size, applied in dip units.
     */
    private int textSize = 13;
    private int textColor = Color.parseColor("#a5a5a5");

    /**
     * Copied from the station list only when the card is first created; later process calls with
     * another list keep the first value.
     */
    private String fromCityName;
    /**
     * Captured at card creation together with fromCityName and read on every bind to show or hide
     * the right button.
     */
    private boolean showBusNumBtn;

    /**
     * Builds one detail row as a small grey TextView, with the label and value formatted through
     * pairFormat.
     */
    private TextView createPairView(Context context, Pair<String, String> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (TextView) surgeon.surgeon$dispatch("10", new Object[]{this, context, data});
        }
        final TextView pairView = new TextView(context);
        pairView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        pairView.setTextColor(textColor);
        // Phone numbers inside the row text become tappable links.
        pairView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        ISurgeon formatSurgeon = $surgeonFlag;
        pairView.setText(InstrumentAPI.support(formatSurgeon, "11")
                ? (String) formatSurgeon.surgeon$dispatch("11", new Object[]{this, data})
                : String.format(pairFormat, data.first, data.second));
        return pairView;
    }

    /**
     * Every part looks up its views lazily from cardView, so process must have run before any
     * bind, including one coming from a map click.
     */
    private void bindStationInfo(final BusStationInfo info) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, info});
            return;
        }
        //处理标题
        String title = info.getStationName();
        ISurgeon titleSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(titleSurgeon, "9")) {
            titleSurgeon.surgeon$dispatch("9", new Object[]{this, title});
        } else {
            // When the title is empty the title view keeps whatever text it had before.
            if (!TextUtils.isEmpty(title)) {
                if (null == titleView) {
                    titleView = cardView.findViewById(R.id.bus_station_map_info_card_title_tv);
                }
                titleView.setText(title);
            }
        }
        //处理标签
        final String label = info.getLabel();
        ISurgeon labelSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(labelSurgeon, "5")) {
            labelSurgeon.surgeon$dispatch("5", new Object[]{this, label});
        } else {
            if (null == labelView) {
                labelView = cardView.findViewById(R.id.bus_station_map_info_card_title_label);
            }
            // An empty label hides its view, so a label from a previous station never stays on
            // screen.
            if (TextUtils.isEmpty(label)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(label);
            }
        }
        //处理详情
        ISurgeon detailSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(detailSurgeon, "4")) {
            detailSurgeon.surgeon$dispatch("4", new Object[]{this, info});
        } else {
            if (null == detailContainer) {
                detailContainer = cardView.findViewById(R.id.bus_station_map_info_card_detail_container);
            }
            // The rows are rebuilt on every bind; without this, rows from earlier stations would
            // pile up under the new ones.
            detailContainer.removeAllViews();
            String address = info.getStationAddress();
            final String tel = info.getStationTel();
            String timeDesc = info.getStationOfficeHours();
            // Only non-empty fields get a row, so a station with just an address shows a single
            // line.
            if (!TextUtils.isEmpty(address)) {
                final TextView pairView = createPairView(detailContainer.getContext(), Pair.create("地址", address));
                detailContainer.addView(pairView);
            }
            if (!TextUtils.isEmpty(tel)) {
                final TextView pairView = createPairView(detailContainer.getContext(), Pair.create("电话", tel));
                detailContainer.addView(pairView);
                // The listener on the phone row only records a click event; dialling comes from
                // the phone number link.
                pairView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(clickSurgeon, "1")) {
                            clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        UniApi.getClickTracker().uploadClickProps(v, BusStationSpm.Phone.getName(), null, BusStationSpm.Phone.getSpm());
                    }
                });
            }
            if (!TextUtils.isEmpty(timeDesc)) {
                final TextView pairView = createPairView(detailContainer.getContext(), Pair.create("营业时间", timeDesc));
                detailContainer.addView(pairView);
            }
        }
        //处理到这去
        ISurgeon leftSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(leftSurgeon, "7")) {
            leftSurgeon.surgeon$dispatch("7", new Object[]{this, info});
        } else {
            if (null == bottomLeftView) {
                bottomLeftView = cardView.findViewById(R.id.bus_station_map_info_card_bottom_left);
            }
            // Setting a new listener replaces the old one, so the button always acts on the
            // station from the latest bind.
            bottomLeftView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    ISurgeon navigateSurgeon = BusStationInfoCardProcessor.$surgeonFlag;
                    if (InstrumentAPI.support(navigateSurgeon, "8")) {
                        navigateSurgeon.surgeon$dispatch("8", new Object[]{BusStationInfoCardProcessor.this, info});
                    } else {
                        // Index 0 is sent as latitude and index 1 as longitude; a location of
                        // {30.25, 120.16} becomes lat "30.25" and lon "120.16".
                        double[] loc = info.getLocation();
                        String address = info.getStationAddress();
                        // The destination city is the one stored at card creation, not one taken
                        // from the station.
                        String fromCityName = BusStationInfoCardProcessor.this.fromCityName;
                        Bundle navBundle = StringBundleFactory.stringBundle("action.name", "com.taobao.trip.action.map_navigation");
                        navBundle.putString("lat", String.valueOf(loc[0]));
                        navBundle.putString("lon", String.valueOf(loc[1]));
                        // Asks the navigation page to close itself when it is done.
                        navBundle.putBoolean("closeSelf", true);
                        navBundle.putString("address", address);
                        navBundle.putString("city", fromCityName);
                        // The start point is added only when a last known location exists;
                        // otherwise only the destination keys are sent.
                        LocationVO lastLocation = LocationManager.getInstance().getLastLocation();
                        if (lastLocation != null) {
                            navBundle.putString("sname", lastLocation.getAddress());
                            navBundle.putString("slat", String.valueOf(lastLocation.getLatitude()));
                            navBundle.putString("slon", String.valueOf(lastLocation.getLongitude()));
                        }
                        // Opens the page with the application context rather than the stored
                        // activity.
                        UniApi.getNavigator().openPage(StaticContext.context(), "page://map_navigation", navBundle);
                    }
                    // The click is tracked whether the built-in navigation or a registered
                    // replacement handled it.
                    UniApi.getClickTracker().uploadClickProps(v, BusStationSpm.ToStation.getName(), null, BusStationSpm.ToStation.getSpm());
                }
            });
        }
        //处理右侧按钮
        ISurgeon rightSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(rightSurgeon, "6")) {
            rightSurgeon.surgeon$dispatch("6", new Object[]{this, info});
        } else {
            // The divider is looked up again on each bind and is shown or hidden together with the
            // right button.
            final View dividerView = cardView.findViewById(R.id.bus_station_map_info_card_divider);
            if (null == bottomRightView) {
                bottomRightView = cardView.findViewById(R.id.bus_station_map_info_card_bottom_right);
            }
            // When the flag is off the button's old listener stays set but cannot be reached,
            // because the view is gone.
            if (!showBusNumBtn) {
                bottomRightView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                bottomRightView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                bottomRightView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(clickSurgeon, "1")) {
                            clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // Returns the chosen station name to whoever started this activity under
                        // the "station_name" key, then closes the activity.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("station_name", info.getStationName());
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                        activity.finish();
                        // Runs after finish, which only schedules the close, so the click on the
                        // still attached view is still recorded.
                        UniApi.getClickTracker().uploadClickProps(v, BusStationSpm.SeeStation.getName(), null, BusStationSpm.SeeStation.getSpm());
                    }
                });
            }
        }
    }

    /**
     * Rebinds the existing card to the clicked station; no new card is created and activity stays
     * as set by process.
     */
    @Override
    public void onBusStationClick(BusStationInfo item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, item});
            return;
        }
        bindStationInfo(item);
    }

    @Override
    public View createInfoCardView(Activity context, AllBusStationInfo busStationInfoList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, context, busStationInfoList});
        } else {
            // Inflated without a parent; process attaches it to the container itself.
            View view = context.getLayoutInflater().inflate(R.layout.bus_station_info_card, null, false);
            // Storing these here means they are only read when the card is first inflated.
            fromCityName = busStationInfoList.getFromCityName();
            showBusNumBtn = busStationInfoList.isShowBusNumBtn();
            return view;
        }
    }

    /**
     * The first call inflates the card and attaches it with the container padding removed; later
     * calls reuse the card and only rebind.
     */
    @Override
    public void process(Activity context, AllBusStationInfo info) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, info});
            return;
        }
        // Set before binding so the right button's listener finishes the current activity.
        this.activity = context;
        if (null == cardView) {
            cardView = createInfoCardView(context, info);
            // Added only once, since cardView stays non-null afterwards.
            this.container.addView(cardView);
            this.container.setPadding(0, 0, 0, 0);
        }
        // Shows the station that the list marks as selected.
        bindStationInfo(info.getSelected());
    }
}
