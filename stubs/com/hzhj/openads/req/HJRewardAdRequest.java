// Stand-in for the ad SDK com.hzhj.openads, which no registry serves: only what this app calls.
package com.hzhj.openads.req;

import java.util.HashMap;

public class HJRewardAdRequest {

    private final String placementId;

    public HJRewardAdRequest(String placementId, String userId, HashMap<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
