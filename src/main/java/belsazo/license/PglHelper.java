/*
 * resolve ignores its argument and always throws NullPointerException from requireNonNull(null).
 */
package belsazo.license;

import java.util.Objects;

public final class PglHelper {

    static String resolve(PglHelper pglHelper) {
        Objects.requireNonNull(null);
        throw null;
    }

    public interface PglHelperCallback {
    }
}
