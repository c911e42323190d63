/*
 * Drives the hotel invoice form: it reads receipt options, chat parameters and phone numbers from
 * the fragment arguments, then fetches the user's saved invoice titles and delivery addresses over
 * the FusionBus network bus. Two indexes, selectedInvoiceIndex and selectedAddressIndex, track
 * which list entries the view shows; -1 means none. Choosing an invoice type decides which view
 * sections appear and clears any title that lacks the fields that type needs. Results from the
 * title-list and address-list pages (request codes 101 and 102) replace the lists and indexes. On
 * submit, isEmailRequired validates the visible fields, buildReceiverInfo assembles the request,
 * and save stores a CacheInvoice snapshot as JSON in the default shared preferences.
 */
package com.taobao.trip.hotel.invoice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The fields below are shared by the asynchronous network callbacks, the view click handlers, the
 * fragment result handler and the type chooser, so each of these reads state the others may have
 * written.
 */
public class HotelInvoiceContentPresenterImpl implements HotelInvoiceContentContract.HotelInvoiceContentPresenter {

    /**
     * {@link HotelInvoiceFragment}
     */
    private final HotelInvoiceFragment fragment;
    /**
     * {@link HotelInvoiceContentContract.HotelInvoiceContentView}
     */
    final HotelInvoiceContentContract.HotelInvoiceContentView contentView;
    /**
     * Set only by bindData; it supplies the type choices, the tip image URL, the remark text and
     * the tip details.
     */
    private HotelBuildOrderData.ReceiptInfo receiptInfo;
    /**
     * 当前选中的发票类型
     */
    private HotelBuildOrderData.InvoiceType invoiceType;
    /**
     * 当前选中的发票项目抬头的位置
     */
    int selectedInvoiceIndex = -1;
    /**
     * 当前选中的发票地址
     */
    int selectedAddressIndex = -1;
    /**
     * {@link ArrayList<HotelInvoiceListNet.InvoiceListItem>}
     */
    ArrayList<HotelInvoiceListNet.InvoiceListItem> invoiceList;
    /**
     * {@link ArrayList<TripAddress>}
     */
    ArrayList<TripAddress> addressList;
    /**
     * 上次保存的发票数据{@link CacheInvoice}
     */
    CacheInvoice cacheInvoice;
    /**
     * 该标记只生效一次，默认生效
     */
    private boolean autoSelectPending = true;
    /**
     * 旺旺跳转参数
     */
    private Bundle wangWangParams;
    /**
     * 商家电话
     */
    private String hotelTel;
    /**
     * 销售方电话
     */
    private String sellerTel;
    /**
     * 销售方名称
     */
    private String sellerName;

