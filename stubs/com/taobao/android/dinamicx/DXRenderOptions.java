// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): the options of one template render; keeps the user context.
package com.taobao.android.dinamicx;

public class DXRenderOptions {
    private final DXUserContext userContext;

    private DXRenderOptions(DXUserContext userContext) {
        this.userContext = userContext;
    }

    public static class Builder {
        private DXUserContext userContext;

        public DXRenderOptions.Builder withUserContext(DXUserContext userContext) {
            this.userContext = userContext;
            return this;
        }

        public DXRenderOptions build() {
            return new DXRenderOptions(userContext);
        }
    }
}
