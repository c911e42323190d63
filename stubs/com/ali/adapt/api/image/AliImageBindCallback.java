// Stand-in for AliImageBindCallback from the maker's SDK (com.ali.adapt.api.image): only the members the app calls.
package com.ali.adapt.api.image;

public interface AliImageBindCallback {
    void onBindFailed(android.os.Bundle a0, Object a1);
    void onBindSuccess(android.os.Bundle a0);
}
