// Stand-in for TradeDataSource from the maker's trade SDK (com.alibaba.android.ultron.trade.data): only the members the app calls.
package com.alibaba.android.ultron.trade.data;

import com.alibaba.android.ultron.vfw.core.DataSource;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class TradeDataSource extends DataSource {
    public TradeDataSource(List<IDMComponent> header, List<IDMComponent> body, List<IDMComponent> footer) {
        o(header);
        k(body);
        n(footer);
    }
}
