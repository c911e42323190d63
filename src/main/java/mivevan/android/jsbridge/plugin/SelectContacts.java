/*
 * Lets a web page pick one contact from the device address book and get back its display name and
 * all its phone numbers as JSON. execute stores the callback, asks for READ_CONTACTS with a
 * rationale, and on grant opens a contact picker with request code 10. On denial it shows a toast
 * and sends an error. onActivityResult handles code 10 on GlobalExecutorService: it reads the
 * picked contact's row, then queries the phone data table by that contact's id. The callback field
 * links the request to its result, and onDestroy clears it.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.permission.PermissionsHelper;

import java.util.List;

import app.util.ActionIntentFactory;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "select_contacts", securityLevel = 1)
public class SelectContacts extends JsApiPlugin {

    /**
     * Callback of the latest execute call. A second call before the picker returns replaces it, so
     * only the newest caller is answered. It is null after onDestroy, which silences any reply
     * still pending.
     */
    JsCallBackContext h5ContainerCallBackContext;

    @Override
    public boolean execute(final String actionType, final JSONObject params, JsCallBackContext callback) {
        this.h5ContainerCallBackContext = callback;
        // permission_desc is optional; when absent or empty, a default message is used as the
        // rationale text.
        String permissionDesc = params.getString("permission_desc");

        if (TextUtils.isEmpty(permissionDesc)) {
            permissionDesc = "当前需要用到读取联系人权限";
        }

        PermissionsHelper.requestPermissionsWithRationale(mContext, permissionDesc, new PermissionsHelper.PermissionCallbacks() {
            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                UIHelper.showToast(mContext, "亲~请到手机设置>应用>示例应用>权限>读取通讯录，设置为\"开通\"后再试试。", Toast.LENGTH_LONG);
                if (null != h5ContainerCallBackContext) {
                    h5ContainerCallBackContext.error("-1", "permission denied", true);
                }
            }

            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                // With null params no picker is opened and the callback is never called.
                if (params != null) {
                    Activity activity;
                    // The pick result is delivered to an Activity, so one is needed to start it; a
                    // non-Activity context falls back to the top page in RunningPageStack.
                    if (mContext instanceof Activity) {
                        activity = (Activity) mContext;
                    } else {
                        activity = RunningPageStack.getTopActivity();
                    }
                    Intent i = ActionIntentFactory.createAction(Intent.ACTION_PICK);
                    i.setData(ContactsContract.Contacts.CONTENT_URI);
                    // Request code 10 must match the check in onActivityResult, or the result is
                    // dropped.
                    activity.startActivityForResult(i, 10);
                }
            }
        }, Manifest.permission.READ_CONTACTS);
        // Returns at once; the answer reaches the page later through the stored callback.
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (10 != requestCode) {
            return;
        }
        // Content-resolver queries run on the shared executor, so the callback is invoked from
        // that worker thread.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Cursor contactCursor = null;
                try {
                    // A pick with no data URI ends here and is reported as an error. resultCode
                    // is not checked.
                    if (null == data || null == data.getData()) {
                        if (null != h5ContainerCallBackContext) {
                            h5ContainerCallBackContext.error("-1", "no contact selected", true);
                        }
                        return;
                    }

                    JSONObject result = new JSONObject();
                    // A null projection returns every column of the picked contact row.
                    contactCursor = mContext.getContentResolver()
                            .query(data.getData(), null, null, null, null);
                    // Both values stay "" when the cursor has no row. "" then parses as false
                    // below, so an error is sent.
                    String phoneNumberFlag = "";
                    String contactId = "";
                    if (null != contactCursor
                            && !contactCursor.isClosed()
                            && contactCursor.moveToFirst()) {
                        phoneNumberFlag = contactCursor.getString(
                                contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        contactId = contactCursor.getString(
                                contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER holds "1" when the contact has numbers. Only then is
                        // the flag set to "true" and a non-empty display name added to the result.
                        if ("1".equalsIgnoreCase(phoneNumberFlag)) {
                            phoneNumberFlag = "true";
                            String name = contactCursor.getString(
                                    contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            if (!TextUtils.isEmpty(name)) {
                                result.put("name", name);
                            }
                        } else {
                            phoneNumberFlag = "false";
                        }
                    }

                    // The first cursor is closed before the variable is reused, so finally only
                    // has to close the second one.
                    if (null != contactCursor) {
                        contactCursor.close();
                    }
                    contactCursor = null;
                    // This lookup runs even when the flag is "false"; its cursor is then unused
                    // and closed in finally.
                    contactCursor = RunningPageStack.getTopActivity().
                            getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null, "contact_id = ?", new String[]{contactId}, null);

                    // success is sent only for contacts with numbers. Otherwise the page gets an
                    // error.
                    if (Boolean.parseBoolean(phoneNumberFlag)) {
                        JSONArray phoneArray = new JSONArray();
                        String number;
                        while (contactCursor != null && contactCursor.moveToNext()) {
                            // For phone rows, data1 holds the number. Spaces are removed, so "+1
                            // 555 010 2000" becomes "+15550102000".
                            number = contactCursor.getString(contactCursor.getColumnIndex("data1"));
                            phoneArray.add(number.replace(" ", "").trim());
                        }
                        // The reply looks like {"name":"Ann","phone":["+15550102000"]}. The array
                        // is empty if no phone rows match.
                        result.put("phone", phoneArray);
                        if (null != h5ContainerCallBackContext) {
                            h5ContainerCallBackContext.success(result.toJSONString());
                        }
                    } else if (null != h5ContainerCallBackContext) {
                        h5ContainerCallBackContext.error("-1", "contact has no phone number", true);
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing column, is logged and sent to the page as
                    // an error carrying its message.
                    JsBridgeLogger.e("dealSelectContacts", e.getMessage(), e);
                    if (null != h5ContainerCallBackContext) {
                        h5ContainerCallBackContext.error("-1", e.getMessage(), true);
                    }
                } finally {
                    // Closes whichever cursor is still open, on success, early return or
                    // exception.
                    if (null != contactCursor) {
                        contactCursor.close();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The background runnable reads this field when it replies, so clearing it here means a
        // late result sends nothing.
        h5ContainerCallBackContext = null;
    }
}
