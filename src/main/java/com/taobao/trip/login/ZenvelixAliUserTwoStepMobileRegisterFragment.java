/*
 * Customizes the two-step mobile registration screen with its own layout, a protocol-consent
 * checkbox and a custom protocol list. initViews wires the checkbox and its frame, tracking every
 * state change and sending one exposure. onClick lets the register button through only when
 * agreeProtocol sees the box checked; otherwise it shows a toast. getProtocolModel replaces the
 * parent's title and items with string resources, plus one entry whose title and URL can come from
 * LoginSwitch config.
 */
package com.taobao.trip.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.ui.AliUserTwoStepMobileRegisterFragment;
import com.zenvelix.fast.R;
import com.taobao.login4android.config.LoginSwitch;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixAliUserTwoStepMobileRegisterFragment extends AliUserTwoStepMobileRegisterFragment {

    private FrameLayout mCheckBoxFrameLayout;
    private CheckBox    mCheckBox;
    private final String mCheckBoxSpm = "a21et.12493115.protocol_check.0";

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mCheckBox = (CheckBox)rootView.findViewById(R.id.zenvelix_protocol_check_box);
        mCheckBoxFrameLayout = (FrameLayout) rootView.findViewById(R.id.zenvelix_protocol_check_box_layout);
        // Tapping the frame toggles the box through setChecked, which also fires the change
        // listener below and its tracking.
        mCheckBoxFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> arguments = new HashMap<>();
                // The new state is recorded as "1" for checked or "0" for unchecked.
                arguments.put("checked", isChecked ? "1" : "0");
                UniApi.getTracker().uploadClickProps(buttonView, "protocol_check", arguments, mCheckBoxSpm);
            }
        });
        // One exposure is sent per initViews call, under the same spm string as the click events.
        UniApi.getTracker().trackExposure(mCheckBoxSpm, getPageName(), "protocol_check", null);
    }

    @Override
    protected ProtocolModel getProtocolModel(){
       ProtocolModel protocolModel = super.getProtocolModel();
       // Keys are the displayed titles, so two entries with the same title string collapse into
       // one.
       Map<String, String> items = new HashMap<>();
       items.put(getString(R.string.zenvelix_aliuser_tb_protocal), getString(R.string.zenvelix_aliuser_tb_protocal_url));
       items.put(getString(R.string.zenvelix_aliuser_policy_protocal), getString(R.string.zenvelix_aliuser_policy_protocal_url));
       items.put(getString(R.string.zenvelix_aliuser_law_protocal), getString(R.string.zenvelix_aliuser_law_protocal_url));

       String alipayUrl = getString(R.string.zenvelix_aliuser_alipay_protocal_url);
       String title = getString(R.string.zenvelix_aliuser_protocal_text);
       String alipayTitle = getString(R.string.zenvelix_aliuser_alipay_protocal);
       try {
           // The resource strings are passed as defaults. If a lookup throws, values already read
           // are kept, the rest stay at their resource defaults, and the extra title text is not
           // appended.
           alipayUrl = LoginSwitch.getConfig("alipay_protocol",getString(R.string.zenvelix_aliuser_alipay_protocal_url));
           alipayTitle = LoginSwitch.getConfig("alipay_protocol_text",getString(R.string.zenvelix_aliuser_alipay_protocal));
           title+=alipayTitle;
       }catch (Throwable throwable){
           throwable.printStackTrace();
       }

       protocolModel.protocolTitle = title;

       // Added last, so if this title equals one of the titles above, its URL replaces that
       // entry's URL.
       items.put(alipayTitle,alipayUrl);
       protocolModel.protocolItems = items;
       return protocolModel;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.trip_custom_fragment_mobile_register;
    }

    @Override
    public void onClick(View v) {
        // Only the register button depends on the checkbox; every other click goes straight to the
        // parent.
        if (v.getId() == R.id.aliuser_register_reg_btn) {
            if (agreeProtocol()) {
                super.onClick(v);
            } else {
                Toast.makeText(getContext(),
                               getResources().getString(R.string.zenvelix_aliuser_agree_and_reg_tips), Toast.LENGTH_SHORT)
                     .show();
            }
        } else {
            super.onClick(v);
        }
    }

    private boolean agreeProtocol() {
        // Reads the checkbox found in initViews, so initViews must run before this is called.
        return mCheckBox.isChecked();
    }
}
