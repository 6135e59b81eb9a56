/*
 * Shows a local picture full size with pinch zoom and lets the user confirm its deletion. The path
 * comes from the extra "j4" or, failing that, from the intent's data URI; with no usable path the
 * screen shows an error toast and closes. Confirming delete finishes with RESULT_OK and the
 * launching intent, while cancelling only closes the dialog.
 */
package comm.cchong.BBS;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import comm.cchong.Common.BaseActivity.CCSupportActivity;
import comm.cchong.Common.Utility.ImageUtils;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Annotation.ContentView;
import comm.cchong.G7Annotation.Annotation.IntentArgs;
import comm.cchong.G7Annotation.Annotation.ViewBinding;

import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(id = R.layout.activity_bbs_image_preview)
public class BBSPhotoPreviewActivity extends CCSupportActivity {

    @IntentArgs(key = "j4")
    private String mPhotoPath;
    
    @ViewBinding(id = R.id.gendor_pic_preview_image_iv)
    private ImageView mImageView;
	
    private PhotoViewAttacher mPhotoViewAttacher;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.bbs_pic_preview_title);
        
        if (mPhotoPath == null) {
            // Fallback for launches that pass a content or file URI as the intent data instead of
            // the path extra.
            mPhotoPath = ImageUtils.imageUri2Path(this, getIntent().getData());
        }
        
        if (TextUtils.isEmpty(mPhotoPath)) {
            showToast(getString(R.string.bbs_start_post_pic_upload_error));
            this.finish();
        } else {
            // The bitmap is requested at 1280 by 1280, so a large photo is not shown at full
            // camera resolution.
            Bitmap b = ImageUtils.getThumb(mPhotoPath, 1280, 1280);
            mImageView.setImageBitmap(b);
        }

        // The attacher wraps the image view to add pinch and double-tap zoom; CENTER_INSIDE keeps
        // the whole picture visible at the start.
        mPhotoViewAttacher = new PhotoViewAttacher(mImageView);
        mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        
        getCCSupportActionBar().setNaviBtn(getString(R.string.cc_data_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(BBSPhotoPreviewActivity.this)
                .setTitle(getString(R.string.bbs_pic_preview_delete_title))
                .setMessage(R.string.bbs_delete_pic)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing back the launching intent returns the same extras the caller
                        // sent, so it can tell which picture was confirmed for deletion.
                        BBSPhotoPreviewActivity.this.setResult(RESULT_OK, getIntent());
                        BBSPhotoPreviewActivity.this.finish();
                    }
                }).create().show();
            }
        });
    }
}
