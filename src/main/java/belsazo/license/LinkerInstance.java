package belsazo.license;

/**
 * One loading session handed to the installer while it extracts a library.
 */
public class LinkerInstance {
}
