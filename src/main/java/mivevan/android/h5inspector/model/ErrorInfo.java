package mivevan.android.h5inspector.model;

/**
 * One error the page ran into: its message and the details (tips and URL).
 */
public class ErrorInfo {
    public String title;
    public String detail;
}
