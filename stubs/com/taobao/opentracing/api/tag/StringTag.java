// Stand-in for the Taobao SDK package com.taobao.opentracing.api.tag (com.taobao.opentracing.api.tag): only the members the app calls; no service behind it.
package com.taobao.opentracing.api.tag;

public class StringTag {
    public StringTag() {
    }
    public StringTag(String p0) {
    }
}
