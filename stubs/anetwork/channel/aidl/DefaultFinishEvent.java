// Stand-in for the ANetwork client (anetwork.channel): the end of a request (status code, description, statistics).
package anetwork.channel.aidl;

import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anetwork.channel.NetworkEvent;

public class DefaultFinishEvent implements NetworkEvent.FinishEvent {
    public final Request request;
    public final RequestStatistic rs;
    private final int code;
    private final String desc;

    public DefaultFinishEvent(int code, String desc, Request request) {
        this(code, desc, request, new RequestStatistic());
    }

    public DefaultFinishEvent(int code, String desc, Request request, RequestStatistic rs) {
        this.code = code;
        this.desc = desc;
        this.request = request;
        this.rs = rs;
    }

    @Override
    public int getHttpCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
