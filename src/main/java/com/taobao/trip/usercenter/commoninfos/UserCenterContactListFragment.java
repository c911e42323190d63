/*
 * Shows the signed-in user's saved contacts in a list and lets them add a contact by hand or from
 * the phone's address book, open one for editing, or delete one after a long press. The list is
 * fetched over the FusionBus using the login sid. Each fetch callback picks one of the progress,
 * no-result, error or normal states, fills the adapter and clears edit mode. Add and edit pages
 * report back through onFragmentResult, which reloads the list, while an address-book pick returns
 * through onActivityResult and opens the add page prefilled. The adapter reads the fragment's edit
 * flag and index to decide which row shows its delete button, and sends delete taps back to the
 * fragment's onClick.
 */
package com.taobao.trip.usercenter.commoninfos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactListNet.ContactListData;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactListNet.ContactListItem;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactListNet.ContactListRequest;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactListNet.ContactListResponse;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactRemoveNet.ContactRemoveRequest;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactRemoveNet.ContactRemoveResponse;
import com.taobao.trip.usercenter.ui.widget.CommonInfoHeader;
import com.taobao.trip.usercenter.ui.widget.CommonInfoHeaderItem;
import com.taobao.trip.usercenter.ui.widget.UserCenterNetErrorView;
import com.taobao.trip.usercenter.ui.widget.UserCenterNoResultView;
import com.taobao.trip.usercenter.util.OnClickWithSpm;
import com.taobao.trip.usercenter.util.SpmHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import app.util.IntLogHelper;
import app.util.RegexMatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.taobao.trip.usercenter.commoninfos.UserCenterAddContactFragment.DEFAULT_CONTACT_KEY;

public class UserCenterContactListFragment extends TripBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TripBaseFragment.onFragmentFinishListener {
    private static final String TAG = "UserCenterContactListFragment";
    /**
     * Request codes: add and edit results arrive in onFragmentResult, the address-book pick in
     * onActivityResult, and the login code in onLoginSuccess.
     */
    private static final int REQUEST_CODE_ADD_CONTACT = 21;
    private static final int REQUEST_CODE_EDIT_CONTACT = 22;
    private static final int ADD_CONTACT_AT_EMPTY_REQUEST_CODE = 201;
    private static final int REQUEST_CODE_SELECT_TYPE = 25;
    private static final int LOGIN_REQUEST_CODE = 2526;
    private final String spmB = "8947604";
    private final String spmC = "6373588";
    private UserCenterNoResultView mNoResultView;
    private UserCenterNetErrorView mErrorView;
    private UserCenterContactListAdapter mContactListAdapter;
    private Login mLoginServcie;
    private FusionBus mFusionBus;
    /**
     * True while one row shows its delete button. A finished, failed or cancelled list load, a row
     * tap, a second long press or Back clears it.
     */
    private boolean mEditMode = false;
    /**
     * Adapter position (ListView position minus the one header) of the row in edit mode, or -1
     * after a long press turns edit mode off.
     */
    private int mEditIndex = 0;
    private CommonInfoHeader header;
    /**
     * Set by getContactFromAdressBook. It is false when the picked contact could not be read, and
     * onActivityResult then shows a toast instead of opening the add page.
     */
    private boolean hasPermission = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = StaticContext.context();
        mLoginServcie = UniApi.getLogin();
        mFusionBus = FusionBus.getInstance(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.usercenter_contact_list_fragment, container, false);
        mNoResultView = (UserCenterNoResultView) rootView.findViewById(R.id.usercenter_common_no_result);
        mErrorView = (UserCenterNetErrorView) rootView.findViewById(R.id.usercenter_common_net_error);
        ListView listView = (ListView) rootView.findViewById(R.id.usercenter_contact_list_view);

        // Because one header is added, ListView positions are one ahead of adapter positions: row
        // 0 is the header and adapter item i sits at list position i + 1.
        View headView = View.inflate(getContext(), R.layout.usercenter_contact_list_header, null);
        header = (CommonInfoHeader) headView.findViewById(R.id.usercenter_contact_list_head);
        listView.addHeaderView(headView);

