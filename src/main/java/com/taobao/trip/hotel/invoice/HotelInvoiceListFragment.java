/*
 * Shows a slide-in panel of saved invoice titles where the user can pick one, or add or edit one,
 * and hands the choice back to the page that opened it. onActivityCreated runs initData first,
 * which takes the list and the selected index from the arguments or fetches the list when none was
 * passed. It then runs initView, which wires the views and the adapter and plays the entrance
 * animations. Taps either open the add/edit page with request code 1, or record a selection and
 * call animateClose, which sets the result (select_index and invoice_list) only after the exit
 * slide ends and then pops. Every method, including those of the anonymous listeners, first asks
 * its class's static $surgeonFlag hook whether it handles the method's key, and if so hands the
 * whole call to it instead of running the body.
 */
package com.taobao.trip.hotel.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.widget.LinearListView;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

import app.util.CtAppender;

/**
 * Implements View.OnClickListener for the refresh button and the header. It also implements the
 * adapter's OnEditIconInterface, so the adapter reports edit-icon taps back through onIconClick.
 */
public class HotelInvoiceListFragment extends TripBaseFragment implements View.OnClickListener, HotelInvoiceListAdapterNew.OnEditIconInterface {

    /**
     * Read at the top of every method; while InstrumentAPI.support returns false for a key, the
     * method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Compared in onFragmentResult; a result with this request code that does not take the
     * add/edit branch triggers a fresh fetch of the list.
     */
    private static final int REQUEST_LOGIN_CODE = 0;
    /**
     * Read as a boolean from the arguments in initView and passed to the adapter through
     * setAddedTax; Bundle.getBoolean yields false when the key is absent.
     */
    public static final String KEY_IS_TYPE_VALUE_ADDED_TAX = "KEY_IS_TYPE_VALUE_ADDED_TAX";
    private View mNetErrorView;
    private View blur_view;
    private View mContentView, mHeadView;
    private LinearListView mLVAddressList;
    private HotelInvoiceListAdapterNew mHotelInvoiceListAdapter;
    /**
     * Shared with the adapter and returned to the caller. It is filled from the arguments, from
     * the fetch response or by edits merged in onFragmentResult, and stays null until one of these
     * sets it.
     */
    private ArrayList<HotelInvoiceListNet.InvoiceListItem> mInvoiceList;
    /**
     * Index into mInvoiceList, with -1 for no selection. List rows are offset by one because row 0
     * is the add row, so tapping row 3 selects index 2.
     */
    private int mSelectIndex;
    /**
     * Used by animateClose to post the result-and-pop step instead of running it inside the
     * animation callback.
     */
    private Handler mHandler = new Handler();

