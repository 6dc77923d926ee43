package com.quaravio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Player screen: loads the game's URL extra in a WebView. The manifest holds it in landscape.
 */
public class HorizontalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view. PlayerTest finds it as the first child of
        // android.R.id.content.
        WebView webView = new WebView(this);
        // PlayerTest requires JavaScript to be on.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
