/* Stand-in for the image picker library (com.lzy.imagepicker), which is not served: a small grid over MediaStore images. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
