// Stand-in for RP from the maker's SDK (com.alibaba.security.realidentity.jsbridge): only the members the app calls.
package com.alibaba.security.realidentity.jsbridge;

public class RP {
}
