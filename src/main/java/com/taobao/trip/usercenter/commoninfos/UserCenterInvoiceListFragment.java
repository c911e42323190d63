/*
 * Shows the user's saved invoice titles in a list and lets the user add, edit, delete and import
 * them. onViewCreated sets up the header actions, the adapter and the error-view retry, then
 * initInvoiceListData sends a list request on the FusionBus. That request's callback fills
 * UserCenterInvoiceListAdapter and switches between the list, the empty view and the error view.
 * The list is refetched rather than patched locally after a successful delete, a confirmed import,
 * an import that reports new items, a RESULT_OK from the add/edit page and a successful re-login.
 * Each method first asks InstrumentAPI.support with its own index; when that returns true, the
 * call goes to $surgeonFlag.surgeon$dispatch and the method's own body is skipped.
 */
package com.taobao.trip.usercenter.commoninfos;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.commoninfos.listener.SyncInvoiceCallback;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterInvoiceListNet;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterInvoiceRemoveNet;
import com.taobao.trip.usercenter.commoninfos.net.UsercenterSyncAplipayInvoices;
import com.taobao.trip.usercenter.commoninfos.net.UsercenterSyncAplipayInvoicesConfirm;
import com.taobao.trip.usercenter.ui.widget.CommonInfoHeader;
import com.taobao.trip.usercenter.ui.widget.CommonInfoHeaderItem;
import com.taobao.trip.usercenter.ui.widget.SyncInvoicePopupwindow;
import com.taobao.trip.usercenter.ui.widget.UserCenterNetErrorView;
import com.taobao.trip.usercenter.ui.widget.UserCenterNoResultView;
import com.taobao.trip.usercenter.ui.widget.UserCenterYellowBar;
import com.taobao.trip.usercenter.util.OnClickWithSpm;
import com.taobao.trip.usercenter.util.SpmHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.TextViewAppender;
import app.util.StringBuilderFactory2;

/**
 * Implements the click, item-click, long-click and sync-callback interfaces itself. The adapter's
 * row buttons, the ListView and the sync popup therefore all send their events back into this one
 * instance.
 */
public class UserCenterInvoiceListFragment extends TripBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TripBaseFragment.onFragmentFinishListener, SyncInvoiceCallback {

    /**
     * Checked at the top of every method of this class. Each anonymous and nested class below
     * declares its own flag of the same name, so a dispatch index such as "1" means a different
     * method in each class.
     */
    private static transient ISurgeon $surgeonFlag;
    private final static String TAG = "UserCenterInvoiceListFragment";
    /**
     * Flipped by onItemLongClick. It is cleared by onKeyDown on back and by the finish, cancel and
     * failure callbacks of the list request. While it is true, the back key only clears it instead
     * of leaving the page.
     */
    private boolean mEditMode = false;
    private View rootView;
    private UserCenterInvoiceListAdapter mInvoiceListAdapter;
    private UserCenterNoResultView mNoResultView;
    private UserCenterNetErrorView mErrorView;
    private ListView mInvoiceListView;
    private CommonInfoHeader header;
    /**
     * Request codes passed to openPageForResult. onFragmentResult reloads the list for any of
     * these three codes, but only when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_CONTACT = 31;
    private static final int REQUEST_CODE_EDIT_CONTACT = 32;
    private static final int ADD_CONTACT_AT_EMPTY_REQUEST_CODE = 33;
    /**
     * Passed to the login call made after error code 9, and matched again in onLoginSuccess to
     * trigger the refetch.
     */
    private static final int LOGIN_REQUEST_CODE = 2527;
    /**
     * Tracking values handed to OnClickWithSpm and SpmHelper.track for every tracked click on this
     * page.
     */
    private final String spmB = "8947604";
    private final String spmC = "6373617";
    /**
     * Every request in this fragment is sent on this bus. It is set in onCreate, so no request may
     * be sent before onCreate has run.
     */
    private FusionBus mFusionBus;
    private Login loginManager;

