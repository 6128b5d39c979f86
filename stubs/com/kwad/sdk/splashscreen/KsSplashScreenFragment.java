/*
 * Shows a local placeholder for the fixed AdStub.showMillis instead of a splash creative fetched
 * from the Kuaishou SDK's servers.
 */
package com.kwad.sdk.splashscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.export.i.KsSplashScreenAd;

import adstub.AdStub;

/**
 * Stand-in for the Kuaishou ad SDK's KsSplashScreenFragment: shows the placeholder (a click on it is
 * onAdClicked) with a 跳过 view (onSkippedAd); onAdShowStart when shown, onAdShowEnd after
 * {@link AdStub#showMillis} unless skipped first.
 */
public class KsSplashScreenFragment extends Fragment {

    private final KsSplashScreenAd.SplashScreenAdInteractionListener listener;
    private boolean ended;

    public KsSplashScreenFragment(KsSplashScreenAd.SplashScreenAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.addView(AdStub.view(context, v -> listener.onAdClicked()));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.DKGRAY);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> end(false));
        root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listener.onAdShowStart();
        AdStub.post(() -> end(true), AdStub.showMillis);
    }

    private void end(boolean timeUp) {
        if (ended) {
            return;
        }
        ended = true;
        if (timeUp) {
            listener.onAdShowEnd();
        } else {
            listener.onSkippedAd();
        }
    }
}
