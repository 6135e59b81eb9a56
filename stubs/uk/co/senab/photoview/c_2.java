/*
 * Stand-in: the served PhotoView library's PhotoViewAttacher under the name that this code uses.
 */
package uk.co.senab.photoview;

import android.widget.ImageView;

public class c_2 extends PhotoViewAttacher {
    public c_2(ImageView imageView) {
        super(imageView);
    }
}
