/*
 * Serializable holder of a title with two string lists, list and contents, and no behavior.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.List;

public class TransferInfoBean  implements Serializable {

    //列表数据
    public List<String> list;
    //标题
    public String title;
    //列表数据
    public List<String> contents;
}
