/*
 * Creates a WebView as the fragment's view and loads the address given to setUrl.
 */
package comm.cchong.Common.BaseFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page set by setUrl.
 */
public class CommonWebViewFragment extends Fragment {
    private String mUrl;

    /**
     * Must be called before the view is created; a later call does not reload a page that is
     * already shown.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
        return webView;
    }
}
