/*
 * Generates QR code bitmaps off the calling thread by running QRCodeUtils on the global executor,
 * then reports the result through the supplied callback from within that executor task rather than
 * on the caller's thread.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider;

import android.graphics.Bitmap;

import com.taobao.message.uikit.provider.QRCodeProvider;
import com.taobao.trip.share.ui.shareapp.qrcode.QRCodeUtils;
import com.taobao.trip.share.ui.shareapp.qrcode.handle.WriterException;

import mivevan.android.executor.GlobalExecutorService;

public class ZenvelixQRCodeProvider implements QRCodeProvider {

  @Override
  public void encode(String content, int size, QRCodeProvider.Callback callback) {
    GlobalExecutorService.getInstance().execute(new Runnable() {
      @Override
      public void run() {

        Bitmap bitmap = null;
        try {
          bitmap = QRCodeUtils.createQRCode(content, size);
        } catch (WriterException e) {
          e.printStackTrace();
        }

        // A WriterException leaves bitmap null, so an encoding failure and a null result from
        // createQRCode both end in onError.
        if (null != bitmap) {
          callback.onSuccess(bitmap);
        } else {
          callback.onError("error", "error", null);
        }

      }
    });
  }

  @Override
  public void decode(Bitmap qrcode, QRCodeProvider.DCallback callback) {
  }
}
