/*
 * Converts the badge query and mark answers into NodeItem lists. Both public methods hand the
 * answer's badge list to toNodeItems and return a new, empty list for a null answer or a null
 * list, so callers never receive null.
 */
package com.taobao.trip.commonservice.badge.update;

import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.commonservice.badge.request.BadgeDTO;
import com.taobao.trip.commonservice.badge.request.MarkResponse;
import com.taobao.trip.commonservice.badge.request.QueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the badge calls' answers into node items.
 */
public class ObjectParserUtils {

    public static List<NodeItem> parseBadgeQueryResponseToNodeItem(QueryResponse response) {
        return response == null ? new ArrayList<NodeItem>() : toNodeItems(response.getBadgeDTOList());
    }

    public static List<NodeItem> parseBadgeMarkResponseToNodeItem(MarkResponse response) {
        return response == null ? new ArrayList<NodeItem>() : toNodeItems(response.getBadgeDTOList());
    }

    /** Elimination "IMMEDIATELY" is 0, anything else 1; style "BUBBLE" is 0, "TEXT" 2, anything else 1. */
    private static List<NodeItem> toNodeItems(List<BadgeDTO> badges) {
        List<NodeItem> items = new ArrayList<>();
        if (badges == null) {
            return items;
        }
        for (BadgeDTO badge : badges) {
            if (badge == null) {
                // Null entries are skipped, so the result can be shorter than the server's list.
                continue;
            }
            NodeItem item = new NodeItem();
            item.setNodeId(badge.getNodeId());
            item.setCount(badge.getCount());
            // The update time becomes the version that BadgeCache compares, so only an item from a
            // later update replaces the cached one.
            item.setVersion(badge.getBadgeUpdateTime());
            item.setElimination("IMMEDIATELY".equals(badge.getElimination()) ? 0 : 1);
            // Example: BUBBLE gives 0 and TEXT gives 2, while null or a lower-case bubble gives 1,
            // because equals is case-sensitive.
            item.setStyle("BUBBLE".equals(badge.getStyle()) ? 0 : "TEXT".equals(badge.getStyle()) ? 2 : 1);
            item.setText(badge.getText());
            item.setExt(badge.getExt());
            items.add(item);
        }
        return items;
    }
}
