/*
 * Responds to a save-big-image event by showing a small dialog with a save row and, when a switch
 * is on and a screen reader is running, a text-recognition row. Saving runs on an AsyncTask
 * thread. It first asks for storage permission through the depend adapter, then writes the image's
 * bitmap as a JPEG. It tries a "taobao" folder under the public pictures directory first, then the
 * app's own external pictures directory. Each outcome goes back as a message to the handler, whose
 * handleMessage turns it into a toast.
 */
package com.taobao.android.detail.core.event.subscriber.basic;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.DetailEventResult;
import com.taobao.android.detail.core.event.basic.SaveBigImageEvent;
import com.taobao.android.detail.core.open.depend.DependManager;
import com.taobao.android.detail.core.open.depend.IDependAdapter;
import com.taobao.android.detail.core.utils.DetailTLog;
import com.taobao.android.detail.core.utils.ocr.DescOCRUtils;
import com.taobao.android.detail.core.utils.ocr.OCRFragment;
import com.taobao.android.detail.core.utils.ocr.OCRHelper;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.EventSubscriber;
import com.taobao.android.trade.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBigImageSubscriber implements EventSubscriber<SaveBigImageEvent>, Callback {
    private static final String TAG = "SaveBigImageSubscriber";

    /**
     * Message codes sent from the save path on the background thread and mapped to toasts in
     * handleMessage.
     */
    private static final int MSG_SAVE_SUCCESS = 301;
    private static final int MSG_SAVE_ERR_FILE_NOT_FOUND = 302;
    private static final int MSG_SAVE_ERR_INSUFFICIENT_MEMORY = 303;

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the toasts
     * run there and not on the AsyncTask thread that saves.
     */
    private Handler handler = new Handler(this);
    private Application mApp;

    DetailCoreActivity mActivity;

    public SaveBigImageSubscriber(DetailCoreActivity activity) {
        mActivity = activity;
        // The application is kept for getExternalFilesDir and sendBroadcast, so the file work uses
        // the application rather than the activity.
        mApp = activity.getApplication();
    }

    /**
     * The url is the ImageView's string tag, handed to OCRFragment as its argument; the dialog is
     * closed after the fragment is started.
     */
    private TextView createOCRTextButton(final String url,final Dialog dialog) {
        TextView textView = new TextView(mActivity);
        textView.setText("图片文字识别");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setPadding(CommonUtils.SIZE_10, 0, 0, 0);
        textView.setBackgroundResource(R.drawable.btn_detail_combtn_click);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OCRFragment f = new OCRFragment();
                OCRFragment.startOCRFragment(mActivity,f,"ocrFragment",url);
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return textView;
    }

    /**
     * The drawable is captured here and saved only after the permission callback succeeds; it may
     * be null, which saveCurrentImage reports as a failure toast.
     */
    private TextView createSaveTextButton(final String url,final BitmapDrawable drawable, final Dialog dialog) {
        TextView textView = new TextView(mActivity);
        textView.setText("保存");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setPadding(CommonUtils.SIZE_10, 0, 0, 0);
        textView.setBackgroundResource(R.drawable.btn_detail_combtn_click);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting permission and doing file I/O both happen off the UI thread; the
                // click itself returns at once.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        IDependAdapter iDependAdapter = DependManager.getIDependAdapter();
                        // The exception is thrown on the executor thread, so nothing is saved and
                        // no toast is shown.
                        if (iDependAdapter == null) {
                            throw new IllegalArgumentException("IDependAdapter is null");
                        }
                        iDependAdapter.runtimePermission(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, "当您使用相册时需要用到读取权限", new Runnable() {
                                    @Override
                                    public void run() {
                                        saveCurrentImage(url,drawable);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                    }
                });
                // The dialog is dismissed right after the task is queued, without waiting for the
                // save to finish.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return textView;
    }

    @Override
    public ThreadMode getThreadMode() {
        // handleEvent builds and shows a Dialog, so it must be delivered on the main thread.
        return ThreadMode.MainThread;
    }

    /**
     * The file name comes from the tag's hashCode, so saving the same url twice overwrites one
     * file. A negative hash gives a name such as "-42.jpg".
     */
    final void saveCurrentImage(String tag,BitmapDrawable drawable) {
        if (drawable == null) {
            handler.sendEmptyMessage(MSG_SAVE_ERR_FILE_NOT_FOUND);
            return;
        }

        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) {
            handler.sendEmptyMessage(MSG_SAVE_ERR_FILE_NOT_FOUND);
            return;
        }

        File baseFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String fileName = tag.hashCode() + ".jpg";

        boolean isSaveSucc = false;
        if (baseFileDir != null) {
            // The path is built by concatenation, e.g. "<pictures>/taobao/" + "12345.jpg", so the
            // trailing separator is required.
            isSaveSucc = saveToFile(
                    baseFileDir.getPath() + File.separator + "taobao" + File.separator, fileName,
                    bitmap);
        }

        // fall back to the app's own pictures directory
        if (!isSaveSucc) {
            File file = mApp.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (file != null) {
                isSaveSucc = saveToFile(file.getPath() + File.separator, fileName, bitmap);
            }
        }

        // Only the failure message is sent here; the success message is sent from inside
        // saveToFile.
        if (!isSaveSucc) {
            handler.sendEmptyMessage(MSG_SAVE_ERR_INSUFFICIENT_MEMORY);
        }
    }

    private boolean saveToFile(String basePath, String fileName, Bitmap bitmap) {
        File targetFile = new File(basePath + fileName);

        File parentFile = targetFile.getParentFile();

        FileOutputStream fos = null;
        try {
            // The result of mkdirs is not checked; if the folder can't be made, the
            // FileOutputStream constructor throws, and the catch below returns false.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            DetailTLog.d(TAG, "save bitmap to " + targetFile.getPath());
            fos = new FileOutputStream(targetFile);
            // JPEG at quality 100, the highest setting; the stream is closed in the finally block.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // The media-scan broadcast asks the system to index the new file so it shows up in the
            // gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(targetFile.getPath())));
            mApp.sendBroadcast(intent);

            // Success is signalled before the finally block closes the stream.
            handler.sendEmptyMessage(MSG_SAVE_SUCCESS);

            return true;
        } catch (Exception e) {
            DetailTLog.e(TAG, "saveToFile exception", e);
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                DetailTLog.e(TAG, "saveToFile close FileOutputStream", e);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each known code shows one toast; unknown codes show nothing but are still reported as
        // handled by returning true.
        switch (msg.what) {
            case MSG_SAVE_SUCCESS:
                CommonUtils.showToast("图片保存到相册成功");
                break;
            case MSG_SAVE_ERR_FILE_NOT_FOUND:
                CommonUtils.showToast("存储失败，无法获取图片");
                break;
            case MSG_SAVE_ERR_INSUFFICIENT_MEMORY:
                CommonUtils.showToast("存储失败，可能存储空间不足");
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public EventResult handleEvent(SaveBigImageEvent event) {

        ImageView ivPic = event.ivPic;
        // Only views whose tag is a String get a dialog. A drawable that isn't a BitmapDrawable is
        // passed as null, and SUCCESS is returned either way.
        if(ivPic.getTag() instanceof String) {
            showDialog((String)ivPic.getTag(), ivPic.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) ivPic.getDrawable() : null);
        }
        return DetailEventResult.SUCCESS;
    }

    private void showDialog(String tag,BitmapDrawable drawable) {

        // The content is a white vertical layout with rows of 280 by 60 dp, scaled to pixels by
        // the screen density.
        final Dialog dialog = new Dialog(mActivity, R.style.Theme_TBDialog);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = createSaveTextButton(tag,drawable, dialog);
        layout.addView(textView, new LinearLayout.LayoutParams((int) (280.0f * CommonUtils.screen_density),
                (int) (60.0f * CommonUtils.screen_density)));

        // The OCR row is added only when the config switch and the screen reader are both active.
        if(DescOCRUtils.enableOCRBySwitchConfig()
                && OCRHelper.isScreenReaderActive(mActivity)){
            TextView OCRView = createOCRTextButton(tag,dialog);
            layout.addView(OCRView, new LinearLayout.LayoutParams((int) (280.0f * CommonUtils.screen_density),
                    (int) (60.0f * CommonUtils.screen_density)));
            if(OCRHelper.isScreenReaderActive(mActivity)){
                // Both rows are made focusable so a screen reader can move between them.
                textView.setFocusable(true);
                OCRView.setFocusable(true);
            }
        }
        dialog.setContentView(layout);
        // Any Throwable from show is swallowed, so handleEvent still returns SUCCESS even if the
        // dialog never appears.
        try {
            dialog.show();
        } catch (Throwable e) {
            //ignore
        }
    }
}
