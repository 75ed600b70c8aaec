// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: only the members that PlatformAdHelper calls.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String scenarioId;

    public ATAdInfo(String placementId, String scenarioId) {
        this.placementId = placementId;
        this.scenarioId = scenarioId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", scenarioId=" + scenarioId + "}";
    }
}
