package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiTiketShelfsModel as the server sends it; fields are read by name.
 */
public class NewPoiTiketShelfsModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiTiketShelfsModel() {
        modelId = 57;
    }

    public List<NewPoiDetailDataBean.DataBean.CellGroupListBean> cellGroupList;
    public List<NewPoiDetailDataBean.DataBean.CellGroupListBean> expandData;
    public boolean isAllExpand;
    public boolean isLastTicketCard;
    public String isSpecial;
    public String name;
    public List<NewPoiDetailDataBean.DataBean.CellGroupListBean> partData;
    public String soldStr;
    public String tag;
    public String tips;
}
