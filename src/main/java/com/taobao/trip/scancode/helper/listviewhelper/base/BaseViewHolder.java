/*
 * Base holder for list rows. On each reuse the adapter calls resetOperator and then bind, and the
 * public operator field is the state cleared between rows.
 */
package com.taobao.trip.scancode.helper.listviewhelper.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 所有的ViewHolder都继承这个基类，里面对ViewHolder基类进行简单的封装
 */

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseOperatorInterface operator;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * 和数据绑定，或者更新界面展示
     */
    public abstract void bind(BaseViewItemBean bean, int position, String operator);

    /**
     * 重置操作，将operator置空
     */
    public void resetOperator(BaseOperatorInterface operator) {
        this.operator = null;
    }

}
