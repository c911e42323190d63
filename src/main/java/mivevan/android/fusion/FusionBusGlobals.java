/*
 * Holds a package-wide ErrorParser, which defaults to DefaultParser; its parse returns the given
 * string unchanged.
 */
package mivevan.android.fusion;

public class FusionBusGlobals {

    static ErrorParser errorParser = new DefaultParser();


    public static final class FusionBusSdkConfig {
    }

    public static final class DefaultParser implements ErrorParser {

        private DefaultParser() {
        }

        @Override
        public String parse(String url) {
            return url;
        }
    }

}
