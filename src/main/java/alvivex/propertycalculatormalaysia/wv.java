/*
 * Opens the page named by the URL extra in a WebView and uses the URL_TITLE extra as the action
 * bar title; both come from the starting intent, as view_news sends them.
 */
package alvivex.propertycalculatormalaysia;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

/**
 * Shows the web page in the "URL" extra inside the app, titled with "URL_TITLE".
 */
public class wv extends MyCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wv);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getIntent().getStringExtra("URL_TITLE"));

        WebView webView = findViewById(R.id.webView);
        // Scripts are turned on so that pages relying on JavaScript render.
        webView.getSettings().setJavaScriptEnabled(true);
        // links open here rather than in a browser
        webView.setWebViewClient(new WebViewClient());
        // Loading starts last, after the client is set, so links on the first page already stay in
        // the view.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
