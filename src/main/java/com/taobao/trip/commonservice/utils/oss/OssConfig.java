/*
 * Holds OSS type codes and host names and maps a type code to a host. getHost returns OSS_TIP_HOST
 * only for OSS_TYPE_TIP (4); every other code, including OSS_TYPE_VIDEO, OSS_TYPE_WCTL or an
 * unknown one, gets the default host.
 */
package com.taobao.trip.commonservice.utils.oss;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * OSS配置
 *
 *
 */
public class OssConfig {

    private static transient ISurgeon $surgeonFlag;

    public static final int OSS_TYPE_WCTL     = 5;
	  public static final String OSS_VIDEO_HOST = "oss-cn-hangzhou.aliyuncs.com";//视频
    public static final int OSS_TYPE_VIDEO=2;
    public static final String OSS_TIP_HOST  = "cn-hangzhou.oss-pub.aliyun-inc.com";//tip
    public static final int OSS_TYPE_TIP = 4;//TIP
    public static String getHost(int type){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{type});
        }
        // The default is the same string as OSS_VIDEO_HOST.
        String ossHost = "oss-cn-hangzhou.aliyuncs.com";;
        switch (type){
            case OSS_TYPE_TIP://TIP
                ossHost=OSS_TIP_HOST;
                break;
        }
        return ossHost;
    }

}
