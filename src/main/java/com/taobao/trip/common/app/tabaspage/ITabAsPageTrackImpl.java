package com.taobao.trip.common.app.tabaspage;

/**
 * A page, or a tab tracked as a page, that names its own spm "a.b.c.d".
 */
public interface ITabAsPageTrackImpl {

    String getSpmCnt();
}
