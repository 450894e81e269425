package cdv.shapingba.mobilestation.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cdv.shapingba.mobilestation.R;

/**
 * A web page: loads "key:load_url", titled "key:cntent_name".
 */
public class WebActivity extends AbsActionUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("key:cntent_name"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("key:load_url"));
    }
}
