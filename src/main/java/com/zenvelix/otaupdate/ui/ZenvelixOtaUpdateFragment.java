package com.zenvelix.otaupdate.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.favorites.ui.ZenvelixFavoritesWidget;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util.StringIntConcat;

/**
 * 提示页
 */
public class ZenvelixOtaUpdateFragment extends TripBaseFragment {

    /**
     * Instrumentation hook checked at the top of each method. When InstrumentAPI.support reports
     * the method's id, the arguments go to surgeon$dispatch and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = ZenvelixOtaUpdateFragment.class.getSimpleName();

    /**
     * Despite its name, this holds the whole inflated page root. onCreateView returns it, and
     * trackGotoStore passes it as the view for click tracking.
     */
    protected View mOtaGotoAppStoreBtn;
    private NavgationbarView mNavgationbarView;


    /**
     * Shared prefix for the page SPM (SPM_PAGE) and for the store-click SPM built in
     * trackGotoStore.
     */
    private static final String SPM_AB = "181.29349041";
    private static final String SPM_PAGE = SPM_AB + ".0.0". intern();
    /**
     * Order matters here. obtainSupportAppStorePackageName returns the earliest installed entry,
     * and the switch in trackGotoStore assumes positions 0 to 3 match its labels, so reordering
     * changes both the preference and the reported label.
     */
    private static final List<String> mSupportAppStoreList = new ArrayList<>(Arrays.asList(
            "com.huawei.appmarket",//华为应用商店
            "com.xiaomi.market",//小米应用商店
            "com.oppo.market",//oppo应用商店
            "com.bbk.appstore"//vivo应用商店
    ));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated with a null parent, so layout params declared on the layout's root element are
        // not applied. The result serves as the page root.
        mOtaGotoAppStoreBtn = inflater.inflate(R.layout.ota_update_layout, null);
        mOtaGotoAppStoreBtn.findViewById(R.id.ota_goto_app_store_btn).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The dialog asks the user to confirm leaving for the app store. The confirm
                // button opens the detail page for a fixed package, and the cancel button gets no
                // listener.
                showAlertDialog("提示",
                        "您即将离开“星帆假期”极速版并跳转请至应用商店，下载“星帆假期”app后享受更完整服务。是否确定跳转？", "下载并安装", new DialogInterface.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                    return;
                                }
                               launchAppDetailPage(getActivity(), "com.taobao.trip");
                            }
                        }, "取消", null);
            }
        });

        mNavgationbarView = mOtaGotoAppStoreBtn.findViewById(R.id.ota_update_navigationbar);
        // When the bar is found, it gets a white background, the prompt title and a back arrow
        // that pops this fragment.
        if (mNavgationbarView != null) {
            mNavgationbarView.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
            mNavgationbarView.setTitle("提示");
            mNavgationbarView.showLeftBack(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    popToBack();
                }
            });
        }

        return mOtaGotoAppStoreBtn;
    }

    /**
     * Tries the detail-page action of the first listed store. It falls back to
     * launchAppDetailPageMore when no activity resolves the intent or any step throws. The return
     * value of that fallback is ignored.
     */
    public void launchAppDetailPage(Context context, String appPackageName){
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, appPackageName});
            return;
        }
        try {
            Intent localIntent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
            localIntent.setPackage("com.huawei.appmarket");
            localIntent.putExtra("APP_PACKAGENAME", appPackageName);
            // resolveActivity keeps startActivity from being called when that store is absent.
            if (localIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(localIntent);
                // Tracking runs only after startActivity returns, with index 0, the list position
                // of the package this intent targets. A throwing start is logged by the catch and
                // then falls back without tracking.
                trackGotoStore(0);
            } else {
                launchAppDetailPageMore(context, appPackageName);
            }
        } catch (Exception e) {
            UniApi.c().e(TAG, e);
            launchAppDetailPageMore(context, appPackageName);
        }
    }

    /**
     * Returns whether a store page was started. If no supported store is installed, the store
     * package is null and the market intent is sent without a target package.
     */
    public boolean launchAppDetailPageMore(Context context, String appPackageName){
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context, appPackageName});
        }
        return launchAppDetailPage(context, appPackageName, obtainSupportAppStorePackageName());
    }

    public boolean launchAppDetailPage(Context context, String appPackageName, String packageName){
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context, appPackageName, packageName});
        }
        try {
            if (TextUtils.isEmpty(appPackageName)) {
                return false;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // NEW_TASK lets startActivity work even when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // indexOf gives -1 for a null or unlisted package. For example, a null packageName
                // leads to trackGotoStore(-1), which reports the default label and ends the SPM
                // with ".goto_app_store.-1". Tracking happens before the start, so a start that
                // throws is still tracked before the catch returns false.
                int  id = mSupportAppStoreList.indexOf(packageName);
                trackGotoStore(id);
                context.startActivity(intent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            UniApi.c().e(TAG, e);
        }
        return false;
    }


    /**
     * Static, so it runs without a fragment instance. It uses the app-wide StaticContext and
     * returns false when that is null. getPackageInfo throws for an unknown package, and the catch
     * turns that, or any other Throwable, into false.
     */
    public static boolean isInstalled(String pkgName) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{pkgName});
        }
        boolean isInstalled = true;
        Context context = StaticContext.c();
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 16384);
            if (packageInfo == null) {
                isInstalled = false;
            }
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
            isInstalled= false;
        }
        return isInstalled;
    }

    /**
     * 获取支持跳转应用商店的 PackageName
     *
     * @return packageName 若返回 null，则支持的应用商店都未安装
     */
    @Nullable
    public String obtainSupportAppStorePackageName() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        // Checks in list order, so the earliest listed store wins. For example, if only the third
        // and fourth entries are installed, the third is returned.
        for (int i = 0; i < mSupportAppStoreList.size(); i++) {
            String packageName = mSupportAppStoreList.get(i);
            if (isInstalled(packageName)) {
                return packageName;
            }
        }
        return null;
    }

    @Override
    protected String getPageName() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return "zenvelix_ota_update_version_page";
    }

    @Override
    protected String getPageSpmCnt() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return SPM_PAGE;
    }

    /**
     * index 1 to 3 selects the matching label, and 0, -1 or any other value falls to the default
     * label. The SPM ends with the raw index rather than the label, so index 2 gives SPM_AB +
     * ".goto_app_store.2".
     */
    private void trackGotoStore(int index){
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, index});
            return;
        }
        // The store key is added to whatever map ZenvelixFavoritesWidget.getUTParams returns.
        Map<String, String> params = ZenvelixFavoritesWidget.getUTParams();
        String name = "huawei";
        switch (index) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "oppo";
                break;
            case 3:
                name = "vivo";
                break;
            default:
                name = "huawei";
                break;
        }
        params.put("store", name);
        UniApi.g().uploadClickProps(mOtaGotoAppStoreBtn, "goto_app_store", params, StringIntConcat.concat(SPM_AB + ".goto_app_store.", index));
    }

}
