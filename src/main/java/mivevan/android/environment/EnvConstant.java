package mivevan.android.environment;

/**
 * The server environment the app talks to. The ordinal is the environment code handed to pages
 * and flutter routes (DAILY 0, PRECAST 1, RELEASE 3, DAILY2 4, SPEC 5), so keep this order.
 */
public enum EnvConstant {
    DAILY, PRECAST, RELEASE_BETA, RELEASE, DAILY2, SPEC, MOCK, INVALIDE
}
