package com.taobao.trip.messagecenter.list.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of GetMsgListResponse as the server sends it; fields are read by name.
 */
public class GetMsgListResponse implements Serializable {
    public List<BoxMessageDO> messageList;
    public List<BizTypeStatusDO> nextPageBizTypeList;

    public List<BoxMessageDO> getMessageList() {
        return messageList;
    }

    public List<BizTypeStatusDO> getNextPageBizTypeList() {
        return nextPageBizTypeList;
    }

    /** Another page exists while the server names business types to query for it. */
    public boolean hasMore() {
        return nextPageBizTypeList != null && !nextPageBizTypeList.isEmpty();
    }
}
