package com.zenvelix.fast;

import androidx.databinding.BindingBuildInfo;

//databingding used
@BindingBuildInfo
public class DataBindingTriggerClass {
}
