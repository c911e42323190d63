// Stand-in for the messaging SDK (com.taobao.message.container.common.component): a chat container's group of components; keeps the components assembled into it and finds them by name.
package com.taobao.message.container.common.component;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class AbsComponentGroup<T> {
    private final RuntimeContext runtimeContext;
    private final List<IComponentized> components = new ArrayList<>();

    public AbsComponentGroup(RuntimeContext runtimeContext) {
        this.runtimeContext = runtimeContext;
    }

    public RuntimeContext getRuntimeContext() {
        return runtimeContext;
    }

    public void assembleComponent(IComponentized component) {
        components.add(component);
    }

    /** The assembled components whose getName() is name. */
    public List<IComponentized> getComponentsByName(String name) {
        List<IComponentized> found = new ArrayList<>();
        for (IComponentized component : components) {
            if (name != null && name.equals(component.getName())) {
                found.add(component);
            }
        }
        return found;
    }

    /** The assembled components named name, as they are now. */
    public Observable<IComponentized> observeComponentByName(String name) {
        return Observable.fromIterable(getComponentsByName(name));
    }
}
