/*
 * Has no fields or methods besides a constructor, so an instance carries nothing a binding could
 * read.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.model;

import androidx.databinding.ObservableField;

/**
 * 备选车次
 */
public class BusCreateOrderAlternativeRoutesModel {

    public BusCreateOrderAlternativeRoutesModel() {
        // 初始值对象创建后未被保存
        new ObservableField<>("无票时更换为08:20-09:20的车次");
        new ObservableField<>("备选车次");
        new ObservableField<>(true);
        new ObservableField<>(true);
    }

}
