// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter): only the members the app calls.
package com.taobao.message.datasdk.calucatorcenter;

import com.taobao.message.datasdk.openpoint.IMessageMergeSubDataOpenPoint;

import java.util.ArrayList;
import java.util.List;

/** The data sources of a view: its main sources and the open points merged into them. */
public class InjectControl<T, K> {
    private final List<Object> mainInjects;
    private final List<IMessageMergeSubDataOpenPoint> subOpenPoints;

    public InjectControl(List<?> mainInjects, List<IMessageMergeSubDataOpenPoint> subOpenPoints) {
        this.mainInjects = new ArrayList<Object>(mainInjects);
        this.subOpenPoints = new ArrayList<>(subOpenPoints);
    }

    public List<Object> getMainInjects() {
        return mainInjects;
    }

    public List<IMessageMergeSubDataOpenPoint> getSubOpenPoints() {
        return subOpenPoints;
    }
}
