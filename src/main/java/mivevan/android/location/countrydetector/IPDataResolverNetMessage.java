/*
 * Wraps the region lookup request as a network task message and reduces the response to its JSON
 * payload.
 */
package mivevan.android.location.countrydetector;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public final class IPDataResolverNetMessage extends MTopNetTaskMessage<IPDataResolverNet.Request> {
    private static final long serialVersionUID = -743907980872534598L;

    /**
     * Package-private, so only classes in this package can create the message.
     */
    IPDataResolverNetMessage(IPDataResolverNet.Request mtopRequest, Class<?> mtopResponse) {
        super(mtopRequest, mtopResponse);
    }

    @Override
    public Object convertToNeedObject(Object objResponse) {
        // Any other object, including null, gives a null result.
        if (objResponse instanceof IPDataResolverNet.Response ) {
            IPDataResolverNet.Response response = (IPDataResolverNet.Response) objResponse;
            return response.getData();
        }
        return null;
    }
}
