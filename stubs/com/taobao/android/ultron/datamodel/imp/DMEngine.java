// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel.imp): the data engine of a page context; keeps its parse options. Writing a request body from the page needs the SDK's protocol, which is not available.
package com.taobao.android.ultron.datamodel.imp;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.DataFeatureParser;

public class DMEngine {
    private final DataFeatureParser dataFeatureParser = new DataFeatureParser();
    private boolean parseNextRenderRoot;
    private boolean resetCornerType;

    public void setParseNextRenderRoot(boolean parseNextRenderRoot) {
        this.parseNextRenderRoot = parseNextRenderRoot;
    }

    public void setResetCornerType(boolean resetCornerType) {
        this.resetCornerType = resetCornerType;
    }

    public DataFeatureParser getDataFeatureParser() {
        return dataFeatureParser;
    }

    /** The body of a linkage request: none without the protocol. */
    public String asyncRequestData(DMContext context, IDMComponent trigger) {
        return null;
    }

    /** The body of a submit request: none without the protocol. */
    public String submitRequestData(DMContext context) {
        return null;
    }
}
