// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.service): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.service;

import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BranchElement;
import com.taobao.stable.probe.sdk.treelog.element.record.LeafElement;
import com.taobao.stable.probe.sdk.treelog.element.record.RootElement;

public interface ITreeLogRecordService {
    void recordElement(BaseElement p0) throws Exception;
    void recordBranchElement(BranchElement p0) throws Exception;
    void recordLeafElement(LeafElement p0) throws Exception;
    void recordRootElement(RootElement p0) throws Exception;
}
