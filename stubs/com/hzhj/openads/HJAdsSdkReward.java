// Stand-in for the ad SDK com.hzhj.openads, which no registry serves: it shows no ad, and reports
// what an ad SDK reports, each callback later and as its own message on the main thread.
package com.hzhj.openads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;

import java.util.HashMap;

public class HJAdsSdkReward {

    /** How the next load or show fails instead of succeeding. */
    public enum Fault { LOAD_ERROR, PLAY_ERROR, CLOSED_EARLY, REWARD_REFUSED }

    private static Fault sNextFault;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private final HJOnAdsSdkRewardListener mListener;
    private boolean mReady;
    private boolean mDestroyed;

    public HJAdsSdkReward(Activity activity, HJRewardAdRequest request, HJOnAdsSdkRewardListener listener) {
        mPlacementId = request.getPlacementId();
        mListener = listener;
    }

    /** Makes the next load or show fail as given; only tests call it. */
    public static void failNext(Fault fault) {
        sNextFault = fault;
    }

    private static boolean takeFault(Fault fault) {
        if (sNextFault != fault) return false;
        sNextFault = null;
        return true;
    }

    public void loadAd() {
        if (takeFault(Fault.LOAD_ERROR)) {
            report(() -> mListener.onVideoAdLoadError(new HJAdError("the ad failed to load"), mPlacementId));
        } else {
            report(() -> {
                mReady = true;
                mListener.onVideoAdLoadSuccess(mPlacementId);
            });
        }
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(HashMap<String, Object> options) {
        if (!mReady) {
            report(() -> mListener.onVideoAdPlayError(new HJAdError("no ad is loaded"), mPlacementId));
            return;
        }
        mReady = false;
        if (takeFault(Fault.PLAY_ERROR)) {
            report(() -> mListener.onVideoAdPlayError(new HJAdError("the ad failed to play"), mPlacementId));
            return;
        }
        boolean closedEarly = takeFault(Fault.CLOSED_EARLY);
        boolean rewardRefused = takeFault(Fault.REWARD_REFUSED);
        report(mListener::onVideoAdPlayStart);
        if (!closedEarly) {
            report(mListener::onVideoAdPlayEnd);
            report(() -> mListener.onVideoRewarded(mPlacementId, new HJRewardVerify(!rewardRefused)));
        }
        report(mListener::onVideoAdClosed);
    }

    public void destroy() {
        mDestroyed = true;
        mReady = false;
    }

    private void report(Runnable callback) {
        mHandler.post(() -> {
            if (!mDestroyed) callback.run();
        });
    }
}
