// Stand-in for the messaging SDK (com.taobao.message.container.common.expression): only the members the app calls; no service behind it.
package com.taobao.message.container.common.expression;

import android.content.Context;
import android.os.Bundle;
import io.reactivex.Observable;
import java.util.Map;

public interface IExpression {
    String bindParamWithExpression(String p0, Bundle p1);
    Observable bindParamWithExpressionAsync(String p0, Bundle p1);
    void init(Context p0);
    Object eval(String p0, Map<String, Object> p1);
    Observable<Object> evalAsync(String p0, Map<String, Object> p1);
}
