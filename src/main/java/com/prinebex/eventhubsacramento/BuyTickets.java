/*
 * Shows the web page whose address arrives in the starting intent's "uri" extra, inside this
 * screen's own WebView.
 */
package com.prinebex.eventhubsacramento;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the event's ticket page.
 */
public class BuyTickets extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tickets);
        WebView webView = findViewById(R.id.webview_tickets);
        // A WebViewClient is set so that links followed from the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }
}
