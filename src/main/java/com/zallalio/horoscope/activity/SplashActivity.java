package com.zallalio.horoscope.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;

/**
 * Shows a pulsing logo, waits, then opens the sign chooser or the main screen, depending on the
 * stored keyword.
 */
public class SplashActivity extends AppCompatActivity {

    private SplashActivity activity;

    @BindView(R.id.logo)
    ImageView logoImageView;

    private ViewAnimator viewAnimator;

    private Thread timerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        activity = this;

        // Lets content draw behind the status bar. It is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // The pulse repeats 20 times. It is held in a field so onDestroy can stop it.
        this.viewAnimator = ViewAnimator.animate(this.logoImageView)
                .pulse()
                .repeatCount(20)
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pulse once the activity is destroyed. The field is always set in onCreate, so
        // it is non-null here.
        this.viewAnimator.cancel();
        // Stops a wait still running, so a splash that was backed out of opens nothing.
        if (timerThread != null) {
            timerThread.interrupt();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The timer starts only once the window has focus, i.e. once the splash is actually shown,
        // and only the first time, so regaining focus does not open the next screen again.
        if (hasFocus && timerThread == null) {
            checking();
        }
    }

    public void checking() {
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 3000 ms wait runs off the UI thread so the animation keeps running. The
                    // activity must be started back on the UI thread.
                    Thread.sleep(3000);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty stored keyword means no sign is saved yet, so the user is
                            // sent to choose one.
                            if (SharedPreferencesStorage.getStringValue(activity, SharedPreferencesStorage.USER_HOROSCOPE_KEYWORD).length() == 0) {
                                Intent intent = new Intent(activity, ChooseHoroscopeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);      // clear stack of all activities
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        // make sure the destination activity knows it's a new task
                                activity.startActivity(intent);
                                // The fade override must come right after startActivity to apply
                                // to that transition.
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);      // clear stack of all activities
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        // make sure the destination activity knows it's a new task
                                activity.startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    });
                } catch (Exception e) {

                    // If the sleep is interrupted, the exception is printed and no activity is
                    // started.
                    e.printStackTrace();
                }
            }
        });
        timerThread.start();
    }

}
