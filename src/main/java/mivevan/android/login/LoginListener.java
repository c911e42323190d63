package mivevan.android.login;

/**
 * Told by Login when the user logs in, logs out, or login fails.
 */
public interface LoginListener {
    void onLogin();

    void onLogout();

    void onError(String msg);
}
