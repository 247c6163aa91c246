/*
 * Shows the character traits of one zodiac sign. onCreate reads the sign's display name and
 * 1-based id from the launching Intent. When the ads preference is on, it sets up banner and
 * interstitial ads. It then sets up the toolbar title and a rotating border animation, and calls
 * queryData. queryData parses the bundled JSON asset, takes the entry at index id minus one to
 * fill four text views, and maps the same id to a sign image. The retry button also calls
 * queryData, so queryData switches the retry and loading views itself. Back and the toolbar home
 * button both close the screen through killActivity.
 */
package com.zallalio.horoscope.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.bean.HoroscopeDataBean;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;
import com.zallalio.horoscope.view.CircleImageView;
import com.zallalio.horoscope.view.CustomButtonView;

import java.io.InputStream;

import org.json.JSONArray;

public class HoroscopeCharacteristicsActivity extends AppCompatActivity implements CustomButtonView.OnClickListener {

  @BindView(R.id.retry_view) View retryView;
  @BindView(R.id.empty_view) View emptyView;
  @BindView(R.id.retry_btn) CustomButtonView retryBtn;
  @BindView(R.id.loading_view) View loadingView;

  @BindView(R.id.horoscope_img) CircleImageView horoscopeTypeImageView;
  @BindView(R.id.summary) TextView summaryTextView;
  @BindView(R.id.the_most) TextView theMostTextView;
  @BindView(R.id.advantage) TextView advantageTextView;
  @BindView(R.id.weakness) TextView weaknessTextView;

  @BindView(R.id.circle_border_layout) View circleBorderView;

  private InterstitialAd interstitialAd;

  private ViewAnimator viewAnimator;

  private String horoscopeName;
  /**
   * Stays 0 when the launching Intent carries no HOROSCOPE_ID extra, which makes queryData look up
   * index -1.
   */
  private int horoscopeId;
  private JSONArray jsonArray;
  private JSONArray characteristicsJsonArray;

  private HoroscopeDataBean horoscopeDataBean;

