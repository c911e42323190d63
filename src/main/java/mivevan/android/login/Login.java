/*
 * Declares the login service: session queries, login and logout, listener registration, scene
 * navigation and login/logout URL checks, plus default methods that give existing calls other
 * names by forwarding to the abstract ones.
 */
package mivevan.android.login;

import android.content.Context;
import android.os.Bundle;

public interface Login {

    public boolean isLoggedIn();

    String getUserId();

    String getUserNick();

    String getDisplayNick();

    String getUserEcode2();

    String getSid();

    void logout();

    void login(boolean showUi);

    void loginWithBundleAndRequestCode(boolean showUi, Bundle bundle, int requestCode);

    void loginWithBundle(boolean showUi, Bundle bundle);

    /**
     * The login overloads forward to the named bundle methods, so an implementation supplies only
     * those.
     */
    default void login(boolean showUi, Bundle bundle) {
        loginWithBundle(showUi, bundle);
    }

    default void login(boolean showUi, Bundle bundle, int requestCode) {
        loginWithBundleAndRequestCode(showUi, bundle, requestCode);
    }

    void addListener(LoginListener listener);

    void removeListener(LoginListener listener);

    void navigateByScene(Context context, Scene scene);

    String getApdid();

    String getLoginToken();

    String getOldUserId();

    boolean isLoginUrl(String url);

    boolean isLogoutUrl(String url);

    // Other names callers use for the same calls.

    default boolean isLogin() {
        return isLoggedIn();
    }

    default boolean hasLogin() {
        return isLoggedIn();
    }

    default boolean hasSession() {
        return isLoggedIn();
    }

    /**
     * b and the three methods above all return isLoggedIn unless an implementation overrides them.
     */
    default boolean b() {
        return isLoggedIn();
    }

    default String getNick() {
        return getUserNick();
    }

    default void addLoginListener(LoginListener listener) {
        addListener(listener);
    }

    /**
     * e forwards to addListener and a to removeListener, with the same effect as calling those
     * directly.
     */
    default void e(LoginListener listener) {
        addListener(listener);
    }

    default void a(LoginListener listener) {
        removeListener(listener);
    }
}
