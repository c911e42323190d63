package belsazo.license;

import java.util.Arrays;

/**
 * Thrown when an APK holds no copy of a native library for any of the device's ABIs.
 */
public class LibraryNotFoundException extends RuntimeException {
    public LibraryNotFoundException(String libraryName, String[] wantedAbis, String[] foundAbis) {
        super("Could not find '" + libraryName + "'. Looked for: " + Arrays.toString(wantedAbis)
                + ", but only found: " + Arrays.toString(foundAbis) + ".");
    }
}
