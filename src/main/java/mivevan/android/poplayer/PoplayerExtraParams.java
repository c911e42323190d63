package mivevan.android.poplayer;

import java.util.Map;

/**
 * A page that adds its own params to the request for its pop layers.
 */
public interface PoplayerExtraParams {
    Map<String, String> getPoplayerExtraParams();
}