        // The adapter keeps the fragment so it can read the edit state and register the fragment
        // as the delete buttons' click listener.
        mContactListAdapter = new UserCenterContactListAdapter(this);
        listView.setAdapter(mContactListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeader();
        initHandlerPageError();
        // The list is loaded only after the views exist, since the fetch callbacks toggle
        // mErrorView and mNoResultView.
        initContactListData();
    }

    private void initHeader() {
        CommonInfoHeaderItem[] items = new CommonInfoHeaderItem[2];
        CommonInfoHeaderItem addByHand = new CommonInfoHeaderItem(getContext());
        addByHand.setTitle("手动增加");
        addByHand.setIconFont(R.string.icon_jia);
        addByHand.setOnClickListener(new OnClickWithSpm("ContactAddByHand", "8947604", "6373588") {
            @Override
            public void onClickWithSpm(View v) {
                // The add page opens without a bundle, so it starts empty. Its result comes back
                // under REQUEST_CODE_ADD_CONTACT and triggers a reload.
                openPageForResult("usercenter_contact_add", null, Anim.present, REQUEST_CODE_ADD_CONTACT);
            }
        });
        items[0] = addByHand;
        CommonInfoHeaderItem accessAddressbook = new CommonInfoHeaderItem(getContext());
        accessAddressbook.setTitle("通讯录新增");
        accessAddressbook.setIconFont(R.string.icon_mulu);
        accessAddressbook.setOnClickListener(new OnClickWithSpm("ContactAddByAccessContacts", "8947604", "6373588") {
            @Override
            public void onClickWithSpm(final View view) {
                // Reading contacts needs the READ_CONTACTS runtime permission. The picker launches
                // only after it is granted, and a denial shows the helper's denied dialog for that
                // permission.
                PermissionsHelper.requestPermissionsWithRationale(getAttachActivity(), "当前需要用到读取通讯录的权限", new PermissionsHelper.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int reqeustCode, List<String> list) {
                        accessAddressBook(view);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> list) {
                        ArrayList<String> permissions = new ArrayList<String>();
                        permissions.add("android.permission.READ_CONTACTS");
                        PermissionsHelper.showDeniedDialog(permissions, true);
                    }
                }, "android.permission.READ_CONTACTS");
            }
        });
        items[1] = accessAddressbook;

        header.setData(items);

    }

    //通讯录读取权限回调
    private void accessAddressBook(View view) {
        SpmHelper.track(view, "ContactAddByAccessContactsSuccess", "8947604", "6373588");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);

        // The picked contact's URI comes back in onActivityResult under REQUEST_CODE_SELECT_TYPE.
        startActivityForResult(intent, REQUEST_CODE_SELECT_TYPE);
    }

    private void initHandlerPageError() {
        mErrorView.addNetErrorButtonEvent(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The retry button reruns the whole fetch, including the progress dialog.
                initContactListData();
            }
        });
        mNoResultView.setNoResultText(getString(R.string.usercenter_contact_footer_noresult_info));
    }

    /**
     * Each show helper dismisses the progress dialog and leaves at most one of the error and
     * no-result views visible, so each callback needs to call only one of them.
     */
    private void showNoResultView() {
        dismissProgressDialog();
        mErrorView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.VISIBLE);
    }

    private void showNetErrorView() {
        dismissProgressDialog();
        mErrorView.setVisibility(View.VISIBLE);
        mNoResultView.setVisibility(View.GONE);
    }

    private void showNormal() {
        dismissProgressDialog();
        mErrorView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);
    }

    private void initContactListData() {
        Utils.hideKeyboard(mAct);
        ContactListRequest listRequest = new ContactListRequest();
        listRequest.setSid(mLoginServcie.getSid());
        MTopNetTaskMessage<ContactListRequest> listMessage =
                new MTopNetTaskMessage<ContactListRequest>(listRequest, ContactListResponse.class) {
                    private static final long serialVersionUID = -67709571922611487L;

                    @Override
                    public Object convertToNeedObject(Object object) {
                        if (object instanceof ContactListResponse) {
                            return ((ContactListResponse) object).getData();
                        }
                        return null;
                    }
                };
        listMessage.setFusionCallBack(new FusionCallBack(this) {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onCancel() {
                showNetErrorView();
                // Every outcome of a load clears edit mode, because an edit index from the old
                // list would not match the new rows.
                mEditMode = false;
            }

            @Override
            public void onFinish(FusionMessage message) {
                ContactListData contactListData = (ContactListData) message.getResponseData();
                List<ContactListItem> list = new ArrayList<ContactListItem>();
                // Null data and an empty module both lead to the no-result view. The adapter still
                // receives an empty list, so rows from an earlier load disappear.
                if (contactListData == null || isEmptyCollection(contactListData.getModule())) {
                    showNoResultView();
                } else {
                    showNormal();
                    list = contactListData.getModule();
                }
                mContactListAdapter.setItems(list);
                mEditMode = false;
            }

            @Override
            public void onFailed(FusionMessage message) {
                dismissProgressDialog();
                // Error code 9 starts a login instead of showing the error view.
                // LOGIN_REQUEST_CODE makes onLoginSuccess reload the list afterwards.
                if (message != null && 9 == message.getErrorCode()) {
                    mLoginServcie.loginWithBundleAndRequestCode(true, null, LOGIN_REQUEST_CODE);
                } else {
                    showNetErrorView();
                }
                mEditMode = false;
            }
        });
        mFusionBus.sendMessage(listMessage);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only OK results reload the list; a cancelled page leaves it as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_CONTACT:
            case REQUEST_CODE_EDIT_CONTACT:
            case ADD_CONTACT_AT_EMPTY_REQUEST_CODE:
                initContactListData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntLogHelper.logConcat("short postion=", position, UniApi.getLogger(), TAG);
        // While a delete button is showing, a tap only leaves edit mode and redraws the rows;
        // nothing opens.
        if (mEditMode) {
            mEditMode = false;
            mContactListAdapter.notifyDataSetChanged();
            return;
        }
        boolean openItemDetail = true;
        Bundle bundle = new Bundle();
        // Position 0 is the header, and tapping it opens the add page with an empty bundle. For
        // other positions, parent.getAdapter() is the ListView's header-wrapping adapter, so
        // getItem(position) already skips the header.
        if (position != 0) {
            ContactListItem contact = (ContactListItem) parent.getAdapter().getItem(position);
            if (contact == null) {
                openItemDetail = false;
            }
            bundle.putSerializable(DEFAULT_CONTACT_KEY, contact);
        }
        if (openItemDetail) {
            SpmHelper.track(view, "ContactEdit", "8947604", "6373588");
            // Opens the same add page with the contact under DEFAULT_CONTACT_KEY. The result
            // returns under REQUEST_CODE_EDIT_CONTACT.
            openPageForResult(false, "usercenter_contact_add", bundle, Anim.present, REQUEST_CODE_EDIT_CONTACT);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UniApi.getLogger().d(TAG, "long postion=" + position);
        // The header row's item is null, so a long press on it returns false and is not consumed.
        ContactListItem contact = (ContactListItem) parent.getAdapter().getItem(position);
        if (contact == null) {
            return false;
        }
        // Each long press toggles edit mode, so a second long press on any row turns it off rather
        // than moving it. Example: with edit mode off, a long press at list position 3 gives
        // mEditMode true and mEditIndex 2, and the third contact shows its delete button.
        mEditMode = !mEditMode;
        mEditIndex = mEditMode ? position - 1 : -1;
        mContactListAdapter.notifyDataSetChanged();
        return true;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public int getEditIndex() {
        return mEditIndex;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back only leaves edit mode and is consumed; a later Back goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mEditMode) {
            mEditMode = false;
            mContactListAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a POST removal of contactId for sid. On success it reloads the list, which also clears
     * edit mode. On failure it toasts errorDesp if present, otherwise errorMsg.
     */
    private void removeContactAction(String contactId, String sid) {
        ContactRemoveRequest contactAdd = new ContactRemoveRequest();
        contactAdd.setSid(sid);
        contactAdd.setContactId(contactId);
        MTopNetTaskMessage<ContactRemoveRequest> message = new MTopNetTaskMessage<ContactRemoveRequest>(contactAdd, ContactRemoveResponse.class) {
            private static final long serialVersionUID = -2389928429474718664L;

            @Override
            public Object convertToNeedObject(Object object) {
                if (object instanceof ContactRemoveResponse) {
                    return ((ContactRemoveResponse) object).getData();
                }
                return null;
            }
        };

        message.setFusionCallBack(new FusionCallBack(this) {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onCancel() {
                dismissProgressDialog();
            }

            @Override
            public void onFinish(FusionMessage message) {
                dismissProgressDialog();
                initContactListData();
            }

            @Override
            public void onFailed(FusionMessage message) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(message.getErrorDesp())) {
                    toast(message.getErrorDesp(), 1);
                } else if (!TextUtils.isEmpty(message.getErrorMsg())) {
                    toast(message.getErrorMsg(), 1);
                }
            }
        });
        message.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        mFusionBus.sendMessage(message);

        // Redraws the rows right after the request is sent, before any response arrives.
        mContactListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_TYPE) {
                // hasPermission is read after this call because getContactFromAdressBook sets it.
                Pair<String, String> contact = getContactFromAdressBook(data);
                if (!hasPermission) {
                    toast("请到手机设置里开通“示例应用”访问通讯录的权限，即可导入。", Toast.LENGTH_LONG);
                    return;
                }
                // Prefills the add page with the picked name and number and marks it with
                // isAccessBook. The result comes back as REQUEST_CODE_ADD_CONTACT, so a save
                // reloads the list.
                ContactListItem item = new ContactListItem();
                item.setName(contact.first);
                item.setPhone(contact.second);

                Bundle bundle = new Bundle();
                bundle.putSerializable(DEFAULT_CONTACT_KEY, item);
                bundle.putBoolean("isAccessBook", true);
                openPageForResult(false, "usercenter_contact_add", bundle, Anim.present, REQUEST_CODE_ADD_CONTACT);
            }
        }
    }

    /**
     * Queries the picked contact, then that contact's phone rows, and returns the display name
     * with the first number that passes isPhoneNumber after filterDigit. A missing intent or URI
     * gives ("", "").
     */
    private Pair<String, String> getContactFromAdressBook(Intent data) {
        if (data == null) {    //判断data是否为null
            return Pair.create("", "");
        }
        Uri uri = data.getData();
        if (uri == null) {
            return Pair.create("", "");
        }
        String name = "";
        String number = "";
        Cursor cursor = null;
        try {
            ContentResolver resolver = this.getAttachActivity().getContentResolver();
            cursor = resolver.query(uri, null, null, null, null);
            // A null or empty cursor is treated as missing permission and yields ("", "").
            if (cursor == null || !cursor.moveToFirst()) {
                hasPermission = false;
                return Pair.create("", "");
            }
            hasPermission = true;
            //取得电话类型
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String phoneNumber = "";

            "1".equalsIgnoreCase(hasPhone);

            //取得联系人的全部电话信息
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null/*取得的列*/);
            phoneCursor.moveToFirst();
            // The name is overwritten on every phone row and the loop stops at the first valid
            // number. If no number is valid, the result is the last row's name with an empty
            // number.
            while (!phoneCursor.isAfterLast()) {
                name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneNumber = filterDigit(phoneNumber);
                if (isPhoneNumber(phoneNumber)) {
                    number = phoneNumber;
                    break;
                }
                phoneCursor.moveToNext();
            }
            phoneCursor.close();

        } catch (Exception e) {
            // Any exception marks the permission as missing, and the method returns whatever name
            // and number were collected before it.
            hasPermission = false;
        } finally {
            // The contact cursor is closed on every path, including the early return, and a
            // failure to close is only logged.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    UniApi.getLogger().d(TAG, e.toString());
                }
            }
        }
        return Pair.create(name, number);
    }

    /**
     * Requires a non-empty string that matches a leading 1 followed by ten digits. "13800138000"
     * passes; "02161234567" fails on its leading 0.
     */
    private static boolean isPhoneNumber(String words) {
        if (!TextUtils.isEmpty(words)) {
            return RegexMatcher.matches2("^1[0-9]{10}", words);
        }
        return false;
    }

    /**
     * Strips one country prefix ("+86", "0086" or "+0086") and then every non-digit. Example: "+86
     * 138-0013-8000" becomes " 138-0013-8000", then "13800138000". Null or empty input returns "".
     */
    private static String filterDigit(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("+86")) {
                str = str.substring(3);
            } else if (str.startsWith("0086")) {
                str = str.substring(4);
            } else if (str.startsWith("+0086")) {
                str = str.substring(5);
            }
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
        return "";
    }

    @Override
    protected void onLoginSuccess(int requestCode) {
        // Only the login started by a failed list fetch triggers a reload.
        if (requestCode == LOGIN_REQUEST_CODE) {
            initContactListData();
        }
    }

    @Override
    protected void onLoginCancel(int requestCode) {
        // A cancelled login leaves the page for any request code, and a failed login is handled
        // the same way.
        popToBack();
    }

    @Override
    protected void onLoginFail(int requestCode) {
        onLoginCancel(requestCode);
    }

    private static <T> boolean isEmptyCollection(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Cached row views. The arrow and delete views swap visibility depending on edit mode.
     */
    private static class ViewHolder {
        private View arrowView;
        private View dividerView;
        private TextView phoneView;
        private TextView nameView;
        private ZenvelixImageView memberTypeView;
        private View deleteView;
    }

    @Override
    public void onClick(View view) {
        if (R.id.usercenter_tv_del == view.getId()) {
            // The delete view's tag is the contact id that getView stored on the last bind.
            final String contactId = (String) view.getTag();
            SpmHelper.track(view, "ContactDelete", "8947604", "6373588");
            showAlertDialog(null, "确定删除该联系人信息吗？", "取消", null, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removal runs only from the dialog's delete button, and the sid is read at
                    // that moment.
                    removeContactAction(contactId, mLoginServcie.getSid());
                }
            });
        }
    }

    public static class UserCenterContactListAdapter extends BaseAdapter {
        private List<ContactListItem> items = new ArrayList<ContactListItem>();
        private UserCenterContactListFragment fragment;

        public UserCenterContactListAdapter(UserCenterContactListFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list do
         * not alter the rows. A null list just clears them.
         */
        public void setItems(List<ContactListItem> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A row is inflated only when no recycled view is given. The delete listener is set
            // once, since the view and its holder are reused.
            if (view == null) {
                view = View.inflate(fragment.getAttachActivity(), R.layout.usercenter_contact_list_item,
                        null);
                holder = new ViewHolder();
                holder.arrowView = view.findViewById(R.id.usercenter_iv_arrow);
                holder.deleteView = view.findViewById(R.id.usercenter_tv_del);
                holder.nameView = (TextView) view.findViewById(R.id.usercenter_tv_name);
                holder.dividerView = view.findViewById(R.id.usercenter_trip_divider);
                holder.phoneView = (TextView) view.findViewById(R.id.trip_tv_phone_number);

                holder.memberTypeView = (ZenvelixImageView) view.findViewById(R.id.usercenter_tv_member_type);
                view.setTag(holder);

                holder.deleteView.setOnClickListener(fragment);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ContactListItem contact = (ContactListItem) getItem(position);

            // getView receives adapter positions, the same scale as mEditIndex, so the header
            // offset is already removed.
            if (fragment.isEditMode() && position == fragment.getEditIndex()) {
                holder.arrowView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.GONE);
            }
            holder.memberTypeView.setVisibility(View.GONE);

            if (contact != null) {
                // The tag is refreshed on every bind, so a recycled delete button carries the
                // current contact's id.
                holder.deleteView.setTag(contact.getId());
                holder.nameView.setText(contact.getName());
                holder.phoneView.setText(contact.getDesensitizedPhone());
            }

            // Hides the divider on the last row only. With 5 items, position 4 has no divider.
            holder.dividerView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
