// Stand-in for IAnyNetwork from the maker's SDK (com.alibaba.anynetwork): only the members the app calls.
package com.alibaba.anynetwork;

public interface IAnyNetwork {
}
