/*
 * Shows one bundled text asset in a scrollable text view, choosing between the service agreement
 * and the privacy policy from an integer extra.
 */
package com.brilelor.x6.d;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.itp.mmt.R;

import java.io.InputStream;

public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        Intent intent = getIntent();
        // The value is -1 when the extra is absent, and any positive value selects user.txt, so
        // SplashActivity's extra of 1 opens user.txt and an absent extra opens privacy.txt.
        int user = intent.getIntExtra("user", -1);
        TextView textView = findViewById(R.id.tv_content);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        try {
            InputStream is = getAssets().open(user>0?"user.txt":"privacy.txt");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            // Decoded with the platform default charset; on any exception the text view is left
            // unchanged.
            String text = new String(buffer);
            textView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
