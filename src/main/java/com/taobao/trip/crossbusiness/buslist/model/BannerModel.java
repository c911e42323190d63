package com.taobao.trip.crossbusiness.buslist.model;

import androidx.databinding.ObservableField;

/**
 * The yellow banner above the bus list: its text, its icon url and the url a tap opens (empty when
 * the banner does not jump).
 */
public class BannerModel {
    public final ObservableField<String> text = new ObservableField<>();
    public final ObservableField<String> icon = new ObservableField<>();
    public final ObservableField<String> target = new ObservableField<>();
}
