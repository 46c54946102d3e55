/*
 * Shows the splash layout, initializes the mobile ads SDK with the configured app id, and starts
 * MainActivity after two seconds. The activity finishes itself once stopped, so it leaves the back
 * stack when the next screen covers it. The timer is cancelled in onDestroy.
 */
package com.quadevio.ieltswriting2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends Activity {

    private CountDownTimer timer;

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        MobileAds.initialize(this,MyGlobals.appId);

        // Runs for 2000 ms, ticking every 1000 ms with an empty tick handler. onFinish fires once.
        timer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

}
