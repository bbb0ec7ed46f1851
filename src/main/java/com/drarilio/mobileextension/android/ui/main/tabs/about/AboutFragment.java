/*
 * Shows a web page inside a tab by stacking a JavaScript-enabled web view over a centered,
 * indeterminate progress spinner in a full-screen frame. onCreateView must call initWebView and
 * initRoot before adding the web view, so that both views exist. The web view is added after the
 * spinner, so it draws on top, and its transparent background leaves the spinner visible behind
 * it. The single web view field is shared across the lifecycle callbacks: it is paused and resumed
 * with the fragment and destroyed and cleared in onDestroy.
 */
package com.drarilio.mobileextension.android.ui.main.tabs.about;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class AboutFragment extends Fragment {

    private WebView webView;
    private FrameLayout rootLay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initWebView();
        initRoot();

        rootLay.addView(webView);

        return rootLay;
    }

    private void initWebView() {
        // A view created again replaces the old web view, which is released first.
        if (webView != null) webView.destroy();
        webView = new WebView(getActivity());
        webView.setWebViewClient(new InnerWebViewClient());


        webView.loadUrl("https://www.voip-provider.example");

        // The back key steps back through the page history while there is one; returning false
        // otherwise lets the key reach other handlers, such as the activity, which can then leave
        // the screen.
        webView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true; // consume event
            }
            return false; // let event be handled by webView
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // A transparent background means nothing hides the spinner that sits beneath the web view
        // in the frame.
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        webView.setClickable(true);
    }

    private void initRoot() {
        // The root fills its parent, so the centered spinner sits in the middle of the tab.
        rootLay = new FrameLayout(getContext());
        rootLay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar progress = new ProgressBar(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.CENTER;
        progress.setLayoutParams(lp);
        progress.setIndeterminate(true);
        rootLay.addView(progress);
    }

    /**
     * Loading every requested link into the same view and returning true keeps navigation inside
     * this fragment rather than handing links to another app.
     */
    private class InnerWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is null after onDestroy, so the check skips resuming a view that has been
        // destroyed.
        if (webView != null) webView.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
