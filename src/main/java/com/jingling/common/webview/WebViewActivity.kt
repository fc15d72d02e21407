package com.jingling.common.webview

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/** Shows the page of the "Url" extra under the title of the "Title" extra. */
class WebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("Title")
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("Url") ?: "") })
    }
}
