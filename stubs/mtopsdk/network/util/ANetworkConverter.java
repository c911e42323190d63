// Stand-in for the MTOP gateway client (mtopsdk): turns a header map into ANetwork headers.
package mtopsdk.network.util;

import anetwork.channel.Header;
import anetwork.channel.entity.BasicHeader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ANetworkConverter {
    private ANetworkConverter() {
    }

    public static List<Header> a(Map<String, String> headers) {
        List<Header> list = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    list.add(new BasicHeader(entry.getKey(), entry.getValue()));
                }
            }
        }
        return list;
    }
}
