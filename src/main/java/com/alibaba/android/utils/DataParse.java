package com.alibaba.android.utils;

/**
 * 数据解析
 */

public class DataParse {

}
