// Stand-in for the WindVane web container SDK (android.taobao.windvane.config): only the members the app calls; no service behind it.
package android.taobao.windvane.config;

public class EnvEnum {
    public static EnvEnum DAILY;
    public static EnvEnum PRE;
    public static EnvEnum ONLINE;
}
