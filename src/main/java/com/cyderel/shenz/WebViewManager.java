/*
 * Hosts a local HTML page in a WebView and lets that page ask for a rewarded video ad through a
 * JavaScript prompt call, answering the prompt with a small JSON result once the ad outcome is
 * known. The constructor runs setup in a fixed order: WebView settings, the prompt interceptor,
 * the ad object with its first load, then the page. A prompt of JS_TO_ANDROID|6 reaches
 * playRewardAd, which parks its JsPromptResult in mPendingJsResult. The ad listener's close and
 * error callbacks later answer it through sendJsResult. mIsAdShowing and mRewardEarned carry state
 * between listener callbacks, and onDestroy releases the ad and the WebView.
 */
package com.cyderel.shenz;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WebViewManager {

    // ========== 核心配置 ==========
    private static final String AD_PLACEMENT_ID = "YOUR_PLACEMENT_ID";
    private static final String AD_USER_ID = "10086";

    // ========== 成员变量 ==========
    private final WeakReference<Activity> mActivityRef;
    private final Context mAppContext;
    private final WebView mWebView;

    /**
     * Created only in initRewardAd. onDestroy sets it back to null, which turns any retry still
     * queued by onVideoAdLoadError into a no-op.
     */
    private HJAdsSdkReward mRewardAd;
    /**
     * The prompt waiting for an ad outcome; at most one is held, and sendJsResult confirms it once
     * and then clears it.
     */
    private JsPromptResult mPendingJsResult;

    /**
     * True from the SDK's play-start callback until close or play error; playRewardAd uses it to
     * refuse a second request while an ad plays.
     */
    private boolean mIsAdShowing = false;
    private boolean mRewardEarned = false;

    public WebViewManager(Activity activity, WebView webView) {
        this.mAppContext = activity.getApplicationContext();
        this.mActivityRef = new WeakReference<>(activity);
        this.mWebView = webView;
        // initWebView reads mWebView and mActivityRef, so these assignments must stay before it.
        initWebView();
    }

    // ==================== WebView 初始化 ====================
    private void initWebView() {
        initWebSetting();
        initJsInterceptor();
        // mRewardAd exists by the time the page can send a prompt, but a prompt arriving before
        // this first load completes still gets ad_not_ready.
        initRewardAd();
        loadLocalHtml();
    }

    private void initWebSetting() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setAllowUniversalAccessFromFileURLs(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setDomStorageEnabled(true);
        // Any WebViewClient, even this default one, makes navigations load inside this WebView
        // instead of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    // ==================== 初始化激励视频广告 ====================
    private void initRewardAd() {
        Activity activity = mActivityRef.get();
        // Returning here leaves mRewardAd null for the manager's lifetime, since no other method
        // creates it; playRewardAd then answers ad_not_ready and reloadAd does nothing.
        if (!isActivityValid(activity)) return;

        if (mRewardAd == null) {
            HashMap<String, Object> options = new HashMap<>();
            options.put("key1", "value1");
            options.put("key2", 100);

            HJRewardAdRequest rewardReq = new HJRewardAdRequest(
                    AD_PLACEMENT_ID,
                    AD_USER_ID,
                    options
            );

            mRewardAd = new HJAdsSdkReward(activity, rewardReq, new HJOnAdsSdkRewardListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    log("onVideoAdLoadSuccess: " + placementId);
                }

                @Override
                public void onVideoAdPlayStart() {
                    log("onVideoAdPlayStart");
                    mIsAdShowing = true;
                }

                @Override
                public void onVideoAdClicked() {
                    log("onVideoAdClicked");
                }

                @Override
                public void onVideoRewarded(String placementId, HJRewardVerify verify) {
                    log("onVideoRewarded: " + placementId);
                    // Read and cleared in onVideoAdClosed, which then chooses ad_completed or
                    // ad_incomplete; only a passed verification earns the reward.
                    mRewardEarned = verify != null && verify.isReward();
                }

                @Override
                public void onVideoAdPlayEnd() {
                    log("onVideoAdPlayEnd");
                }

                @Override
                public void onVideoAdClosed() {
                    log("onVideoAdClosed");
                    mIsAdShowing = false;

                    if (mRewardEarned) {
                        sendJsResult(true, "ad_completed");
                        mRewardEarned = false;
                    } else {
                        sendJsResult(false, "ad_incomplete");
                    }

                    if (mRewardAd != null) {
                        // Starts loading the next ad after every close, so a later request can
                        // usually show at once.
                        mRewardAd.loadAd();
                    }
                }

                @Override
                public void onVideoAdLoadError(HJAdError error, String placementId) {
                    log("onVideoAdLoadError: " + error + ", placementId: " + placementId);
                    // This only answers if a prompt is pending; loads started after a close or by
                    // reloadAd fail with just the log line and the retry.
                    sendJsResult(false, "ad_load_failed");
                    // 加载失败3秒后重试
                    mWebView.postDelayed(() -> {
                        // Each failure schedules one more retry 3000 ms later, so retries continue
                        // as long as loads keep failing.
                        if (mRewardAd != null) mRewardAd.loadAd();
                    }, 3000);
                }

                @Override
                public void onVideoAdPlayError(HJAdError error, String placementId) {
                    log("onVideoAdPlayError: " + error + ", placementId: " + placementId);
                    mIsAdShowing = false;
                    // Unlike onVideoAdClosed, this path starts no new load itself.
                    sendJsResult(false, "ad_play_failed");
                }
            });
        }

        // 开始加载广告
        mRewardAd.loadAd();
    }

    // ==================== JS 前端通信桥梁 ====================
    private void initJsInterceptor() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request != null) {
                    // Every web permission request the page makes is refused.
                    request.deny();
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Without a result object or a message there is nothing to answer, so the default
                // handling runs.
                if (result == null || message == null) return super.onJsPrompt(view, url, message, defaultValue, result);

                if (message.startsWith("JS_TO_ANDROID|")) {
                    try {
                        // The limit of 2 keeps everything after the first bar together:
                        // JS_TO_ANDROID|6 gives [JS_TO_ANDROID, 6] and plays the ad, while
                        // JS_TO_ANDROID|6|x gives [JS_TO_ANDROID, 6|x] and falls through to the
                        // empty answer.
                        String[] parts = message.split("\\|", 2);
                        if (parts.length >= 2 && "6".equals(parts[1])) {
                            playRewardAd(result);
                            // Returning true without confirming keeps the page's prompt call
                            // waiting until sendJsResult or sendJsResultImmediately confirms this
                            // result.
                            return true;
                        }
                    } catch (Exception e) {
                        result.confirm("{\"success\":false,\"reason\":\"exception\"}");
                        return true;
                    }
                }

                // 其他 prompt 直接返回空结果
                result.confirm("");
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once, with no dialog shown, makes the page's alert return
                // immediately.
                if (result != null) result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Confirmed without a dialog, so the page's confirm call always gets true.
                if (result != null) result.confirm();
                return true;
            }
        });
    }

    //  播放激励视频广告
    private void playRewardAd(JsPromptResult jsResult) {
        Activity activity = mActivityRef.get();
        if (!isActivityValid(activity)) {
            // Answered through sendJsResultImmediately, so mPendingJsResult, which may belong to
            // an earlier prompt, is left alone.
            sendJsResultImmediately(jsResult, false, "activity_invalid");
            return;
        }

        if (mIsAdShowing) {
            // Only this new prompt is rejected; the earlier one stays pending for the ad already
            // playing.
            sendJsResultImmediately(jsResult, false, "ad_already_showing");
            return;
        }

        // 保存 JS 回传对象
        mPendingJsResult = jsResult;

        // 检查广告是否就绪
        if (mRewardAd != null && mRewardAd.isReady()) {
            HashMap<String, Object> playOptions = new HashMap<>();
            playOptions.put("key1", "567");
            playOptions.put("key2", "转盘抽奖");
            // The outcome arrives later through onVideoAdClosed or onVideoAdPlayError, which
            // answer the prompt stored just above.
            mRewardAd.show(playOptions);
        } else {
            // 广告未就绪：直接返回失败
            sendJsResult(false, "ad_not_ready");
            // 重新加载广告
            if (mRewardAd != null) mRewardAd.loadAd();
        }
    }

    //回调JS
    private void sendJsResult(boolean success, String reason) {
        if (mPendingJsResult == null) return;

        // The callers pass only fixed literal reasons with no quotes or backslashes, so plain
        // concatenation gives valid JSON; for example, false and ad_incomplete give
        // {"success":false,"reason":"ad_incomplete"}.
        String jsonResult = "{\"success\":" + success + ",\"reason\":\"" + reason + "\"}";
        // The field is read again when the posted task runs, so the task answers whichever prompt
        // is pending at that time; a second queued task then finds null and does nothing.
        mWebView.post(() -> {
            if (mPendingJsResult != null) {
                try {
                    mPendingJsResult.confirm(jsonResult);
                } catch (Exception e) {
                    log("sendJsResult error: " + e.getMessage());
                }
                // Cleared even when confirm threw, so a prompt is never confirmed twice.
                mPendingJsResult = null;
            }
        });
    }

    private void sendJsResultImmediately(JsPromptResult jsResult, boolean success, String reason) {
        if (jsResult == null) return;

        String jsonResult = "{\"success\":" + success + ",\"reason\":\"" + reason + "\"}";
        mWebView.post(() -> {
            try {
                jsResult.confirm(jsonResult);
            } catch (Exception e) {
                log("sendJsResultImmediately error: " + e.getMessage());
            }
        });
    }

    //销毁资源
    public void onDestroy() {
        if (mRewardAd != null) {
            // The ad is destroyed and nulled first, so later listener callbacks and queued retries
            // find no ad to reload.
            mRewardAd.destroy();
            mRewardAd = null;
        }

        if (mWebView != null) {
            mWebView.stopLoading();
            // A blank page is loaded and history cleared before destruction, so nothing from the
            // asset page is left in the view.
            mWebView.loadData("", "text/html", "utf-8");
            mWebView.clearHistory();

            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                // Detached from its parent before destroy, so no layout still holds the destroyed
                // view.
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }

        // After this, isActivityValid fails for any later call, so playRewardAd answers
        // activity_invalid.
        mActivityRef.clear();
    }

    // ==================== 工具函数 ====================
    private boolean isActivityValid(Activity activity) {
        if (activity == null) return false;
        if (activity.isFinishing()) return false;
        // Null covers a collected or cleared weak reference; finishing and destroyed are each
        // rejected on their own.
        return !activity.isDestroyed();
    }

    private void loadLocalHtml() {
        // Loads index.html from the app's assets, which the file-access settings above permit.
        mWebView.loadUrl("file:///android_asset/index.html");
    }

    // 手动触发广告加载
    public void reloadAd() {
        // Does nothing after onDestroy or while an ad is playing, so a load never starts mid-play
        // from here.
        if (mRewardAd != null && !mIsAdShowing) {
            mRewardAd.loadAd();
        }
    }

    private void log(String msg) {
        // Writes to standard output rather than to the Android log.
        System.out.println("WebViewManager: " + msg);
    }
}
