package mivevan.android.launchman;

/**
 * How the launch page behaves: Normal finishes it after the user page opens; SinglePage keeps
 * it and lets it wait for the block tasks itself.
 */
public enum LaunchMode {
    Normal,
    SinglePage
}
