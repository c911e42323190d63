/*
 * Contract for pushing split resources into a Resources object, either all at once or for one
 * given resource path; both methods may throw any Throwable.
 */
package mivevan.android.appbundle.core.splitload.compat;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

public interface SplitResourcesLoader {
    void updateResources(@NonNull Context application, @NonNull Resources resources) throws Throwable;

    void updateResourcesWithPath(@NonNull Context application, @NonNull Resources resources, @NonNull String resPath) throws Throwable;
}
