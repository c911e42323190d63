package mivevan.android.fusion;

/**
 * Turns the error message a service reports into the text shown to the user.
 */
public interface ErrorParser {
    String parse(String message);
}