    /**
     * Fetches the login manager and the bus once; every request and callback below reuses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Context context = StaticContext.context();
        loginManager = UniApi.getLogin();
        mFusionBus = FusionBus.getInstance(context);
    }

    /**
     * Inflates the page and attaches the action header to the ListView. It does not set the
     * adapter; that happens later in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The layout holds the empty-result view and the network-error view next to the ListView.
        // showNormal, showNoResultView and showNetErrorView only toggle these two views.
        rootView = inflater.inflate(R.layout.usercenter_invoice_list_fragment, container, false);
        mNoResultView = (UserCenterNoResultView) rootView.findViewById(R.id.usercenter_common_no_result);
        mErrorView = (UserCenterNetErrorView) rootView.findViewById(R.id.usercenter_common_net_error);
        mInvoiceListView = (ListView) rootView.findViewById(R.id.usercenter_invoice_list_view);
        // Inflated with the ListView as parent so it gets matching layout params, but not
        // attached. addHeaderView then makes the ListView wrap its adapter, so item-click
        // positions count this header as position 0.
        View headerView = inflater.inflate(R.layout.usercenter_invoice_list_header, mInvoiceListView, false);
        header = (CommonInfoHeader) headerView.findViewById(R.id.usercenter_invoice_list_head);
        mInvoiceListView.addHeaderView(headerView);
        return rootView;
    }

    /**
     * Runs the setup steps in this order because the list request's callbacks use the adapter and
     * the overlay views that the earlier steps prepare.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, savedInstanceState});
            return;
        }
        // The header items, the adapter and the retry listener must exist before
        // initInvoiceListData, whose callbacks can fire and touch them.
        super.onViewCreated(view, savedInstanceState);
        initYellowBar();
        initHeader();
        initAdapter();
        initHandlerPageError();
        initInvoiceListData();
    }

    /**
     * Fills the notice bar above the list with fixed text and an icon.
     */
    private void initYellowBar() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // If the layout has no such view, the notice bar is skipped silently.
        UserCenterYellowBar yellowBar = (UserCenterYellowBar) rootView.findViewById(R.id.usercenter_invoice_list_yellow_head);
        if (yellowBar != null) {
            yellowBar.setYellowBarText("2017年7月1日之后，所有类型为“公司”的发票，都必须包含公司税号，若未填写，请及时补充");
            yellowBar.setYellowBarLeftIcon(R.string.icon_gantanhao);
        }
    }

    /**
     * Builds the two actions shown in the list header; both are tracked through OnClickWithSpm
     * with this page's tracking values.
     */
    private void initHeader() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // The manual-add action opens the add page with REQUEST_CODE_ADD_CONTACT, so a RESULT_OK
        // coming back from that page reloads the list.
        CommonInfoHeaderItem item = new CommonInfoHeaderItem(getContext());
        item.setTitle("手动增加");
        item.setIconFont(R.string.icon_jia);
        item.setOnClickListener(new OnClickWithSpm("InvoiceAddByHand", spmB, spmC) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // No bundle is passed here, unlike editing, so the add page opens without a
                // default invoice.
                UserCenterInvoiceListFragment.this.openPageForResult(false, "usercenter_invoice_add", null, Anim.present, REQUEST_CODE_ADD_CONTACT);
            }
        });

        // The second action starts the import flow in syncAlipayInvoice. It does not touch the
        // list directly; any reload happens in that flow's callbacks.
        CommonInfoHeaderItem item2 = new CommonInfoHeaderItem(getContext());
        item2.setTitle("从支付宝发票同步");
        item2.setIconFont(R.string.icon_zhifubao);
        item2.setOnClickListener(new OnClickWithSpm("InvoiceAddByAlipaySync", spmB, spmC) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickWithSpm(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                UserCenterInvoiceListFragment.this.syncAlipayInvoice();
            }
        });
        header.setData(new CommonInfoHeaderItem[]{item, item2});
    }

    /**
     * Connects the adapter and makes this fragment the ListView's item-click and long-click
     * listener.
     */
    private void initAdapter() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // The adapter also makes this fragment the click listener of each row's edit and delete
        // buttons. Because of that, onClick has to tell the buttons apart by view id.
        mInvoiceListAdapter = new UserCenterInvoiceListAdapter();
        mInvoiceListView.setAdapter(mInvoiceListAdapter);
        mInvoiceListView.setOnItemClickListener(this);
        mInvoiceListView.setOnItemLongClickListener(this);
    }

    /**
     * Sets up the error view's retry button and the empty-state text.
     */
    private void initHandlerPageError() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // The retry button reruns the whole list request, including its progress dialog and view
        // switching.
        mErrorView.addNetErrorButtonEvent(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                initInvoiceListData();
            }
        });
        // The empty-state text is set once here; showNoResultView only changes visibility.
        mNoResultView.setNoResultText(getString(R.string.usercenter_invoice_footer_noresult_info));
    }

    /**
     * Loads the invoice list from the server and replaces the adapter's contents with the result.
     * It is the single reload path used after every change on this page.
     */
    private void initInvoiceListData() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Hides the keyboard before each load, including reloads that follow a return from the
        // add/edit page.
        Utils.hideKeyboard(mAct);
        UserCenterInvoiceListNet.InvoiceListRequest request = new UserCenterInvoiceListNet.InvoiceListRequest();
        // convertToNeedObject reduces a response of the expected type to its getData() value and
        // returns null for any other object.
        MTopNetTaskMessage<UserCenterInvoiceListNet.InvoiceListRequest> msg = new MTopNetTaskMessage<UserCenterInvoiceListNet.InvoiceListRequest>(request, UserCenterInvoiceListNet.InvoiceListResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -67709571922611487L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, responseData});
                }
                if (responseData instanceof UserCenterInvoiceListNet.InvoiceListResponse) {
                    UserCenterInvoiceListNet.InvoiceListResponse response = (UserCenterInvoiceListNet.InvoiceListResponse) responseData;

                    return response.getData();
                } else {
                    return null;
                }
            }
        };
        // onStart shows the progress dialog. Each other outcome closes it, either through a show
        // helper or through dismissProgressDialog directly.
        msg.setFusionCallBack(new FusionCallBack(this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                UserCenterInvoiceListNet.InvoiceListData data = (UserCenterInvoiceListNet.InvoiceListData) fusionMessage.getResponseData();
                // A null data object, a null list and an empty list are all treated as empty. The
                // adapter is cleared and the empty view shown, so a response with 0 invoices shows
                // the no-result text rather than a blank list.
                if (data == null || data.getInvoices() == null || data.getInvoices().size() == 0) {
                    mInvoiceListAdapter.setItems(null);
                    showNoResultView();
                } else {
                    ArrayList<UserCenterInvoiceListNet.InvoiceListItem> invoiceItems = data.getInvoices();
                    mInvoiceListAdapter.setItems(invoiceItems);
                    showNormal();
                }
                // Any completed load leaves edit mode, so rows are redrawn in their normal state.
                mEditMode = false;
            }

            @Override
            public void onStart() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                showProgressDialog();
            }

            @Override
            public void onCancel() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                // A cancelled load is handled like a network error. The list is emptied behind the
                // error view, and its retry button starts a new load.
                mInvoiceListAdapter.setItems(null);
                showNetErrorView();
                mEditMode = false;
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this, fusionMessage});
                    return;
                }
                dismissProgressDialog();
                // error code 9 asks the user to log in again
                if (fusionMessage != null && 9 == fusionMessage.getErrorCode()) {
                    // The list and the views stay as they are. onLoginSuccess with this code
                    // reloads the list, while login cancel or failure closes the page.
                    loginManager.loginWithBundleAndRequestCode(true, null, LOGIN_REQUEST_CODE);
                } else {
                    // Any other failure empties the list and shows the error view with its retry
                    // button.
                    mInvoiceListAdapter.setItems(null);
                    showNetErrorView();
                }
                mEditMode = false;
            }
        });
        mFusionBus.sendMessage(msg);
    }

    /**
     * Deletes one invoice by id. The id comes from the delete button's tag after the user confirms
     * the dialog in onClick.
     */
    private void removeInvoiceAction(String id) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, id});
            return;
        }
        UserCenterInvoiceRemoveNet.InvoiceRemoveRequest request = new UserCenterInvoiceRemoveNet.InvoiceRemoveRequest();
        // The id is the string stored on the delete button in getView.
        request.setInvoiceId(id);
        MTopNetTaskMessage<UserCenterInvoiceRemoveNet.InvoiceRemoveRequest> msg = new MTopNetTaskMessage<UserCenterInvoiceRemoveNet.InvoiceRemoveRequest>(request, UserCenterInvoiceRemoveNet.InvoiceRemoveResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -2389928429474718664L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, responseData});
                }
                if (responseData instanceof UserCenterInvoiceRemoveNet.InvoiceRemoveResponse) {
                    UserCenterInvoiceRemoveNet.InvoiceRemoveResponse response = (UserCenterInvoiceRemoveNet.InvoiceRemoveResponse) responseData;
                    return response.getData();
                } else {
                    return null;
                }
            }
        };
        msg.setFusionCallBack(new FusionCallBack(this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                // On success the list is refetched from the server instead of removing the row
                // locally, so the shown rows come from the server's answer.
                dismissProgressDialog();
                initInvoiceListData();
            }

            @Override
            public void onStart() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                showProgressDialog();
            }

            @Override
            public void onCancel() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                // A cancelled delete only closes the dialog; the list is not reloaded.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this, fusionMessage});
                    return;
                }
                dismissProgressDialog();
                // The error description is preferred over the error message. If both are empty, no
                // toast is shown, and in every failure case the list stays as it was.
                if (!TextUtils.isEmpty(fusionMessage.getErrorDesp())) {
                    UserCenterInvoiceListFragment.this.toast(fusionMessage.getErrorDesp(), Toast.LENGTH_LONG);
                } else if (!TextUtils.isEmpty(fusionMessage.getErrorMsg())) {
                    UserCenterInvoiceListFragment.this.toast(fusionMessage.getErrorMsg(), Toast.LENGTH_LONG);
                }

            }
        });
        mFusionBus.sendMessage(msg);
    }

    /**
     * Handles clicks on the two per-row buttons that the adapter wires to this fragment; clicks on
     * any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, v});
            return;
        }
        // The delete button's tag is the invoice id string and the edit button's tag is the whole
        // InvoiceListItem, both set in getView; these casts depend on that pairing.
        if (R.id.delete_invoice == v.getId()) {
            final String invoiceId = (String) v.getTag();
            SpmHelper.track(v, "InvoiceDelete", spmB, spmC);
            // Only the dialog's positive button is given a listener here, so the delete request is
            // sent only after that button is pressed.
            showAlertDialog(null, "确定删除该发票信息吗？", "取消", null, "删除", new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog, which});
                        return;
                    }
                    removeInvoiceAction(invoiceId);
                }
            });
        } else if (R.id.edit_invoice == v.getId()) {
            // A null tag skips both the tracking and the page open.
            UserCenterInvoiceListNet.InvoiceListItem invoiceItem = (UserCenterInvoiceListNet.InvoiceListItem) v.getTag();

            if (invoiceItem != null) {
                Bundle bundle = new Bundle();
                // The item is passed under DEFAULT_INVOICE_KEY so the add page opens pre-filled. A
                // RESULT_OK with REQUEST_CODE_EDIT_CONTACT then reloads the list.
                bundle.putSerializable(UserCenterAddInvoiceFragment.DEFAULT_INVOICE_KEY, invoiceItem);
                SpmHelper.track(v, "InvoiceEdit", spmB, spmC);
                openPageForResult("usercenter_invoice_add", bundle, Anim.present, REQUEST_CODE_EDIT_CONTACT);
            }
        }
    }

    /**
     * Each of the three show helpers closes the progress dialog and sets both overlay views. The
     * result is either the error view, the empty view, or neither over the list.
     */
    private void showNetErrorView() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        dismissProgressDialog();
        mErrorView.setVisibility(View.VISIBLE);
        mNoResultView.setVisibility(View.GONE);
    }

    /**
     * Shown for a load that returned no invoices.
     */
    private void showNoResultView() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        dismissProgressDialog();
        mErrorView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both overlay views so only the list and its header remain.
     */
    private void showNormal() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        dismissProgressDialog();
        mErrorView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);
    }

    /**
     * Tapping a row opens the same edit page as the row's edit button.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, parent, view, position, id});
            return;
        }
        UniApi.getLogger().d(TAG, "short postion=" + position);
        // parent.getAdapter() is the adapter that wraps in the header. Tapping the header at
        // position 0 yields a null item and does nothing, while position 1 maps to the first
        // invoice.
        UserCenterInvoiceListNet.InvoiceListItem invoiceItem = (UserCenterInvoiceListNet.InvoiceListItem) parent.getAdapter().getItem(position);
        if (invoiceItem != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserCenterAddInvoiceFragment.DEFAULT_INVOICE_KEY, invoiceItem);
            SpmHelper.track(view, "InvoiceEdit", spmB, spmC);
            // Uses the same page, bundle key and request code as the edit button in onClick, so a
            // row tap and an edit-button tap behave alike.
            openPageForResult("usercenter_invoice_add", bundle, Anim.present, REQUEST_CODE_EDIT_CONTACT);
        }
    }

    /**
     * Toggles edit mode on a long press of any invoice row.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, parent, view, position, id});
        }
        UniApi.getLogger().d(TAG, "long postion=" + position);
        UserCenterInvoiceListNet.InvoiceListItem invoiceItem = (UserCenterInvoiceListNet.InvoiceListItem) parent.getAdapter().getItem(position);
        // A long press on the header gives a null item and returns false, so the press is not
        // consumed.
        if (invoiceItem == null) {
            return false;
        }
        // Each long press on a row flips edit mode and redraws every row. Returning true consumes
        // the press, so no item click follows it.
        mEditMode = !mEditMode;
        mInvoiceListAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Reloads the list after the add or edit page reports success.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        // Only RESULT_OK is acted on. For example, REQUEST_CODE_EDIT_CONTACT with RESULT_OK
        // refetches the list, while the same code with RESULT_CANCELED does nothing. Unknown
        // request codes are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_ADD_CONTACT:
                    case REQUEST_CODE_EDIT_CONTACT:
                    case ADD_CONTACT_AT_EMPTY_REQUEST_CODE:
                        initInvoiceListData();
                        break;
                    default:
                        break;
                }
        }

    }

    /**
     * Gives the back key a first use of leaving edit mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, keyCode, event});
        }
        // In edit mode, the first back press only leaves edit mode and is consumed. The next back
        // press goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mEditMode) {
            mEditMode = false;
            mInvoiceListAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called after a login started from this fragment succeeds.
     */
    @Override
    protected void onLoginSuccess(int requestCode) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, requestCode});
            return;
        }
        // Only the login started by the list request's error-code-9 failure reloads the list;
        // other request codes are ignored.
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                initInvoiceListData();
                break;

            default:
                break;
        }
    }

    /**
     * Closes this page for any request code.
     */
    @Override
    protected void onLoginCancel(int requestCode) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, requestCode});
            return;
        }
        popToBack();
    }

    /**
     * Delegates to onLoginCancel, so a failed login is handled exactly like a cancelled one.
     */
    @Override
    protected void onLoginFail(int requestCode) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, requestCode});
            return;
        }
        onLoginCancel(requestCode);
    }

    /**
     * Starts the import. The response carries counts: a conflict list opens the choice popup, new
     * items are reported and reloaded, and no new items gives a completion toast.
     */
    private void syncAlipayInvoice() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        UsercenterSyncAplipayInvoices.SyncAplipayInvoicesRequest request = new UsercenterSyncAplipayInvoices.SyncAplipayInvoicesRequest();
        // As in the other requests, convertToNeedObject returns the response's data object, or
        // null for any other object type.
        MTopNetTaskMessage<UsercenterSyncAplipayInvoices.SyncAplipayInvoicesRequest> msg = new MTopNetTaskMessage<UsercenterSyncAplipayInvoices.SyncAplipayInvoicesRequest>(request, UsercenterSyncAplipayInvoices.SyncAplipayInvoicesResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -2389928429474718664L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, responseData});
                }
                if (responseData instanceof UsercenterSyncAplipayInvoices.SyncAplipayInvoicesResponse) {
                    UsercenterSyncAplipayInvoices.SyncAplipayInvoicesResponse response = (UsercenterSyncAplipayInvoices.SyncAplipayInvoicesResponse) responseData;
                    return response.getData();
                } else {
                    return null;
                }
            }
        };
        msg.setFusionCallBack(new FusionCallBack(this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                // The dialog is closed first, so every path below, including the early returns,
                // leaves it closed.
                dismissProgressDialog();
                UsercenterSyncAplipayInvoices.SyncAplipayInvoicesData data = (UsercenterSyncAplipayInvoices.SyncAplipayInvoicesData) fusionMessage.getResponseData();
                // A null data object ends the flow silently.
                if (data == null) {
                    return;
                }
                // Conflicts take priority, and this branch returns before the success toast and
                // the reload. For example, conflictCount 2 with succCount 3 opens the popup, and
                // the list is reloaded only after syncInvoice's confirm request finishes.
                if (data.conflictCount > 0 && data.conflictItems != null && data.conflictItems.size() > 0) {
                    toShowSyncInvoice(data.conflictItems);
                    return;
                }
                // With no conflicts, succCount 4 shows a toast containing 4 and refetches the
                // list. succCount 0 only shows a toast and leaves the list as it is.
                if (data.succCount > 0) {
                    UIHelper.showToast(mAct, "成功导入了来自支付宝的" + data.succCount + "条发票信息", Toast.LENGTH_LONG);
                    initInvoiceListData();
                } else {
                    UIHelper.showToast(mAct, "同步完成 您的发票信息和支付宝信息已完全一致", Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onStart() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                showProgressDialog();
            }

            @Override
            public void onCancel() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this, fusionMessage});
                    return;
                }
                dismissProgressDialog();
                // Same fallback as the delete request: the description first, then the message,
                // and no toast when both are empty.
                if (!TextUtils.isEmpty(fusionMessage.getErrorDesp())) {
                    UserCenterInvoiceListFragment.this.toast(fusionMessage.getErrorDesp(), Toast.LENGTH_LONG);
                } else if (!TextUtils.isEmpty(fusionMessage.getErrorMsg())) {
                    UserCenterInvoiceListFragment.this.toast(fusionMessage.getErrorMsg(), Toast.LENGTH_LONG);
                }
            }
        });
        mFusionBus.sendMessage(msg);

    }

    /**
     * Repeats the null and empty checks, so it accepts any list; a null or empty list shows
     * nothing.
     */
    private void toShowSyncInvoice(List<UsercenterSyncAplipayInvoices.Conflictitem> info) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, info});
            return;
        }
        if (info != null) {
            if (info.size() > 0) {
                showSyncInvoice(info);
            }
        }
    }

    /**
     * Opens the popup listing the conflicting items.
     */
    private void showSyncInvoice(List<UsercenterSyncAplipayInvoices.Conflictitem> info) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, info});
            return;
        }
        // The popup is anchored to rootView and given this fragment as its SyncInvoiceCallback.
        // Through that callback the user's selection can come back to syncInvoice.
        SyncInvoicePopupwindow picMenu = new SyncInvoicePopupwindow(info, rootView, mAct);
        picMenu.setSyncInvoiceCallback(this);
        picMenu.showPopupWindow();
    }

    /**
     * Sends the keys chosen in the popup, as one string passed unchanged to setItemKeys, in a
     * confirm request.
     */
    @Override
    public void syncInvoice(String ids) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, ids});
            return;
        }
        UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmRequest request = new UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmRequest();
        request.setItemKeys(ids);
        MTopNetTaskMessage<UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmRequest> msg = new MTopNetTaskMessage<UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmRequest>(request, UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -2389928429474718664L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, responseData});
                }
                if (responseData instanceof UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmResponse) {
                    UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmResponse response = (UsercenterSyncAplipayInvoicesConfirm.UsercenterSyncAplipayInvoicesConfirmResponse) responseData;
                    return response.getData();
                } else {
                    return null;
                }
            }
        };
        msg.setFusionCallBack(new FusionCallBack(this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                UsercenterSyncAplipayInvoicesConfirm.SyncAplipayInvoicesConfirmData data = (UsercenterSyncAplipayInvoicesConfirm.SyncAplipayInvoicesConfirmData) fusionMessage.getResponseData();
                // The progress dialog is closed after the response data is read but before
                // anything is shown to the user.
                dismissProgressDialog();
                // A null data object skips the toast, but the list is still refetched, so the
                // screen picks up whatever the confirm request changed.
                if (data != null) {
                    UIHelper.showToast(mAct, "成功导入了来自支付宝的" + data.succCount + "条发票信息", Toast.LENGTH_LONG);
                }
                initInvoiceListData();

            }

            @Override
            public void onStart() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                showProgressDialog();
            }

            @Override
            public void onCancel() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this, fusionMessage});
                    return;
                }
                // A failed confirm shows an error toast if one is available and does not reload
                // the list.
                dismissProgressDialog();
                if (!TextUtils.isEmpty(fusionMessage.getErrorDesp())) {
                    UserCenterInvoiceListFragment.this.toast(fusionMessage.getErrorDesp(), Toast.LENGTH_LONG);
                } else if (!TextUtils.isEmpty(fusionMessage.getErrorMsg())) {
                    UserCenterInvoiceListFragment.this.toast(fusionMessage.getErrorMsg(), Toast.LENGTH_LONG);
                }

            }
        });
        mFusionBus.sendMessage(msg);
    }

    /**
     * Binds invoice rows for the ListView. It is an inner class so its rows can use this fragment
     * as their click listener.
     */
    public class UserCenterInvoiceListAdapter extends BaseAdapter {

        private static transient ISurgeon $surgeonFlag;
        /**
         * The adapter's own list, created empty, so getCount is 0 before the first load.
         */
        private List<UserCenterInvoiceListNet.InvoiceListItem> items = new ArrayList<UserCenterInvoiceListNet.InvoiceListItem>();

        /**
         * Replaces the contents with the given invoices, copying them into the adapter's own list.
         * Later changes to the caller's list do not show until setItems is called again.
         */
        public void setItems(List<UserCenterInvoiceListNet.InvoiceListItem> items) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, items});
                return;
            }
            // A null argument leaves the adapter empty. notifyDataSetChanged runs in both cases,
            // so the ListView redraws either way.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (int) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            // Counts invoices only; the wrapping adapter adds the header on top of this.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return $surgeonFlag.surgeon$dispatch("2", new Object[]{this, position});
            }
            // Positions here exclude the header, because the wrapping adapter subtracts the header
            // count before calling this method.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (long) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, position});
            }
            // Item ids are just positions, so the same invoice can get a different id after a
            // reload.
            return position;
        }

        /**
         * Binds one invoice row and wires its edit and delete buttons to the fragment.
         */
        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (View) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, position, contentView, parent});
            }
            ViewHolder holder;
            // A new row is inflated and its views are looked up once, then stored as the row's
            // tag; a recycled row reuses that holder.
            if (contentView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                contentView = inflater.inflate(R.layout.usercenter_invoice_list_item, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) contentView.findViewById(R.id.trip_tv_title);
                holder.divider = contentView.findViewById(R.id.usercenter_trip_divider);
                holder.invoiceType = (TextView) contentView.findViewById(R.id.trip_tv_invoice_type);

                holder.companyTypeLayout = (RelativeLayout) contentView.findViewById(R.id.companyTypelayout);
                holder.personTypeLayout = (RelativeLayout) contentView.findViewById(R.id.personTypelayout);

                holder.bankAccount = (TextView) contentView.findViewById(R.id.bank_account);
                holder.companyPhone = (TextView) contentView.findViewById(R.id.company_phone);
                holder.registerAddress = (TextView) contentView.findViewById(R.id.register_address);
                holder.tinNumber = (TextView) contentView.findViewById(R.id.tin_number);
                holder.companyOpenBank = (TextView) contentView.findViewById(R.id.company_open_bank);
                holder.tel = (TextView) contentView.findViewById(R.id.tel);
                holder.email = (TextView) contentView.findViewById(R.id.email);

                holder.editButton = (LinearLayout) contentView.findViewById(R.id.edit_invoice);
                holder.deleteButton = (LinearLayout) contentView.findViewById(R.id.delete_invoice);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            // If getItem returns null, the bind and the button wiring are skipped.
            UserCenterInvoiceListNet.InvoiceListItem item = (UserCenterInvoiceListNet.InvoiceListItem) getItem(position);
            if (item != null) {
                holder.bind(item);
                // The delete button carries only the id and the edit button carries the whole
                // item, matching the casts in onClick. Both tags and listeners are set again on
                // every bind, because a recycled row may still hold another invoice's tags.
                holder.deleteButton.setTag(item.getId());
                holder.editButton.setTag(item);
                holder.editButton.setClickable(true);
                holder.editButton.setOnClickListener(UserCenterInvoiceListFragment.this);
                holder.deleteButton.setOnClickListener(UserCenterInvoiceListFragment.this);
            }
            // Hides the divider under the last row only. With 3 invoices, position 2 hides it and
            // positions 0 and 1 show it.
            holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return contentView;
        }
    }

    /**
     * Holds the looked-up views of one row. Its constructor is private, so only code inside the
     * fragment class can create it.
     */
    public static class ViewHolder {

        private static transient ISurgeon $surgeonFlag;
        TextView title;
        TextView invoiceType;
        TextView companyOpenBank;
        TextView bankAccount;
        TextView registerAddress;
        TextView companyPhone;
        TextView tinNumber;
        TextView tel;
        TextView email;
        View divider;
        RelativeLayout companyTypeLayout;
        RelativeLayout personTypeLayout;

        LinearLayout editButton;
        LinearLayout deleteButton;

        private ViewHolder() {
        }

        /**
         * Turns null or empty text into an empty string, so callers can append or check the value
         * without handling null.
         */
        private String safeText(String text) {
            if (InstrumentAPI.support(ViewHolder.$surgeonFlag, "2")) {
                return (String) ViewHolder.$surgeonFlag.surgeon$dispatch("2", new Object[]{this, text});
            }
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            return text;
        }

        /**
         * Fills a row from one invoice, showing the personal or company layout according to the
         * invoice type.
         */
        public void bind(UserCenterInvoiceListNet.InvoiceListItem item) {
            if (InstrumentAPI.support(ViewHolder.$surgeonFlag, "1")) {
                ViewHolder.$surgeonFlag.surgeon$dispatch("1", new Object[]{this, item});
                return;
            }
            this.title.setText(item.getInvoiceTitle());
            // Type "1" is shown as a personal invoice with email and phone lines, each hidden when
            // empty. Any other value, including null, is shown as a company invoice with a tax
            // number line.
            if ("1".equals(item.getInvoiceType())) {
                this.companyTypeLayout.setVisibility(View.GONE);
                this.tinNumber.setVisibility(View.GONE);
                this.personTypeLayout.setVisibility(View.VISIBLE);
                this.title.setText(item.getInvoiceTitle());
                if (!TextUtils.isEmpty(item.getEmail())) {
                    this.email.setVisibility(View.VISIBLE);
                    this.email.setText(StringBuilderFactory2.newBuilder("邮箱:").append(item.getEmail()).toString());
                } else {
                    this.email.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getPhone())) {
                    this.tel.setVisibility(View.VISIBLE);
                    this.tel.setText(StringBuilderFactory2.newBuilder("电话:").append(item.getPhone()).toString());
                } else {
                    this.tel.setVisibility(View.GONE);
                }
                // The type label is fixed text chosen by this branch, not taken from the item.
                this.invoiceType.setText("个人");
            } else {
                this.personTypeLayout.setVisibility(View.GONE);
                this.tinNumber.setVisibility(View.VISIBLE);
                this.invoiceType.setText("公司");
                // A missing tax id shows a red prompt in place of the number; 0xffff0000 is opaque
                // red in ARGB form. Otherwise the number is shown in grey after its label.
                if (StringUtils.isEmpty(safeText(item.getTaxpayerId()))) {
                    tinNumber.setTextColor(0xffff0000);
                    tinNumber.setText("请补充税号");
                } else {
                    tinNumber.setTextColor(Color.parseColor("#666666"));
                    TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("公司税号:"), safeText(item.getTaxpayerId()), tinNumber);
                }
                // Only category 1 shows the registered address, company phone, bank and account
                // lines. Any other category hides that whole block.
                if (item.getCategory() == 1) {
                    this.companyTypeLayout.setVisibility(View.VISIBLE);
                    this.title.setText(item.getInvoiceTitle());
                    TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("注册地址:"), safeText(item.getCompanyAddress()), registerAddress);
                    TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("公司电话:"), safeText(item.getCompanyTel()), companyPhone);
                    TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("开户银行:"), safeText(item.getCompanyBank()), companyOpenBank);
                    TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("银行账号:"), safeText(item.getCompanyAccount()), bankAccount);
                } else {
                    this.companyTypeLayout.setVisibility(View.GONE);
                }
            }

        }


    }
}
