package mivevan.android.fusion;

import android.content.Context;

import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * A named group of actors, listed by its @Service annotation. A message goes to the actor whose
 * name is the message's actor; each actor is made once, on first use.
 */
public class FusionService {

    private static final String TAG = "FusionService";

    protected Context context;

    private final Map<String, FusionActor> actors = new HashMap<>();

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns false, with error 1 on the message, when no actor of that name is listed or the
     * actor cannot be made.
     */
    public boolean processFusionMessage(FusionMessage message) {
        FusionActor actor = getActor(message.getActor());
        if (actor == null) {
            message.setError(1, "params error", "params error");
            return false;
        }
        return actor.processFusionMessage(message);
    }

    protected synchronized FusionActor getActor(String name) {
        if (name == null) {
            return null;
        }
        FusionActor actor = actors.get(name);
        if (actor != null) {
            return actor;
        }
        Service service = getClass().getAnnotation(Service.class);
        if (service == null) {
            return null;
        }
        for (Actor a : service.actorList()) {
            if (name.equals(a.name())) {
                try {
                    actor = a.value().newInstance();
                    actor.init(context);
                    actors.put(name, actor);
                    return actor;
                } catch (Throwable e) {
                    UniApi.getLogger().e(TAG, "create actor " + name + " failed", e);
                    return null;
                }
            }
        }
        return null;
    }
}
