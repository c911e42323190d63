package com.taobao.trip.commonbusiness.abtest;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BucketListData implements Serializable {

    public List<BucketBean> bucketList;

    public static class BucketBean implements Serializable {

        public String abtestCode;
        public String bucketName;
    }
}