  /**
   * Self reference used inside the anonymous ad listeners, where a bare this would mean the
   * listener rather than the activity.
   */
  private HoroscopeCharacteristicsActivity activity;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_horoscope_characteristics);
    ButterKnife.bind(this);

    activity = this;

    jsonArray = new JSONArray();
    characteristicsJsonArray = new JSONArray();
    horoscopeDataBean = new HoroscopeDataBean();

    if (getIntent().hasExtra("HOROSCOPE_NAME")) {
      horoscopeName = getIntent().getStringExtra("HOROSCOPE_NAME");
    }
    if (getIntent().hasExtra("HOROSCOPE_ID")) {
      // getIntExtra falls back to -1 only when the value cannot be read as an int; hasExtra has
      // already confirmed the key is present.
      horoscopeId = getIntent().getIntExtra("HOROSCOPE_ID", -1);
    }
    // No ad is requested or shown at all unless the stored IS_SHOW_ADS flag is true.
    if (SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_ADS)) {
      // Google Interstitial Ad
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
      AdRequest interstitialAdRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(interstitialAdRequest);

      // The interstitial listener is attached only while IS_SHOW_INTERSTITIAL is true, so the ad
      // appears as soon as it finishes loading.
      if (SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_INTERSTITIAL)) {
        interstitialAd.setAdListener(new AdListener() {
          @Override public void onAdClosed() {
          }

          @Override public void onAdFailedToLoad(int i) {
          }

          @Override public void onAdLeftApplication() {
          }

          @Override public void onAdOpened() {
          }

          @Override public void onAdLoaded() {
            // Show interstitial ad
            interstitialAd.show();
            // Clearing the flag means later openings of this screen load the interstitial but
            // never attach the listener that shows it.
            SharedPreferencesStorage.setBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_INTERSTITIAL,
                false);
          }
        });
      }

      // BANNER ADS //
      final AdView adView = findViewById(R.id.adView);
      AdRequest request = new AdRequest.Builder().build();

      //Load add request to view
      adView.loadAd(request);
      // The banner is set to VISIBLE only after an ad has loaded, so a failed load changes nothing
      // on screen.
      adView.setAdListener(new AdListener() {
        @Override public void onAdClosed() {

        }

        @Override public void onAdFailedToLoad(int i) {

        }

        @Override public void onAdLeftApplication() {

        }

        @Override public void onAdOpened() {

        }

        @Override public void onAdLoaded() {
          // If ad loaded then set visibility VISIBLE
          adView.setVisibility(View.VISIBLE);
        }
      });
    }

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // The built-in title is hidden because the toolbar's own title TextView shows horoscopeName
    // instead.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    TextView titleTextView = toolbar.findViewById(R.id.title);
    titleTextView.setText(horoscopeName);

   // One full turn takes 8 seconds and repeats up to 1000 times, so the border keeps spinning for
   // roughly 8000 seconds.
   viewAnimator =  ViewAnimator.animate(circleBorderView).rotation(360f).duration(8000).repeatCount(1000).start();

    retryBtn.setOnClickListener(this);

    queryData();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Stops the repeating rotation so it does not outlive the activity.
    viewAnimator.cancel();
  }

  /**
   * Loads the characteristics data from the bundled horoscope.json asset.
   */
  private void queryData() {
    // This branch only runs when queryData is called again from the retry button after a failed
    // attempt.
    if (retryView.getVisibility() == View.VISIBLE) {
      retryView.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
    }

    InputStream is = null;
    String json = new String();
    try {
      is = this.getAssets().open("horoscope.json");
      // available() is taken as the whole size of the asset, and the file is read into a buffer of
      // that many bytes.
      int size = is.available();

      byte[] buffer = new byte[size];
      is.read(buffer);

      is.close();

      json = new String(buffer, "UTF-8");

      horoscopeDataBean = new Gson().fromJson(json, HoroscopeDataBean.class);

      // The id is 1-based while the list is 0-based; for example, id 1 reads data.get(0).
      summaryTextView.setText(horoscopeDataBean.data.get(horoscopeId - 1).characteristics.summary);
      theMostTextView.setText(horoscopeDataBean.data.get(horoscopeId - 1).characteristics.theMost);
      advantageTextView.setText(
          horoscopeDataBean.data.get(horoscopeId - 1).characteristics.advantage);
      weaknessTextView.setText(
          horoscopeDataBean.data.get(horoscopeId - 1).characteristics.weakness);

      // Each id from 1 to 12 loads drawable horoscope_(id-1); for example, id 3 loads horoscope_2.
      // Any other id starts no image load, so the view keeps whatever it already shows.
      switch (horoscopeId) {
        case 1:
          Glide.with(activity)
              .load(R.drawable.horoscope_0)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 2:
          Glide.with(activity)
              .load(R.drawable.horoscope_1)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 3:
          Glide.with(activity)
              .load(R.drawable.horoscope_2)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 4:
          Glide.with(activity)
              .load(R.drawable.horoscope_3)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 5:
          Glide.with(activity)
              .load(R.drawable.horoscope_4)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 6:
          Glide.with(activity)
              .load(R.drawable.horoscope_5)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 7:
          Glide.with(activity)
              .load(R.drawable.horoscope_6)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 8:
          Glide.with(activity)
              .load(R.drawable.horoscope_7)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 9:
          Glide.with(activity)
              .load(R.drawable.horoscope_8)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 10:
          Glide.with(activity)
              .load(R.drawable.horoscope_9)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 11:
          Glide.with(activity)
              .load(R.drawable.horoscope_10)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
        case 12:
          Glide.with(activity)
              .load(R.drawable.horoscope_11)
              .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
              .into(horoscopeTypeImageView);
          break;
      }
    } catch (Exception e) {
      // A failure while reading, parsing or indexing is only printed, so the text views keep their
      // earlier contents.
      e.printStackTrace();
    } finally {
      try {
        // The loading view is hidden whether the load succeeded or failed.
        loadingView.setVisibility(View.GONE);
        if (is != null) {
          is.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow closes the screen the same way as the back button.
      case android.R.id.home: {
        killActivity();
        return true;
      }
    }
    return false;
  }

  @Override public void onBackPressed() {
    killActivity();
  }

  private void killActivity() {
    finish();
    // Replaces the default exit animation with a fade; it is called right after finish so it
    // applies to this closing transition.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override public void onClick(View view) {
    // Only the retry button triggers a reload; clicks from other views are ignored.
    if (view == retryBtn) {
      queryData();
    }
  }
}
