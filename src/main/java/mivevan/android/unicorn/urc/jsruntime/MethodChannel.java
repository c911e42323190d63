package mivevan.android.unicorn.urc.jsruntime;

/**
 * What the background JS runtime's script can call natively: one bridge call given as
 * "bridge://METHOD?params=JSON".
 */
public interface MethodChannel {

    void call(String url);
}
