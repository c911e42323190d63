// Stand-in for ResourceLoadPoint from the maker's SDK (com.alibaba.ariver.engine.api.resources): only the members the app calls.
package com.alibaba.ariver.engine.api.resources;

import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;

/** The extension point that finds a resource of a mini app's package; null when none has it. */
public interface ResourceLoadPoint {
    Resource load(ResourceLoadContext context);
}
