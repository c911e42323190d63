// Stand-in for the MTOP gateway client (mtopsdk): one named client instance with its settings and session.
package mtopsdk.mtop.intf;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.util.MtopConvert;

public class Mtop {
    public static final String DEFAULT_INSTANCE_ID = "INNER";
    private static final Map<String, Mtop> INSTANCES = new ConcurrentHashMap<>();

    private final MtopConfig mtopConfig;
    private volatile String sid;
    private volatile String userId;
    private volatile String longitude;
    private volatile String latitude;

    protected Mtop(String instanceId) {
        this.mtopConfig = new MtopConfig(instanceId);
    }

    public static Mtop instance(Context context) {
        return instance(null, context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(null, context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static Mtop instance(String instanceId, Context context, String ttid) {
        String id = instanceId == null || instanceId.isEmpty() ? DEFAULT_INSTANCE_ID : instanceId;
        // Creating an instance here only records its id, context and ttid and starts no SDK setup,
        // unlike mtopsdk, whose instance call also begins the client's own initialisation.
        Mtop mtop = INSTANCES.computeIfAbsent(id, Mtop::new);
        if (context != null && mtop.mtopConfig.context == null) {
            mtop.mtopConfig.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            mtop.mtopConfig.ttid = ttid;
        }
        return mtop;
    }

    /** The instance of that id, or null when none was made. */
    public static Mtop getMtopInstance(String instanceId) {
        return INSTANCES.get(instanceId == null ? DEFAULT_INSTANCE_ID : instanceId);
    }

    public String getInstanceId() {
        return mtopConfig.instanceId;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    public Mtop registerTtid(String ttid) {
        mtopConfig.ttid = ttid;
        return this;
    }

    public String getTtid() {
        return mtopConfig.ttid;
    }

    public Mtop registerSessionInfo(String sid, String userId) {
        this.sid = sid;
        this.userId = userId;
        return this;
    }

    public Mtop logout() {
        sid = null;
        userId = null;
        return this;
    }

    /** The device id the gateway assigns; none was ever assigned here. */
    public String getDeviceId() {
        return null;
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            mtopConfig.envMode = envMode;
        }
        return this;
    }

    public Mtop setCoordinates(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopBuilder build(IMTOPDataObject inputDo, String ttid) {
        return new MtopBuilder(this, MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }

    public MtopBuilder build(Object inputDo, String ttid) {
        return new MtopBuilder(this, MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }
}
