// Stand-in for the messaging SDK (com.taobao.message.chat.message.image): the SDK's EXIF rotation of picked images is not available here, so the transform fails and the caller sends the images as picked.
package com.taobao.message.chat.message.image;

import com.taobao.message.uikit.media.query.bean.ImageItem;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.List;

public class ImageItemRotationTransformer implements SingleTransformer<List<ImageItem>, List<ImageItem>> {
    @Override
    public SingleSource<List<ImageItem>> apply(Single<List<ImageItem>> upstream) {
        return Single.error(new UnsupportedOperationException("image rotation is not available"));
    }
}
