package mivevan.android.poplayer;

/**
 * A page told of the events its pop layers post, such as one appearing or closing.
 */
public interface OnPoplayerEvent {
    void onPoplayerEvent(String eventName, String eventData);
}
