// Stand-in for the ad SDK's constants: the reward video scene that the game names.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
