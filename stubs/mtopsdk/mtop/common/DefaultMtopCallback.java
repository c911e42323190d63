// Stand-in for the MTOP gateway client (mtopsdk): a finish listener whose default does nothing.
package mtopsdk.mtop.common;

public class DefaultMtopCallback implements MtopCallback.MtopFinishListener {
    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }
}
