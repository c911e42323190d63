// Stand-in for the Taobao SDK package com.taobao.pexode (com.taobao.pexode): only the members the app calls; no service behind it.
package com.taobao.pexode;

import android.app.Application;
import com.taobao.pexode.decoder.APngDecoder;
import com.taobao.pexode.decoder.HeifDecoder;

public class Pexode {
    /** Set by the app to force the system decoder; the stand-in decodes with the system decoder anyway. */
    public static boolean g;

    public static void i(APngDecoder p0) {
        
    }
    public static void m(Application p0) {
        
    }
    public static void f(boolean p0) {
        
    }
    public static void i(HeifDecoder p0) {
        
    }
    public static boolean a(Object p0) {
        return false;
    }
    /** The shared byte pool for decoding; the stand-in keeps none. */
    public static void o(Object p0) {
        
    }
}
