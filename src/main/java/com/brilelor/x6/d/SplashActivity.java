/*
 * Runs the launch sequence: a one-time privacy consent dialog, a storage permission request, an
 * optional splash ad, and then starting x6. Consent is stored under "readme" in the "cfg"
 * preferences, so later launches skip the dialog. Each step calls the next: showReadmeIfNeeded or
 * agreeReadme leads to requestPermission, a grant leads to showAd, and showAd or any ad outcome
 * leads to startGame, which finishes this activity. The splash ad is tried only on the first
 * showAd of the process, and only if MyApplication.sdkInited is true after a 500 ms wait.
 */
package com.brilelor.x6.d;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.itp.mmt.R;
import com.tendcloud.tenddata.TCAgent;

import vip.qfq.sdk.ad.QfqAdSdk;
import vip.qfq.sdk.ad.QfqSplashAdLoader;
import vip.qfq.sdk.ad.model.QfqAdSlot;

public class SplashActivity extends Activity {

    /**
     * Per-instance guard that lets the several ad callbacks start x6 at most once.
     */
    private boolean _started = false;
    /**
     * Static, so it survives this activity being finished and recreated within the same process;
     * only the first showAd call per process tries an ad.
     */
    private static boolean _first = true;
    /**
     * Request code matched in onRequestPermissionsResult; results that carry any other code are
     * ignored there.
     */
    private static final int PERMISSION_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        showReadmeIfNeeded();
    }

    private void showReadmeIfNeeded() {
        Log.w("xxx","show readme");
        // Mode 0 is MODE_PRIVATE; a missing key reads as -1, so only a stored positive value skips
        // the dialog.
        SharedPreferences sp = getSharedPreferences("cfg",0);
        int readme = sp.getInt("readme",-1);
        if (readme > 0) {
            requestPermission();
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_read_me, null, false);

            SpannableStringBuilder contentSp = new SpannableStringBuilder();

            contentSp.append("本隐私政策将向您说明:\n" +
                    "1、为了让您能够正常使用本APP相关功能，我们将向你申请存储空间权限，您有权拒绝或者撤回授权；\n" +
                    "2、未经您同意，我们不会从第三方获取，共享或者对外提供您的信息；\n" +
                    "3、我们会采取安全防护措施来保护您的隐私。\n" +
                    "您可以查看完整版");

            // Colored, underlined and clickable over its whole length; a tap opens
            // ProtocolActivity without the user extra, which selects privacy.txt.
            SpannableString spannableStr2 = new SpannableString("《隐私政策》");
            spannableStr2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr2.setSpan(new UnderlineSpan(), 0, spannableStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), ProtocolActivity.class);
                    startActivity(intent);
                }
            }, 0, spannableStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSp.append(spannableStr2);
            contentSp.append("和");
            SpannableString spannableStr3 = new SpannableString("《用户服务协议》");
            spannableStr3.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr3.setSpan(new UnderlineSpan(), 0, spannableStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent();
                    // An extra of 1 makes ProtocolActivity load user.txt.
                    intent.putExtra("user",1);
                    intent.setClass(getApplicationContext(), ProtocolActivity.class);
                    startActivity(intent);
                }
            }, 0, spannableStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSp.append(spannableStr3);
            TextView contentTv = view.findViewById(R.id.tv_more);
            contentTv.setText(contentSp);
            //开启TextView的点击事件
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());

            Dialog dlg = new Dialog(this, R.style.Theme_AppCompat_Dialog);
            dlg.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View tv = view.findViewById(R.id.btn_ok);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreeReadme(dlg);
                }
            });

            View tv2 = view.findViewById(R.id.tv_no);
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreeReadme(dlg);
                }
            });

            // Back presses and outside touches cannot dismiss the dialog, so it closes only
            // through the button handlers.
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
        }

    }

    private void agreeReadme(Dialog dlg) {
        dlg.dismiss();
        SharedPreferences sp = getSharedPreferences("cfg",0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("readme",1);
        // commit writes synchronously, so the consent flag is stored before the permission step
        // begins.
        editor.commit();

        requestPermission();
    }

    private void requestPermission() {
        Log.w("xxx","request permission");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // When the permission is already granted, the system prompt is skipped and showAd runs
        // directly; otherwise the result arrives in onRequestPermissionsResult.
        boolean res = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (res) {
            showAd();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_CODE);
        }
    }

    private void startGame() {
        Log.w("xxx","start game");
        // Any repeat call on the same instance, for example from a second ad callback, returns
        // here without starting x6 again.
        if (_started) {
            return;
        }

        _started = true;
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, x6.class);
        startActivity(intent);

        // Finishing removes the splash from the back stack, so pressing back from x6 does not
        // return here.
        finish();
    }

    private void loadSplashAd(RelativeLayout container) {
        Log.w("xxx","show splash");
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode("qfq_splash_ad")
                .adViewAcceptedSize(1080, 1920)
                .build();
        // A null loader counts as a failure: it is logged as "failed" and x6 starts at once.
        QfqSplashAdLoader splashAdLoader = QfqAdSdk.getAdManager().
                createSplashAdLoader(adSlot, SplashActivity.this);
        if (splashAdLoader != null) {
            // Error, timeout, skip and click each call startGame; onAdShow only logs, so once the
            // ad is showing the activity waits for one of the other callbacks.
            splashAdLoader.loadSplashAd(container, new QfqSplashAdLoader.SplashAdListener() {

                @Override
                public void onAdShow() {
                    TCAgent.onEvent(SplashActivity.this.getApplicationContext(), "splash", "show");
                }

                @Override
                public void onError(int i, String s) {
                    TCAgent.onEvent(SplashActivity.this.getApplicationContext(), "splash", "error");
                    startGame();
                }

                @Override
                public void onTimeout() {
                    startGame();
                }

                @Override
                public void onSkip() {
                    startGame();
                }

                @Override
                public void onAdClicked() {
                    TCAgent.onEvent(SplashActivity.this.getApplicationContext(), "splash", "click");
                    startGame();
                }
            });
        } else {
            TCAgent.onEvent(this, "splash", "failed");
            startGame();
        }
    }

    private void showAd() {
        Log.w("xxx","show ad");
        if (_first) {
            _first = false;
            Log.w("xxx", "requestPermissionIfNecessary:");
            QfqAdSdk.requestPermissionIfNecessary();

            RelativeLayout container = findViewById(R.id.container);
            // The 500 ms delay gives the asynchronous SDK setup in MyApplication time to finish;
            // if sdkInited is still false, the ad is skipped and x6 starts.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.sdkInited) {
                        loadSplashAd(container);
                    } else {
                        startGame();
                    }
                }
            }, 500);
        } else {
            // On any later call in the same process, such as a relaunch after x6 has finished, no
            // ad is shown.
            startGame();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.w("xxx","on request result");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CODE:
                boolean permission = true;
                // An empty grantResults array skips the loop and leaves permission true, so showAd
                // runs; a single denied entry among any number of entries sets it to false.
                if(grantResults.length > 0){
                    for (int i = 0; i < grantResults.length; i++) {
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                            //未获得授权
                            permission = false;
                            break;
                        }
                    }
                }

                if(permission) {
                    showAd();
                } else{
                    // On denial the splash stays open, and the app's system settings page opens in
                    // a new task that keeps no history and stays out of recents, so the user can
                    // grant storage access there.
                    Toast.makeText(SplashActivity.this,"缺少权限，无法进行游戏",Toast.LENGTH_LONG).show();
                    //引导用户到应用设置界面修改权限
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The package: URI selects this app's details page.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
                break;
        }
    }
}
