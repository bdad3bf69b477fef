/*
 * Shows the splash layout, then after 800 ms opens FirstActivity and finishes, so back does not
 * return to the splash.
 */
package com.telrania.kiddos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Kept as a field so onDestroy can remove the pending start.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // Created on the main thread, so the delayed start also runs there.
            handler = new Handler();
            handler.postDelayed(() -> {
                startActivity(new Intent(this, FirstActivity.class));
                finish();
            }, 800);

        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left within the 800 ms (back, or a rotation, which posts again), the splash opens no next
        // screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
