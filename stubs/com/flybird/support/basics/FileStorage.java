// Stand-in for FileStorage from the maker's SDK (com.flybird.support.basics): only the members the app calls.
package com.flybird.support.basics;

public class FileStorage {
    public static com.flybird.support.basics.DataObjProcessor<android.util.Pair<java.io.File, Long>, android.util.Pair<java.io.File, Boolean>> a;
}
