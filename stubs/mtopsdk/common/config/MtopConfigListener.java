// Stand-in for the MTOP gateway client (mtopsdk): the app's source of remote switches for the client.
package mtopsdk.common.config;

import android.content.Context;
import java.util.Map;

public interface MtopConfigListener {
    /** Called when the remote config has been loaded. */
    void a(Context context);

    /** The switches of one config group, or null. */
    Map<String, String> b(String groupName);

    String getConfig(String groupName, String key, String defaultValue);
}
