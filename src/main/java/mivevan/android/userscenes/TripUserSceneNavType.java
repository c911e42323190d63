package mivevan.android.userscenes;

/**
 * How the user came to a scene: entering a page, going back to it, or the app moving to the
 * background or foreground.
 */
public enum TripUserSceneNavType {
    None, Enter, Back, Background, Foreground
}
