package ie.velmerel.rd.tv2048game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

// shows the page of an advert that was clicked
public class AdvertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
