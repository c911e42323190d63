package com.alibaba.android.ultron.ext.event.util;

/**
 * 表达式 解析接口
 */
public interface Parser<T> {

    /**
     * 根据表达式与传入的对象作一定规则的解析，并返回一个值
     * @param expression 表达式
     * @param object 解析依赖对象
     * @return 解析结果
     */
     Object parser(String expression, T object);
}
