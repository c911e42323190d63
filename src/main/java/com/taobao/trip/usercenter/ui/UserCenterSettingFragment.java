/*
 * Builds the user-center settings screen. onCreate resolves the config-driven list URLs and the
 * optional update helper. onViewCreated wires every row, the title bar and the update badge.
 * onResume refreshes the user names and starts a face-protocol sign-status request, whose result
 * is posted back through the main-looper handler. Rows open an environment-chosen URL, hand off to
 * the login service, or show a dialog, and logout is confirmed through the fragment's own dialog
 * listener. Each method and listener first offers its call to the $surgeonFlag dispatcher and
 * skips its own body when that dispatcher supports the given key.
 */
package com.taobao.trip.usercenter.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.usercenter.commoninfos.net.FaceProtocolIsSign;
import com.taobao.trip.usercenter.ui.presenter.UserCenterUniqueNamePresenter;
import com.taobao.trip.usercenter.ui.update.ZenvelixAppUpdateDelegate;
import com.taobao.trip.usercenter.ui.update.ZenvelixUpdateRequest;
import com.taobao.trip.usercenter.ui.widget.CircleFrameLayout;
import com.taobao.trip.usercenter.util.OnClickWithSpm;
import com.taobao.trip.usercenter.util.SpmHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.fusion.mtop.cache.ZenvelixCache;
import mivevan.android.fusion.mtop.cache.InitZenvelixCacheWork;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.login.Scene;
import mivevan.android.minipay.MiniPay;
import mivevan.android.minipay.VerifyIdentityService;
import mivevan.android.uniapi.UniApi;

/**
 * Implements DialogInterface.OnClickListener so the fragment itself can act as the confirm
 * listener of the logout dialog built in showQuitAlertDialog.
 */
