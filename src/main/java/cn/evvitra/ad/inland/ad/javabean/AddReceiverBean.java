/*
 * Serializable holder pairing an Android package name with a link; both come from the constructor
 * and can be replaced later through the setters.
 */
package cn.evvitra.ad.inland.ad.javabean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AddReceiverBean implements Serializable {

    private String bundle;//安卓应用的包名
    private String dp;//原生应用下载页链接

    public AddReceiverBean(String bundle, String dp) {
        this.bundle = bundle;
        this.dp = dp;
    }

    public String getBundle() {
        return bundle;
    }

    public String getDp() {
        return dp;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

}
