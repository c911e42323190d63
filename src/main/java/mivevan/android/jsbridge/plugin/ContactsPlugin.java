/*
 * Returns the device contact list to a bridge call once the READ_CONTACTS permission is granted.
 * execute asks PermissionsHelper for the permission. On grant, getAllContacts reads the list and
 * the result is sent back as a JSON string under "books". On denial, a long toast points the user
 * to the app's permission settings and error "-1" is sent.
 */
package mivevan.android.jsbridge.plugin;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.permission.PermissionsHelper;

import java.util.ArrayList;
import java.util.List;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = {"contacts"}, securityLevel = 2)
public class ContactsPlugin extends JsApiPlugin {

    @Override
    public boolean execute(String methodName, JSONObject params, final JsCallBackContext callBackContext) {
        String[] mPerms = new String[]{"android.permission.READ_CONTACTS"};
        PermissionsHelper.requestPermissions(mContext, "当前需要用到读取联系人权限", new PermissionsHelper.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                try {
                    // Any exception from the contact queries or serialization is turned into error
                    // "-1" carrying the exception message.
                    ArrayList<MyContacts> contacts = getAllContacts(mContext);
                    JSONObject result = new JSONObject();
                    // fastjson serializes each MyContacts through its public fields, name and
                    // numbers.
                    result.put("books", contacts);
                    callBackContext.success(result.toJSONString());
                } catch (Exception e) {
                    callBackContext.error("-1", e.getMessage(), true);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                UIHelper.showToast(mContext,"亲~请到手机设置>应用>示例应用>权限>读取通讯录，设置为\"开通\"后再试试。", Toast.LENGTH_LONG);
                callBackContext.error("-1", "permission denied", true);
            }
        }, mPerms);
        return true;
    }


    // numbers stays null for a contact with no phone rows, because the list is created only when
    // the first number is found.
    static class MyContacts {
        public String name;
        public List<String> numbers;
    }


    public static ArrayList<MyContacts> getAllContacts(Context context) {
        ArrayList<MyContacts> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            MyContacts contacts = new MyContacts();
            final String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contacts.name = name;

            // A separate phone query runs for each contact, filtered by that contact's _ID, so N
            // contacts cost N+1 queries.
            Cursor phone = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                    null,
                    null
            );
            while (phone.moveToNext()) {
                final String number = phone.getString(
                        phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                );
                // Only dashes and spaces are stripped. For example, "+1 (555) 010-0000" becomes
                // "+1(555)0100000", and parentheses and the plus sign are kept.
                String norm = number.replace("-", "").replace(" ", "");
                if (contacts.numbers == null) {
                    contacts.numbers = new ArrayList<>();
                }
                contacts.numbers.add(norm);
            }
            list.add(contacts);
            // Each per-contact phone cursor is closed before moving on to the next contact row.
            phone.close();
        }
        cursor.close();
        return list;
    }
}
