package think.kaptan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows an information page: the "title" extra as the screen's title and the "html" extra as the
 * page, whose images are read from the app's assets.
 */
public class InfoViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadDataWithBaseURL("file:///android_asset/", getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }
}
