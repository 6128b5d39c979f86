package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;

import adstub.AdStub;

/**
 * Stand-in for the Kuaishou ad SDK's KsFeedAd: one served feed ad. Its view is the placeholder (made
 * once); the show is reported after the view is handed out, a click on it is onAdClicked.
 */
public class KsFeedAd {

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;
    private View feedView;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = AdStub.view(context, v -> listener.onAdClicked());
            AdStub.post(() -> listener.onAdShow(), 0);
        }
        return feedView;
    }
}
