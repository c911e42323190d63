/*
 * Lets a web page pick a single phone entry rather than a whole contact, and returns that entry's
 * display name and number. After READ_CONTACTS is granted, selectPhone opens a picker on the phone
 * data URI with request code 11. onActivityResult, on GlobalExecutorService, reads the picked
 * row's name and number and sends them as {"name","phone"}. mCallBack links the request to the
 * result and is cleared in onDestroy.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;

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
@JsApiMetaData(method = "select_phone", securityLevel = 1)
public class SelectPhone extends JsApiPlugin {
  /**
   * Callback of the latest execute call; a newer call replaces it, and onDestroy sets it to null.
   */
  JsCallBackContext mCallBack;

  @Override
  protected boolean execute(String action, JSONObject params, JsCallBackContext callback) {
    mCallBack = callback;
    // The rationale text is fixed here; unlike select_contacts, no permission_desc parameter is
    // read.
    PermissionsHelper.requestPermissionsWithRationale(mContext, "当前需要用到读取联系人权限", new PermissionsHelper.PermissionCallbacks() {
      @Override
      public void onPermissionsDenied(int requestCode, List<String> perms) {
        UIHelper.showToast(mContext, "亲~请到手机设置>应用>示例应用>权限>读取通讯录，设置为\"开通\"后再试试。", Toast.LENGTH_LONG);
        if (null != mCallBack) {
          mCallBack.error("-1", "permission denied", true);
        }
      }

      @Override
      public void onPermissionsGranted(int requestCode, List<String> perms) {
        selectPhone(params);
      }
    }, Manifest.permission.READ_CONTACTS);

    return true;
  }

  /**
   * With null params nothing is launched and the callback is never called. A non-Activity context
   * falls back to the top page in RunningPageStack.
   */
  void selectPhone(JSONObject params) {
    if (null != params) {
      Activity activity;
      if (mContext instanceof Activity) {
        activity = (Activity) mContext;
      } else {
        activity = RunningPageStack.getTopActivity();
      }
      Intent i = ActionIntentFactory.createAction(Intent.ACTION_PICK);
      i.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
      // Request code 11 must match the check in onActivityResult.
      activity.startActivityForResult(i, 11);
    }
  }

  @Override
  public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    if (11 != requestCode) {
      return;
    }
    GlobalExecutorService.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        // A pick with no data URI is reported as an error.
        if (null == data || null == data.getData()) {
          if (null != mCallBack) {
            mCallBack.error("-1", "no contact selected", true);
          }
          return;
        }
        JSONObject result = new JSONObject();
        Cursor cursor = null;
        try {
          // The projection is limited to the number column (data1) and the display name of the
          // picked row.
          cursor = mContext.getContentResolver().query(data.getData(),
                  new String[]{"data1", ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
          if (cursor != null) {
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndex("data1"));
            result.put("name", name);
            result.put("phone", phone);
          }
          // Success is sent even when the cursor is null; the page then receives "{}".
          if (null != mCallBack) {
            mCallBack.success(result.toJSONString());
          }
        } catch (Exception e) {
          // Errors are logged and sent to the page with the exception's message.
          JsBridgeLogger.e("dealSelectPhone", e.getMessage(), e);
          if (null != mCallBack) {
            mCallBack.error("-1", e.getMessage(), true);
          }
        } finally {
          // Closing is wrapped separately so a close failure cannot replace a reply already sent.
          try {
            if (null != cursor) {
              cursor.close();
            }
          } catch (Exception e) {
            // failures while closing the cursor are ignored
          }

        }

      }
    });
  }

  @Override
  public void onDestroy() {
    // Pending background work checks this field before replying, so nothing is sent after destroy.
    mCallBack = null;
  }
}
