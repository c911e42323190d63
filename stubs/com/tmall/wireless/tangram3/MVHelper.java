// Stand-in for MVHelper from the maker's SDK (com.tmall.wireless.tangram3): only the members the app calls.
package com.tmall.wireless.tangram3;

import android.view.View;

import com.tmall.wireless.tangram3.dataparser.concrete.PojoDataParser;
import com.tmall.wireless.tangram3.structure.BaseCell;

/** Joins the engine's components to their views: the component registry and the view-to-cell resolver. */
public class MVHelper {
    private final MVResolver resolver = new MVResolver();

    public PojoDataParser.ComponentRegistry d() {
        return PojoDataParser.ComponentRegistry.getInstance();
    }

    public MVResolver g() {
        return resolver;
    }

    /** Finds the cell a view shows. No views are built here, so none is found. */
    public static class MVResolver {
        public BaseCell a(View view) {
            return null;
        }
    }
}
