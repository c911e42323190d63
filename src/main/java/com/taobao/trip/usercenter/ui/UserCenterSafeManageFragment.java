/*
 * An account and security page with two rows that open fixed web addresses through NavHelper; it
 * also redirects after a login prompt ends. initView, called from onViewCreated with the inflated
 * root, sets the title and back action. It attaches OnClickWithSpm listeners that pass a control
 * name and the same "13208426" id that getPageSpmCnt uses. onLoginCancel logs and opens
 * "home_main", while onLoginSuccess opens "usercenter_home". Both call the base handler first and
 * pass the request code through unchanged.
 */
package com.taobao.trip.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.usercenter.util.OnClickWithSpm;
import com.taobao.trip.usercenter.util.SpmHelper;

import mivevan.android.uniapi.UniApi;

public class UserCenterSafeManageFragment extends TripBaseFragment {
    /**
     * A supported key forwards the call to surgeon$dispatch and skips the local body; each
     * anonymous listener has its own flag.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "UserCenterSafeManageFra_";
    /**
     * Addresses opened by the two rows; as instance fields they are read from the anonymous
     * listeners through the outer instance.
     */
    private final String URL_CANCEL_ACCOUNT = "https://passport.shop.example/ac/h5/cancel_account.htm?fromSite=0";
    private final String URL_SAFETY_CENTER = "https://h5.m.shop.example/app/baqcenter/index.html?source=701";
    /**
     * Holds the same value as the literal passed to both listeners and to SpmHelper.getFullCnt
     * below; changing one of these places does not change the others.
     */
    private final String spmId = "13208426";

    private void initView(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        // All setup is skipped here when key "4" is dispatched.
        if (!InstrumentAPI.support(iSurgeon, "4")) {
            NavgationbarView navgationbarView = (NavgationbarView) view.findViewById(R.id.usercenter_titlebar);
            navgationbarView.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
            navgationbarView.setTitle("账户与安全");
            navgationbarView.showLeftBack(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        UserCenterSafeManageFragment.this.popToBack();
                    }
                }
            });
            // Row views are kept as locals because only their listeners use them; a missing id
            // would fail at setOnClickListener.
            RelativeLayout safeCenterLayout = (RelativeLayout) view.findViewById(R.id.usercenter_account_safe_rl_safecenter);
            RelativeLayout logoffLayout = (RelativeLayout) view.findViewById(R.id.usercenter_account_safe_rl_logoff);
            // OnClickWithSpm receives the control name "DeleteAccount" and the page id; this
            // subclass supplies the action by overriding onClickWithSpm, not onClick.
            logoffLayout.setOnClickListener(new OnClickWithSpm("DeleteAccount", "13208426") {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClickWithSpm(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        // NavHelper gets the fragment's Context, a fixed address and no extra
                        // bundle.
                        NavHelper.openPage(UserCenterSafeManageFragment.this.getContext(), URL_CANCEL_ACCOUNT, null);
                    }
                }
            });
            // Same pattern as the row above, with the control name "BaqCenter" and the same page
            // id.
            safeCenterLayout.setOnClickListener(new OnClickWithSpm("BaqCenter", "13208426") {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClickWithSpm(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        NavHelper.openPage(UserCenterSafeManageFragment.this.getContext(), URL_SAFETY_CENTER, null);
                    }
                }
            });
        }
    }

    @Override
    protected String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "8") ? (String) iSurgeon.surgeon$dispatch("8", new Object[]{this}) : "MyTrip_Account_Safe";
    }

    @Override
    protected String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Builds the count from the same page id through SpmHelper.getFullCnt.
        return InstrumentAPI.support(iSurgeon, "7") ? (String) iSurgeon.surgeon$dispatch("7", new Object[]{this}) : SpmHelper.getFullCnt("13208426");
    }

    @Override
    public void onCreate(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (View) iSurgeon.surgeon$dispatch("2", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        return layoutInflater.inflate(R.layout.fragment_user_center_safe_manage, viewGroup, false);
    }

    @Override
    protected void onLoginCancel(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        // Base handling runs first; after a cancelled login the "home_main" page is then opened
        // with no arguments and the city_guide animation.
        super.onLoginCancel(i);
        UniApi.getLogger().d(TAG, "logout canceled");
        openPage("home_main", null, TripBaseFragment.Anim.city_guide);
    }

    @Override
    protected void onLoginSuccess(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        super.onLoginSuccess(i);
        // After a successful login the "usercenter_home" page opens; the request code i is passed
        // only to the base class.
        openPage("usercenter_home", null, TripBaseFragment.Anim.city_guide);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // initView needs the inflated root, so it runs here after super.
        initView(view);
    }
}
