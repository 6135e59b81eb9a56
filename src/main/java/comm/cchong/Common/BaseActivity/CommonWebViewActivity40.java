/*
 * Shows a web page in a WebView inside the shared bar layout. The address and title come from
 * fields that CCSupportActivity.onCreate fills before onContinueCreate runs.
 */
package comm.cchong.Common.BaseActivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import comm.cchong.G7Annotation.Annotation.IntentArgs;

/**
 * Shows the page at extra "z5", titled with "z6" where given.
 */
public class CommonWebViewActivity40 extends CCSupportActivity {
    @IntentArgs(key = "z5")
    private String mUrl;
    @IntentArgs(key = "z6")
    private String mTitle;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        // setTitle follows setContentView so that onTitleChanged can find cc_title; if it were
        // called earlier, the title would not show.
        setContentView(webView);
        if (mTitle != null) {
            setTitle(mTitle);
        }
        webView.loadUrl(mUrl);
    }
}
