package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdStub;

/**
 * Stand-in for the GDT ad SDK's NativeExpressADView: one served template ad holding the placeholder.
 * render() reports the render and the exposure; destroy stops all further callbacks.
 */
public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStub.view(context, v -> {
            if (!destroyed) {
                listener.onADClicked(this);
            }
        }), new LayoutParams(size.width, size.height));
    }

    public void render() {
        AdStub.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess(this);
                listener.onADExposure(this);
            }
        }, 0);
    }

    public void destroy() {
        destroyed = true;
    }
}
