package mivevan.android.mtop;

/**
 * Makes MTOP calls that go over the FusionBus to "networkService".
 */
public class Mtop {

    private static final Mtop INSTANCE = new Mtop();

    public static Mtop getInstance() {
        return INSTANCE;
    }

    public <T> MtopCall<T> newCall(Request request) {
        return new FusionMtopCall<T>(request);
    }

    public <T> MtopCall<T> call(Request request) {
        return newCall(request);
    }
}
