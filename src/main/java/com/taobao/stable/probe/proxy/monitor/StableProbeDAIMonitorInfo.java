/*
 * Monitor info that carries an input and output pair. It registers both values as parameters and
 * chooses its root log node from the input's type.
 */
package com.taobao.stable.probe.proxy.monitor;

import com.taobao.stable.probe.dai.StableProbeDAIInput;
import com.taobao.stable.probe.dai.StableProbeDAIOutput;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;
import com.taobao.stable.probe.sdk.treelog.service.impl.TreeLogNodeService;

public class StableProbeDAIMonitorInfo extends StableProbeMonitorInfo {

    private StableProbeDAIInput input;

    private StableProbeDAIOutput output;

    public StableProbeDAIMonitorInfo(StableProbeDAIInput input, StableProbeDAIOutput output) {
        super();
        this.input = input;
        // Both values are passed to param under the fixed keys "input" and "output" as given,
        // including null.
        param("input", input);
        this.output = output;
        param("output", output);
        // Sets the inherited error code to 20000 for every instance.
        errorCode = 20000;
    }

    @Override
    public RootNode getRootNode() {
        // Starts from the default root node, which is kept when input is null or the lookup
        // throws.
        RootNode rootNode = super.getRootNode();
        if (input != null) {
            try {
                // The tree-log node for input.type replaces the default, whatever the lookup
                // returns.
                rootNode = TreeLogNodeService.getInstance().getRootNode(input.type);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return rootNode;
    }
}
