package mivevan.android.safemode;

/**
 * What the safe-mode check decided at start: not checked yet, start normally, only report, or
 * open the safe-mode page.
 */
public enum SafeModeType {
    UN_KNOWN, NONE, SAFE_MODE_ALARM, SAFE_MODE_PAGE
}
