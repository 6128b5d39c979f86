package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the cocos2d-x engine's alarm receiver: logs the alarm and keeps it for a run to read. */
public class AlarmReceiver extends BroadcastReceiver {
    public static Intent lastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
        Log.i("AlarmReceiver", "alarm " + intent.getAction() + " " + intent.getExtras());
    }
}
