/*
 * First stage of every request. When no tag was preset, the loader's KeyGenerator supplies the tag
 * and the cache key. A preset tag was already copied to both by the constructor and is kept. The
 * duplicate check is queued in either case.
 */
package com.bytedance.sdk.component.qa.pipeline;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.qa.request.ImageRequest;

public class KeyGenerateStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        if (TextUtils.isEmpty(request.getTag())) {
            KeyGenerator factory = request.getLoader().getFactory();
            request.setTag2(factory.generateTag(request));
            request.setCacheKey(factory.generateCacheKey(request));
        }

        request.addStep(new DuplicateCheckStep());
    }

    @Override
    public String getName() {
        return "generate_key";
    }

}
