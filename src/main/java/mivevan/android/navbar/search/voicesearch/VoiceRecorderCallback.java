/*
 * Declares an empty callback interface with no methods at all.
 */
package mivevan.android.navbar.search.voicesearch;

public interface VoiceRecorderCallback {
}
