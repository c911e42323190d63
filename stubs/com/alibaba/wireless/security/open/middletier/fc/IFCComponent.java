// Stand-in for IFCComponent from the maker's SDK (com.alibaba.wireless.security.open.middletier.fc): only the members the app calls.
package com.alibaba.wireless.security.open.middletier.fc;

public interface IFCComponent {
}
