/*
 * Function made by FunctionCompose.andThen (mode 0) or compose (mode 1); it holds both functions
 * and calls back into FunctionCompose to apply them.
 */
package app.util;

import java9.util.function.Function;

public final class ComposedFunction implements Function {
    public final int mode;
    public final Function first;
    public final Function second;

    public ComposedFunction(Function first, Function second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    private final Object andThenApply(Object value) {
        return FunctionCompose.andThenApply(this.first, this.second, value);
    }

    private final Object composeApply(Object value) {
        return FunctionCompose.composeApply(this.first, this.second, value);
    }

    @Override
    public final Object apply(Object value) {
        // Mode 0 runs first and then second; other modes run second and then first. With first as
        // x+1 and second as x*2, input 3 gives 8 or 7.
        switch (this.mode) {
            case 0:
                return this.andThenApply(value);
            default:
                return this.composeApply(value);
        }
    }
}
