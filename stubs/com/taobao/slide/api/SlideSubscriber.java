// Stand-in for the Taobao SDK package com.taobao.slide.api (com.taobao.slide.api): only the members the app calls; no service behind it.
package com.taobao.slide.api;

import com.taobao.slide.model.ResultDO;
import java.util.Map;

public class SlideSubscriber {
    public SlideSubscriber() {
    }
    public SlideSubscriber(Object p0) {
    }

    public void e(Map<String, ResultDO> p0) {
        
    }
}
