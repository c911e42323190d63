package mivevan.android.userscenes;

/**
 * What shows a scene's page: a native screen, a web page or a flutter page.
 */
public enum TripUserScenePageContainerType {
    Native, H5, Flutter
}
