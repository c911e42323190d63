package cn.evvitra.ad.inland.core;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

import static org.junit.Assert.assertEquals;

/** A loader whose sources all go to the waterfall (parallelNum 0) loads them and answers in each entry. */
public class WaterfallLoaderTest {

    @Test
    public void waterfallOnlyLoaderAnswersInEachEntry() {
        List<BiConsumer<WaterfallLoader, AdLoadListener2>> entries = Arrays.asList(
                WaterfallLoader::onSourceReady, WaterfallLoader::onSourceFailed, WaterfallLoader::onSourceTimeout);
        for (BiConsumer<WaterfallLoader, AdLoadListener2> entry : entries) {
            AdSourceData source = new AdSourceData(null, null, null, null, "", 0, 0, 0);
            source.adapter = new BaseAdAdapter();
            source.adConfig = new EvvitraAdapterADConfig();
            source.listener = new Object();
            source.tolerateTime = 60_000;
            WaterfallLoader loader = new WaterfallLoader(null, null, new ArrayList<>(Arrays.asList(source)), 0, false);
            List<String> answers = new ArrayList<>();
            entry.accept(loader, new AdLoadListener2() {
                @Override
                public void onAdLoadSuccess() {
                    answers.add("success");
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError error) {
                    answers.add("failure");
                }
            });
            // No ad platform SDK is here, so the source's init fails and the load ends in a failure.
            assertEquals(Arrays.asList("failure"), answers);
            assertEquals(2, source.state);
        }
    }
}
