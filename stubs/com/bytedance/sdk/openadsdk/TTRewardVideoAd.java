// Stand-in for the ad SDK's reward video. There is no real video: showing it opens a dialog with
// a solid placeholder block, where 看完 stands for watching it to the end and 跳过 for skipping.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class TTRewardVideoAd {
    private static final int COLOR = Color.rgb(46, 125, 50);
    private static final int REWARD_AMOUNT = 1;
    private static final int CODE_OK = 0;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which plays a full-screen video, this stub opens a dialog, never calls
     * onAdVideoBarClick or onVideoError, and calls onAdShow after the dialog is shown.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        new AlertDialog.Builder(activity)
                .setView(TTNativeExpressAd.placeholder(activity, COLOR,
                        slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()))
                .setCancelable(false)
                .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSkippedVideo();
                        listener.onRewardVerify(false, 0, sceneName, CODE_OK, "");
                        listener.onAdClose();
                    }
                })
                .setPositiveButton("看完", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onVideoComplete();
                        listener.onRewardVerify(true, REWARD_AMOUNT, sceneName, CODE_OK, "");
                        listener.onAdClose();
                    }
                })
                .show();
        listener.onAdShow();
    }
}
