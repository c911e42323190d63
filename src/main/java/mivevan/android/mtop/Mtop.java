package mivevan.android.mtop;

/**
 * Makes MTOP calls that go over the FusionBus to "networkService".
 */
public class Mtop {

    private static final Mtop INSTANCE = new Mtop();

    public static Mtop getInstance() {
        return INSTANCE;
    }

    /**
     * Raw, so a callback of any response type can be enqueued on the call directly: the type the
     * response is parsed into is read from the callback.
     */
    @SuppressWarnings("rawtypes")
    public MtopCall newCall(Request request) {
        return new FusionMtopCall<Object>(request);
    }

    @SuppressWarnings("rawtypes")
    public MtopCall call(Request request) {
        return newCall(request);
    }
}
