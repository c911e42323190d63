/*
 * Loads an image from a URL and saves it to the device album, reporting the saved file path or an
 * error to the JavaScript caller. execute asks for external storage write permission with a
 * rationale; once it is granted, the url argument is normalized by JsBridgeUtils.fixUrl and handed
 * to the image loader with a success listener and a failure listener. On success the bitmap goes
 * to H5Utils.savePicToAlbum. Denial, load failure, a failed save and any exception thrown while
 * requesting permission each produce an error callback with its own code or message.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.unicorn.util.H5Utils;

import java.io.File;
import java.util.List;

@JsApiMetaData(method = "save_image_to_album",
        securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class SavePicToAlbum extends JsApiPlugin {

    @Override
    public boolean execute(String action, JSONObject args, final JsCallBackContext h5ContainerCallBackContext) {
        try {
            // The callbacks capture args and the callback context, so the URL is read only inside
            // onPermissionsGranted, which may run after execute has returned.
            PermissionsHelper.requestPermissionsWithRationale(
                    mContext, "当前需要用到外部存储的权限",
                    new PermissionsHelper.PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            String url = JsBridgeUtils.fixUrl(args.getString("url"));
                            // An empty url after fixing sends no callback.
                            if (!TextUtils.isEmpty(url)) {
                                PhenixCreator creator = Phenix.A()
                                        .F(url);
                                creator.S(new IPhenixListener<SuccPhenixEvent>() {
                                    @Override
                                    public boolean onHappen(SuccPhenixEvent event) {
                                        // Only an event whose e() is non-null and whose h() is
                                        // false leads to a save; any other success event returns
                                        // without calling back.
                                        if (event.e() != null && !event.h()) {
                                            Bitmap bitmap = event.e().getBitmap();
                                            File file = H5Utils.savePicToAlbum(mContext, bitmap);
                                            if (file != null) {
                                                h5ContainerCallBackContext.success(file.getAbsolutePath());
                                            } else {
                                                // -1 with save_fail marks a null file from
                                                // savePicToAlbum; a denied permission also uses -1,
                                                // so only the message tells the two apart.
                                                h5ContainerCallBackContext.error("-1", "save_fail", true);
                                            }
                                        }
                                        return true;
                                    }
                                });
                                creator.m(new IPhenixListener<FailPhenixEvent>() {
                                    @Override
                                    public boolean onHappen(FailPhenixEvent event) {
                                        // -2 marks a load failure reported to the failure
                                        // listener.
                                        h5ContainerCallBackContext.error("-2", "下载失败");
                                        return false;
                                    }
                                });
                                creator.n();
                            }
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            h5ContainerCallBackContext.error("-1", "no_permission");
                            UIHelper.showToast(mContext, "亲~请到手机设置>应用>示例应用>权限>设置文件外部存储权限，设置为\"开通\"后再试试。", 1);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } catch (Exception e) {
            // -3 with the exception message covers errors thrown synchronously while requesting
            // permission; exceptions inside the later callbacks do not reach this catch.
            h5ContainerCallBackContext.error("-3", e.getMessage(), true);
        }

        return true;
    }
}
