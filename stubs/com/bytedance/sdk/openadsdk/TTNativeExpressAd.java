// Stand-in for the ad SDK's express ad (banner and interstitial). There is no real creative:
// render() makes a solid placeholder block of the slot's size with the word 广告 on it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_NONE = 0;

    private final Context context;
    private final AdSlot slot;
    private final int color;
    private final boolean closable;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot, int color, boolean closable) {
        this.context = context;
        this.slot = slot;
        this.color = color;
        this.closable = closable;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    // There is one placeholder, so nothing rotates and the interval is not used.
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void render() {
        float width = slot.getExpressViewAcceptedWidth();
        float height = slot.getExpressViewAcceptedHeight();
        FrameLayout block = placeholder(context, color, width, height);
        if (closable) {
            Button close = new Button(context);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping close calls onSelected at once, while the real SDK first shows its
                    // own dislike dialog and then reports the player's choice.
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "关闭", false);
                    }
                }
            });
            block.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        }
        view = block;
        // Rendering always succeeds before render returns; the real SDK renders asynchronously and
        // may call onRenderFail.
        listener.onRenderSuccess(view, width, height);
    }

    public void showInteractionExpressAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener instanceof AdInteractionListener) {
                            ((AdInteractionListener) listener).onAdDismiss();
                        }
                    }
                })
                .show();
        listener.onAdShow(view, INTERACTION_TYPE_NONE);
    }

    static FrameLayout placeholder(Context context, int color, float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        FrameLayout block = new FrameLayout(context);
        block.setBackgroundColor(color);
        block.setLayoutParams(new FrameLayout.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
        block.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return block;
    }
}