    /**
     * Registers itself with the view and hides the invoice sections until a type is chosen. It
     * then unpacks the arguments and starts both list requests, which are sent even when arguments
     * is null.
     */
    public HotelInvoiceContentPresenterImpl(HotelInvoiceFragment fragment, Bundle arguments, HotelInvoiceContentContract.HotelInvoiceContentView contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
        contentView.setPresenter(this);
        contentView.hideInvoiceViews();
        if (arguments != null) {
            // The receipt data arrives as a JSON string under "receiptInfo" and is parsed into a
            // local, which bindData then stores in the field.
            HotelBuildOrderData.ReceiptInfo receiptInfo = JSON.parseObject(arguments.getString("receiptInfo"), HotelBuildOrderData.ReceiptInfo.class);
            // The chat parameters may arrive either as a Bundle or as a JSON object string under
            // the same key; the string form is tried only when no Bundle is found.
            wangWangParams = arguments.getBundle("wang_wang_param_bundle");
            if (wangWangParams == null) {
                String wangWangBundleJson = arguments.getString("wang_wang_param_bundle");
                if (!TextUtils.isEmpty(wangWangBundleJson)) {
                    try {
                        // If parsing throws here, wangWangParams stays null, because the Bundle is
                        // created only after parseObject returns.
                        JSONObject jsonObject = JSON.parseObject(wangWangBundleJson);
                        wangWangParams = new Bundle();
                        // Every top-level key is copied with its value read through getString, so
                        // the rebuilt Bundle holds only string values.
                        for (String key : jsonObject.keySet()) {
                            wangWangParams.putString(key, jsonObject.getString(key));
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // These two numbers feed the dial action, which prefers sellerTel; sellerTel can later
            // be replaced through onTitleChange.
            hotelTel = arguments.getString("hotel_tel");
            sellerTel = arguments.getString("seller_tel");
            // Runs while cacheInvoice is still null, so bindData always applies the first receipt
            // type as the default content text here.
            bindData(receiptInfo);
        }
        // Both responses arrive later, so invoiceList and addressList stay null until their
        // callbacks run.
        requestInvoices();
        requestAddress();
    }

    /**
     * 获取发票抬头列表
     */
    private void requestInvoices() {
        HotelInvoiceListNet.InvoiceListRequest request = new HotelInvoiceListNet.InvoiceListRequest();
        // The override unwraps the response to its data object, so getResponseData in onFinish
        // yields an InvoiceListData or null.
        MTopNetTaskMessage netTaskMessage = new MTopNetTaskMessage<HotelInvoiceListNet.InvoiceListRequest>(request, HotelInvoiceListNet.InvoiceListResponse.class) {
            private static final long serialVersionUID = -67709571922611487L;

            @Override
            public Object convertToNeedObject(Object result) {
                if (result instanceof HotelInvoiceListNet.InvoiceListResponse) {
                    return ((HotelInvoiceListNet.InvoiceListResponse) result).getData();
                }
                return null;
            }
        };
        netTaskMessage.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                // A null data object (for example a response of another class) leaves the current
                // list and index untouched.
                HotelInvoiceListNet.InvoiceListData data = (HotelInvoiceListNet.InvoiceListData) message.getResponseData();
                if (data == null) {
                    return;
                }
                // The list is replaced outright and may become null or empty here.
                invoiceList = data.getInvoices();
                if (invoiceList != null && invoiceList.size() > 0) {
                    // When nothing is selected yet and no cached tax invoice exists, the index is
                    // restored by matching the title id already in the view against list ids; for
                    // example view id "b" with ids [a, b, c] gives index 1.
                    if (selectedInvoiceIndex < 0 && (cacheInvoice == null || cacheInvoice.taxInvoice == null)) {
                        for (int i = 0; i < invoiceList.size(); i++) {
                            if (TextUtils.equals(contentView.getTitle(), invoiceList.get(i).getId())) {
                                selectedInvoiceIndex = i;
                                break;
                            }
                        }
                    }
                    // The hint asks the user to pick a title when titles exist, and to add a new
                    // one when the list is empty or null.
                    contentView.setTitleHint("请选择发票抬头");
                } else {
                    contentView.setTitleHint("新增发票抬头");
                }
            }

            // A failed request leaves invoiceList as it was, which may still be null.
            @Override
            public void onFailed(FusionMessage message) {

            }
        });
        FusionBus.getInstance(null).sendMessage(netTaskMessage);
    }

    /**
     * 获取发票地址
     */
    private void requestAddress() {
        TripGetAddressListNet.GetAddressListRequest getAddressListRequest = new TripGetAddressListNet.GetAddressListRequest();
        MTopNetTaskMessage netTaskMessage = new MTopNetTaskMessage<>(getAddressListRequest, TripGetAddressListNet.GetAddressListResponse.class);
        // The login sid is set on the same request object that was passed to the message.
        getAddressListRequest.setSid(UniApi.getLogin().getSid());
        netTaskMessage.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                // No convertToNeedObject override is used here, so the response data is the whole
                // response object and its data is unwrapped below.
                TripGetAddressListNet.GetAddressListResponse response = (TripGetAddressListNet.GetAddressListResponse) message.getResponseData();
                if (response == null) {
                    return;
                }
                TripGetAddressListNet.GetAddressListData data = (TripGetAddressListNet.GetAddressListData) response.getData();
                if (data == null) {
                    return;
                }
                ArrayList<TripAddress> list = data.getAddressList();
                // After a response with data, addressList is always non-null, even when the server
                // returned no list.
                addressList = new ArrayList<>();
                if (list != null) {
                    // 只保留姓名、电话、详细地址都完整的地址
                    for (int i = 0; i < list.size(); i++) {
                        // Only addresses that have a name, a mobile number and a detail line are
                        // kept; the others are dropped.
                        if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).fullName) && !TextUtils.isEmpty(list.get(i).mobile) && !TextUtils.isEmpty(list.get(i).addressDetail)) {
                            addressList.add(list.get(i));
                        }
                    }
                }
                // For a cached type of 0 or 1 the default address is not applied, so the address
                // restored by setCacheInvoice stays in the view, while addressList is still
                // refreshed.
                if (cacheInvoice != null && (cacheInvoice.invoiceType == 0 || cacheInvoice.invoiceType == 1)) {
                    return;
                }
                if (addressList != null && addressList.size() > 0) {
                    TripAddress addressItem = null;
                    // Picks the first address whose status parses to 1. If none does, the first
                    // kept address is used; for example statuses [0, 1, 1] select index 1, and [0,
                    // 0] select index 0.
                    for (int i = 0; i < addressList.size(); i++) {
                        if (Integer.parseInt(addressList.get(i).status) == 1) {
                            addressItem = addressList.get(i);
                            selectedAddressIndex = i;
                            break;
                        }
                    }
                    if (addressItem == null) {
                        addressItem = addressList.get(0);
                        selectedAddressIndex = 0;
                    }
                    // The full address joins province, city, area and detail with no separator.
                    // The deliverId becomes the view's address tag, which setCacheInvoice and
                    // buildCacheInvoice read back.
                    contentView.setAddressInfo(addressItem.fullName, addressItem.mobile, addressItem.province + addressItem.city + addressItem.area + addressItem.addressDetail, addressItem.deliverId);

                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
            }
        });
        FusionBus.getInstance(null).sendMessage(netTaskMessage);
    }

    @NonNull
    private CacheInvoice buildCacheInvoice() {
        // Snapshots what the view currently shows. taxInvoice is never filled, so a built snapshot
        // always has a null taxInvoice, and invoiceType stays -1 when no type has been chosen.
        CacheInvoice cacheInvoice = new CacheInvoice();
        cacheInvoice.address = contentView.getContactAddress();
        cacheInvoice.email = contentView.getEmail();
        cacheInvoice.invoiceTitle = contentView.getTitleText();
        cacheInvoice.invoiceTitleId = contentView.getTitle();
        cacheInvoice.deliverId = contentView.getAddressTag();
        cacheInvoice.name = contentView.getAddressName();
        cacheInvoice.phone = contentView.getContactPhone();
        cacheInvoice.remarkTick = contentView.isRemarkChecked();
        if (this.invoiceType != null) {
            cacheInvoice.invoiceType = this.invoiceType.getCategory();
        }
        cacheInvoice.invoiceContent = contentView.getType();
        cacheInvoice.remark = contentView.getRemark();
        return cacheInvoice;
    }

    @Override
    public void setCacheInvoice(CacheInvoice cacheInvoice) {
        // The cache is stored even when its type is -1, but then the view is left unchanged.
        this.cacheInvoice = cacheInvoice;
        if (this.cacheInvoice != null && this.cacheInvoice.invoiceType != -1) {
            contentView.setTitle(cacheInvoice.invoiceTitle, cacheInvoice.invoiceTitleId);
            // The address is restored only when non-empty, so a blank cached address does not
            // overwrite an address already in the view.
            if (!TextUtils.isEmpty(cacheInvoice.address)) {
                contentView.setAddressInfo(cacheInvoice.name, cacheInvoice.phone, cacheInvoice.address, cacheInvoice.deliverId);
            }
            contentView.setTypeText(cacheInvoice.invoiceContent);
            contentView.setEmail(cacheInvoice.email);
            if (!TextUtils.isEmpty(cacheInvoice.remark)) {
                contentView.setRemark(cacheInvoice.remark, cacheInvoice.remarkTick);
            }
            // A cached tax invoice means the cached title need not match a list entry, so both
            // indexes are cleared; buildReceiverInfo then falls back to cacheInvoice.taxInvoice.
            if (cacheInvoice.taxInvoice != null) {
                selectedInvoiceIndex = -1;
                selectedAddressIndex = -1;
            } else {
                // When the lists have already loaded, the indexes are found by matching the view's
                // title id and address tag against list ids. If the title list has not loaded yet,
                // its callback performs the same title lookup later.
                if (invoiceList != null) {
                    for (int i = 0; i < invoiceList.size(); i++) {
                        if (TextUtils.equals(contentView.getTitle(), invoiceList.get(i).getId())) {
                            selectedInvoiceIndex = i;
                            break;
                        }
                    }
                }
                if (addressList != null) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (TextUtils.equals(contentView.getAddressTag(), addressList.get(i).deliverId)) {
                            selectedAddressIndex = i;
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setInvoiceType(int position, HotelBuildOrderData.InvoiceType type) {
        // The type is stored before the null check, so clearing the type also makes
        // buildReceiverInfo return null.
        this.invoiceType = type;
        if (type != null) {
            contentView.showSaveButton();
            // 第一个发票抬头符合该类型时自动选中
            if (autoSelectPending) {
                autoSelectInvoiceLip(type.getCategory());
            }
            // Category -1 hides the invoice sections and keeps the current title as it is.
            if (type.getCategory() == -1) {
                contentView.hideInvoiceViews();
            } else if (type.getCategory() == 0) {
                contentView.showAddressViews();
                // The size check guards against an index left over from a longer, earlier list.
                if (invoiceList != null && selectedInvoiceIndex >= 0 && invoiceList.size() > selectedInvoiceIndex) {
                    HotelInvoiceListNet.InvoiceListItem invoiceItem = invoiceList.get(selectedInvoiceIndex);
                    if (TextUtils.isEmpty(invoiceItem.getInvoiceTitle()) || (!"1".equals(invoiceItem.getInvoiceType()) && TextUtils.isEmpty(invoiceItem.getTaxpayerId()))) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    }
                } else if (cacheInvoice != null) {
                    if (TextUtils.isEmpty(cacheInvoice.invoiceTitle)) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    } else if (cacheInvoice.invoiceType != 1 && (cacheInvoice.taxInvoice == null || TextUtils.isEmpty(cacheInvoice.taxInvoice.getTaxpayerId()))) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    }
                } else {
                    contentView.setTitle("", "");
                    selectedInvoiceIndex = -1;
                }
                autoSelectPending = false;
            } else if (type.getCategory() == 1) {
                contentView.showAddressViews();
                if (invoiceList != null && selectedInvoiceIndex >= 0 && invoiceList.size() > selectedInvoiceIndex) {
                    if (invoiceList.get(selectedInvoiceIndex).getCategory() != 1) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    } else {
                        HotelInvoiceListNet.InvoiceListItem invoiceItem = invoiceList.get(selectedInvoiceIndex);
                        if (TextUtils.isEmpty(invoiceItem.getCompanyTel()) || TextUtils.isEmpty(invoiceItem.getCompanyAddress()) || TextUtils.isEmpty(invoiceItem.getCompanyBank()) || TextUtils.isEmpty(invoiceItem.getCompanyAccount()) || TextUtils.isEmpty(invoiceItem.getTaxpayerId())) {
                            contentView.setTitle("", "");
                            selectedInvoiceIndex = -1;
                        }
                    }
                } else if (cacheInvoice != null) {
                    // From the cache, category 1 requires the cached type to be 1 and a cached tax
                    // invoice with all five company fields.
                    if (cacheInvoice.invoiceType != 1) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    } else if (cacheInvoice.taxInvoice == null || TextUtils.isEmpty(cacheInvoice.taxInvoice.getCompanyTel()) || TextUtils.isEmpty(cacheInvoice.taxInvoice.getCompanyAddress()) || TextUtils.isEmpty(cacheInvoice.taxInvoice.getCompanyBank()) || TextUtils.isEmpty(cacheInvoice.taxInvoice.getCompanyAccount()) || TextUtils.isEmpty(cacheInvoice.taxInvoice.getTaxpayerId())) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    }
                } else {
                    contentView.setTitle("", "");
                    selectedInvoiceIndex = -1;
                }
                autoSelectPending = false;
            } else if (type.getCategory() == 2 || type.getCategory() == 21) {
                contentView.showDefaultViews();
                if (invoiceList != null && selectedInvoiceIndex >= 0 && invoiceList.size() > selectedInvoiceIndex) {
                    HotelInvoiceListNet.InvoiceListItem invoiceItem = invoiceList.get(selectedInvoiceIndex);
                    if (TextUtils.isEmpty(invoiceItem.getInvoiceTitle()) || (!"1".equals(invoiceItem.getInvoiceType()) && TextUtils.isEmpty(invoiceItem.getTaxpayerId()))) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    }
                } else if (cacheInvoice != null) {
                    if (TextUtils.isEmpty(cacheInvoice.invoiceTitle)) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    } else if (cacheInvoice.invoiceType != 1 && (cacheInvoice.taxInvoice == null || TextUtils.isEmpty(cacheInvoice.taxInvoice.getTaxpayerId()))) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    }
                } else {
                    contentView.setTitle("", "");
                    selectedInvoiceIndex = -1;
                }
                autoSelectPending = false;
            } else if (type.getCategory() == 3) {
                contentView.showDefaultViews();
                if (invoiceList != null && selectedInvoiceIndex >= 0 && invoiceList.size() > selectedInvoiceIndex) {
                    HotelInvoiceListNet.InvoiceListItem invoiceItem = invoiceList.get(selectedInvoiceIndex);
                    if (TextUtils.isEmpty(invoiceItem.getInvoiceTitle()) || (!"1".equals(invoiceItem.getInvoiceType()) && TextUtils.isEmpty(invoiceItem.getTaxpayerId()))) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    }
                } else if (cacheInvoice != null) {
                    if (TextUtils.isEmpty(cacheInvoice.invoiceTitle)) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    } else if (cacheInvoice.invoiceType != 1 && (cacheInvoice.taxInvoice == null || TextUtils.isEmpty(cacheInvoice.taxInvoice.getTaxpayerId()))) {
                        contentView.setTitle("", "");
                        selectedInvoiceIndex = -1;
                    }
                } else {
                    contentView.setTitle("", "");
                    selectedInvoiceIndex = -1;
                }
                autoSelectPending = false;
            }
        } else {
            contentView.hideSaveButton();
        }
    }

    /**
     * For categories -1, 0, 1, 2, 3 and 21, each branch breaks on the first pass, so only the
     * first title in the list is ever considered. For any other category the loop runs through the
     * list without selecting anything.
     */
    private void autoSelectInvoiceLip(int category) {
        if (invoiceList != null && invoiceList.size() > 0) {
            // This overrides the hint set by the network callback whenever a list is present.
            contentView.setTitleHint("请选择发票抬头");
            for (int i = 0; i < invoiceList.size(); i++) {
                if (category < 0) {
                    break;
                } else if (category == 0 || category == 2 || category == 3 || category == 21) {
                    // The first title qualifies when it has a title text and either invoice type
                    // "1" or a taxpayer id. For example, type "1" with no taxpayer id and title
                    // "X" is selected.
                    if (("1".equals(invoiceList.get(i).getInvoiceType()) || !TextUtils.isEmpty(invoiceList.get(i).getTaxpayerId())) && !TextUtils.isEmpty(invoiceList.get(i).getInvoiceTitle())) {
                        contentView.setTitle(invoiceList.get(i).getInvoiceTitle(), invoiceList.get(i).getId());
                        selectedInvoiceIndex = i;
                    }
                    break;
                } else if (category == 1) {
                    // Category 1 selects the first title only when taxpayer id, account, bank,
                    // company address, company phone and title text are all present.
                    if (!TextUtils.isEmpty(invoiceList.get(i).getTaxpayerId()) && !TextUtils.isEmpty(invoiceList.get(i).getCompanyAccount()) && !TextUtils.isEmpty(invoiceList.get(i).getCompanyBank()) && !TextUtils.isEmpty(invoiceList.get(i).getCompanyAddress()) && !TextUtils.isEmpty(invoiceList.get(i).getCompanyTel()) && !TextUtils.isEmpty(invoiceList.get(i).getInvoiceTitle())) {
                        contentView.setTitle(invoiceList.get(i).getInvoiceTitle(), invoiceList.get(i).getId());
                        selectedInvoiceIndex = i;
                    }
                    break;
                }
            }
        } else {
            contentView.setTitleHint("新增发票抬头");
        }
    }

    @Override
    public void onButtonAction(int action) {
        // Action 15 opens the dialer, preferring the seller phone over the hotel phone, and does
        // nothing when both are empty. ACTION_DIAL only fills in the number and does not place the
        // call.
        if (action == 15) {
            String phone = "";
            if (!TextUtils.isEmpty(sellerTel)) {
                phone = sellerTel;
            } else if (!TextUtils.isEmpty(hotelTel)) {
                phone = hotelTel;
            }
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                fragment.startActivity(intent);
            } catch (Exception e) {
                // An exception here, such as no activity able to handle the intent, is logged and
                // ignored.
                Log.w("StackTrace", e);
            }
        } else if (action == 16) {
            // When no chat parameters came with the arguments, they are built from sellerName with
            // custom_info set to the JSON of {"view_type":"hotel"}. The result stays in the field,
            // so later taps reuse it.
            if (wangWangParams == null && !TextUtils.isEmpty(sellerName)) {
                HashMap<String, String> customInfoMap = new HashMap<>();
                customInfoMap.put("view_type", "hotel");
                wangWangParams = new Bundle();
                wangWangParams.putString("seller_name", sellerName);
                wangWangParams.putString("custom_info", JSON.toJSONString(customInfoMap));
            }
            // The chat page opens only when parameters exist, either passed in or built above.
            if (wangWangParams != null) {
                String url = "page://wangxinchat";
                UniApi.getNavigator().openPage(fragment.getActivity(), url, wangWangParams);
            }
        }
    }

    @Override
    public void onTitleChange(String tel) {
        // The value passed here replaces sellerTel, which action 15 dials ahead of hotelTel.
        sellerTel = tel;
    }

    @Override
    public void initView(View v) {
        // Acts as the click dispatcher for the form, choosing the action by view id.
        int id = v.getId();
        if (id == R.id.rl_hotel_invoice_title) {
            UniApi.getUserTracker().uploadClickProps(v, "InvoiceTitle", null, "181.11560257.1998398724.InvoiceTitle");
            // True only for category 1, which tells the title list page that the value-added-tax
            // fields are needed.
            boolean isAddedTax = false;
            if (invoiceType != null) {
                isAddedTax = invoiceType.getCategory() == 1;
            }
            Bundle bundle = new Bundle();
            // Passes the current index (-1 when none) and the list, which may still be null if the
            // request has not returned.
            bundle.putInt("select_index", selectedInvoiceIndex);
            bundle.putSerializable("invoice_list", invoiceList);
            bundle.putBoolean("KEY_IS_TYPE_VALUE_ADDED_TAX", isAddedTax);
            // Request code 101 is matched in onFragmentResult to apply the chosen title.
            fragment.openPageForResult(true, "hotel_invoice_list", bundle, null, 101);
        } else if (id == R.id.hotel_bill_type_cell) {
            // The type chooser opens only when the receipt offers at least one type.
            if (receiptInfo != null && receiptInfo.getTypes() != null && receiptInfo.getTypes().size() > 0) {
                contentView.showChoiceDialog(receiptInfo.getTypes());
                UniApi.getUserTracker().uploadClickProps(v, "PostType", null, "181.11560257.1998398724.PostType");
            }
        } else if (id == R.id.rl_hotel_deliver_address_layout) {
            UniApi.getUserTracker().uploadClickProps(v, "PostAddress", null, "181.11560257.1998398724.PostAddress");
            Bundle bundle = new Bundle();
            bundle.putInt("select_index", selectedAddressIndex);
            bundle.putParcelableArrayList("address_list", addressList);
            // Request code 102 is matched in onFragmentResult to apply the chosen address.
            fragment.openPageForResult(true, "hotel_address_list", bundle, null, 102);
        } else if (id == R.id.rl_hotel_invoice_tips) {
            if (receiptInfo != null) {
                contentView.showPopImage(receiptInfo.getInvoiceTipUrl());
            }
        }
    }

    @Override
    public void onAddressChange(String address) {
        // The value passed here becomes sellerName, which action 16 uses when it has to build chat
        // parameters itself.
        sellerName = address;
    }

    @Override
    public boolean isEmailRequired() {
        // Despite its name, this is the form's submit check. With no type or a negative category
        // nothing is required; otherwise the visible title, content, address and email are checked
        // in that order, and only the first failure is toasted.
        if (invoiceType == null || invoiceType.getCategory() < 0) {
            return true;
        }
        if (contentView.isTitleVisible() && TextUtils.isEmpty(contentView.getTitleText())) {
            fragment.toast("亲，请选择发票的抬头", 0);
            return false;
        }
        if (contentView.isTypeVisible() && TextUtils.isEmpty(contentView.getType())) {
            fragment.toast("亲，请选择发票的内容", 0);
            return false;
        }
        if (contentView.isAddressVisible()) {
            if (TextUtils.isEmpty(contentView.getContactAddress())) {
                fragment.toast("亲，请选择发票收货地址", 0);
                return false;
            }
        }
        if (contentView.isEmailVisible()) {
            String email = contentView.getEmail();
            if (TextUtils.isEmpty(email)) {
                fragment.toast("请输入您的Email地址", 1);
                return false;
            }
            // Only the copy used for the check is trimmed; the view keeps the untrimmed text.
            email = email.trim();
            if (!isEmail(email)) {
                fragment.toast("您输入的Email地址有误 ", 1);
                return false;
            }
        }
        return true;
    }

    private static boolean isEmail(String email) {
        try {
            return Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$").matcher(email).matches();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isRemarkRequired() {
        // Returns true when neither the form nor the cache has a type. Otherwise it returns true
        // only when a fresh snapshot prints the same as the cache, and false whenever no cache
        // exists, since equals with a null string fails.
        if (buildCacheInvoice().invoiceType == -1 && (cacheInvoice == null || cacheInvoice.invoiceType == -1)) {
            return true;
        }
        return TextUtils.equals(buildCacheInvoice().toString(), cacheInvoice == null ? null : cacheInvoice.toString());
    }

    /**
     * Snapshot of the form that save writes to preferences as JSON and setCacheInvoice restores
     * into the view.
     */
    public static class CacheInvoice {

        /**
         * -1 means no type was chosen; setCacheInvoice skips restoring a snapshot with this value.
         */
        public int invoiceType = -1;
        public String invoiceTitle;
        public String invoiceContent;
        public boolean remarkTick;
        public String email;
        public String name;
        public String phone;
        public String address;
        public String remark;
        public ReceiptInfo.TaxInvoice taxInvoice;
        public String invoiceTitleId;
        public String deliverId;

        @Override
        public String toString() {
            // taxInvoice, invoiceTitleId and deliverId are left out, so the comparison in
            // isRemarkRequired ignores changes to them.
            return "{" +
                    "invoiceType=" + invoiceType +
                    ", invoiceTitle='" + invoiceTitle + '\'' +
                    ", invoiceContent='" + invoiceContent + '\'' +
                    ", remarkTick=" + remarkTick +
                    ", email='" + email + '\'' +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", address='" + address + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }

    @Override
    public ReceiverInfoRequest buildReceiverInfo() {
        // With no type chosen there is nothing to submit, and callers get null.
        if (invoiceType == null) {
            return null;
        }
        ReceiverInfoRequest request = new ReceiverInfoRequest();
        // Only visible sections are copied, so fields of hidden sections stay unset on the
        // request.
        if (contentView.isTitleVisible()) {
            request.setTitle(contentView.getTitleText());
        }
        if (contentView.isTypeVisible()) {
            request.setType(contentView.getType());
        }
        if (contentView.isAddressVisible()) {
            request.setReceiverTel(contentView.getContactPhone());
            request.setReceiverName(contentView.getAddressName());
            request.setReceiverAddress(contentView.getContactAddress());
        }
        request.setCategoryName(invoiceType.getText());
        request.setCategory(invoiceType.getCategory());
        // The description is the common text, a space, then the type text; for example common "A"
        // with empty type text gives "A ". Highlighting is requested only when the type text is
        // non-empty.
        String invoiceDesc = "";
        if (!TextUtils.isEmpty(invoiceType.getCommonDesc())) {
            invoiceDesc += invoiceType.getCommonDesc();
        }
        invoiceDesc += " ";
        if (!TextUtils.isEmpty(invoiceType.getDesc())) {
            invoiceDesc += invoiceType.getDesc();
        }
        request.setInvoiceDesc(invoiceDesc);
        request.setNeedHighLight(!TextUtils.isEmpty(invoiceType.getDesc()));
        if (contentView.isEmailVisible()) {
            request.setEmail(contentView.getEmail());
        }
        if (contentView.isRemarkVisible()) {
            request.setTickRemark(contentView.isRemarkChecked());
        }
        // Repeats the callback's index lookup in case the title was set in the view after the list
        // had already arrived.
        if (selectedInvoiceIndex < 0 && (cacheInvoice == null || cacheInvoice.taxInvoice == null) && invoiceList != null) {
            for (int i = 0; i < invoiceList.size(); i++) {
                if (TextUtils.equals(contentView.getTitle(), invoiceList.get(i).getId())) {
                    selectedInvoiceIndex = i;
                    break;
                }
            }
        }
        // For categories other than -1 and 3, tax info is built from the selected list item, and
        // company fields are copied only when that item's category is 1. Otherwise a cached tax
        // invoice, if present, is sent as is.
        if (invoiceType.getCategory() != -1 && invoiceType.getCategory() != 3 && invoiceList != null && selectedInvoiceIndex >= 0 && invoiceList.size() > selectedInvoiceIndex) {
            ReceiptInfo.TaxInvoice taxInvoice = new ReceiptInfo.TaxInvoice();
            HotelInvoiceListNet.InvoiceListItem invoiceItem = invoiceList.get(selectedInvoiceIndex);
            taxInvoice.setTaxpayerId(invoiceItem.getTaxpayerId());
            taxInvoice.setInvoiceType(invoiceItem.getInvoiceType());
            if (invoiceItem.getCategory() == 1) {
                taxInvoice.setCompanyAddress(invoiceItem.getCompanyAddress());
                taxInvoice.setCompanyAccount(invoiceItem.getCompanyAccount());
                taxInvoice.setCompanyTel(invoiceItem.getCompanyTel());
                taxInvoice.setCompanyBank(invoiceItem.getCompanyBank());
            }
            request.setTaxInvoiceInfo(taxInvoice);
        } else if (cacheInvoice != null && cacheInvoice.taxInvoice != null) {
            request.setTaxInvoiceInfo(cacheInvoice.taxInvoice);
        }
        return request;
    }

    @Override
    public void onTypeSelected(int position, String text) {
        // Only the text is shown; the position is not used.
        contentView.setTypeText(text);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // The list and index replace the current ones only when the index falls inside the
        // returned list; the default index is 0. Dropping the cached tax invoice makes
        // buildReceiverInfo use the chosen list item.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("select_index", 0);
            ArrayList listData = (ArrayList) data.getSerializableExtra("invoice_list");
            if (listData != null && index >= 0 && listData.size() > index) {
                invoiceList = listData;
                selectedInvoiceIndex = index;
                if (cacheInvoice != null) {
                    cacheInvoice.taxInvoice = null;
                }
                contentView.setTitle(((HotelInvoiceListNet.InvoiceListItem) listData.get(index)).getInvoiceTitle(), invoiceList.get(selectedInvoiceIndex).getId());
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // The returned list replaces addressList even when it is null, and the index is stored
            // before the list is checked.
            selectedAddressIndex = data.getIntExtra("select_index", 0);
            ArrayList<TripAddress> addressListData = data.getParcelableArrayListExtra("address_list");
            addressList = addressListData;
            if (addressListData != null && selectedAddressIndex >= 0) {
                TripAddress address = addressListData.get(selectedAddressIndex);
                contentView.setAddressInfo(address.fullName, address.mobile, address.province + address.city + address.area + address.addressDetail, address.deliverId);
            }
        }
    }

    @Override
    public void save() {
        // Stored under "hotel_selected_invoice"; apply writes in the background and reports no
        // failure.
        PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).edit()
                .putString("hotel_selected_invoice", JSON.toJSONString(buildCacheInvoice()))
                .apply();
    }

    @Override
    public void bindData(@Nullable HotelBuildOrderData.ReceiptInfo receiptInfo) {
        // The first receipt type becomes the default content text only while no cache is set. The
        // remark and tip details are pushed to the view even when they are null.
        this.receiptInfo = receiptInfo;
        if (receiptInfo != null) {
            if (receiptInfo.getTypes() != null && this.receiptInfo.getTypes().size() > 0 && cacheInvoice == null) {
                contentView.setTypeText(this.receiptInfo.getTypes().get(0));
            }
            contentView.setRemarkText(this.receiptInfo.getRemark());
            contentView.setTipDetails(this.receiptInfo.getReceiptTipDetail());
        }
    }
}
