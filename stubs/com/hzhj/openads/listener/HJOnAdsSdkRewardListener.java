// Stand-in for the ad SDK com.hzhj.openads, which no registry serves: only what this app calls.
package com.hzhj.openads.listener;

import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;

public interface HJOnAdsSdkRewardListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoAdClicked();

    void onVideoRewarded(String placementId, HJRewardVerify verify);

    void onVideoAdClosed();

    void onVideoAdLoadError(HJAdError error, String placementId);

    void onVideoAdPlayError(HJAdError error, String placementId);
}
