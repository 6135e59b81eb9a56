/*
 * Robolectric tests of the forum area. They check the tab strip over the forum pager and the store
 * page it loads, the photo preview screen with its delete dialog, and the picture viewer, which
 * loads from a local HTTP server. png writes a blank image of a given size to a temp file with
 * ImageIO. shown pulls the Bitmap out of an ImageView so sizes can be checked.
 */
package comm.cchong.BBS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import comm.cchong.Common.BaseFragment.CommonWebViewFragment;
import comm.cchong.Common.Widget.LazyViewPager;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.MainPage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static comm.cchong.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Test
    public void tabHeadersFollowThePager() {
        // Clicking the forum tab puts BBSIndexFragment into main_content. Idling the main looper
        // lets that posted work finish before the headers are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_forum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout headers = (LinearLayout) main.findViewById(R.id.msg_tabs_layout_tabs);
        // Six headers are expected in this order. The second is the literal "Amazon", and the rest
        // come from string resources.
        String[] names = {main.getString(R.string.tab_bar_forum_news), "Amazon", main.getString(R.string.tab_bar_forum_forum),
                main.getString(R.string.tab_bar_forum_discovery), main.getString(R.string.tab_bar_forum_diet),
                main.getString(R.string.tab_bar_forum_video)};
        assertEquals(names.length, headers.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) headers.getChildAt(i)).getText().toString());
        }
        assertSelected(headers, 0);

        BBSIndexFragment index = (BBSIndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        String store = null;
        // The loop keeps the URL of the last CommonWebViewFragment among the index's child pages,
        // read from its WebView.
        for (android.support.v4.app.Fragment page : index.getChildFragmentManager().getFragments()) {
            if (page instanceof CommonWebViewFragment) {
                store = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
            }
        }
        // The store link must carry a linkId ending in 1, 2 or 3, followed by more query
        // parameters.
        assertTrue(store.matches("https://www\\.amazon\\.com/b\\?.*linkId=LINK_ID_PLACEHOLDER_[123]&.*"));

        // Clicking a header moves the pager to that page, and the selection styling follows it.
        headers.getChildAt(3).performClick();
        assertEquals(3, ((LazyViewPager) main.findViewById(R.id.measure_viewpager)).getCurrentItem());
        assertSelected(headers, 3);
    }

    /**
     * In the selected header, the tab is disabled, uses the selected background drawable and has
     * white text. Every other header is enabled and uses the listview_pressed_bkg colour.
     */
    private static void assertSelected(LinearLayout headers, int selected) {
        for (int i = 0; i < headers.getChildCount(); i++) {
            TextView header = (TextView) headers.getChildAt(i);
            assertEquals(i != selected, header.isEnabled());
            if (i == selected) {
                assertEquals(R.drawable.tabbutton_first_bkg_long_selected, shadowOf(header.getBackground()).getCreatedFromResId());
            }
            assertEquals(header.getResources().getColor(i == selected ? android.R.color.white : R.color.listview_pressed_bkg),
                    header.getCurrentTextColor());
        }
    }

    private static File png(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * The cast assumes the view holds a BitmapDrawable, and it throws otherwise.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void photoPreviewShowsThePhotoAndGivesItBackOnDelete() throws Exception {
        // Extra "j4" carries a file path. A 3000 by 1000 photo must be shown scaled to fit 1280
        // pixels on each side.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BBSPhotoPreviewActivity.class)
                .putExtra("j4", png(3000, 1000).getPath());
        BBSPhotoPreviewActivity preview = Robolectric.buildActivity(BBSPhotoPreviewActivity.class, start).setup().get();
        Bitmap photo = shown((ImageView) preview.findViewById(R.id.gendor_pic_preview_image_iv));
        assertTrue(photo.getWidth() <= 1280 && photo.getHeight() <= 1280 && photo.getWidth() > 0);

        // Answering no keeps the screen open. Answering yes finishes it with RESULT_OK and returns
        // the starting intent itself, so the caller gets back the path it sent.
        confirmDelete(preview, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(preview.isFinishing());
        confirmDelete(preview, AlertDialog.BUTTON_POSITIVE);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertSame(preview.getIntent(), shadowOf(preview).getResultIntent());
    }

    /**
     * Taps the navigation button to open the delete dialog, presses the given button on the newest
     * dialog, then idles the looper so any posted work runs before the caller checks the result.
     */
    private static void confirmDelete(Activity preview, int answer) {
        preview.findViewById(R.id.cc_navi_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoPreviewTakesAFileUriOrCloses() throws Exception {
        // An ACTION_VIEW file Uri works in place of the extra. The 40-pixel width shows that a
        // small image is kept at its size.
        Intent byUri = new Intent(Intent.ACTION_VIEW, Uri.fromFile(png(40, 30)));
        BBSPhotoPreviewActivity preview = Robolectric.buildActivity(BBSPhotoPreviewActivity.class, byUri).setup().get();
        assertEquals(40, shown((ImageView) preview.findViewById(R.id.gendor_pic_preview_image_iv)).getWidth());

        // With neither an extra nor data, the screen shows the upload-error toast and finishes.
        preview = Robolectric.buildActivity(BBSPhotoPreviewActivity.class).setup().get();
        assertEquals(preview.getString(R.string.bbs_start_post_pic_upload_error), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void pictureViewerShowsTheUrlsPictureAndClosesOnTap() throws Exception {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Binding the loopback address to port 0 picks a free port, which the test reads back to
        // build the URL in extra "g8". The handler sends the PNG bytes with their exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, picture.size());
            exchange.getResponseBody().write(picture.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), PictureDetailActivity.class)
                    .putExtra("g8", "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png");
            PictureDetailActivity viewer = Robolectric.buildActivity(PictureDetailActivity.class, start).setup().get();
            ImageView image = (ImageView) viewer.findViewById(R.id.picture_content_wiv);
            // The image is not yet shown when setup returns, so the test waits for a drawable
            // before checking its 64-pixel width.
            waitFor(() -> image.getDrawable() != null);
            assertEquals(64, shown(image).getWidth());
            viewer.findViewById(R.id.photo_container_image_click).performClick();
            assertTrue(viewer.isFinishing());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
