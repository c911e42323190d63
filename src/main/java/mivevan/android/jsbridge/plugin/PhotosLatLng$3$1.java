/*
 * Runnable that PhotosLatLng$3 hands to the global executor after the first grant. It calls
 * PhotosLatLng._access$300 with "authorized", then _access$400, on the outer PhotosLatLng.
 */
package mivevan.android.jsbridge.plugin;

public class PhotosLatLng$3$1 implements Runnable {

    final PhotosLatLng$3 this$1;

    PhotosLatLng$3$1(PhotosLatLng$3 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        PhotosLatLng._access$300(this.this$1.this$0, "authorized");
        PhotosLatLng._access$400(this.this$1.this$0);
    }
}
