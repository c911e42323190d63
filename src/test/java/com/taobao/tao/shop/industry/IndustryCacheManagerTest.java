package com.taobao.tao.shop.industry;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.shop.industry.IndustryCacheManager.IndustryQueryCacheNode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Recently queried shop industries: newest last, de-duplicated by code or name, at most 50. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndustryCacheManagerTest {

    private static final String FILE = "com.taobao.tao.shop.industry.IndustryCacheManager.FILE_SHOP_ROUTER_INDUSTRY";
    private static final String KEY = "com.taobao.tao.shop.industry.IndustryCacheManager.KEY_INDUSTRY_CACHE";

    private static IndustryQueryCacheNode node(String code, String name) {
        IndustryQueryCacheNode n = new IndustryQueryCacheNode();
        n.industryCode = code;
        n.industryName = name;
        return n;
    }

    private static List<IndustryQueryCacheNode> stored(Context c) {
        return JSON.parseArray(c.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, ""),
                IndustryQueryCacheNode.class);
    }

    @Test
    public void matchingEntryMovesToTheEndInsteadOfDuplicating() {
        Context c = RuntimeEnvironment.getApplication();
        IndustryCacheManager.addCacheNode(c, node("food", "美食"));
        IndustryCacheManager.addCacheNode(c, node("hotel", "酒店"));
        IndustryCacheManager.addCacheNode(c, node(null, "美食"));
        IndustryCacheManager.addCacheNode(c, node("hotel", "住宿"));

        List<IndustryQueryCacheNode> list = stored(c);
        assertEquals(2, list.size());
        assertEquals("美食", list.get(0).industryName);
        assertEquals("住宿", list.get(1).industryName);
    }

    @Test
    public void keepsOnlyTheFiftyNewest() {
        Context c = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 53; i++) {
            IndustryCacheManager.addCacheNode(c, node("c" + i, "n" + i));
        }
        List<IndustryQueryCacheNode> list = stored(c);
        assertEquals(50, list.size());
        assertEquals("c3", list.get(0).industryCode);
        assertEquals("c52", list.get(49).industryCode);
    }
}
