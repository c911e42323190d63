// Stand-in for the MTOP gateway client (mtopsdk): the handle of an asynchronous gateway call.
package mtopsdk.mtop.common;

import java.util.concurrent.Future;

public class ApiID {
    private volatile Future<?> call;

    public ApiID(Future<?> call) {
        this.call = call;
    }

    public Future<?> getCall() {
        return call;
    }

    public void setCall(Future<?> call) {
        this.call = call;
    }

    public boolean cancelApiCall() {
        Future<?> current = call;
        return current != null && current.cancel(true);
    }
}
