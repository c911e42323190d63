/*
 * Creates an ImageView in the given context, gives it the view id, and returns it without a
 * parent.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

public final class ImageViewFactory {
    
    public static ImageView createImageView(Context context, int id) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        return imageView;
    }
}
