/*
 * Empty implementation of IBaseView that holds only the static surgeon field and adds no
 * behaviour.
 */
package com.taobao.trip.ultronbusiness.base.impl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.ultronbusiness.base.IBaseView;

/**
 * @describe view基类实现类
 */

public class BaseViewImpl implements IBaseView {
    private static transient ISurgeon $surgeonFlag;
}
