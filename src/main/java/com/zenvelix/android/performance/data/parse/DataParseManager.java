package com.zenvelix.android.performance.data.parse;

import com.alibaba.fastjson.JSON;
import com.zenvelix.android.performance.config.ConfigCenter;
import com.zenvelix.android.performance.data.ItemDataCenter;
import com.zenvelix.android.performance.data.vo.BizVO;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds, in data a list page shows, the urls of a business's detail pages, and keeps their request
 * params as that business's BizVO in the ItemDataCenter. The business's url parser comes from its
 * config.
 */
public class DataParseManager {
    private static final Pattern URL_PATTERN = Pattern.compile("(page|https?)://[^\"'\\s]+");

    private final ItemDataCenter itemDataCenter;
    private final ConfigCenter configCenter;

    public DataParseManager(ItemDataCenter itemDataCenter, ConfigCenter configCenter) {
        this.itemDataCenter = itemDataCenter;
        this.configCenter = configCenter;
    }

    /** With needUrl each params entry also gets its page url under "url". */
    public void parse(String biz, Object data, boolean needUrl) {
        IUrlParser urlParser = configCenter.getUrlParse(biz);
        if (urlParser == null || data == null) {
            return;
        }
        BizVO bizVO = new BizVO();
        if (urlParser.getBizPath() != null) {
            bizVO.bizPath.addAll(urlParser.getBizPath());
        }
        String text = data instanceof String ? (String) data : JSON.toJSONString(data);
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (!matchesPath(bizVO, url)) {
                continue;
            }
            Map<String, Object> params = urlParser.parse(url);
            if (params != null) {
                if (needUrl) {
                    params.put("url", url);
                }
                bizVO.params.add(params);
            }
        }
        itemDataCenter.getBizVOMap().put(biz, bizVO);
    }

    private static boolean matchesPath(BizVO bizVO, String url) {
        if (bizVO.bizPath.isEmpty()) {
            return true;
        }
        for (String path : bizVO.bizPath) {
            if (url.contains(path)) {
                return true;
            }
        }
        return false;
    }
}
