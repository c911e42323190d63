/*
 * Shows the user's saved passengers as a list whose header holds three add actions and a merge
 * banner, and lets the user edit or delete a passenger or share a form for a friend to fill in.
 * onViewCreated wires the header, adapter and retry button, then sends two independent requests:
 * one fills the list, and the other shows or hides the merge banner. That same pair of requests
 * runs again after each data-changing path: returning with RESULT_OK from the add, edit, scan or
 * merge page, the retry button, a successful delete, and a login started with code 2530. Edit mode
 * is a per-item isEdit flag, and mLastEditPosition tracks the row in edit mode, or -1 for none. A
 * long click toggles edit mode, while scrolling, a row tap or Back clears it.
 */
package com.taobao.trip.usercenter.commoninfos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.adapter.QuickAdapter;
import com.taobao.trip.usercenter.commoninfos.model.BasePassenger4MTOP;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerBean;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerCertDtos;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerCertType;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerListBean;
import com.taobao.trip.usercenter.commoninfos.net.CommonPassengerExistMerge;
import com.taobao.trip.usercenter.commoninfos.net.CommonPassengerRemove;
import com.taobao.trip.usercenter.commoninfos.net.CommonPassengersGet;
import com.taobao.trip.usercenter.commoninfos.net.MostPassengerShareFriend;
import com.taobao.trip.usercenter.ui.widget.CommonInfoHeader;
import com.taobao.trip.usercenter.ui.widget.CommonInfoHeaderItem;
import com.taobao.trip.usercenter.ui.widget.UserCenterNetErrorView;
import com.taobao.trip.usercenter.ui.widget.UserCenterNoResultView;
import com.taobao.trip.usercenter.util.OnClickWithSpm;
import com.taobao.trip.usercenter.util.SpmHelper;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.util.BundleFactory;
import app.util.FormatAppender;
import app.util.StringBuilderFactory2;
import app.util.StringConcat3;

public class UserCenterPassengerListFragment extends TripBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TripBaseFragment.onFragmentFinishListener {
    private static final int REQUEST_ADD_USER = 11;
    private static final int REQUEST_EDIT_USER = 12;
    private static final int REQUEST_BUSINESS = 66;
    private static final int REQUEST_MERGE = 67;
    private static final int LOGIN_REQUEST_CODE = 2530;
    private final String spmB = "8947604";
    private final String spmC = "6373488";
    private ListView mPassengerListView;
    private CommonInfoHeader mHeader;
    private UserCenterNetErrorView mErrorView;
    private UserCenterNoResultView mNoResultView;
    /**
     * Its positions exclude the list header view, so onItemLongClick subtracts the header count
     * before indexing it.
     */
    private QuickAdapter<BasePassenger4MTOP> mPassengerListAdapter;
    /**
     * Replaced on each parsed load, with an empty list when there are no passengers, then handed
     * to the adapter through replaceAll.
     */
    private List<BasePassenger4MTOP> mPassengerList;

    private View mListHeaderView;
    private Login loginManager;
    /**
     * Adapter position of the row in edit mode, or -1. It is reset on each reload because
     * positions then refer to new items.
     */
    private int mLastEditPosition = -1;
    /**
     * The header banner that leads to the merge page; its visibility follows the last merge-exists
     * response and is hidden on failure.
     */
    private View mMergePassengerBanner;

