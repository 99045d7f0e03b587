// Stand-in for the ad SDK's ad loader. There is no network and no real creative: each request is
// answered at once with placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int BANNER_COLOR = Color.rgb(21, 101, 192);
    private static final int INTERSTITIAL_COLOR = Color.rgb(230, 81, 0);

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * Calls back before returning and never reports an error, unlike the real SDK, which loads
     * over the network and calls back later, possibly with onError.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onNativeExpressAdLoad(makeAds(slot, BANNER_COLOR, true));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onNativeExpressAdLoad(makeAds(slot, INTERSTITIAL_COLOR, false));
    }

    private List<TTNativeExpressAd> makeAds(AdSlot slot, int color, boolean closable) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context, slot, color, closable));
        }
        return ads;
    }
}
