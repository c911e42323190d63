// Stand-in for NetworkStream from the maker's SDK (com.alibaba.ariver.resource.api.content): only the members the app calls.
package com.alibaba.ariver.resource.api.content;

public class NetworkStream {
    public NetworkStream() {
    }
    public NetworkStream(String a0, Object a1) {
    }
}
