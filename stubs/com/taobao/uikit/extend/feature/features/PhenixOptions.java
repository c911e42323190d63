// Stand-in for the Taobao UI kit's image options (com.taobao.uikit.extend.feature.features): switches, loader
// extras and bitmap processors that an image view hands to the Phenix stand-in with each request.
package com.taobao.uikit.extend.feature.features;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PhenixOptions {
    private int switches;
    private Map<String, String> extras;
    private List<BitmapProcessor> processors;
    private Object traceContext;

    /** turns the switch bits on */
    public PhenixOptions n(int bits) {
        switches |= bits;
        return this;
    }

    /** switch bit 1 */
    public PhenixOptions k(boolean on) {
        return set(1, on);
    }

    /** switch bit 2 */
    public PhenixOptions m(boolean on) {
        return set(2, on);
    }

    private PhenixOptions set(int bit, boolean on) {
        switches = on ? switches | bit : switches & ~bit;
        return this;
    }

    /** whether the switch bit is on */
    public boolean h(int bit) {
        return (switches & bit) != 0;
    }

    public PhenixOptions a(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
        return this;
    }

    public Map<String, String> f() {
        return extras;
    }

    public PhenixOptions c(BitmapProcessor... list) {
        processors = list == null ? null : new ArrayList<>(Arrays.asList(list));
        return this;
    }

    public PhenixOptions bitmapProcessors(BitmapProcessor... list) {
        return c(list);
    }

    public List<BitmapProcessor> g() {
        return processors;
    }

    /** the open-tracing context the request belongs to */
    public PhenixOptions o(Object traceContext) {
        this.traceContext = traceContext;
        return this;
    }

    /** true when both option sets ask for the same */
    public static boolean i(PhenixOptions a, PhenixOptions b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.switches == b.switches && Objects.equals(a.extras, b.extras)
                && Objects.equals(a.processors, b.processors);
    }
}
