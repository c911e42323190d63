/*
 * Shows a success page as a fragment. onCreateView inflates the layout, shortens the text when the
 * "direct" argument is true, and registers the fragment itself as the click listener for three
 * views. onClick sends one button to a web page loaded from a bundled asset and the other two
 * views to openHomePage, which pops this page. The back key is swallowed, so the page is left
 * through those views. Each method first offers the call to the $surgeonFlag handler through
 * InstrumentAPI.support and runs its own body only when none is reported.
 */
package com.taobao.trip.commonbusiness.member;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;

import app.util.BundleFactory;

public class TripFrightPassengerConfirmSuccess extends TripBaseFragment implements View.OnClickListener {
    public static final String IS_SHOW_MESSAGE_TAG = "isShowMessageTag";
    private static transient ISurgeon $surgeonFlag = null;
    SharedPreferences preferences;

    private void gotoRefuseQaPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            // Opens the "act_webview" page with a local asset URL and a title, passed as the
            // url/title bundle pair. left_btn_type is set to 1 before the page opens with the
            // present animation.
            Bundle bundle = BundleFactory.createPair("url", "file:///android_asset/lengend_rule.html", "title", "星途旅行奖励计划");
            bundle.putInt("left_btn_type", 1);
            this.openPage(true, "act_webview", bundle, Anim.present);
        }
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view});
        } else if (view.getId() == R.id.image_trip_flight_guide_confirm_success_mileage) {
            this.gotoRefuseQaPage();
        } else if (view.getId() == R.id.image_trip_flight_guide_confirm_success) {
            this.openHomePage();
        } else if (view.getId() == R.id.text_trip_flight_guide_confirm_success_close) {
            this.openHomePage();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View)surgeon.surgeon$dispatch("1", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // Inflated with attachToRoot false, because the returned view is attached to the
            // container by the fragment framework.
            View view = inflater.inflate(R.layout.trip_flight_guide_confirm_success, container, false);
            Button mileageButton = (Button)view.findViewById(R.id.image_trip_flight_guide_confirm_success_mileage);
            Button confirmButton = (Button)view.findViewById(R.id.image_trip_flight_guide_confirm_success);
            TextView closeText = (TextView)view.findViewById(R.id.text_trip_flight_guide_confirm_success_close);
            closeText.getPaint().setFakeBoldText(true);
            TextView firstText = (TextView)view.findViewById(R.id.text_trip_flight_guide_confirm_text_1);
            TextView secondText = (TextView)view.findViewById(R.id.text_trip_flight_guide_confirm_text_2);
            TextView thirdText = (TextView)view.findViewById(R.id.text_trip_flight_guide_confirm_text_3);
            // getArguments() must not be null here. When "direct" is true, the first line's text
            // is replaced and the other two lines are set GONE so they take no space; when it is
            // absent or false, the layout's text is kept.
            if (this.getArguments().getBoolean("direct", false)) {
                firstText.setText("亲,您已加入云游旅行会员!");
                secondText.setVisibility(View.GONE);
                thirdText.setVisibility(View.GONE);
            }

            mileageButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            closeText.setOnClickListener(this);
            return view;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (boolean)surgeon.surgeon$dispatch("5", new Object[]{this, keyCode, event});
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "6") ? (String)surgeon.surgeon$dispatch("6", new Object[]{this}) : "181.9505659.0.0";
    }

    public void openHomePage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // Only pops this page off the stack; it does not open any page itself.
            this.popToBack();
        }
    }
}
