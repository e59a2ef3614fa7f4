/*
 * Opens the page given by the "url" extra in a JavaScript- and DOM-storage-enabled WebView, with
 * the "title" extra in the bar. The back key steps through the page history before closing the
 * screen.
 */
package com.lanbevio.huban.activity.H5;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;

/**
 * A web page (extra "url") under a title bar (extra "title"), e.g. the user agreement that
 * RegisterActivity and JoinCompanyActivity open. Links open in the same view.
 */
public class ContentActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView webView;

    private String url;
    private String title;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_h5_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void dealLogicBeforeInitView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        // A missing title shows an empty bar instead of passing null to setText.
        tv_title.setText(title == null ? "" : title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes link clicks load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void dealLogicAfterInitView() {
        iv_back.setOnClickListener(this);
        // With no url, or an empty one, nothing is loaded and the page stays blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key walks the WebView history first and closes the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
