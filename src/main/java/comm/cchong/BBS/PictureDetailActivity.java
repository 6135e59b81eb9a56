/*
 * Displays one picture loaded from a URL with pinch zoom. The URL comes from the extra "g8" and is
 * loaded through WebImageView, after which a PhotoViewAttacher scales it to fit; tapping the
 * picture container closes the screen.
 */
package comm.cchong.BBS;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import comm.cchong.Common.BaseActivity.CCDoctorActivity40;
import comm.cchong.Common.Widget.WebImageView;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Annotation.ClickResponder;
import comm.cchong.G7Annotation.Annotation.ContentView;
import comm.cchong.G7Annotation.Annotation.IntentArgs;
import comm.cchong.G7Annotation.Annotation.ViewBinding;

import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(idStr = "activity_picture_detail")
public class PictureDetailActivity extends CCDoctorActivity40{
    @IntentArgs(key = "g8")
    private String mUrl;

    @ViewBinding(idStr = "picture_content_wiv")
    private WebImageView mImage;
    
    /**
     * Bound by view id, so a tap on the container finishes the activity and returns to the caller.
     */
    @ClickResponder(idStr = "photo_container_image_click")
    protected void onClickReturn(View v) {
		this.finish();
	}

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        
        this.setTitle(getString(R.string.bbs_picture_viewer));
        // mUrl comes from the extra "g8". Loading starts before the PhotoViewAttacher is attached.
        mImage.setImageURL(mUrl, this);
        
        // FIT_CENTER scales the loaded picture to fit the view whole before the user zooms.
        PhotoViewAttacher picAttacher = new PhotoViewAttacher(mImage);
        picAttacher
                .setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
