/*
 * Shows a horizontal row of ad images, one ATNativeImageView per path, each padded by 5 dp and
 * given equal weight so the images share the row width.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;
import com.zenvelix.android.zenvelix_3ad_sdk.util.SelfRenderViewUtil;

import java.util.List;

public class MutiImageView extends LinearLayout {

    int padding;

    public MutiImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        padding = SelfRenderViewUtil.dip2px(context,5);
    }

    public void setImageList(List<String> list, int width, int height){

        removeAllViews();
        int size = list.size();
        for (String path : list) {
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            ATNativeImageView image = new ATNativeImageView(getContext());
            image.setImage(path);

            image.setPadding(padding,padding,padding,padding);
            // Default row height: screen width times 600/1024, split by image count; e.g. 1080 px
            // and 3 images gives 1080*600/3/1024 = 210 px. An empty list never reaches this
            // division, leaving no children.
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,widthPixels * 600 / size / 1024);

            if(width > 0 && height > 0){
                // A positive width and height replace the default with the image's aspect ratio;
                // e.g. 1080 px, one 1200x628 image gives 565 px.
                param.height = widthPixels * height / size / width;
            }

            param.weight = 1;
            addView(image,param);
        }
    }

}
