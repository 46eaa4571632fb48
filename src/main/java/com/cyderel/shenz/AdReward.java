package com.cyderel.shenz;

import android.app.Activity;

import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;

import java.util.HashMap;

/**
 * All state is static: one shared reward ad and one completion flag for the whole process.
 */
public class AdReward {

    private static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";
    private static final String USER_ID = "10086";

    private static HJAdsSdkReward mRewardAd;
    /**
     * Set once a result is delivered; later listener events are ignored until the next play, e.g.
     * the close that follows a reward.
     */
    private static boolean mIsCallbackFinish;
    /** The current play's callback; each play replaces it, so its result reaches that play. */
    private static AdCallback mCallback;

    public interface AdCallback {
        void onResult(boolean success, String message);
    }

    public static void play(Activity activity, AdCallback callback) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onResult(false, "Activity已销毁");
            return;
        }

        // Reset first so this play can report one result.
        mIsCallbackFinish = false;
        mCallback = callback;

        if (mRewardAd == null) {
            HashMap<String, Object> options = new HashMap<>();
            options.put("key1", "value1");
            options.put("key2", 100);
            HJRewardAdRequest request = new HJRewardAdRequest(PLACEMENT_ID, USER_ID, options);

            mRewardAd = new HJAdsSdkReward(activity, request, new HJOnAdsSdkRewardListener() {
                private void safeCall(boolean success, String message) {
                    if (!mIsCallbackFinish) {
                        mIsCallbackFinish = true;
                        if (mCallback != null) mCallback.onResult(success, message);
                    }
                }

                @Override public void onVideoAdPlayStart() {}
                @Override public void onVideoAdPlayEnd() {}
                @Override public void onVideoAdClicked() {}

                @Override
                public void onVideoAdLoadSuccess(String pid) {
                    // A successful load shows at once while a play still waits for its result,
                    // so a play that had to load still ends in a show; a load for a later play
                    // only keeps the ad ready.
                    if (mIsCallbackFinish) return;
                    if (mRewardAd != null && mRewardAd.isReady()) {
                        HashMap<String, Object> playOptions = new HashMap<>();
                        playOptions.put("key1", "567");
                        playOptions.put("key2", "转盘抽奖");
                        mRewardAd.show(playOptions);
                    } else {
                        safeCall(false, "广告加载成功但未就绪");
                    }
                }

                @Override
                public void onVideoRewarded(String pid, HJRewardVerify verify) {
                    if (verify != null && verify.isReward()) {
                        safeCall(true, "观看完成，奖励发放成功");
                    } else {
                        safeCall(false, "奖励校验不通过");
                    }
                }

                @Override
                public void onVideoAdClosed() {
                    safeCall(false, "广告手动关闭");
                    // Closing starts loading the next ad for a later play.
                    if (mRewardAd != null) mRewardAd.loadAd();
                }

                @Override
                public void onVideoAdLoadError(HJAdError e, String pid) {
                    safeCall(false, "广告加载失败：" + e.toString());
                }

                @Override
                public void onVideoAdPlayError(HJAdError e, String pid) {
                    safeCall(false, "广告播放失败：" + e.toString());
                }
            });
        }

        // A ready ad is shown now; otherwise loadAd runs and the show happens in
        // onVideoAdLoadSuccess.
        if (mRewardAd.isReady()) {
            HashMap<String, Object> playOptions = new HashMap<>();
            playOptions.put("key1", "567");
            playOptions.put("key2", "转盘抽奖");
            mRewardAd.show(playOptions);
        } else {
            mRewardAd.loadAd();
        }
    }

    public static void preload(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // Nothing to do while an ad is ready or a play still waits for its result.
            if (mRewardAd != null && (mRewardAd.isReady() || !mIsCallbackFinish)) return;
            // A null callback drops every outcome; marked delivered, the load only keeps the ad
            // ready for the next play.
            play(activity, null);
            mIsCallbackFinish = true;
        }
    }

    /**
     * The next play then builds a fresh request and listener.
     */
    public static void clear() {
        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
        mIsCallbackFinish = false;
    }
}
