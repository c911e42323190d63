/*
 * Converts mark and query responses from the badge service into NodeItem lists for BadgeUpdator.
 * Both methods use the same field mapping. A null response or a missing DTO list gives a new empty
 * list, and null DTOs are skipped. For each remaining DTO, its fields are copied and its string
 * values for elimination and style are mapped to ints. Each method first offers the call to the
 * $surgeonFlag hook.
 */
package mivevan.android.badge.update;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.badge.NodeItem;
import mivevan.android.badge.request.BadgeDTO;
import mivevan.android.badge.request.MarkResponse;
import mivevan.android.badge.request.QueryResponse;

import java.util.ArrayList;
import java.util.List;

public class ObjectParserUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The mapping is identical to toQueryNodeItems; the two differ only in input type and hook id.
     */
    public static List<NodeItem> toMarkNodeItems(MarkResponse markResponse) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (List) iSurgeon.surgeon$dispatch("2", new Object[]{markResponse});
        } else if (markResponse == null || markResponse.getBadgeDTOList() == null) {
            return new ArrayList();
        } else {
            ArrayList arrayList = new ArrayList();
            for (BadgeDTO badgeDTO : markResponse.getBadgeDTOList()) {
                if (badgeDTO != null) {
                    NodeItem nodeItem = new NodeItem();
                    nodeItem.setNodeId(badgeDTO.getNodeId());
                    nodeItem.setCount(badgeDTO.getCount());
                    // The server's badge update time becomes the item's version.
                    nodeItem.setVersion(badgeDTO.getBadgeUpdateTime());
                    // "IMMEDIATELY" maps to 0, and any other value, null included, maps to 1.
                    // BadgeUpdator.clearNodes zeroes items with 0 locally without waiting for the
                    // server.
                    nodeItem.setElimination("IMMEDIATELY".equals(badgeDTO.getElimination()) ? 0 : 1);
                    // "BUBBLE" maps to 0, "TEXT" maps to 2, and anything else, null included, maps
                    // to 1.
                    nodeItem.setStyle("BUBBLE".equals(badgeDTO.getStyle()) ? 0 : "TEXT".equals(badgeDTO.getStyle()) ? 2 : 1);
                    nodeItem.setText(badgeDTO.getText());
                    nodeItem.setExt(badgeDTO.getExt());
                    arrayList.add(nodeItem);
                }
            }
            return arrayList;
        }
    }

    public static List<NodeItem> toQueryNodeItems(QueryResponse queryResponse) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (List) iSurgeon.surgeon$dispatch("1", new Object[]{queryResponse});
        } else if (queryResponse == null || queryResponse.getBadgeDTOList() == null) {
            return new ArrayList();
        } else {
            ArrayList arrayList = new ArrayList();
            for (BadgeDTO badgeDTO : queryResponse.getBadgeDTOList()) {
                if (badgeDTO != null) {
                    NodeItem nodeItem = new NodeItem();
                    nodeItem.setNodeId(badgeDTO.getNodeId());
                    nodeItem.setCount(badgeDTO.getCount());
                    nodeItem.setVersion(badgeDTO.getBadgeUpdateTime());
                    nodeItem.setElimination("IMMEDIATELY".equals(badgeDTO.getElimination()) ? 0 : 1);
                    nodeItem.setStyle("BUBBLE".equals(badgeDTO.getStyle()) ? 0 : "TEXT".equals(badgeDTO.getStyle()) ? 2 : 1);
                    nodeItem.setText(badgeDTO.getText());
                    nodeItem.setExt(badgeDTO.getExt());
                    arrayList.add(nodeItem);
                }
            }
            return arrayList;
        }
    }
}
