// Stand-in for the Taobao SDK package com.taobao.unit.center.templatesync (com.taobao.unit.center.templatesync): only the members the app calls; no service behind it.
package com.taobao.unit.center.templatesync;

public interface ITemplateSyncService {
    void init();
}
