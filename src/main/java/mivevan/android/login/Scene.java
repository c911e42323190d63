package mivevan.android.login;

/**
 * Account pages Login.navigateByScene opens; each maps by name to the login SDK's scene.
 */
public enum Scene {
    CHANGE_PASSWORD, CHANGE_MOBILE
}
