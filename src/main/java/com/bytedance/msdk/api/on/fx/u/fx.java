/*
 * Contract for one item delivered in the list passed to u.fx(List). It offers nullable string,
 * map, list and view accessors, int, boolean and double getters, two overloads that bind caller
 * views to a container, and setters for p and gs listeners. Several accessors are marked
 * deprecated. Because o extends gs, an o passed to fx(gs) also carries its two extra callbacks.
 */
package com.bytedance.msdk.api.on.fx.u;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.on.fx.eb.k;
import com.bytedance.msdk.api.on.fx.eb.p;
import com.bytedance.msdk.api.u_2;

import java.util.List;
import java.util.Map;

public interface fx extends com.bytedance.msdk.gs.gs {

    int A();

    @Nullable
    u_2 B();

    @Nullable
    Map<String, Object> C();

    @Nullable
    String E();

    void F();

    boolean G();

    boolean a();

    @Nullable
    u_2 d();

    View dj();

    @Nullable
    String eb();

    int f();

    @Nullable
    String fx();

    /**
     * Overload for binding inside an Activity: activity, container and clickable views must be
     * non-null, while the creative and logo-icon lists may be null.
     */
    void fx(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull List<View> clickView, @Nullable List<View> creativeView, @Nullable List<View> logoIconView, k viewBinder);

    void fx(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> secondaryViews, List<View> extraViews, View mediaView);

    void fx(p listener);

    void fx(gs listener);

    @Nullable
    com.bytedance.msdk.api.on.fx.eb.gs g();

    @Nullable
    on gs();

    void gs(boolean mutedIfCan);

    void gz();

    @Deprecated
    @Nullable
    String h();

    int j();

    int k();

    int l();

    @Nullable
    List<String> m();

    void n();

    int nh();

    @Nullable
    String o();

    @Deprecated
    @Nullable
    com.bytedance.msdk.gs.o on();

    double q();

    @Nullable
    String qa();

    @Nullable
    Map<String, Object> r();

    boolean u();

    @Nullable
    String vo();

    @Nullable
    View w();

    @Deprecated
    boolean x();

    void xb();

    @Nullable
    String xx();

}
