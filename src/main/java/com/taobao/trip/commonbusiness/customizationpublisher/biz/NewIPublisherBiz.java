package com.taobao.trip.commonbusiness.customizationpublisher.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import com.taobao.trip.commonbusiness.commonpublisher.bean.MediaUploadModel;
import com.taobao.trip.commonbusiness.customizationpublisher.adapter.CustomizationDragMediaViewAdapter;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.CustomizationEditBoxPlugin;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.CustomizationTitlePlugin;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.GoodsPlugin;
import com.taobao.trip.commonbusiness.customizationpublisher.plugins.LocationIconPlugin;
import com.zenvelix.picturecomment.data.MediaInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The callbacks its implementers receive.
 */
public interface NewIPublisherBiz {

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void uploadVideo2CDN(MediaUploadModel data);

    void uploadImage2CDN(String path);

    void scaleImageItem(View view, boolean choiced);

    void openMapLocationPage();

    void openSelectImageVideoPage(Activity activity, int imageMax, int videoMax);

    void openSelectVideoPage();

    void setVideoData2Grid(MediaUploadModel videoData);

    void popToast(String message);

    void goToSelectTopic();

    void goToSelectGoods(String itemList);

    void goToSelectTag();

    void goToSelectMoreTag();

    void goToSelectLocation(String name, String poiId, Map poiInfo);

    void previewImage(int index, List<MediaInfo> mediaInfos);

    void resetImagesNoUpload(List<Map> urls);

    void resetVideosNoUpload(List<Map> videos);

    void deleteSelectTopic();

    Map<String, String> getBizTypeParam();

    void checkTopic(List<String> topicSet, SpannableString spannableString, String editContent, int offset);

    void onActivityPopBack();

    void onGotoDataReset(Bundle bundle);

    void previewVideo(String playUrl, String name);

    void addImagesWithPath(ArrayList<String> paths);

    void goToSelectViedoCoverImg(Activity activity);

    void setTitlePlugin(CustomizationTitlePlugin plugin);

    void setLocationIconPlugin(LocationIconPlugin plugin);

    void setGoodsPlugin(GoodsPlugin plugin);

    void setEditBoxPlugin(CustomizationEditBoxPlugin plugin);

    void setMediaGridAdapter(CustomizationDragMediaViewAdapter gridAdapter);
}
