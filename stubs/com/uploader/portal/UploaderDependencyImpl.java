// Stand-in for the ARUP file-upload SDK (com.uploader): binds the app's upload environment.
package com.uploader.portal;

import android.content.Context;
import com.uploader.export.IUploaderDependency;
import com.uploader.export.UploaderEnvironment;

public class UploaderDependencyImpl implements IUploaderDependency {
    private final Context context;
    private final UploaderEnvironment environment;

    public UploaderDependencyImpl(Context context, UploaderEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public UploaderEnvironment getEnvironment() {
        return environment;
    }
}
