/*
 * Combines two or three emitted lists with the held items, acting as an RxJava BiFunction or
 * Function3 and delegating each case to a static helper.
 */
package app.util;

import com.taobao.message.chat.interactive.helper.InteractiveDetailHelper;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.List;

public final class InteractiveDetailMerger implements BiFunction, Function3 {
    public final List items;

    public InteractiveDetailMerger(List items, int kind) {
        this.items = items;
    }

    @Override
    public Object apply(Object object, Object object2) {
        // Every argument is cast to List, so a non-list emission throws ClassCastException.
        return InteractiveDetailHelper.b(this.items, (List)object, (List )object2);
    }

    @Override
    public Object apply(Object object, Object object2, Object object3) {
        return InteractiveDetailHelper.a(this.items, (List)object, (List)object2, (List)object3);
    }
}
