// Stand-in for HeadTransform from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.base): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.base;

public class HeadTransform {
    public Object headView;
}
