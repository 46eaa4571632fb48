// Stand-in for the ad SDK com.hzhj.openads, which no registry serves: only what this app calls.
package com.hzhj.openads.domain;

public class HJAdError {

    private final String message;

    public HJAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HJAdError: " + message;
    }
}
