/*
 * Builds the global mtop request headers from the current page tracking context. The result is one
 * "warehousecode" header whose value is URI-encoded JSON of spm, spmPre, spmUrl and a fixed
 * pageType of "native". Requests whose data map sets "_platform_from_h5" to Boolean true get an
 * empty map instead.
 */
package mivevan.android.mtop.header;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.mtop.MtopGlobals;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultMtopHeaderProvider implements MtopGlobals.GlobalHeaderProvider {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Map<String, String> getHeaders(Map<String, Object> params) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Map<String, String>) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, params});
        }
        // params must be non-null. A missing or non-Map "data" entry just skips the H5 check.
        Object data = params.get("data");
        if (data instanceof Map) {
            Object fromH5 = ((Map<?, ?>) data).get("_platform_from_h5");
            if (fromH5 instanceof Boolean && ((boolean) (Boolean) fromH5)) {
                // Requests coming from H5 get no extra headers.
                return Collections.emptyMap();
            }
        }

        TrackContext trackContext = UniApi.getTracker().getTrackContext();
        String spmCnt = trackContext.getSpmCnt();
        String spmPre = trackContext.getSpmB();
        String spmUrl = trackContext.getSpmA();
        UniApi.getLogger().d("mtop.MtopCreator", "spm-cnt: " + spmCnt);
        UniApi.getLogger().d("mtop.MtopCreator", "spm-pre: " + spmPre);
        UniApi.getLogger().d("mtop.MtopCreator", "spm-url: " + spmUrl);
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(spmCnt)) {
            // spm keeps only the first two dot-separated parts when there are more, e.g. "a.b.c.d"
            // becomes "a.b". Two or fewer parts, such as "a.b", are kept whole, and an empty
            // spmCnt leaves spm out.
            String[] split = spmCnt.split("\\.");
            if (split.length > 2) {
                map.put("spm", split[0] + "." + split[1]);
            } else {
                map.put("spm", spmCnt);
            }

        }
        // spmPre and spmUrl are put even when null or empty, taken from getSpmB and getSpmA
        // respectively.
        map.put("spmPre", spmPre);
        map.put("spmUrl", spmUrl);
        map.put("pageType", "native");
        HashMap<String, String> header = new HashMap<>();
        header.put("warehousecode", Uri.encode(JSON.toJSONString(map)));
        return header;
    }
}
