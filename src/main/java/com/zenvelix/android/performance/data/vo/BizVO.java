package com.zenvelix.android.performance.data.vo;

import java.util.ArrayList;
import java.util.List;

/** What parsing data found for one business: the url paths that are its pages, and their params. */
public class BizVO {
    public List<String> bizPath = new ArrayList<>();
    public List<Object> params = new ArrayList<>();
}
