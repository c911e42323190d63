// Stand-in for RVMapImageService from the maker's SDK (com.alibaba.ariver.commonability.map.api.net): only the members the app calls.
package com.alibaba.ariver.commonability.map.api.net;

public class RVMapImageService {
    public void getImageWithByte(String a0, com.alibaba.ariver.commonability.map.api.net.RVMapInputStreamListener a1) {
    }
}
