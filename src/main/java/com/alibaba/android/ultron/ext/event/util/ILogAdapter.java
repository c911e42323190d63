package com.alibaba.android.ultron.ext.event.util;

public interface ILogAdapter {
}
