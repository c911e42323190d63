// Stand-in for the Taobao SDK package com.taobao.tixel.dom.v1 (com.taobao.tixel.dom.v1): only the members the app calls; no service behind it.
package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.Element;

public class TixelDocument {
    public Element getDocumentElement() {
        return null;
    }
}
