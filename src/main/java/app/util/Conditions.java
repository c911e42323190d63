/*
 * Condition whose evaluate never reads the facts, so null facts are accepted: kind 0 always yields
 * false and any other kind yields true.
 */
package app.util;

import com.taobao.android.diagnose.scene.engine.api.Condition;
import com.taobao.android.diagnose.scene.engine.api.Facts;

public final class Conditions implements Condition {
    /**
     * Any other Conditions instance behaves like one of these two.
     */
    public final static Conditions alwaysFalse = new Conditions(0);
    public final static Conditions alwaysTrue = new Conditions(1);
    public final int kind;

    public Conditions(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean evaluate(Facts facts) {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
