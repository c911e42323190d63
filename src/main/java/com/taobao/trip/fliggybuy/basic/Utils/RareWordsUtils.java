/*
 * Holds a surgeon hook field and a static initializer. The initializer compiles character-class
 * regular expressions over CJK ideographs, Latin letters, digits and x/X when the class loads.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.util.regex.Pattern;

public class RareWordsUtils {
    private static transient ISurgeon $surgeonFlag;

    static {
        Pattern.compile("[·/ a-zA-z\\u4e00-\\u9fa5]*");
        Pattern.compile("[\\u4e00-\\u9fa5]{1}");
        Pattern.compile("[a-zA-Z]{1}");
        Pattern.compile("[a-zA-Z0-9]+");
        Pattern.compile("[xX0-9]+");
    }
}