public class UserCenterSettingFragment extends TripBaseFragment implements
        DialogInterface.OnClickListener {
    /**
     * Shared by every method of this class, each checking its own key; while support reports false
     * for a key, the method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 连续点击才能进选项
     */
    private long lastTitleClickTime = 0;
    /**
     * 需要连续点击的次数，量少
     */
    private int titleClickCount = 0;
    private NavgationbarView mTitleBar;
    private View mBtnLogout;
    /**
     * Set in onCreate. initViews, the name callback, the password and phone rows, and logout all
     * read it, so it must exist before the view is built.
     */
    private Login mLoginServcie;
    /**
     * Bound to the main looper. Face-status results are posted here, logout posts a delayed
     * navigation here, and onDestroy clears every pending runnable.
     */
    private Handler mHandler;
    /**
     * Shown only when the update request returns non-null data, hidden otherwise.
     */
    private ZenvelixImageView mCheckNewIcon;
    /**
     * Created in onCreate only when the update switch config reads "true" in any case. When it is
     * null, no update check runs, and the market dialog's confirm button only records the click.
     */
    private ZenvelixAppUpdateDelegate mZenvelixAppUpdateDelegate;

    /**
     * Shared tracking segment passed to every OnClickWithSpm row and to SpmHelper.getFullCnt for
     * the page value.
     */
    private final String spmb = "8947743";

    /**
     * Used both for the new-version badge exposure and for the click on the market dialog's
     * confirm button.
     */
    private final String CHECK_UPDATE_SPM = "181.8947743.1.checkversion";

    /**
     * Face-protocol row and its divider are always switched together by setFaceLayout once the
     * sign status arrives.
     */
    private View mFaceLayout;
    private View mFaceDivider;
    /**
     * Kept as is in the daily environment. initViews overwrites it for pre-release and release,
     * and the row listener reads it at tap time, so that override applies.
     */
    private String faceProtocolUrl = "https://h5.app.example/trip/travel-rules/scenic-accredit/index.html";
    /**
     * Filled in onCreate from remote config, falling back to the environment's default collection
     * list URL.
     */
    private String collectionInfoListUrl;
    /**
     * Filled in onCreate from remote config, with DEFAULT_URL_PERSONAL_SHARE_INFO_LIST as the
     * fallback in every environment.
     */
    private String shareInfoListUrl;
    /**
     * Target URL from the identity check. It stays null until the check succeeds, so an early tap
     * on the biopay row only logs an error.
     */
    private String mBiopayUrl;
    private TextView mBiopayTitle;
    private TextView mBiopayType;

    private static final String TAG = "UserCenterSettingFragme";

    /**
     * Privacy center pages: the _PRE one is used when the environment is PRECAST, the other one in
     * every other environment.
     */
    private final String URL_PRIVACY = "https://market.app.example/app/msd/m-privacy-center/index.html";
    private final String URL_PRIVACY_PRE = "https://market-pre.app.example/app/msd/m-privacy-center/index.html";


    /**
     * Account security home, chosen by the same PRECAST-or-else rule as the privacy URLs.
     */
    private final String URL_ACCOUNT_SFAE =
            "https://market.app.example/app/trip/rx-accounts-security/pages/home";
    private final String URL_ACCOUNT_SFAE_PRE =
            "https://market-pre.app.example/app/trip/rx-accounts-security/pages/home";

    /**
     * 个人信息收集清单
     */
    private final String DEFAULT_URL_PERSONAL_COLLECTION_INFO_LIST = "https://f.app.example/wow/pone/pcraft/channel/fupr?wh_pid=channel%2Fgerenxinxiqingdan&titleBarHidden=2&disableNav=YES";
    /**
     * Pre-release fallback for the collection list, picked in onCreate only when the environment
     * is PRECAST.
     */
    private final String DEFAULT_URL_PERSONAL_COLLECTION_INFO_LIST_PRE = "https://ssr-pre.app.example/wow/pone/pcraft/test/fupr?domain=wormhole-pre.app.example&wh_pid=test%2Ftext7&enableLoadingView=true";
    /**
     * 第三方信息共享清单
     */
    private final String DEFAULT_URL_PERSONAL_SHARE_INFO_LIST = "https://terms.app.example/legal-agreement/terms/privacy/20220704160131854/20220704160131854.html";

    /**
     * 生物支付入口
     */
    private void initBiopayView(View view) {
        // A supported key hands the call, with the receiver and arguments, to the dispatcher and
        // returns before any of the body below runs.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8",new Object[]{this, view});
            return;
        }
        if (view == null) {
            return;
        }
        final View biopayLayout = view.findViewById(R.id.usercenter_setting_biopay_layout);
        final View biopayDivider = view.findViewById(R.id.usercenter_setting_biopay_divider);
        mBiopayTitle = view.findViewById(R.id.usercenter_setting_biopaytitle_tv);
        mBiopayType = view.findViewById(R.id.usercenter_setting_biopaytype_tv);
        // If the row or either text view is absent, the entry is neither queried nor wired.
        if (biopayLayout == null || mBiopayTitle == null || mBiopayType == null) {
            return;
        }

        // Title text comes from remote config, with the built-in label as the default.
        mBiopayTitle.setText(UniApi.getConfigService().getString("wctrl_alitrip_android_usercenter", "setting_bio_pay_title", "生物支付"));

        // Asks the pay SDK, with the current login session id, for the biometric entry. The answer
        // arrives through this callback and decides the row's visibility.
        MiniPay.getInstance().verifyIdentity(UniApi.getLogin().getSid(), new VerifyIdentityService.VerifyIdentityServiceCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGetEnvDataFailed(String s, String s1) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2",new Object[]{this, s, s1});
                    return;
                }
                // Failure only logs the message; the row keeps whatever visibility the layout gave
                // it.
                UniApi.getLogger().e(TAG, s1);
            }

            @Override
            public void onGetEnvDataSucceeded(VerifyIdentityService.VerifyIdentityBean bean) {
                ISurgeon surgeon = $surgeonFlag;
                boolean isSupport = InstrumentAPI.support(surgeon, "1");
                int visible;
                if (isSupport) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, bean});
                    return;
                }
                // The URL is stored before the check. Row and divider show only when both URL and
                // label are non-empty. Example: a URL with empty text hides both, yet leaves
                // mBiopayUrl set.
                mBiopayUrl = bean.getTargetURL();
                if (TextUtils.isEmpty(mBiopayUrl) || TextUtils.isEmpty(bean.getText())) {
                    visible = View.GONE;
                } else {
                    mBiopayType.setText(bean.getText());
                    visible = View.VISIBLE;
                }
                biopayLayout.setVisibility(visible);
                biopayDivider.setVisibility(visible);
            }
        });

        // Opens the biometric settings with the stored URL and the current session id, then logs
        // the returned boolean.
        biopayLayout.setOnClickListener(new OnClickWithSpm("Biopay", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                if (!TextUtils.isEmpty(mBiopayUrl)) {
                    boolean isO = MiniPay.getInstance().openBiopaySettings(getContext(), mBiopayUrl, UniApi.getLogin().getSid());
                    UniApi.getLogger().d(TAG, "" + isO);
                } else {
                    UniApi.getLogger().e(TAG, "mBiopayUrl is empty");
                }
            }
        });
    }

    /**
     * 收集个人信息清单入口
     */
    private void initPersonalCollectionInfoListEntry(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6",new Object[]{this, view});
            return;
        }
        if (view == null) {
            return;
        }
        View collectionInfoList = view.findViewById(
                R.id.usercenter_setting_collection_info_list);
        View collectionInfoListDivider = view.findViewById(
                R.id.usercenter_setting_collection_info_list_divider);
        if (collectionInfoList == null) {
            return;
        }

        // Opens the value collectionInfoListUrl holds at tap time, which is the one resolved in
        // onCreate.
        collectionInfoList.setOnClickListener(new OnClickWithSpm("PersonalCollectionInfoList", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, view});
                    return;
                }
                String temp = collectionInfoListUrl;
                UniApi.getNavigator().openUrl(getContext(), temp, null);
            }
        });
    }

    /**
     * 个人信息第三方共享清单入口
     */
    private void initPersonalShareInfoListEntry(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7",new Object[]{this, view});
            return;
        }
        if (view == null) {
            return;
        }
        final View shareInfoList = view.findViewById(R.id.usercenter_setting_share_info_list);
        final View shareInfoListDivider = view.findViewById(
                R.id.usercenter_setting_share_info_list_divider);
        if (shareInfoList == null) {
            return;
        }

        // Opens shareInfoListUrl as resolved in onCreate, with no empty check before navigation.
        shareInfoList.setOnClickListener(new OnClickWithSpm("PersonalShareInfoList", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, view});
                    return;
                }
                String temp = shareInfoListUrl;
                UniApi.getNavigator().openUrl(getContext(), temp, null);
            }
        });
    }

    /**
     * 隐私政策入口
     */
    private void initPrivacyView(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10",new Object[]{this, view});
            return;
        }
        if (view == null) {
            return;
        }
        final View privacy = view.findViewById(R.id.usercenter_setting_privacy_layout);
        if (privacy == null) {
            return;
        }
        privacy.setOnClickListener(
                new OnClickWithSpm("PrivacyPolicy", spmb) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClickWithSpm(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1",new Object[]{this, v});
                            return;
                        }
                        // The environment is read on every tap rather than cached when the row is
                        // wired.
                        String url = (EnvConstant.PRECAST == UniApi.getEnv().getEnvConstant()) ?
                                URL_PRIVACY_PRE : URL_PRIVACY;
                        UniApi.getNavigator().openUrl(getContext(), url, null);
                    }
                });
    }

    private void initReportEntry(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5",new Object[]{this, view});
            return;
        }
        if (null == view) return;
        final View reportEntry = view.findViewById(R.id.usercenter_setting_report_entry);
        if (null == reportEntry) return;

        reportEntry.setOnClickListener(new OnClickWithSpm("ReportEntry", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                // The report page is an in-app scheme URL, opened through the same navigator as
                // the web pages.
                String url = "zenvelix://report_page";
                UniApi.getNavigator().openUrl(getContext(), url, null);
            }
        });
    }

    /**
     * 账号安全中心
     */
    private void initSafetyCenterView(View view) {
        // A missing view or row leaves the account security entry unwired without error.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9",new Object[]{this, view});
            return;
        }
        if (view == null) {
            return;
        }
        final View safetyCenter = view.findViewById(R.id.usercenter_setting_safety_center_layout);
        if (safetyCenter == null) {
            return;
        }
        safetyCenter.setOnClickListener(
                new OnClickWithSpm("AccountSafe", spmb) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClickWithSpm(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1",new Object[]{this, v});
                            return;
                        }
                        String url = (EnvConstant.PRECAST == UniApi.getEnv().getEnvConstant()) ?
                                URL_ACCOUNT_SFAE_PRE : URL_ACCOUNT_SFAE;
                        UniApi.getNavigator().openUrl(getContext(), url, null);
                    }
                });
    }

    /**
     * Binds the nickname, member name and phone fields through the unique-name presenter. Called
     * from every onResume with getView(), so the names are fetched again each time the page comes
     * back.
     */
    private void initUserNameInfo(View view) {
        ISurgeon surgeon = $surgeonFlag;
        boolean isSupport = InstrumentAPI.support(surgeon, "11");
        final TextView mobileUserNameView;
        final TextView userNameView;
        final TextView subNameView;

        if (isSupport) {
            surgeon.surgeon$dispatch("11",new Object[]{this, view});
            return;
        }

        if (view == null) {
            return;
        }
        userNameView = (TextView) view
                .findViewById(R.id.setting_username);
        subNameView = (TextView) view
                .findViewById(R.id.setting_sub_name);

        mobileUserNameView = (TextView) view
                .findViewById(R.id.trip_modify_user_mobile_username_tv);
        // If any of the three text views is missing, the fetch is skipped entirely.
        if (userNameView == null || subNameView == null || mobileUserNameView == null) {
            return;
        }

        // The presenter is given the app-wide bus and reports back through showNames and
        // showSecretPhone.
        UserCenterUniqueNamePresenter.fetchUniqueName(FusionBus.getInstance(StaticContext.context()), new UserCenterUniqueNamePresenter.UniqueNameView() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void showNames(String userNick, String vipName) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2",new Object[]{this, userNick, vipName});
                    return;
                }
                // Fallback order: fetched nickname, then the login nick when logged in, else blank
                // fields. Example: nick "abc" with vip "v1" shows "abc" and "会员名：v1", while "abc"
                // with an empty vip name hides the sub-name.
                if (!TextUtils.isEmpty(userNick)) {
                    userNameView.setText(userNick);
                    if (!TextUtils.isEmpty(vipName)) {
                        subNameView.setText(String.format("会员名：%s", vipName));
                        subNameView.setVisibility(View.VISIBLE);
                    } else {
                        subNameView.setText("");
                        subNameView.setVisibility(View.GONE);
                    }
                } else {
                    // With an empty fetched nick, the login nick is shown only when logged in. The
                    // sub-name hides, and the phone text keeps its earlier value.
                    if (mLoginServcie != null && mLoginServcie.isLoggedIn()) {
                        userNameView.setText(mLoginServcie.getUserNick());
                        subNameView.setVisibility(View.GONE);
                    } else {
                        // Logged out: all three texts are cleared and the sub-name visibility is
                        // left as it was.
                        userNameView.setText("");
                        mobileUserNameView.setText("");
                        subNameView.setText("");
                    }
                }
            }

            @Override
            public void showSecretPhone(String phoneStr) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, phoneStr});
                    return;
                }
                // The phone text is written exactly as given, including empty or null.
                mobileUserNameView.setText(phoneStr);
            }
        });
    }

    /**
     * Called once from onViewCreated and assigns mTitleBar, so it must run before the title bar is
     * configured. It expects the fragment arguments bundle to be present, because it reads
     * avatarUrl straight from it.
     */
    private void initViews(View view) {
        ISurgeon surgeon = $surgeonFlag;
        boolean isSupport = InstrumentAPI.support(surgeon, "4");

        if (isSupport) {
            surgeon.surgeon$dispatch("4",new Object[]{this, view});
            return;
        }

        String avatarUrl = getArguments().getString("avatarUrl");
        mTitleBar = view
                .findViewById(R.id.usercenter_titlebar);
        RelativeLayout aboutUsLayout = view
                .findViewById(R.id.trip_about_us_layout);
        RelativeLayout checkNewerLayout = view
                .findViewById(R.id.trip_rl_check_newer);

        RelativeLayout userInfoLayout = view
                .findViewById(R.id.setting_user_info_layout);
        LinearLayout modifyUserInfoLayout = view
                .findViewById(R.id.trip_modify_user_info_layout);
        RelativeLayout modifyUserPwdLayout = view
                .findViewById(R.id.trip_modify_user_pwd_layout);
        RelativeLayout modifyUserMobileLayout = view
                .findViewById(R.id.trip_modify_user_mobile_layout);
        mBtnLogout = view
                .findViewById(R.id.ll_usercenter_btn_logout);
        // Logout button visibility follows the login state here and again in onLoginSuccess and
        // onLogoutSuccess.
        mBtnLogout.setVisibility(mLoginServcie.isLoggedIn() ? View.VISIBLE : View.GONE);
        mCheckNewIcon = (ZenvelixImageView) view.findViewById(R.id.trip_iv_new);


        // Logged out hides the user info row and the modify block. Logged in loads the avatar URL
        // with the default drawable as placeholder and error image; with no URL, the default
        // drawable id is passed through SchemeInfo.g.
        if (!mLoginServcie.isLoggedIn()) {
            userInfoLayout.setVisibility(View.GONE);
            modifyUserInfoLayout.setVisibility(View.GONE);
        } else {
            CircleFrameLayout avatar = (CircleFrameLayout) view.findViewById(R.id.setting_avatar);
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatar.setImageUrl(avatarUrl, R.drawable.usercenter_home_ic_default_pic,
                        R.drawable.usercenter_home_ic_default_pic);
            } else {
                avatar.setImageUrl(SchemeInfo.g(R.drawable.usercenter_home_ic_default_pic));
            }
        }
        // Made clickable in both states, although the row is hidden when logged out.
        userInfoLayout.setClickable(true);
        userInfoLayout.setOnClickListener(new OnClickWithSpm("UserInfo", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                FusionMessage fusionMessage = null;
                // Personal data page chosen per environment. Any environment other than PRECAST,
                // DAILY or RELEASE leaves the message null, and openPage receives null.
                if (UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST) {
                    fusionMessage =
                            FusionProtocolManager.parseUrl("https://h5-pre.app.example/trip/wx-member-v2/personal-data/index.html?_wx_tpl=https%3A%2F%2Fh5-pre.app.example%2Ftrip%2Fwx-member-v2%2Fpersonal-data%2Findex.weex.js");
                } else if (UniApi.getEnv().getEnvConstant() == EnvConstant.DAILY) {
                    fusionMessage =
                            FusionProtocolManager.parseUrl("https://h5-daily.app.example/trip/wx-member-v2/personal-data/index.html?_wx_tpl=https%3A%2F%2Fh5-daily.app.example%2Ftrip%2Fwx-member-v2%2Fpersonal-data%2Findex.weex.js");
                } else if (UniApi.getEnv().getEnvConstant() == EnvConstant.RELEASE) {
                    fusionMessage =
                            FusionProtocolManager.parseUrl("https://h5.app.example/trip/wx-member-v2/personal-data/index.html?_wx_tpl=https%3A%2F%2Fh5.app.example%2Ftrip%2Fwx-member-v2%2Fpersonal-data%2Findex.weex.js");
                }
                openPage(true, fusionMessage);
            }
        });

        modifyUserPwdLayout.setOnClickListener(new OnClickWithSpm("ModifyPwd", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                // Password and phone changes are both delegated to the login service's scene
                // navigation from the hosting activity.
                mLoginServcie.navigateByScene(getActivity(), Scene.CHANGE_PASSWORD);
            }
        });
        modifyUserMobileLayout.setOnClickListener(new OnClickWithSpm("ModifyPhone", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                mLoginServcie.navigateByScene(getActivity(), Scene.CHANGE_MOBILE);
            }
        });
        checkNewerLayout.setOnClickListener(new OnClickWithSpm("Version", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, view});
                    return;
                }
                // Shows a confirm dialog first. Confirm records the click and opens the app market
                // for this package, but only when the update helper exists; the cancel label gets
                // a null listener.
                showAlertDialog("提示", "您即将离开示例客户端跳转到应用市场，您可以在应用市场下载并更新示例客户端应用的最新版本。是否确定跳转？",
                        "下载并安装", new DialogInterface.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1",new Object[]{this, dialog, which});
                                    return;
                                }
                                UniApi.getUserTracker().uploadClickProps(view,"version",null,CHECK_UPDATE_SPM);
                                if (mZenvelixAppUpdateDelegate != null) {
                                    mZenvelixAppUpdateDelegate.openMarket(view.getContext(), view.getContext().getPackageName());
                                }
                            }
                        },getString(R.string.usercenter_dialog_cancel),null);
            }
        });
        aboutUsLayout.setOnClickListener(new OnClickWithSpm("Aboutus", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, view});
                    return;
                }
                // The about page opens with the city_guide animation.
                openPage("aboutus", null, Anim.city_guide);
            }
        });
        mBtnLogout.setOnClickListener(new OnClickWithSpm("Logout", spmb) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, view});
                    return;
                }
                // Only asks for confirmation; the actual logout happens in this fragment's
                // onClick.
                showQuitAlertDialog();
            }
        });

        mFaceLayout = view.findViewById(R.id.usercenter_setting_face_layout);
        mFaceDivider = view.findViewById(R.id.usercenter_setting_face_divider);
        // Reads faceProtocolUrl at tap time, so the environment override set just below still
        // takes effect.
        mFaceLayout.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                UniApi.getNavigator().openUrl(getContext(), faceProtocolUrl, null);
            }
        });

        // PRECAST switches to the pre-release page and RELEASE to the release page; any other
        // environment keeps the field's initial value.
        if (UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST) {
            faceProtocolUrl =
                    "http://h5-pre.app.example/trip/travel-rules/scenic-accredit/index.html";
        } else if (UniApi.getEnv().getEnvConstant() == EnvConstant.RELEASE) {
            faceProtocolUrl = "https://h5.app.example/trip/travel-rules/scenic-accredit/index.html";
        }

        // The remaining entries each look up their own rows and return quietly when a row is
        // missing.
        initBiopayView(view);
        initPrivacyView(view);//隐私政策入口

        initSafetyCenterView(view);//账号安全入口

        initPersonalCollectionInfoListEntry(view);//收集个人信息入口

        initPersonalShareInfoListEntry(view);//第三方信息共享入口

        initReportEntry(view);
    }

    /**
     * Builds the face-protocol sign-status request, sends it over the bus, and lets the callback
     * toggle the face row. Started from onResume on a pool thread, so the result is posted to
     * mHandler before any view is touched.
     */
    private void requestIsSignFaceProtocol() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21",new Object[]{this});
            return;
        }
        FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignRequest request = new FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignRequest();
        MTopNetTaskMessage<FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignRequest> messageNetTaskMessage = new MTopNetTaskMessage(request, FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignResponse.class) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Object convertToNeedObject(Object obj) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return surgeon.surgeon$dispatch("1",new Object[]{this, obj});
                }
                // Unwraps the response to its data object, which onFinish later casts from
                // getResponseData(); any other object goes to the default conversion.
                if (obj instanceof FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignResponse) {
                    return ((FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignResponse) obj).getData();
                }
                return super.convertToNeedObject(obj);
            }
        };
        messageNetTaskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage failedMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2",new Object[]{this, failedMessage});
                    return;
                }
                // Failure and finish both dismiss the progress dialog, so neither outcome leaves
                // it showing.
                super.onFailed(failedMessage);
                UserCenterSettingFragment.this.dismissProgressDialog();
            }

            @Override
            public void onFinish(FusionMessage response) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, response});
                    return;
                }
                super.onFinish(response);
                UserCenterSettingFragment.this.dismissProgressDialog();
                FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignResponseData data =
                        (FaceProtocolIsSign.MtopComAlitripTraveltradeClientFaceServiceIsSignResponseData) response.getResponseData();
                // Null data leaves the row unchanged. Otherwise only the exact string "true" shows
                // the row, and anything else, such as "TRUE" or null, hides it.
                if (data != null) {
                    final String result = data.getResult();
                    UserCenterSettingFragment.this.mHandler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1",new Object[]{this});
                                return;
                            }
                            if ("true".equals(result)) {
                                UserCenterSettingFragment.this.setFaceLayout(true);
                            } else {
                                UserCenterSettingFragment.this.setFaceLayout(false);
                            }
                        }
                    });
                }
            }
        });
        // Sent from the pool thread started in onResume, through the bus obtained for this
        // fragment's context.
        FusionBus.getInstance(getContext()).sendMessage(messageNetTaskMessage);
    }

    /**
     * Always switches the divider and the row together; it depends on initViews having assigned
     * both views.
     */
    private void setFaceLayout(boolean isVisible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22",new Object[]{this, isVisible});
            return;
        }
        if (isVisible) {
            mFaceDivider.setVisibility(View.VISIBLE);
            mFaceLayout.setVisibility(View.VISIBLE);
        } else {
            mFaceDivider.setVisibility(View.GONE);
            mFaceLayout.setVisibility(View.GONE);
        }
    }

    private void showQuitAlertDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13",new Object[]{this});
            return;
        }
        // The tip text differs when the SSO check passes. Both variants pass null after the cancel
        // label and this fragment after the confirm label, which makes onClick the logout path.
        if (Utils.isSupportAliyunSso()) {
            showAlertDialog(null, getString(R.string.usercenter_logout_yunos_tips),
                    getString(R.string.usercenter_dialog_cancel), null,
                    getString(R.string.usercenter_dialog_ok), this);
        } else {
            showAlertDialog(null, getString(R.string.usercenter_logout_tips),
                    getString(R.string.usercenter_dialog_cancel), null,
                    getString(R.string.usercenter_dialog_ok), this);
        }
    }

    @Override
    protected String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20",new Object[]{this});
        }
        // Page value built from the same segment the rows use.
        return SpmHelper.getFullCnt(spmb);
    }

    @Override
    public void onActionbarHomeBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15",new Object[]{this});
            return;
        }
        // Toolbar back pops the fragment, the same as the title bar's back arrow.
        popToBack();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19",new Object[]{this, dialog, which});
            return;
        }
        // The button index is not checked; showQuitAlertDialog is the only place that passes this
        // listener. Logout happens at once. After 300 ms the cache is cleared, if its init work
        // has run, and the home page opens.
        mLoginServcie.logout();
        mHandler.postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this});
                    return;
                }
                if (InitZenvelixCacheWork.initialized) {
                    ZenvelixCache.getInstance().clear();
                }
                gotoPage("home", null, Anim.none);
            }
        }, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1",new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The login service and main-looper handler are set before any view work, and all of that
        // work reads them.
        mLoginServcie = UniApi.getLogin();
        mHandler = new Handler(Looper.getMainLooper());
        // Applied at the end of this method: the update helper is created only when this reads
        // "true" ignoring case. Example: "TRUE" enables it, while "false" or "1" does not.
        String updateStrategy = UniApi.getConfigService().getString("wctrl_alitrip_android_usercenter", "setting_update_strategy_switch", "true");


        String defaultUrl = null;
        // The collection list fallback depends on the environment; a config value replaces either
        // fallback.
        defaultUrl = UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST ? DEFAULT_URL_PERSONAL_COLLECTION_INFO_LIST_PRE : DEFAULT_URL_PERSONAL_COLLECTION_INFO_LIST;
        collectionInfoListUrl = UniApi.getConfigService().getString("wctrl_alitrip_android_usercenter", "personal_info_collection_list_url", defaultUrl);
        shareInfoListUrl = UniApi.getConfigService().getString("wctrl_alitrip_android_usercenter", "personal_info_share_list_url", DEFAULT_URL_PERSONAL_SHARE_INFO_LIST);

        if ("true".equalsIgnoreCase(updateStrategy)) {
            mZenvelixAppUpdateDelegate = new ZenvelixAppUpdateDelegate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2",new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated without attaching to the container; all wiring happens in onViewCreated.
        return inflater.inflate(R.layout.usercenter_setting_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14",new Object[]{this});
            return;
        }
        super.onDestroy();

        // Drops queued face-status posts and the pending post-logout navigation, so a fragment
        // destroyed within those 300 ms skips both.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onLoginSuccess(int scene) {
        ISurgeon surgeon = $surgeonFlag;
        boolean isSupport = InstrumentAPI.support(surgeon, "17");

        if (isSupport) {
            surgeon.surgeon$dispatch("17",new Object[]{this, scene});
            return;
        }

        super.onLoginSuccess(scene);
        // Keeps the logout button in sync with the login state; it needs mBtnLogout from
        // initViews.
        mBtnLogout.setVisibility(mLoginServcie.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onLogoutSuccess(int scene) {
        ISurgeon surgeon = $surgeonFlag;
        boolean isSupport = InstrumentAPI.support(surgeon, "18");

        if (isSupport) {
            surgeon.surgeon$dispatch("18",new Object[]{this, scene});
            return;
        }

        super.onLogoutSuccess(scene);
        mBtnLogout.setVisibility(mLoginServcie.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12",new Object[]{this});
            return;
        }
        super.onResume();

        // The face-status request starts on the shared executor on every resume, while the name
        // fetch below is started on the calling thread.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this});
                    return;
                }
                UserCenterSettingFragment.this.requestIsSignFaceProtocol();
            }
        });

        initUserNameInfo(getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3",new Object[]{this, view, savedInstanceState});
            return;
        }
        // initViews must run first, because it assigns mTitleBar, which the lines below use.
        initViews(view);
        mTitleBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
        mTitleBar.setTitle(getString(R.string.usercenter_setting));
        mTitleBar.showLeftBack(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                popToBack();
            }
        });

        mTitleBar.setMiddleItemClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                // Hidden debug entry where taps count only within 800 ms of the previous one.
                // Trace: tap 1 resets the count to 0, taps 2 to 4 raise it to 3, tap 5 sees 3 and
                // opens the debug page, and every further quick tap opens it again. A slower tap
                // resets the count.
                if (System.currentTimeMillis() - lastTitleClickTime < 800) {
                    if (titleClickCount >= 3) {
                        openPage("onlinetools_debug", null, Anim.city_guide);
                    }
                    titleClickCount++;
                } else {
                    titleClickCount = 0;
                }
                lastTitleClickTime = System.currentTimeMillis();
            }
        });

        // Runs only when the helper was created in onCreate. Non-null data shows the new-version
        // badge and records an exposure keyed by getPageName; null hides the badge.
        if (mZenvelixAppUpdateDelegate != null) {
            mZenvelixAppUpdateDelegate.requestUpdate(new ZenvelixUpdateRequest.ZenvelixUpdateDataListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onUpdateData(JSONObject data) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1",new Object[]{this, data});
                        return;
                    }
                    if (data != null) {
                        mCheckNewIcon.setVisibility(View.VISIBLE);
                        UniApi.getUserTracker().trackExposure(CHECK_UPDATE_SPM,"Page_" + getPageName(),"version",null);
                    } else {
                        mCheckNewIcon.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16",new Object[]{this});
        }
        // Also forms the exposure page id used above, "Page_MyTrip_Setting".
        return "MyTrip_Setting";
    }
}
