/*
 * Opens the current society's admin site full screen in a JavaScript-enabled WebView, loading the
 * address saved under "base_url". It stores this activity and its WebView in Delegate's static
 * fields, and its button opens the list of signed-in societies.
 */
package com.zalnoro.adminapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnoro.adminapp.multiSocietySelection.MyLoggedInSocietyActivity;

// The dashboard: the admin panel of the signed-in society in a full-screen WebView.
public class FullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);
        PreferenceManager preferenceManager = new PreferenceManager(this);
        Delegate.dashBoardActivity = this;
        Delegate.webView = findViewById(R.id.webView);
        Delegate.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to a browser.
        Delegate.webView.setWebViewClient(new WebViewClient());
        // MyLoggedInSocietyActivity.onSelect saves this key just before it restarts this screen,
        // so the page follows the chosen society.
        Delegate.webView.loadUrl(preferenceManager.getKeyValueString("base_url"));
        findViewById(R.id.btnMySocieties).setOnClickListener(v -> startActivity(new Intent(this, MyLoggedInSocietyActivity.class)));
    }
}
