// Stand-in for RVMapInputStreamListener from the maker's SDK (com.alibaba.ariver.commonability.map.api.net): only the members the app calls.
package com.alibaba.ariver.commonability.map.api.net;

public interface RVMapInputStreamListener {
    void onGetInput(java.io.InputStream inputStream);
}