    /**
     * Also used as the page argument of the click tracking in responseSelect.
     */
    @Override
    protected String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return "invoice";
    }

    /**
     * Runs two exit animations together: the backdrop fades out and is hidden when the fade ends,
     * while the content slides down. Only when the slide ends are the result set and the fragment
     * popped, so the caller receives the final mSelectIndex and list.
     */
    private void animateClose() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // A non-null animation means an exit, or the entry slide, is still running. Returning here
        // keeps repeated back presses or header taps from starting a second exit and popping
        // twice.
        if (mContentView.getAnimation() != null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(mAct, R.anim.alpha_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                } else {
                    // Keeps the backdrop hidden once its fade has finished.
                    blur_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }
        });
        blur_view.startAnimation(animation);
        Animation animation1 = AnimationUtils.loadAnimation(mAct, R.anim.hotel_anim_push_out_down);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                } else {
                    // Removes the header listener as the slide starts, so a tap during the exit
                    // cannot call animateClose again.
                    mHeadView.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                } else {
                    // Posted, so the result and the pop run after the animation callback has
                    // returned instead of inside it.
                    mHandler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("select_index", mSelectIndex);
                                intent.putExtra("invoice_list", mInvoiceList);
                                // -1 equals Activity.RESULT_OK; the caller gets the chosen index
                                // (which may still be -1) and the list, including any items added
                                // or edited here.
                                setFragmentResult(-1, intent);
                                popToBack();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                }
            }
        });
        mContentView.startAnimation(animation1);
    }

    /**
     * Opens the add page with request code 1 and from=hotel but without an item. Its result comes
     * back through onFragmentResult, which treats an id not yet in the list as a new entry.
     */
    private void gotoNewInvoiceFragment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        UniApi.getClickTracker().trackClickWithArgs("Hotel_FillOrder", null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "InvoiceAdd"), null);
        Bundle bundle = new Bundle();
        bundle.putString("from", "hotel");
        openPageForResult("usercenter_invoice_add", bundle, Anim.present, 1);
    }

    /**
     * Runs only after a fetch that returned a non-empty list. It hides the error view, passes -1
     * to the adapter when nothing is selected and hands it the fresh list.
     */
    private void handleInvoiceList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        if (mNetErrorView.isShown())
            mNetErrorView.setVisibility(View.GONE);
        if (mSelectIndex == -1)
            mHotelInvoiceListAdapter.setSelectedIndex(mSelectIndex);
        mHotelInvoiceListAdapter.setInvoiceList(mInvoiceList);
    }

    private void hideNetError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        mNetErrorView.setVisibility(View.GONE);
    }

    /**
     * Takes the passed list and selection from the arguments; when no arguments are present both
     * keep their current values.
     */
    private void initData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            mInvoiceList = (ArrayList<HotelInvoiceListNet.InvoiceListItem>) arguments.getSerializable("invoice_list");
            mSelectIndex = arguments.getInt("select_index", -1);
        }
        // Clamps an index past the end to 0 only when both a list and an index were passed; for
        // example index 5 with 3 items becomes 0, and -1 stays unchanged.
        if (mInvoiceList != null && mSelectIndex != -1) {
            if (mSelectIndex >= mInvoiceList.size()) {
                mSelectIndex = 0;
            }
        }

        // The fetch is asynchronous, so initView still runs with a null list, and the adapter is
        // filled later by handleInvoiceList.
        if (mInvoiceList == null)
            initInvoiceListData();
    }

    /**
     * Builds a message whose convertToNeedObject unwraps the response into its data, attaches
     * callbacks that drive the progress dialog and the error states, and sends it on the
     * FusionBus. Called when no list was passed, from the refresh button, after a successful login
     * and on a result with REQUEST_LOGIN_CODE.
     */
    private void initInvoiceListData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        Utils.hideKeyboard(mAct);
        HotelInvoiceListNet.InvoiceListRequest request = new HotelInvoiceListNet.InvoiceListRequest();
        MTopNetTaskMessage<HotelInvoiceListNet.InvoiceListRequest> message = new MTopNetTaskMessage<HotelInvoiceListNet.InvoiceListRequest>(request, HotelInvoiceListNet.InvoiceListResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -67709571922611487L;

            @Override
            public Object convertToNeedObject(Object object) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return surgeon.surgeon$dispatch("1", new Object[]{this, object});
                }
                // Any object other than the expected response type becomes null, which onFinish
                // treats as nothing to show.
                if (object instanceof
                        HotelInvoiceListNet.InvoiceListResponse) {
                    HotelInvoiceListNet.InvoiceListResponse response = (HotelInvoiceListNet.InvoiceListResponse) object;
                    return response.getData();
                }
                return null;
            }
        };

        message.setFusionCallBack(new FusionCallBack(this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    // Clears an earlier network error before the progress dialog of the new
                    // attempt appears.
                    super.onStart();
                    hideNetError();
                    showProgressDialog();
                }
            }

            @Override
            public void onFinish(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                super.onFinish(message);
                dismissProgressDialog();
                HotelInvoiceListNet.InvoiceListData responseData = (HotelInvoiceListNet.InvoiceListData) message.getResponseData();
                // A null payload leaves the current list and views unchanged.
                if (responseData == null)
                    return;

                mInvoiceList = new ArrayList<>();
                mInvoiceList = responseData.getInvoices();

                // A null or empty invoice list still replaces mInvoiceList, but the adapter is not
                // refreshed and keeps what it showed before.
                if (mInvoiceList != null && mInvoiceList.size() > 0) {
                    handleInvoiceList();
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, message});
                } else {
                    super.onFailed(message);
                    dismissProgressDialog();
                    // For error code 9 the login API is called; once login succeeds,
                    // onLoginSuccess fetches the list again.
                    if (message != null && 9 == message.getErrorCode()) {
                        UniApi.getLogin().login(true);
                    } else if (message.getErrorCode() != 2) {//判定是否为网络异常
                        // Any other code except 2 shows the server's error description as a toast.
                        toast(message.getErrorDesp(), 0);
                    } else {
                        // The error view holds the refresh button, whose click calls
                        // initInvoiceListData again.
                        showNetError();
                    }
                }
            }

            @Override
            public void onCancel() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this});
                }
            }
        });
        FusionBus.getInstance(null).sendMessage(message);
    }

    /**
     * Must run after initData, so the adapter is built with the already resolved mSelectIndex and
     * mInvoiceList.
     */
    private void initView(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, view});
            return;
        }
        mNetErrorView = view.findViewById(R.id.trip_invoice_list_no_result);
        View reloadBtn = mNetErrorView.findViewById(R.id.hotel_btn_refresh);
        reloadBtn.setOnClickListener(this);
        blur_view = view.findViewById(R.id.hotel_blur_view);
        mHeadView = view.findViewById(R.id.trip_scroll_header);
        mHeadView.setOnClickListener(this);
        mContentView = view.findViewById(R.id.trip_rl_invoice_content);
        mLVAddressList = (LinearListView) view.findViewById(R.id.trip_lv_invoice_list);
        mHotelInvoiceListAdapter = new HotelInvoiceListAdapterNew(mAct, mSelectIndex, this);
        // getArguments() is dereferenced here without the null check that initData uses.
        mHotelInvoiceListAdapter.setAddedTax(getArguments().getBoolean(KEY_IS_TYPE_VALUE_ADDED_TAX));
        mHotelInvoiceListAdapter.setInvoiceList(mInvoiceList);
        mLVAddressList.setAdapter(mHotelInvoiceListAdapter);
        mLVAddressList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onItemClick(LinearListView linearListView, View view, int i, long l) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, linearListView, view, i, l});
                    return;
                }
                // Row 0, and rows whose adapter item at i - 1 has type 0, go to responseSelect.
                // Types 1 and 2 open the edit page for that item, and other types do nothing. For
                // example, a tap on row 2 reads adapter item 1.
                if (i == 0 || mHotelInvoiceListAdapter.getItemType(i - 1) == 0) {
                    responseSelect(i);
                } else if (mHotelInvoiceListAdapter.getItemType(i - 1) == 1 ||
                        mHotelInvoiceListAdapter.getItemType(i - 1) == 2) {
                    UniApi.getClickTracker().trackClickWithArgs("Hotel_FillOrder", null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "InvoiceEdit"), null);
                    Bundle bundle = new Bundle();
                    // The item travels as a JSON string under InvoiceListItem, and
                    // onFragmentResult parses a string returned under the same key.
                    bundle.putString("InvoiceListItem", JSON.toJSONString(mHotelInvoiceListAdapter.getItem(i - 1)));
                    bundle.putString("from", "hotel");

                    openPageForResult("usercenter_invoice_add", bundle, Anim.present, 1);
                }
            }
        });
        // Entrance: the content slides in while the backdrop fades in at the same time.
        Animation animation = AnimationUtils.loadAnimation(mAct, R.anim.hotel_anim_push_in_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                } else {
                    // Clearing the animation when the slide-in ends is what lets animateClose pass
                    // its getAnimation check; until then, close requests are ignored.
                    mContentView.setAnimation(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                }
            }
        });
        mContentView.startAnimation(animation);
        blur_view.startAnimation(AnimationUtils.loadAnimation(mAct, R.anim.alpha_in));
    }

    /**
     * Position 0 is the add row and opens the add page. Any other position selects item position -
     * 1; for example, position 3 selects index 2, marks it in the adapter and closes the panel,
     * which returns the selection.
     */
    private void responseSelect(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, position});
            return;
        }
        if (position == 0) {
            UniApi.getClickTracker().trackClickWithArgs(getPageName(), null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "Add"), null);
            gotoNewInvoiceFragment();
        } else {
            UniApi.getClickTracker().trackClickWithArgs(getPageName(), null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "Option"), null);
            mSelectIndex = position - 1;
            mHotelInvoiceListAdapter.setSelectedIndex(mSelectIndex);
            animateClose();
        }
    }

    private void showNetError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // initData has to come before initView, because the adapter is created from the fields
        // that initData sets.
        initData();
        initView(getView());
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        if (id == R.id.hotel_btn_refresh) {
            initInvoiceListData();
        } else if (id == R.id.trip_scroll_header) {
            animateClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, inflater, container, savedInstanceState});
        }
        View view = null;
        // Returns no view when there is no parent container to attach the layout to.
        if (container == null) {
            return null;
        }
        view = inflater.inflate(R.layout.hotel_invoice_list_fragment, container, false);
        return view;
    }

    /**
     * Handles two cases. The first is an OK result with data from the add/edit page, which uses
     * request code 1; the second is a result carrying REQUEST_LOGIN_CODE, which reloads the list.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        if (1 == requestCode && -1 == resultCode && data != null) {
            String invoiceListItemString = "";
            // A failure while reading the extra is logged rather than thrown; if parsing yields
            // null, the method returns without changing anything.
            try {
                invoiceListItemString = data.getStringExtra("InvoiceListItem");
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
            HotelInvoiceListNet.InvoiceListItem invoiceListItem = JSON.parseObject(invoiceListItemString, HotelInvoiceListNet.InvoiceListItem.class);
            if (invoiceListItem == null) {
                return;
            }
            if (mInvoiceList == null) {
                mInvoiceList = new ArrayList<>();
            }
            boolean isInList = false;
            int itemIndex = 0;
            // Matches by id: an entry with the same id is replaced in place and its position
            // becomes itemIndex. Otherwise the new item is inserted at the front and itemIndex
            // stays 0. For example, an edited item whose id equals that of entry 2 replaces entry
            // 2.
            for (HotelInvoiceListNet.InvoiceListItem item : mInvoiceList) {
                if (item.getId().equals(invoiceListItem.getId())) {
                    isInList = true;
                    itemIndex = mInvoiceList.indexOf(item);
                    mInvoiceList.set(itemIndex, invoiceListItem);
                    break;
                }
            }
            if (!isInList) {
                mInvoiceList.add(0, invoiceListItem);
            }

            // The adapter is given the whole merged list before the selection is updated.
            mHotelInvoiceListAdapter.setInvoiceList(mInvoiceList);

            // The selection moves to the edited item, or to index 0 when a new item was put at
            // the front.
            mSelectIndex = itemIndex;
            mHotelInvoiceListAdapter.setSelectedIndex(mSelectIndex);
        } else if (requestCode == REQUEST_LOGIN_CODE) {
            initInvoiceListData();
        }
    }

    /**
     * Called by the adapter when an edit icon is tapped. Unlike onItemClick, position goes
     * straight to getItem without subtracting one for the add row, and the same edit page opens
     * with request code 1.
     */
    @Override
    public void onIconClick(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, position});
            return;
        }
        UniApi.getClickTracker().trackClickWithArgs("Hotel_FillOrder", null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "InvoiceEdit"), null);
        Bundle bundle = new Bundle();
        bundle.putString("InvoiceListItem", JSON.toJSONString(mHotelInvoiceListAdapter.getItem(position)));
        bundle.putString("from", "hotel");

        openPageForResult("usercenter_invoice_add", bundle, Anim.present, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this, keyCode, event});
        }
        // Back is consumed and routed through animateClose, so leaving with back also delivers the
        // selection result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animateClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLoginSuccess(int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, requestCode});
            return;
        }
        super.onLoginSuccess(requestCode);
        // Fetches the list again after login, including a login started by error code 9 in the
        // fetch callback.
        initInvoiceListData();
    }

    @Override
    public void popToBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        // Hides the root view, when there is one, before the base class pops the fragment.
        if (getView() != null) getView().setVisibility(View.GONE);
        super.popToBack();
    }
}
