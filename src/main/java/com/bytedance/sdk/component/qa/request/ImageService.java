/*
 * Service entry point. createRequest returns a Builder preset with the URL but no loader, so its
 * loads reach checkInit with a null loader and get failure 1005. openStream returns null and
 * setScale does nothing.
 */
package com.bytedance.sdk.component.qa.request;

import com.bytedance.sdk.component.image.ImageBuilder;
import com.bytedance.sdk.component.image.ServiceApi;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import java.io.InputStream;

@ATS(value = "img_service", single = true)
public class ImageService implements ServiceApi {

    private ImageService() {
    }


    @Override
    @ATSMethod(1)
    public ImageBuilder createRequest(String url) {
        ImageRequest.Builder builder = new ImageRequest.Builder(null);
        builder.setUrl(url);
        return builder;
    }

    @Override
    @ATSMethod(6)
    public InputStream openStream(String url, String s) {
        return null;
    }

    @Override
    @ATSMethod(3)
    public void setScale(double v) {

    }

}
