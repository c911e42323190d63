/*
 * Singleton image service reached through a static getInstance. Each getAliImageInterface call
 * takes the object from Phenix.A(), calls V on it with the context, and wraps it in a new
 * PhenixAdapter. newUrlImageView returns a new AliUrlImageView cast to the caller's requested
 * type.
 */
package com.taobao.android;

import android.content.Context;
import android.view.View;

import com.taobao.phenix.intf.Phenix;

public class AliImageServiceImp implements AliImageServiceInterface {

    private static final AliImageServiceImp sInstance = new AliImageServiceImp();

    public static AliImageServiceImp getInstance() {
        return sInstance;
    }

    @Override
    public AliImageInterface getAliImageInterface(final Context context) {
        final Phenix phenix = Phenix.A();
        phenix.V(context);
        return new PhenixAdapter(phenix);
    }

    @Override
    public <T extends View & AliUrlImageViewInterface> T newUrlImageView(Context context) {
        return (T)new AliUrlImageView(context);
    }

}
