// Stand-in for the MTOP gateway client (mtopsdk): receives call statistics as a map.
package mtopsdk.mtop.common;

import java.util.Map;

public interface MtopStatsListener {
    void onStats(Map map);
}
