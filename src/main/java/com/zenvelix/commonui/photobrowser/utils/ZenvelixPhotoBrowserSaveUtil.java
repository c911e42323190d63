/*
 * Confirms with the user, makes sure the write-storage permission is held, then loads an image
 * through Phenix and writes it as a JPEG into the shared Pictures directory. saveImage shows the
 * dialog only when the fragment is non-null, has an activity and a context, is neither detached
 * nor being removed, and the URL is non-empty. Its confirm handler calls saveImageToAlbum at once
 * when permission is held, or requests the permission first and saves from the grant callback.
 * saveImageToAlbum derives a file name from the URL's last path segment and does all file writing
 * inside the load's success listener, followed by a media scan and a toast. Each method and
 * callback first offers the call to its own $surgeonFlag dispatch.
 */
package com.zenvelix.commonui.photobrowser.utils;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.app.TripBaseFragment;

import app.util.StringPair;
import app.util.StringPairBuilder;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.permission.PermissionsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ZenvelixPhotoBrowserSaveUtil {
    private static transient ISurgeon $surgeonFlag;

    // Loads the image and writes it as a JPEG into the public pictures folder
    private static void saveImageToAlbum(String resahUrl) {
        String saveName;
        String url;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{resahUrl});
        } else if (!StringUtils.d(resahUrl)) {
            String[] split = resahUrl.split("/");
            // A value with no slash splits into a single part, and nothing is saved for it.
            if (split.length >= 2) {
                String temp = split[split.length - 1];
                // The dot is escaped because split takes a regex; for photo.png the kept part is
                // photo, and for x.y.png only y is kept, since the second-to-last piece is used.
                String[] strArr = temp.split("\\.");
                if (strArr.length < 2) {
                    saveName = StringPair.concatPair(temp, ".jpg");
                } else {
                    saveName = StringPairBuilder.appendPair(new StringBuilder(), strArr[strArr.length - 2], ".jpg");
                }
                if (StringUtils.d(resahUrl) || resahUrl.startsWith("http")) {
                    url = resahUrl;
                } else {
                    url = StringPair.concatPair("file://", resahUrl);
                }
                PhenixCreator imageLoader = Phenix.A().F(url);
                // The success listener is registered on the request before n() is called on it, so
                // the result is not missed.
                imageLoader.S(new IPhenixListener<SuccPhenixEvent>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // com.taobao.phenix.intf.event.IPhenixListener
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        ISurgeon iSurgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon2, "1")) {
                            return ((Boolean) iSurgeon2.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                        } else if (succPhenixEvent != null && succPhenixEvent.e() != null) {
                            try {
                                File imgFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                if (!imgFolder.exists() || !imgFolder.isDirectory()) {
                                    // mkdir creates only the final directory level; if the folder
                                    // is still missing, the file creation below throws and the
                                    // error is caught further down.
                                    imgFolder.mkdir();
                                }
                                Bitmap bitmap = succPhenixEvent.e().getBitmap();
                                File file = new File(imgFolder, saveName);
                                // An existing file with the same name is kept, and the image is
                                // written under a numbered name instead.
                                for (int i = 1; file.exists(); i++) {
                                    // The last four characters, the .jpg suffix, are dropped; if
                                    // photo.jpg exists the loop tries photo_1.jpg, then
                                    // photo_2.jpg, until it finds a free name.
                                    file = new File(imgFolder, saveName.substring(0, saveName.length() - 4) + "_" + i + ".jpg");
                                }
                                if (!file.exists()) {
                                    file.createNewFile();
                                    int bitMapSize = 100;
                                    // Only images wider and taller than 2400 pixels are saved at
                                    // JPEG quality 80; all others use 100.
                                    if (bitmap.getWidth() > 2400 && bitmap.getHeight() > 2400) {
                                        bitMapSize = 80;
                                    }
                                    FileOutputStream fos = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, bitMapSize, fos);
                                    fos.flush();
                                    fos.close();
                                    // Scanning the new path lets media apps list the saved
                                    // picture.
                                    MediaScannerConnection.scanFile(StaticContext.c(), new String[]{file.getPath()}, null, null);
                                }
                                UIHelper.C(StaticContext.c(), "保存成功!", 0);
                            } catch (Exception e) {
                                // Any failure while creating or writing the file skips the success
                                // toast and is only logged.
                                Log.w("StackTrace", e);
                            }
                        }
                        return true;
                    }
                });
                imageLoader.n();
            }
        }
    }

    public static void saveImage(final TripBaseFragment fragment, final String resahUrl, String text) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{fragment, resahUrl, text});
        } else if (fragment != null && fragment.getActivity() != null && fragment.getContext() != null && !fragment.isDetached() && !fragment.isRemoving() && !TextUtils.isEmpty(resahUrl)) {
            // The listener passed here is the one that saves, while the second button label "取消"
            // is passed with a null listener.
            fragment.showAlertDialog("", fragment.getString(R.string.photo_browser_save), fragment.getString(R.string.photo_browser_confirm), new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, dialog, which});
                    } else if (PermissionsHelper.k("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ZenvelixPhotoBrowserSaveUtil.saveImageToAlbum(resahUrl);
                    } else {
                        PermissionsHelper.p(fragment.getContext(), "当您保存图片时需要SD卡权限", new PermissionsHelper.PermissionCallbacks() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override // mivevan.android.permission.PermissionsHelper.PermissionCallbacks
                            public void onPermissionsGranted(int requestCode, List<String> list) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "1")) {
                                    iSurgeon3.surgeon$dispatch("1", new Object[]{this, requestCode, list});
                                } else if (list != null && list.size() == 1) {
                                    ZenvelixPhotoBrowserSaveUtil.saveImageToAlbum(resahUrl);
                                }
                            }

                            @Override // mivevan.android.permission.PermissionsHelper.PermissionCallbacks
                            public void onPermissionsDenied(int requestCode, List<String> list) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "2")) {
                                    iSurgeon3.surgeon$dispatch("2", new Object[]{this, requestCode, list});
                                } else {
                                    // A denial only shows a failure toast and leaves nothing
                                    // saved.
                                    UIHelper.C(StaticContext.c(), "保存失败，请检查是否有读写sd卡权限!", 0);
                                }
                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                }
            }, "取消", null);
        }
    }
}
