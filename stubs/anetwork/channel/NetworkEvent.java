// Stand-in for the ANetwork client (anetwork.channel): events reported to the listeners of an asynchronous request.
package anetwork.channel;

public interface NetworkEvent {
    interface FinishEvent {
        int getHttpCode();

        String getDesc();
    }

    interface ProgressEvent {
        int getIndex();

        int getSize();

        int getTotal();

        byte[] getBytedata();
    }
}
