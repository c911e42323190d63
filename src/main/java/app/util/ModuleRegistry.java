/*
 * Appends existing to modules, then returns a fresh ModuleDescription with name and className set
 * that is not yet in the list; it is added only when a later call passes it as existing.
 */
package app.util;

import com.alipay.mobile.verifyidentity.module.ModuleDescription;

import java.util.List;

public final class ModuleRegistry {
    public static ModuleDescription addModule(List modules, ModuleDescription existing, String name, String className) {
        modules.add(existing);
        ModuleDescription module = new ModuleDescription();
        module.setModuleName(name);
        module.setClassName(className);
        return module;
    }
}