    protected String getPageName() {
        return "MyTrip_PsgInfor";
    }

    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Needed before any request completes, since a list load failing with error code 9 starts
        // a login through it.
        this.loginManager = UniApi.getLogin();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.usercenter_passenger_list_fragment, container, false);
        this.mNoResultView = v.findViewById(R.id.usercenter_common_no_result);
        this.mErrorView = v.findViewById(R.id.usercenter_common_net_error);
        this.mPassengerListView = v.findViewById(R.id.passenger_list_view);
        // The header is inflated against the ListView for its layout params but not attached.
        // addHeaderView runs here, before initAdapter sets the adapter, which older platform
        // versions require.
        this.mListHeaderView = inflater.inflate(R.layout.usercenter_passenger_list_header, this.mPassengerListView, false);
        this.mHeader = (CommonInfoHeader) this.mListHeaderView.findViewById(R.id.usercenter_passenger_list_head);
        this.mPassengerListView.addHeaderView(this.mListHeaderView);
        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHeader must run before the requests, because the merge callback toggles
        // mMergePassengerBanner, which initHeader looks up.
        this.initHeader();
        this.initAdapter();
        this.initHandlerPageError();
        this.getMergePassengerExit();
        this.loadPassengerList();
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent arg2) {
        // -1 is Activity.RESULT_OK, so a cancelled page leaves the list as it is.
        if (resultCode == -1) {
            switch (requestCode) {
                // These literals match REQUEST_ADD_USER, REQUEST_EDIT_USER and REQUEST_BUSINESS
                // (the scan page), and case 67 matches REQUEST_MERGE; all four reload the list and
                // the merge flag.
                case 11:
                case 12:
                case 66:
                    this.loadPassengerList();
                    this.getMergePassengerExit();
                    break;
                case 67:
                    this.loadPassengerList();
                    this.getMergePassengerExit();
            }
        }

    }

    private void initHandlerPageError() {
        this.mErrorView.addNetErrorButtonEvent(new OnSingleClickListener() {
            public void onSingleClick(View v) {
                UserCenterPassengerListFragment.this.loadPassengerList();
                UserCenterPassengerListFragment.this.getMergePassengerExit();
            }
        });
        // The empty-state text is set once; showNoResultView later only toggles visibility.
        this.mNoResultView.setNoResultText(this.getString(R.string.usercenter_passenger_footer_noresult_info));
    }

    private void initHeader() {
        CommonInfoHeaderItem manualCommonInfoHeaderItem = new CommonInfoHeaderItem(this.getContext());
        manualCommonInfoHeaderItem.setTitle("手动增加");
        manualCommonInfoHeaderItem.setIconFont(R.string.icon_jia);
        manualCommonInfoHeaderItem.setOnClickListener(new OnClickWithSpm("PassengerAddByHand", "8947604", "6373488") {
            public void onClickWithSpm(View v) {
                Bundle bundle = new Bundle();
                // The bundle carries no passenger, unlike the one from goToEditPassenger; the
                // result returns as code 11.
                UserCenterPassengerListFragment.this.openPageForResult("usercenter_passenger_edit_new", bundle, Anim.present, 11);
            }
        });
        CommonInfoHeaderItem ocrCommonInfoHeaderItem = new CommonInfoHeaderItem(this.getContext());
        ocrCommonInfoHeaderItem.setTitle("拍证件照新增");
        ocrCommonInfoHeaderItem.setIconFont(R.string.icon_paizhao);
        ocrCommonInfoHeaderItem.setOnClickListener(new OnClickWithSpm("PassengerAddByOcr", "8947604", "6373488") {
            public void onClickWithSpm(View v) {
                UserCenterPassengerListFragment.this.openOcr();
            }
        });
        CommonInfoHeaderItem shareCommonInfoHeaderItem = new CommonInfoHeaderItem(this.getContext());
        shareCommonInfoHeaderItem.setTitle("请好友填写");
        shareCommonInfoHeaderItem.setIconFont(R.string.icon_jieban);
        shareCommonInfoHeaderItem.setOnClickListener(new OnClickWithSpm("PassengerAddByFriend", "8947604", "6373488") {
            public void onClickWithSpm(View v) {
                UserCenterPassengerListFragment.this.shareInit();
            }
        });
        this.mHeader.setData(new CommonInfoHeaderItem[]
                {manualCommonInfoHeaderItem, ocrCommonInfoHeaderItem, shareCommonInfoHeaderItem});
        this.mMergePassengerBanner = this.mListHeaderView.findViewById(R.id.usercenter_passenger_list_ll_merge_passenger);
        // The banner sits in the list header, so it scrolls with the list; its result returns as
        // code 67.
        this.mMergePassengerBanner.setOnClickListener(new OnSingleClickListener() {
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                UserCenterPassengerListFragment.this.openPageForResult("common_info_psger_merge_list", bundle, Anim.present, 67);
            }
        });
    }

    private void initAdapter() {
        this.mPassengerListAdapter = new PassengerListAdapter(this, this.getContext(), R.layout.usercenter_passenger_list_item);
        this.mPassengerListView.setAdapter(this.mPassengerListAdapter);
        this.mPassengerListView.setOnItemClickListener(this);
        this.mPassengerListView.setOnItemLongClickListener(this);
        this.mPassengerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state, whether touch scroll or fling, leaves edit mode.
                if (scrollState != SCROLL_STATE_IDLE) {
                    UserCenterPassengerListFragment.this.clearEditMode();
                }

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void clearEditMode() {
        // Acts only when a row is in edit mode and the stored position is still below the
        // adapter's item count.
        if (this.mLastEditPosition != -1 && this.mLastEditPosition < this.mPassengerListAdapter.getCount()) {
            BasePassenger4MTOP passenger = this.mPassengerListAdapter.getItem(this.mLastEditPosition);
            if (passenger != null) {
                passenger.isEdit = false;
                this.mPassengerListAdapter.set(this.mLastEditPosition, passenger);
            }

            this.mLastEditPosition = -1;
        }
    }

    /**
     * Asks the server whether merge candidates exist. Only the exact result text true shows the
     * banner; a null response, any other text or a failure hides it.
     */
    private void getMergePassengerExit() {
        CommonPassengerExistMerge.MtopTripNewupcCommonMergePassengersExistRequest existMergeRequest = new CommonPassengerExistMerge.MtopTripNewupcCommonMergePassengersExistRequest();
        FusionMessage message = new MTopNetTaskMessage(existMergeRequest, CommonPassengerExistMerge.MtopTripNewupcCommonMergePassengersExistResponse.class) {
            public Object convertToNeedObject(Object obj) {
                // Unwraps the response to its data object, which onFinish reads back through
                // getResponseData and casts.
                return obj instanceof CommonPassengerExistMerge.MtopTripNewupcCommonMergePassengersExistResponse ? ((CommonPassengerExistMerge.MtopTripNewupcCommonMergePassengersExistResponse)obj).getData() : null;
            }
        };
        message.setFusionCallBack(new FusionCallBack() {
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                // The dialog is dismissed here as well, because removeUser shows it before it
                // triggers this reload.
                UserCenterPassengerListFragment.this.dismissProgressDialog();
                CommonPassengerExistMerge.MtopTripNewupcCommonMergePassengersExistResponseData responseData = (CommonPassengerExistMerge.MtopTripNewupcCommonMergePassengersExistResponseData)message.getResponseData();
                if (responseData != null) {
                    String haveMerge = responseData.getResult();
                    if (!TextUtils.isEmpty(haveMerge) && "true".equals(haveMerge)) {
                        UserCenterPassengerListFragment.this.showMergeBanner(true);
                    } else {
                        UserCenterPassengerListFragment.this.showMergeBanner(false);
                    }
                } else {
                    UserCenterPassengerListFragment.this.showMergeBanner(false);
                }
            }

            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                UserCenterPassengerListFragment.this.dismissProgressDialog();
                UserCenterPassengerListFragment.this.showMergeBanner(false);
            }
        });
        FusionBus.getInstance(this.getAttachActivity()).sendMessage(message);
    }

    /**
     * Fetches only the first page of 20 passengers and asks for STUDENT_CARD promotion types; no
     * later page is requested.
     */
    private void loadPassengerList() {
        Utils.hideKeyboard(this.mAct);
        CommonPassengersGet.MtopTripNewupcCommonPassengerPageGetRequest passengerListRequest = new CommonPassengersGet.MtopTripNewupcCommonPassengerPageGetRequest();
        passengerListRequest.setPageNo(Long.valueOf(1L));
        passengerListRequest.setPageSize(Long.valueOf(20L));
        passengerListRequest.setPromotionCardTypes("STUDENT_CARD");
        FusionMessage message = new MTopNetTaskMessage(passengerListRequest, CommonPassengersGet.MtopTripNewupcCommonPassengerPageGetResponse.class) {
            // The data is a JSON string that onFinish parses into CommonPassengerListBean.
            public String convertToNeedObject(Object obj) {
                return obj instanceof CommonPassengersGet.MtopTripNewupcCommonPassengerPageGetResponse ? ((CommonPassengersGet.MtopTripNewupcCommonPassengerPageGetResponse) obj).getData() : null;
            }
        };
        message.setFusionCallBack(new FusionCallBack() {
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                UserCenterPassengerListFragment.this.dismissProgressDialog();
                String rest = (String) message.getResponseData();
                // An empty response changes nothing except the dismissed dialog.
                if (!TextUtils.isEmpty(rest)) {
                    try {
                        CommonPassengerListBean item = JSON.parseObject(rest, CommonPassengerListBean.class);
                        if (item == null) {
                            UserCenterPassengerListFragment.this.mPassengerList = new ArrayList<>();
                            UserCenterPassengerListFragment.this.showNoResultView();
                        } else {
                            // getItems is appended into basePassengerList, and that combined list
                            // is what the adapter shows afterwards.
                            item.basePassengerList.addAll(item.getItems());
                            if (UserCenterPassengerListFragment.isEmptyCollection(item.basePassengerList)) {
                                UserCenterPassengerListFragment.this.mPassengerList = new ArrayList<>();
                                UserCenterPassengerListFragment.this.showNoResultView();
                            } else {
                                UserCenterPassengerListFragment.this.mPassengerList = item.basePassengerList;
                                UserCenterPassengerListFragment.this.showNormal();
                            }
                        }

                        // After replaceAll the old edit position points at different items, so it
                        // is cleared and the list scrolls back to the top.
                        UserCenterPassengerListFragment.this.mPassengerListAdapter.replaceAll(UserCenterPassengerListFragment.this.mPassengerList);
                        UserCenterPassengerListFragment.this.mLastEditPosition = -1;
                        UserCenterPassengerListFragment.this.mPassengerListView.smoothScrollToPosition(0);
                    } catch (Exception e) {
                        // Parse or binding errors are only logged, and the views keep their
                        // previous state.
                        UniApi.getLogger().e("UserCenterPassengerListFragment", e);
                    }
                }
            }

            public void onFailed(FusionMessage message) {
                super.onFailed(message);

                UserCenterPassengerListFragment.this.dismissProgressDialog();
                UserCenterPassengerListFragment.this.mLastEditPosition = -1;
                // error code 9: the session needs a login
                if (message != null && 9 == message.getErrorCode()) {
                    // A login started with code 2530 comes back through onLoginSuccess, which
                    // reloads, or through onLoginCancel or onLoginFail, which leave the page.
                    UserCenterPassengerListFragment.this.loginManager.loginWithBundleAndRequestCode(true, null, 2530);
                } else {
                    UserCenterPassengerListFragment.this.showNetErrorView();
                }
            }
        });
        FusionBus.getInstance(this.getAttachActivity()).sendMessage(message);
    }

    /**
     * Builds the row title from the Chinese name and an English name written as last / first. For
     * name N, last L and first F, the result is N followed by the English name through
     * appendFormatted with a three-space prefix. With N empty the result is just L / F, with
     * either English part missing it is just N, and with nothing set it is empty.
     */
    final String genFirstLineText(CommonPassengerBean cpb) {
        if (cpb == null) {
            return "";
        } else {
            String enName;
            // A null or empty part becomes "", so one missing English part drops the whole English
            // name.
            String lastNameEn = TextUtils.isEmpty(cpb.getEnLastName()) ? "" : cpb.getEnLastName();
            String firstNameEn = TextUtils.isEmpty(cpb.getEnFirstName()) ? "" : cpb.getEnFirstName();
            if (!TextUtils.isEmpty(lastNameEn) && !TextUtils.isEmpty(firstNameEn)) {
                enName = StringConcat3.concat3(lastNameEn, " / ", firstNameEn);
            } else {
                enName = "";
            }

            String cnName = TextUtils.isEmpty(cpb.getName()) ? "" : cpb.getName();
            return !TextUtils.isEmpty(cnName) && !TextUtils.isEmpty(enName) ? FormatAppender.appendFormatted("   %s", new Object[]{enName}, StringBuilderFactory2.newBuilder(cnName))
                    : (!TextUtils.isEmpty(cnName) || TextUtils.isEmpty(enName) ? (!TextUtils.isEmpty(cnName) && TextUtils.isEmpty(enName) ? cnName : "") : enName);
        }
    }

    /**
     * Builds one title and content info line, or returns null when either is empty so the caller
     * skips it. A non-empty colour string such as #FF5000 is parsed with Color.parseColor and
     * recolours both texts. The status note is hidden on the returned line.
     */
    final View inflateInfoView(ViewGroup parent, String title, String content, String titleTextColor) {
        View infoView = LayoutInflater.from(this.getContext()).inflate(R.layout.usercenter_passenger_list_info_item, parent, false);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            TextView tvCertType = (TextView) infoView.findViewById(R.id.usercenter_passenger_info_item_tv_cert);
            TextView tvCertNo = (TextView) infoView.findViewById(R.id.usercenter_passenger_info_item_tv_no);
            tvCertType.setText(title);
            tvCertNo.setText(content);
            if (!TextUtils.isEmpty(titleTextColor)) {
                tvCertType.setTextColor(Color.parseColor(titleTextColor));
                tvCertNo.setTextColor(Color.parseColor(titleTextColor));
            }

            TextView tvStatus = (TextView) infoView.findViewById(R.id.usercenter_passenger_info_item_tv_note);
            tvStatus.setVisibility(View.GONE);
            return infoView;
        } else {
            return null;
        }
    }

    /**
     * Certificate variant: getCertName maps the type code to a display name. It returns null when
     * that name is empty (unknown code) or the masked number is empty, and a non-empty validity
     * status shows in the note.
     */
    final View inflateInfoView(ViewGroup parent, CommonPassengerCertDtos certDto) {
        View infoView = LayoutInflater.from(this.getContext()).inflate(R.layout.usercenter_passenger_list_info_item, parent, false);
        String certName = this.getCertName(certDto.getCertType());
        String certNumber = certDto.getDesensitizedCertNum();
        String certStatus = certDto.getVaildStatus();
        if (!TextUtils.isEmpty(certName) && !TextUtils.isEmpty(certNumber)) {
            TextView tvCertType = (TextView) infoView.findViewById(R.id.usercenter_passenger_info_item_tv_cert);
            TextView tvCertNo = (TextView) infoView.findViewById(R.id.usercenter_passenger_info_item_tv_no);
            tvCertType.setText(certName);
            tvCertNo.setText(certNumber);
            TextView tvStatus = (TextView) infoView.findViewById(R.id.usercenter_passenger_info_item_tv_note);
            if (!TextUtils.isEmpty(certStatus)) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(certStatus);
            } else {
                tvStatus.setVisibility(View.GONE);
            }

            return infoView;
        } else {
            return null;
        }
    }

    /**
     * The response is unwrapped to its data, which removeUser then parses as JSON into the
     * remove-response data class.
     */
    private FusionMessage makeRemoveUserMsg(String passengerId) {
        CommonPassengerRemove.MtopTripNewupcCommonPassengerRemoveRequest removeRequest = new CommonPassengerRemove.MtopTripNewupcCommonPassengerRemoveRequest();
        removeRequest.setPassengerId(passengerId);
        return new MTopNetTaskMessage(removeRequest, CommonPassengerRemove.MtopTripNewupcCommonPassengerRemoveResponse.class) {
            private static final long serialVersionUID = -6253969814694165070L;

            public Object convertToNeedObject(Object obj) {
                return obj instanceof CommonPassengerRemove.MtopTripNewupcCommonPassengerRemoveResponse ? ((CommonPassengerRemove.MtopTripNewupcCommonPassengerRemoveResponse)obj).getData(): null;
            }
        };
    }

    /**
     * A null id is sent as "". Only a "true" result reloads the list and merge flag, and their
     * callbacks dismiss the dialog shown in onStart. Any other result, or a parse error, dismisses
     * it here; parse errors are also logged.
     */
    final void removeUser(String passengerId) {
        if (passengerId == null) {
            passengerId = "";
        }

        FusionMessage msg = this.makeRemoveUserMsg(passengerId);
        msg.setFusionCallBack(new FusionCallBack() {
            public void onStart() {
                UserCenterPassengerListFragment.this.showLoadingView();
            }

            public void onFinish(FusionMessage message) {
                try {
                    String response = (String)message.getResponseData();
                    CommonPassengerRemove.MtopTripNewupcCommonPassengerRemoveResponseData result = JSON.parseObject(response, CommonPassengerRemove.MtopTripNewupcCommonPassengerRemoveResponseData.class);
                    if ("true".equals(result.getResult())) {
                        UserCenterPassengerListFragment.this.loadPassengerList();
                        UserCenterPassengerListFragment.this.getMergePassengerExit();
                    } else {
                        UserCenterPassengerListFragment.this.dismissProgressDialog();
                    }
                } catch (Exception err) {
                    UserCenterPassengerListFragment.this.dismissProgressDialog();
                    UniApi.getLogger().e("UserCenterPassengerListFragment", err);
                }

            }

            public void onFailed(FusionMessage message) {
                UserCenterPassengerListFragment.this.dismissProgressDialog();
                // The error description takes priority over the error message; with neither, the
                // failure only dismisses the dialog.
                if (!TextUtils.isEmpty(message.getErrorDesp())) {
                    UserCenterPassengerListFragment.this.toast(message.getErrorDesp(), 1);
                } else if (!TextUtils.isEmpty(message.getErrorMsg())) {
                    UserCenterPassengerListFragment.this.toast(message.getErrorMsg(), 1);
                }

            }

            public void onCancel() {
                UserCenterPassengerListFragment.this.dismissProgressDialog();
            }
        });
        FusionBus.getInstance(this.mAct).sendMessage(msg);
    }

    /**
     * Hides a visible error view while the request runs under the progress dialog.
     */
    private void showLoadingView() {
        this.showProgressDialog();
        if (this.mErrorView.isShown()) {
            this.mErrorView.setVisibility(View.GONE);
        }

    }

    private void showMergeBanner(boolean show) {
        if (show) {
            this.mMergePassengerBanner.setVisibility(View.VISIBLE);
        } else {
            this.mMergePassengerBanner.setVisibility(View.GONE);
        }

    }

    /**
     * These three show methods each dismiss the progress dialog and leave at most one of the error
     * and empty views visible.
     */
    private void showNetErrorView() {
        this.dismissProgressDialog();
        this.mErrorView.setVisibility(View.VISIBLE);
        this.mNoResultView.setVisibility(View.GONE);
    }

    private void showNoResultView() {
        this.dismissProgressDialog();
        this.mErrorView.setVisibility(View.GONE);
        this.mNoResultView.setVisibility(View.VISIBLE);
    }

    private void showNormal() {
        this.dismissProgressDialog();
        this.mErrorView.setVisibility(View.GONE);
        this.mNoResultView.setVisibility(View.GONE);
    }

    /**
     * Requests a share link for the current session id. A non-null response goes to openSharePage,
     * and a failure shows a toast.
     */
    private void shareInit() {
        MostPassengerShareFriend.ShareFriendRequest request = new MostPassengerShareFriend.ShareFriendRequest();
        request.setSid(this.loginManager.getSid());
        FusionMessage msg = new MTopNetTaskMessage(request, MostPassengerShareFriend.ShareFriendResponse.class) {
            private static final long serialVersionUID = 7675812391573844223L;

            public Object convertToNeedObject(Object object) {
                return object instanceof MostPassengerShareFriend.ShareFriendResponse ? ((MostPassengerShareFriend.ShareFriendResponse) object).getData() : null;
            }
        };
        msg.setFusionCallBack(new FusionCallBack() {
            public void onStart() {
                UserCenterPassengerListFragment.this.showLoadingView();
            }

            public void onFinish(FusionMessage message) {
                UserCenterPassengerListFragment.this.dismissProgressDialog();
                MostPassengerShareFriend.ShareFriendResponseData result = (MostPassengerShareFriend.ShareFriendResponseData) message.getResponseData();
                if (result != null) {
                    UserCenterPassengerListFragment.this.openSharePage(result.url);
                }

            }

            public void onFailed(FusionMessage message) {
                UserCenterPassengerListFragment.this.dismissProgressDialog();
                UserCenterPassengerListFragment.this.toast("请好友填写初始化失败！", 0);
            }

            public void onCancel() {
                UserCenterPassengerListFragment.this.dismissProgressDialog();
            }
        });
        FusionBus.getInstance(this.mAct).sendMessage(msg);
    }

    private void openSharePage(String url) {
        // An empty url ends here without feedback. Otherwise the success is tracked, and the share
        // page opens with fixed texts and a channel list passed as a JSON array string.
        if (!TextUtils.isEmpty(url)) {
            SpmHelper.track(this.mHeader, "PassengerAddByFriendInitSuccess", "8947604", "6373488");
            Bundle bundle = new Bundle();
            bundle.putString("tip_message", "好友填写完成后，信息将存入您账号");
            bundle.putString("content", "您的好友即将为您订购旅行产品，请协助TA填写信息！");
            bundle.putString("title", "请完善旅客信息");
            bundle.putString("img_url", "https://img.cdn.example/share-icon-39-39.png");
            bundle.putString("h5_url", url);
            bundle.putString("channels", "[\"weixin_friend\",\"ding_talk\",\"alipay_friend\", \"copy\",\"trippwd\"]");
            this.gotoPage("shareV2", bundle, (onFragmentFinishListener) null);
        }

    }

    /**
     * Linear scan over all CommonPassengerCertType constants comparing codes. An unmatched code
     * returns "", which makes inflateInfoView skip that certificate.
     */
    private String getCertName(String certType) {
        CommonPassengerCertType[] types = CommonPassengerCertType.values();
        CommonPassengerCertType[] infoArr = types;
        int infoLen = types.length;

        for (int inf = 0; inf < infoLen; ++inf) {
            CommonPassengerCertType type = infoArr[inf];
            if (type.getCertType().equals(certType)) {
                return type.getCertName();
            }
        }

        return "";
    }

    private void goToEditPassenger(final CommonPassengerBean cpb, final boolean isOcr, final View view, final int position) {
        // The page opens from a post to the main looper, so it runs after the current click
        // dispatch returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("passenger", cpb);
                bundle.putBoolean("ocr", isOcr);
                // Like the list badge, only the exact string true counts as the user's own entry.
                bundle.putBoolean("isOneself", cpb.getOneself() != null && "true".equals(cpb.getOneself()));
                if (isOcr) {
                    SpmHelper.track(view, "PassengerAddByOcrSuccess", "8947604", "6373488");
                } else {
                    SpmHelper.track(view, "PassengerEdit", "8947604", "6373488");
                }

                UserCenterPassengerListFragment.this.openPageForResult("usercenter_passenger_edit_new", bundle, Anim.present, 12);
            }
        });
    }

    private void openOcr() {
        // The scan page receives the edit page name and a pageParams JSON of ocr true, and its
        // result returns as code 66.
        Bundle pair = BundleFactory.createPair("appkey", "usercenter", "scanInfo", "{\"code\":\"118\"}");
        pair.putString("pageName", "usercenter_passenger_edit_new");
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("ocr", Boolean.valueOf(true));
        pair.putString("pageParams", jSONObject.toJSONString());
        this.openPageForResult("commbiz_ocr_scan", pair, Anim.none, 66);
    }

    /**
     * Turns edit mode off on any other row first, then toggles the pressed row, so at most one row
     * shows its delete control. Example: with 1 header, list position 3 becomes adapter position
     * 2. If row 0 was in edit mode it is cleared, row 2 flips, and mLastEditPosition becomes 2.
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long index) {
        // list positions include the header views
        position -= ((HeaderViewListAdapter) parent.getAdapter()).getHeadersCount();
        int count = this.mPassengerListAdapter.getCount();
        if (position >= 0 && position < count) {
            BasePassenger4MTOP passenger;
            if (position != this.mLastEditPosition && this.mLastEditPosition != -1 && this.mLastEditPosition < count) {
                passenger = this.mPassengerListAdapter.getItem(this.mLastEditPosition);
                if (passenger != null) {
                    passenger.isEdit = false;
                    this.mPassengerListAdapter.set(this.mLastEditPosition, passenger);
                }
            }

            passenger = this.mPassengerListAdapter.getItem(position);
            if (passenger != null) {
                passenger.isEdit = !passenger.isEdit;
                this.mPassengerListAdapter.set(position, passenger);
            }

            this.mLastEditPosition = passenger != null ? position : -1;
        }

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * A tap while a row is in edit mode only leaves edit mode; otherwise the tapped passenger
     * opens in the edit page.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
        if (this.mLastEditPosition != -1) {
            this.clearEditMode();
        } else {
            // This is the ListView's own header-wrapping adapter, so position needs no header
            // adjustment. A tap on the header yields no passenger and does nothing.
            BasePassenger4MTOP passenger = (BasePassenger4MTOP) parent.getAdapter().getItem(position);
            if (passenger instanceof CommonPassengerBean) {
                CommonPassengerBean commonPassengerBean = (CommonPassengerBean) passenger;
                this.goToEditPassenger(commonPassengerBean, false, view, position);
            }

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; Back first leaves edit mode and only then falls through to
        // the default handling.
        if (keyCode == 4 && this.mLastEditPosition != -1) {
            this.clearEditMode();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onLoginSuccess(int arg0) {
        // Only the login started by a failed list load, code 2530, triggers the reload pair.
        if (arg0 == 2530) {
            this.loadPassengerList();
            this.getMergePassengerExit();
        }

    }

    protected void onLoginCancel(int arg0) {
        // popToBack leaves this page; onLoginFail routes here as well.
        this.popToBack();
    }

    protected void onLoginFail(int arg0) {
        this.onLoginCancel(arg0);
    }

    /**
     * A null collection counts as empty.
     */
    private static <T> boolean isEmptyCollection(Collection<T> collection) {
        return null == collection || collection.isEmpty();
    }
}
