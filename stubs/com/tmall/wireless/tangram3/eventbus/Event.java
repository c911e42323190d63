// Stand-in for Event from the maker's SDK (com.tmall.wireless.tangram3.eventbus): only the members the app calls.
package com.tmall.wireless.tangram3.eventbus;

import java.util.HashMap;
import java.util.Map;

/**
 * An event on the page's bus: its type and its string arguments. The app's code sets them under
 * two names: type/args, and a/c where it was built from an obfuscated copy.
 */
public class Event {
    public String type;
    public Map<String, String> args = new HashMap<>();
    public String a;
    public Map<String, String> c;
}
