// Stand-in for GCDetector from the maker's SDK (com.ali.watchmem.gcdetector): only the members the app calls.
package com.ali.watchmem.gcdetector;

public class GCDetector {
}
