/*
 * Builds its form in code: name, phone and email inputs plus a save button, with name and phone
 * prefilled from a ContactListItem in the arguments. saveContact checks the form and sends an add
 * request over FusionBus. Its callback either closes the page or, when mEditedId is set, first
 * sends a remove request for that id. The progress dialog opened when the add request starts stays
 * up through both requests; closeSaved, onFailed and onCancel are the places that dismiss it.
 * mEditedId, set at view creation, is the state that links the form to those callbacks.
 */
package com.taobao.trip.usercenter.commoninfos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.fliggybuy.net.ZenvelixBuyUpcAddContactNet;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactListNet.ContactListItem;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactRemoveNet.ContactRemoveRequest;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactRemoveNet.ContactRemoveResponse;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

/**
 * The add-contact page (usercenter_contact_add). The contact list opens it empty, with a contact
 * to edit, or with a name and phone taken from the address book ("isAccessBook"), all under
 * DEFAULT_CONTACT_KEY. Saving sends the contact to the add-contact request; an edited contact (one
 * with an id) then has its old entry removed, as there is no update request. The page closes with
 * RESULT_OK, which makes the list reload.
 */
public class UserCenterAddContactFragment extends TripBaseFragment {
    /**
     * The argument key onCreateView reads; the value must be a ContactListItem, and anything else
     * is ignored.
     */
    public static final String DEFAULT_CONTACT_KEY = "default_contact";

    private EditText mNameInput;
    private EditText mPhoneInput;
    private EditText mEmailInput;
    /**
     * Id of the contact being edited, taken from the arguments; null or empty means a new contact,
     * and onFinish uses it to choose between closing at once and removing the old entry first.
     */
    private String mEditedId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mNameInput = addInput(root, "姓名", InputType.TYPE_CLASS_TEXT);
        mPhoneInput = addInput(root, "手机号", InputType.TYPE_CLASS_PHONE);
        // The email variation flag is combined with TYPE_CLASS_TEXT because Android variations
        // only apply within a class.
        mEmailInput = addInput(root, "邮箱", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        Button save = new Button(context);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContact();
            }
        });
        root.addView(save);
        Bundle args = getArguments();
        // The instanceof test covers a missing key (null) and a value of another type alike, so
        // the cast below cannot fail; email is never prefilled from the contact.
        if (args != null && args.getSerializable(DEFAULT_CONTACT_KEY) instanceof ContactListItem) {
            ContactListItem contact = (ContactListItem) args.getSerializable(DEFAULT_CONTACT_KEY);
            mNameInput.setText(contact.name);
            mPhoneInput.setText(contact.phone);
            // A contact whose id is null or empty is saved as a new one, with no remove step
            // afterwards.
            mEditedId = contact.id;
        }
        return root;
    }

    private static EditText addInput(LinearLayout root, String hint, int inputType) {
        EditText input = new EditText(root.getContext());
        input.setHint(hint);
        input.setInputType(inputType);
        root.addView(input);
        return input;
    }

    /** Checks the form; a message for the first missing field, or null when it can be sent. */
    static String checkInput(String name, String phone) {
        if (TextUtils.isEmpty(name)) {
            return "请填写姓名";
        }
        if (TextUtils.isEmpty(phone)) {
            return "请填写手机号";
        }
        return null;
    }

    void saveContact() {
        // Name and email are only trimmed, while the phone loses every space, inner ones too: "123
        // 456" becomes "123456".
        String name = mNameInput.getText().toString().trim();
        String phone = mPhoneInput.getText().toString().replace(" ", "");
        String email = mEmailInput.getText().toString().trim();
        String error = checkInput(name, phone);
        if (error != null) {
            toast(error, Toast.LENGTH_SHORT);
            return;
        }
        ZenvelixBuyUpcAddContactNet.Request request = new ZenvelixBuyUpcAddContactNet.Request();
        request.name = name;
        request.phone = phone;
        request.email = email;
        // The form has no country field, so every contact is sent with code "86".
        request.countryCode = "86";
        // The anonymous subclass hands the callback the Response's getData() payload, or null for
        // any other object.
        MTopNetTaskMessage<ZenvelixBuyUpcAddContactNet.Request> msg =
                new MTopNetTaskMessage<ZenvelixBuyUpcAddContactNet.Request>(request, ZenvelixBuyUpcAddContactNet.Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                return responseData instanceof ZenvelixBuyUpcAddContactNet.Response
                        ? ((ZenvelixBuyUpcAddContactNet.Response) responseData).getData() : null;
            }
        };
        msg.setFusionCallBack(new FusionCallBack(this) {
            @Override
            public void onStart() {
                // This dialog is dismissed in closeSaved, onFailed or onCancel; on the edit path
                // it stays up while the remove request runs.
                showProgressDialog();
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                // An empty id means nothing old to remove; otherwise the old entry is removed
                // before closing.
                if (TextUtils.isEmpty(mEditedId)) {
                    closeSaved();
                } else {
                    removeEditedContact();
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                dismissProgressDialog();
                // The server's error description is preferred, falling back to the error message
                // when the description is empty.
                String desc = fusionMessage.getErrorDesp();
                toast(TextUtils.isEmpty(desc) ? fusionMessage.getErrorMsg() : desc, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel() {
                dismissProgressDialog();
            }
        });
        // The bus of the attached activity runs the request; the callbacks above fire later, after
        // this method has returned.
        FusionBus.getInstance(getAttachActivity()).sendMessage(msg);
    }

    /**
     * The only exit for a saved contact: RESULT_OK with an empty intent, which is what makes the
     * list reload.
     */
    private void closeSaved() {
        dismissProgressDialog();
        setFragmentResult(Activity.RESULT_OK, new Intent());
        popToBack();
    }

    /** The edited contact now stands under its new entry; its old one goes, and the page closes either way. */
    private void removeEditedContact() {
        ContactRemoveRequest request = new ContactRemoveRequest();
        request.setContactId(mEditedId);
        // The remove request carries the current login session id along with the contact id.
        request.setSid(UniApi.getLogin().getSid());
        MTopNetTaskMessage<ContactRemoveRequest> msg = new MTopNetTaskMessage<ContactRemoveRequest>(request, ContactRemoveResponse.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                return responseData instanceof ContactRemoveResponse ? ((ContactRemoveResponse) responseData).getData() : null;
            }
        };
        // A failed or cancelled removal is not reported; the page still returns RESULT_OK as after
        // success, because the new entry was already added.
        msg.setFusionCallBack(new FusionCallBack(this) {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                closeSaved();
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                closeSaved();
            }

            @Override
            public void onCancel() {
                closeSaved();
            }
        });
        FusionBus.getInstance(getAttachActivity()).sendMessage(msg);
    }
}
