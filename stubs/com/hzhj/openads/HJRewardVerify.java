// Stand-in for the ad SDK com.hzhj.openads, which no registry serves: only what this app calls.
package com.hzhj.openads;

public class HJRewardVerify {

    private final boolean reward;

    public HJRewardVerify(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
