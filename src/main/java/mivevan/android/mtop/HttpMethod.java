package mivevan.android.mtop;

/**
 * The HTTP method an MTOP Request is sent with.
 */
public enum HttpMethod {
    GET, POST, PATCH
}
