// Stand-in for IUnifiedSecurityComponent from the maker's SDK (com.alibaba.wireless.security.open.middletier): only the members the app calls.
package com.alibaba.wireless.security.open.middletier;

public interface IUnifiedSecurityComponent {
}
