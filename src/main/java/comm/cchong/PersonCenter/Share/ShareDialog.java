package comm.cchong.PersonCenter.Share;

import android.app.Activity;
import android.content.Intent;

public class ShareDialog {
    /**
     * Opens the system share chooser, titled title, sharing shareTitle as the subject and content
     * as the text.
     */
    public static void initDlg(Activity activity, String title, String promoText, String promoTitle,
                               String appTitle, String shareTitle, String content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        send.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
