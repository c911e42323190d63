/*
 * Shows a static information page. onCreateView inflates its layout, and onViewCreated passes the
 * inflated root to initView, which titles the navigation bar and wires a click handler to each
 * row. Three rows open the in-app "act_webview" page with a "url" bundle: two fixed agreement
 * documents, and a bundled asset whose query carries the app version. Three other rows hand fixed
 * URLs to the UniApi navigator with the fragment's context, and the back button pops the fragment.
 * Row fields are filled only inside initView, so nothing may use them before onViewCreated has
 * run.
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
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;

import mivevan.android.uniapi.UniApi;

import app.util.StringBundleFactory;

public class UserCenterAboutUsFragment extends TripBaseFragment {
    /**
     * A supported key forwards the call and skips the local body; each anonymous listener below
     * carries its own flag with its own keys.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String URL_BIZ_LICENSE = "https://f.m.shop.example/wow/pone/pcraft/channel/fupr?wh_pid=channel%2FGSXX&titleBarHidden=0&disableNav=YES";
    private static final String URL_BIZ_TBSERVICE = "https://terms.cdn.example/legal-agreement/terms/TD/TD201609301342_19559.html";
    /**
     * Views looked up in initView; they stay null until onViewCreated has run.
     */
    private NavgationbarView mNavgationbar;
    private RelativeLayout mUserCenterAboutUsRlBizLicense;
    private RelativeLayout mUserCenterAboutUsRlBizTBService;
    private RelativeLayout mUsercenterAboutUsRlLicense;
    private RelativeLayout mUsercenterAboutUsRlPrivacy;
    private RelativeLayout mUsercenterAboutUsRlVersion;

    private void initView(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        // All setup sits inside the negated check, so when key "4" is dispatched none of the
        // lookups or listeners below are set up here.
        if (!InstrumentAPI.support(iSurgeon, "4")) {
            this.mNavgationbar = (NavgationbarView) view.findViewById(R.id.usercenter_titlebar);
            this.mNavgationbar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
            this.mNavgationbar.setTitle(getString(R.string.trip_user_regard));
            // The back arrow pops this fragment off the stack.
            this.mNavgationbar.showLeftBack(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        UserCenterAboutUsFragment.this.popToBack();
                    }
                }
            });
            // Each lookup is cast straight to RelativeLayout: a view of another type fails the
            // cast, and a missing id gives null, which fails at the setOnClickListener below.
            this.mUsercenterAboutUsRlLicense = (RelativeLayout) view.findViewById(R.id.usercenter_about_us_rl_license);
            this.mUsercenterAboutUsRlPrivacy = (RelativeLayout) view.findViewById(R.id.usercenter_about_us_rl_privacy);
            this.mUsercenterAboutUsRlVersion = (RelativeLayout) view.findViewById(R.id.usercenter_about_us_rl_version);
            this.mUserCenterAboutUsRlBizLicense = (RelativeLayout) view.findViewById(R.id.usercenter_about_us_rl_biz_license);
            this.mUserCenterAboutUsRlBizTBService = (RelativeLayout) view.findViewById(R.id.usercenter_about_us_rl_tbservice);
            this.mUsercenterAboutUsRlLicense.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // Both agreement rows go to the internal "act_webview" page with the address
                    // under the "url" key, using the city_guide animation.
                    Bundle stringBundle = StringBundleFactory.stringBundle("url", "http://terms.cdn.example/legal-agreement/terms/Travel/Travel201802071025_95431.html");
                    UserCenterAboutUsFragment.this.openPage("act_webview", stringBundle, TripBaseFragment.Anim.city_guide);
                }
            });
            this.mUsercenterAboutUsRlPrivacy.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    Bundle stringBundle = StringBundleFactory.stringBundle("url", "http://terms.cdn.example/legal-agreement/terms/Travel/Travel201907301019_39274.html");
                    UserCenterAboutUsFragment.this.openPage("act_webview", stringBundle, TripBaseFragment.Anim.city_guide);
                }
            });
            this.mUsercenterAboutUsRlVersion.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The address is a bundled asset with the running app version appended as a
                    // query; for example, version 9.2.0 gives "...agreement.html?ver=9.2.0". The
                    // version is read through the base class's mAct.
                    bundle.putString("url", "file:///android_asset/agreement.html?ver=" + Utils.GetAppVersion(UserCenterAboutUsFragment.this.mAct));
                    UserCenterAboutUsFragment.this.openPage("act_webview", bundle, TripBaseFragment.Anim.city_guide);
                }
            });
            this.mUserCenterAboutUsRlBizLicense.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        // Unlike the agreement rows, this row and the two after it go through
                        // UniApi's navigator with the fragment's Context and no extra bundle, not
                        // through openPage.
                        UniApi.getNavigator().openPage(UserCenterAboutUsFragment.this.getContext(), URL_BIZ_LICENSE, null);
                    }
                }
            });
            this.mUserCenterAboutUsRlBizTBService.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        UniApi.getNavigator().openPage(UserCenterAboutUsFragment.this.getContext(), URL_BIZ_TBSERVICE, null);
                    }
                }
            });
            // The filing link is looked up without keeping a field, since nothing else in the
            // class touches it.
            view.findViewById(R.id.usercenter_about_us_icp).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        UniApi.getNavigator().openPage(UserCenterAboutUsFragment.this.getContext(), "https://beian.miit.gov.cn/", null);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // No extra state is set up here; all view work waits for onViewCreated.
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (View) iSurgeon.surgeon$dispatch("2", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.usercenter_about_us_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // initView needs the inflated root, which is why it runs here after super rather than in
        // onCreate.
        initView(view);
    }
}
