package mivevan.android.appcompat.session;

/**
 * The login session values the app keeps: the session id and the ecode that signs requests.
 */
public interface ISession {
    String getSid();

    String getEcode();
}
