// Stand-in for AliLocationAdaptService from the maker's SDK (com.ali.adapt.api.location): only the members the app calls.
package com.ali.adapt.api.location;

public interface AliLocationAdaptService {
    void startLocation(com.ali.adapt.api.location.AliLocationOption locationOption, com.ali.adapt.api.location.AliLocationCallback locationCallback, android.os.Looper looper);
    void stopLocation();
}
