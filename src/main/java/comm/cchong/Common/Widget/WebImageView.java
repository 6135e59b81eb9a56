/*
 * Downloads a picture on a new thread and posts the decoded bitmap back to the main thread, where
 * views may be changed.
 */
package comm.cchong.Common.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that shows the picture at a URL, loaded off the main thread.
 */
public class WebImageView extends ImageView {
    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts its own thread and none is cancelled, so when calls overlap, the picture
     * that finishes loading last is shown.
     */
    public void setImageURL(final String url, Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null when the bytes are not an image, and that null
                    // then clears the view's picture.
                    final Bitmap picture = BitmapFactory.decodeStream(in);
                    in.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(picture);
                        }
                    });
                } catch (IOException e) {
                    // Network failures are only logged, and the view keeps what it showed before.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
