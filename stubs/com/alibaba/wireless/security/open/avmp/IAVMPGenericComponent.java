// Stand-in for IAVMPGenericComponent from the maker's SDK (com.alibaba.wireless.security.open.avmp): only the members the app calls.
package com.alibaba.wireless.security.open.avmp;

public interface IAVMPGenericComponent {
}
