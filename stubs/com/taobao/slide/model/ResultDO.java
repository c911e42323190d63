// Stand-in for the Taobao SDK package com.taobao.slide.model (com.taobao.slide.model): only the members the app calls; no service behind it.
package com.taobao.slide.model;

public class ResultDO {
    public String peaExtra;
}
