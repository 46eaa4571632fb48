/*
 * Checks WebViewManager through MainActivity under Robolectric. start builds the activity and
 * takes the WebView from the content frame; prompt hands a message to the WebChromeClient's
 * onJsPrompt; answer also idles the main looper, so the ad callbacks posted there run before the
 * JSON answer is read. An ad request is the prompt text JS_TO_ANDROID|6, and faults set on
 * HJAdsSdkReward decide whether it completes or which failure reason comes back. Other tests cover
 * the settings, dialogs, permissions, load retry, reloadAd and teardown.
 */
package com.cyderel.shenz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJAdsSdkReward.Fault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {

    private static final String COMPLETED = "{\"success\":true,\"reason\":\"ad_completed\"}";

    private ActivityController<MainActivity> controller;
    private WebView webView;

    @Before
    public void resetFault() {
        // The fault is static and outlives a test, so it is cleared before each one; tests that
        // need a load fault set it before start, since the first load happens while the activity
        // starts.
        HJAdsSdkReward.failNext(null);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        webView = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private JsPromptResult prompt(String message) {
        JsPromptResult result = new JsPromptResult(answered -> { });
        // The client must claim each prompt by returning true; its answer may stay unset until the
        // looper runs.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", message, "", result));
        return result;
    }

    private String answer(String message) {
        JsPromptResult result = prompt(message);
        shadowOf(getMainLooper()).idle();
        return result.getStringResult();
    }

    /**
     * Builds the failure JSON in the exact form compared, with success false before the reason.
     */
    private static String failure(String reason) {
        return "{\"success\":false,\"reason\":\"" + reason + "\"}";
    }

    @Test
    public void startLoadsTheLocalPageWithScripts() {
        start();
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void adRequestAnswersAfterRewardAndClose() {
        start();
        // The ad loaded while the activity started, so the first request shows it at once.
        assertEquals(COMPLETED, answer("JS_TO_ANDROID|6"));
        // The close loads the next ad, so a second request completes too.
        assertEquals(COMPLETED, answer("JS_TO_ANDROID|6"));
    }

    @Test
    public void failedAdsAnswerWithTheirReason() {
        start();
        HJAdsSdkReward.failNext(Fault.CLOSED_EARLY);
        assertEquals(failure("ad_incomplete"), answer("JS_TO_ANDROID|6"));
        HJAdsSdkReward.failNext(Fault.REWARD_REFUSED);
        assertEquals(failure("ad_incomplete"), answer("JS_TO_ANDROID|6"));
        HJAdsSdkReward.failNext(Fault.PLAY_ERROR);
        assertEquals(failure("ad_play_failed"), answer("JS_TO_ANDROID|6"));
        // The failed play used up the ad; the request that finds none starts a reload.
        assertEquals(failure("ad_not_ready"), answer("JS_TO_ANDROID|6"));
        assertEquals(COMPLETED, answer("JS_TO_ANDROID|6"));
    }

    @Test
    public void requestWhileAnAdShowsIsRefused() {
        start();
        JsPromptResult first = prompt("JS_TO_ANDROID|6");
        // Running just one main-looper task leaves the first ad showing, so the second request is
        // refused; the idle inside answer then lets the first ad finish.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(failure("ad_already_showing"), answer("JS_TO_ANDROID|6"));
        assertEquals(COMPLETED, first.getStringResult());
    }

    @Test
    public void requestFromAFinishingActivityIsInvalid() {
        start();
        controller.get().finish();
        assertEquals(failure("activity_invalid"), answer("JS_TO_ANDROID|6"));
    }

    @Test
    public void failedLoadIsRetriedThreeSecondsLater() {
        // The fault is set before start, so the load made during start fails; three seconds of
        // looper time then reach the retry, and its load succeeds.
        HJAdsSdkReward.failNext(Fault.LOAD_ERROR);
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(COMPLETED, answer("JS_TO_ANDROID|6"));
    }

    @Test
    public void otherDialogsAreAnsweredWithoutAnAd() {
        start();
        // A message with an extra field, or without the prefix, is answered with an empty string
        // and shows no ad.
        assertEquals("", answer("JS_TO_ANDROID|6|x"));
        assertEquals("", answer("hello"));

        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        JsResult alert = new JsResult(answered -> { });
        JsResult confirm = new JsResult(answered -> { });
        assertTrue(client.onJsAlert(webView, "", "hi", alert));
        assertTrue(client.onJsConfirm(webView, "", "ok?", confirm));
        // Alerts and confirms are confirmed at once, so getResult is true for both.
        assertTrue(alert.getResult());
        assertTrue(confirm.getResult());

        // A one-element array lets the anonymous request record the deny call.
        boolean[] denied = {false};
        client.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return null; }
            @Override public String[] getResources() { return new String[0]; }
            @Override public void grant(String[] resources) { }
            @Override public void deny() { denied[0] = true; }
        });
        // The request is denied even though it asks for no resources.
        assertTrue(denied[0]);
    }

    @Test
    public void reloadAdLoadsUnlessAnAdShows() {
        HJAdsSdkReward.failNext(Fault.LOAD_ERROR);
        start();
        // After the failed first load, reloadAd loads a fresh ad once the looper idles, so the
        // request completes.
        controller.get().mWebViewManager.reloadAd();
        shadowOf(getMainLooper()).idle();
        assertEquals(COMPLETED, answer("JS_TO_ANDROID|6"));

        JsPromptResult showing = prompt("JS_TO_ANDROID|6");
        shadowOf(getMainLooper()).runOneTask();
        // Skipped while the ad shows, the reload leaves this failure to the load after the close,
        // so the next request finds no ad.
        HJAdsSdkReward.failNext(Fault.LOAD_ERROR);
        controller.get().mWebViewManager.reloadAd();
        shadowOf(getMainLooper()).idle();
        assertEquals(COMPLETED, showing.getStringResult());
        assertEquals(failure("ad_not_ready"), answer("JS_TO_ANDROID|6"));
    }

    @Test
    public void destroyBlanksDetachesAndDestroysTheWebView() {
        start();
        // Driving the controller through pause, stop and destroy reaches MainActivity.onDestroy,
        // which calls WebViewManager.onDestroy.
        controller.pause().stop().destroy();
        // Teardown is checked by its effects: empty data loaded, the view removed from its parent,
        // and destroy called.
        assertEquals("", shadowOf(webView).getLastLoadData().data);
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
