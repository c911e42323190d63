/*
 * A stateless proxy handler that logs an init-success message on every invocation and returns
 * null, whatever method is called.
 */
package app.util;

import com.meishu.sdk.core.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class GdtInitHandler implements InvocationHandler
{
    public static final GdtInitHandler INSTANCE;
    @Override
    public final Object invoke(final Object o, final Method method, final Object[] array) {
        LogUtil.a("GDTAdConfig", "gdt init succ");
        // If the proxied method returns a primitive, this null makes the proxy throw
        // NullPointerException.
        return null;
    }
    
    static {
        INSTANCE = new GdtInitHandler();
    }
    
    private GdtInitHandler() {
    }
}
