/*
 * Singleton ITplTransport that fetches templates by reflectively invoking the Method held in
 * TplTransportImpl.b on TplTransportImpl.a, passing params.
 */
package app.util;

import com.flybird.deploy.legacy.ITplTransport;
import com.flybird.deploy.legacy.TplTransportImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class TemplateTransport implements ITplTransport {
    
    public static final TemplateTransport INSTANCE = new TemplateTransport();

    @Override
    public List fetchTemplates(Map params) throws IllegalAccessException, InvocationTargetException {
        Method method = TplTransportImpl.b;
        // When that method is absent or returns anything other than a List, including null,
        // fetchTemplates returns null; exceptions thrown by invoke propagate to the caller.
        if (method != null) {
            Object result = method.invoke(TplTransportImpl.a, params);
            if (result instanceof List) {
                return (List) result;
            }
        }
        return null;
    }

    private TemplateTransport() {
    }
}
