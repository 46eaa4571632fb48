package com.cyderel.shenz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: launches MainActivity, makes the page's one ad request
 * through the WebChromeClient (Robolectric's WebView runs no script), and prints the URL the
 * WebView loaded and the answer. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println(url);

        JsPromptResult result = new JsPromptResult(answered -> { });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, url, "JS_TO_ANDROID|6", "", result);
        shadowOf(getMainLooper()).idle();
        System.out.println(result.getStringResult());
    }
}
