// Stand-in for the MTOP gateway client (mtopsdk): the callback kinds of an asynchronous gateway call.
package mtopsdk.mtop.common;

public interface MtopCallback {
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
