package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Stand-in for the cocos2d-x engine's activity: an empty root layout where the game view would be. */
public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    protected FrameLayout _rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        _rootLayout = new FrameLayout(this);
        setContentView(_rootLayout);
    }

    public static Context getContext() {
        return sContext;
    }
}
