package com.zenvelix.android.performancev2.request;

import android.text.TextUtils;

import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.request.protocol.IDataRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One preload request: business, params, scene, option and target page; or, with parser urls, the
 * urls whose params the business's patterns take. request() hands it to the kit as a task, after
 * the app has had its say on a task with a target page.
 */
public class PerformanceRequest implements IDataRequest {
    private final PContext context = new PContext();

    public PerformanceRequest withBiz(String biz) {
        context.setBiz(biz);
        return this;
    }

    public PerformanceRequest withParams(Map<String, Object> params) {
        context.setParams(params);
        return this;
    }

    public PerformanceRequest withScene(String scene) {
        context.setScene(scene);
        return this;
    }

    public PerformanceRequest withOption(Option option) {
        context.setOption(option);
        return this;
    }

    public PerformanceRequest withTargetPageUrl(String url) {
        context.setTargetUrl(url);
        return this;
    }

    /** The params become {"urlList": urls}, parsed by the business's url patterns. */
    public PerformanceRequest withParserUrls(List<String> urls) {
        Map<String, Object> params = new HashMap<>();
        params.put("urlList", urls);
        context.setParams(params);
        return this;
    }

    @Override
    public void request() {
        PerformanceKit kit = PerformanceKit.getInstance();
        if (kit == null) {
            return;
        }
        PContext task = context;
        if (!TextUtils.isEmpty(task.getTargetUrl()) && kit.getEnvAdapter() != null) {
            PContext created = kit.getEnvAdapter().onCreateTask(task);
            if (created != null) {
                task = created;
            }
        }
        kit.execute(task);
    }

    @Override
    public Object getData() {
        return context.getParams();
    }
}
