/*
 * Fills the screen with a VideoView, titles it from one intent extra and starts playing the URL
 * from another. The base class's onContinueCreate runs first.
 */
package comm.cchong.Measure;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import comm.cchong.Common.BaseActivity.CCSupportActivity;
import comm.cchong.G7Annotation.Annotation.IntentArgs;

/**
 * Plays the help video at extra "z5", titled with "z6".
 */
public class VideoHelpActivity extends CCSupportActivity {
    @IntentArgs(key = "z5")
    private String mUrl;
    @IntentArgs(key = "z6")
    private String mTitle;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        setTitle(mTitle);
        // Playback starts straight away, with no controls attached.
        video.setVideoURI(Uri.parse(mUrl));
        video.start();
    }
}
