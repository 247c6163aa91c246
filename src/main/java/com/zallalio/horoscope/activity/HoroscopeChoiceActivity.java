/*
 * Shows twelve horoscope signs in a three-column grid, read from a bundled JSON asset, over a
 * background picture that pans slowly, and opens one of two activities for the tapped sign.
 * onCreate reads the TYPE extra, which sets the toolbar title and later picks the screen to open.
 * It also starts a thread that loads the picture and posts it to the UI thread to begin panning.
 * queryData fills horoscopeDataBean, which the adapter and row clicks read by position. The pan
 * alternates direction on each pass through animate, sharing mMatrix, mScaleFactor and mDirection
 * until the activity finishes or is destroyed.
 */
package com.zallalio.horoscope.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.bean.HoroscopeDataBean;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;
import com.zallalio.horoscope.util.DisplayManager;
import com.zallalio.horoscope.view.CircleImageView;
import com.zallalio.horoscope.view.CustomButtonView;

import java.io.InputStream;

public class HoroscopeChoiceActivity extends AppCompatActivity implements CustomButtonView.OnClickListener {

    /**
     * Self reference, so the anonymous and inner classes below can pass the activity as a Context.
     */
    private HoroscopeChoiceActivity activity;
    private CustomAdapter adapter;
    /**
     * Starts empty and is replaced by the parsed asset in queryData; row binding and row clicks
     * read its data list by position.
     */
    private HoroscopeDataBean horoscopeDataBean;

    /**
     * Each pass creates a new animator and stores it here, so onDestroy can stop whichever pass is
     * running.
     */
    private ValueAnimator mCurrentAnimator;
    private final static int RightToLeft = 1;
    private final static int LeftToRight = 2;
    /**
     * Length of one pan pass in milliseconds, so each sweep across takes 30 seconds.
     */
    private final static int DURATION = 30000;

    /**
     * Shared by the setup on the UI thread and every update callback; it holds the scale followed
     * by the current horizontal offset.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * View height divided by picture height, so the picture fills the view vertically and its
     * width grows by the same factor.
     */
    private float mScaleFactor;
    /**
     * Direction of the next pass, flipped at the end of every pass.
     */
    private int mDirection = RightToLeft;
    private RectF mDisplayRect = new RectF();

    private String actionType;

    @BindView(R.id.loading_view)      View loadingView;
    @BindView(R.id.retry_view)        View retryView;
    @BindView(R.id.empty_view)        View emptyView;
    @BindView(R.id.retry_btn)         CustomButtonView retryBtn;

    @BindView(R.id.recycler_view)     RecyclerView recyclerView;

    @BindView(R.id.landing_img)       ImageView    landingImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_choice);
        // Must run before any bound field, such as retryBtn or recyclerView, is used below.
        ButterKnife.bind(this);

        this.activity = this;
        horoscopeDataBean = new HoroscopeDataBean();

        /** GET INTENT */
        if (getIntent().hasExtra("TYPE")) {
            actionType = getIntent().getStringExtra("TYPE");
        }

        /** SET AD */
        if (SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_ADS)) {
            final AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {}
                @Override
                public void onAdLeftApplication() {}
                @Override
                public void onAdOpened() {}
                @Override
                public void onAdClosed() {}
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

        /** SET TOOL BAR */
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Matching ignores case; any other value keeps the title from the layout.
        if (actionType.equalsIgnoreCase("WEEK")) {
            ((TextView)toolbar.findViewById(R.id.title)).setText(getString(R.string.weekly_horoscope));
        } else if (actionType.equalsIgnoreCase("MONTH")) {
            ((TextView)toolbar.findViewById(R.id.title)).setText(getString(R.string.monthly_horoscope));
        } else if (actionType.equalsIgnoreCase("YEAR")) {
            ((TextView)toolbar.findViewById(R.id.title)).setText(getString(R.string.yearly_horoscope));
        } else if (actionType.equalsIgnoreCase("CHARACTERISTICS")) {
            ((TextView)toolbar.findViewById(R.id.title)).setText(getString(R.string.horoscope_characteristics));
        }

        /** ANIMATION BACKGROUND IMAGE */
        new Thread(
            new Runnable() {
                @Override
                public void run() {
                    try {
                        // Glide's get() blocks until the picture is ready, so this runs on its own
                        // thread. The requested size is half the screen in each direction.
                        final Bitmap backgroundBitmap = Glide.with(activity).
                                asBitmap().
                                load(R.drawable.landing_bg).
                                into(DisplayManager.getScreenWidthInPX(activity) / 2,
                                     DisplayManager.getScreenHeightInPX(activity) / 2).get();

                        // Views may only be changed on the UI thread, so the loaded bitmap is
                        // applied there.
                        activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    landingImageView.setImageBitmap(backgroundBitmap);
                                    landingImageView.setScaleType(ImageView.ScaleType.MATRIX);
                                    // Example: a view 1600 px high showing a picture with an
                                    // intrinsic height of 800 gives a factor of 2.0, so the
                                    // picture is drawn twice as large in both directions.
                                    mScaleFactor = (float) landingImageView.getHeight() / landingImageView.getDrawable().getIntrinsicHeight();
                                    mMatrix.postScale(mScaleFactor, mScaleFactor);
                                    landingImageView.setImageMatrix(mMatrix);
                                    // The first pass starts only after the matrix holds the scale,
                                    // because updateDisplayRect maps the picture through it.
                                    animate();
                                }
                            }
                        );
                    } catch (Exception e) {
                        // If loading fails, the background stays as the layout set it and no pan
                        // starts.
                        e.printStackTrace();
                    }
                }
            }
        ).start();

        /** Set xml */
        retryBtn.setOnClickListener(this);

        // Three columns, so the twelve rows fill four lines.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new CustomAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        /** Query Data */
        queryData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pan also when the activity is destroyed without finishing, as on rotation.
        // The listeners go first, so the cancel does not start the next pass.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.removeAllListeners();
            mCurrentAnimator.cancel();
        }
    }

    /** Query data */
    private void queryData() {
        // Hides a retry view left from an earlier failure, since the retry button also calls this
        // method.
        if (retryView.getVisibility() == View.VISIBLE) {
            retryView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.VISIBLE);
        String json = new String();
        InputStream is = null;

        try {
            is = getAssets().open("horoscope.json");
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

            /** Set data to adapter */
            horoscopeDataBean = new Gson().fromJson(json, HoroscopeDataBean.class);
            adapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
            retryView.setVisibility(View.VISIBLE);

        } finally {
            // Runs on success and on failure. Because everything above runs synchronously on the
            // calling thread, the loading view is shown and hidden within this one call.
            try {
                loadingView.setVisibility(View.GONE);
                if (is != null) {
                    is.close();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /** Adapter */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Every row uses the same layout; passing false leaves attaching the row to the
            // RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horoscope_list_row, viewGroup, false);
            return new ItemViewHolders(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Text comes from the data entry at the same position. Any exception while reading the
            // entry is logged, and the row keeps whatever it showed before.
            if (holder instanceof ItemViewHolders) {
                try {
                    ((ItemViewHolders) holder).horoscopeNameTextView.setText(HoroscopeChoiceActivity.this.horoscopeDataBean.data.get(position).name);
                    ((ItemViewHolders) holder).horoscopeDateTextView.setText(HoroscopeChoiceActivity.this.horoscopeDataBean.data.get(position).date);

                    // Positions 0 to 11 map to drawables horoscope_0 to horoscope_11, with the
                    // logo shown while the image loads. A row's name and icon match only if the
                    // JSON entries follow the same order.
                    switch (position) {

                        case 0:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_0).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 1:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_1).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 2:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_2).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 3:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_3).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 4:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_4).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 5:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_5).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 6:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_6).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 7:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_7).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 8:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_8).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 9:  Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_9).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 10: Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_10).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;
                        case 11: Glide.with(HoroscopeChoiceActivity.this.activity).load(R.drawable.horoscope_11).apply(new RequestOptions().placeholder(R.drawable.logo)).into(((ItemViewHolders) holder).horoscopeCircleImageView); break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at 12 whatever data has loaded, matching the twelve drawable cases above.
            return 12;
        }

        public class ItemViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.horoscope_img) CircleImageView horoscopeCircleImageView;
            @BindView(R.id.horoscope_name) TextView horoscopeNameTextView;
            @BindView(R.id.horoscope_date) TextView horoscopeDateTextView;

            public View itemView;

            /**
             * Binds the row's three views through the generated binding and makes the whole row
             * clickable.
             */
            public ItemViewHolders(View view) {
                super(view);
                this.itemView = view;
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            /**
             * Picks the screen from actionType, then passes on the type and the id, name and
             * keyword of the entry at the row's current adapter position. Any exception is logged
             * and no screen opens.
             */
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();

                    /** Go to characteristics page */
                    if (HoroscopeChoiceActivity.this.actionType.equalsIgnoreCase("CHARACTERISTICS")) {
                        intent = new Intent(HoroscopeChoiceActivity.this.activity, HoroscopeCharacteristicsActivity.class);
                    }

                    /** Go to horoscope details */
                    else {
                        intent = new Intent(HoroscopeChoiceActivity.this.activity, HoroscopeDetailsActivity.class);
                    }

                    intent.putExtra("TYPE", HoroscopeChoiceActivity.this.actionType);
                    intent.putExtra("HOROSCOPE_ID", HoroscopeChoiceActivity.this.horoscopeDataBean.data.get(getAdapterPosition()).id);
                    intent.putExtra("HOROSCOPE_NAME", HoroscopeChoiceActivity.this.horoscopeDataBean.data.get(getAdapterPosition()).name);
                    intent.putExtra("HOROSCOPE_KEYWORD", HoroscopeChoiceActivity.this.horoscopeDataBean.data.get(getAdapterPosition()).horoscopeKeyword);
                    HoroscopeChoiceActivity.this.startActivity(intent);
                    HoroscopeChoiceActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } catch (Exception e) { e.printStackTrace();}
            }
        }
    }

    /**
     *
     * ANIMATION BACKGROUND IMAGE
     *
     */
    private void animate() {
        // Measures where the picture sits now, then pans to one edge. Right to left: with left 0,
        // right 1200 and a view 1000 wide, the target is 0 - (1200 - 1000) = -200, which brings
        // the picture's right edge to the view's right edge. Left to right: the target is offset
        // 0, which aligns the left edges.
        updateDisplayRect();
        if (mDirection == RightToLeft) {
            animate(mDisplayRect.left, (mDisplayRect.left - ((mDisplayRect.right - landingImageView.getWidth()))));
        } else {
            animate(mDisplayRect.left, 0);
        }
    }

    /**
     * Runs one 30-second pass from pos1 to pos2 on a fresh animator, which is stored in
     * mCurrentAnimator.
     */
    private void animate(float pos1, float pos2) {
        mCurrentAnimator = ValueAnimator.ofFloat(pos1, pos2);
        mCurrentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Each frame rebuilds the matrix from scratch, scale then translation, so offsets
                // never pile up.
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(value, 0);
                landingImageView.setImageMatrix(mMatrix);
            }
        });

        mCurrentAnimator.setDuration(DURATION);
        mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The direction flips before the finishing check, so it is already set for the
                // next pass.
                if (mDirection == RightToLeft) {
                    mDirection = LeftToRight;
                } else {
                    mDirection = RightToLeft;
                }

                // When the activity is finishing, the chain stops and the listeners are dropped
                // before end(), so no further callback reaches this code. Otherwise the next pass
                // starts from where this one stopped.
                if (activity.isFinishing()) {
                    mCurrentAnimator.cancel();
                    mCurrentAnimator.removeAllListeners();
                    mCurrentAnimator.removeAllUpdateListeners();
                    mCurrentAnimator.end();
                } else {
                    animate();
                }
            }
        });
        mCurrentAnimator.start();
    }

    private void updateDisplayRect() {
        // Maps the picture's intrinsic bounds through mMatrix, which still holds the last frame's
        // translation. The mapped left is then the current offset, and right minus left is the
        // scaled width.
        mDisplayRect.set(0, 0,  landingImageView.getDrawable().getIntrinsicWidth(),  landingImageView.getDrawable().getIntrinsicHeight());
        mMatrix.mapRect(mDisplayRect);
    }

    /**
     *
     * Override activity function
     *
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen the same way back does; other items return
        // false and are left to the framework.
        if (id == android.R.id.home) {
            killActivity();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        killActivity();
    }

    private void killActivity() {
        finish();
        // Called right after finish, so the fade applies to this close.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     *
     * Override custom button view click
     *
     */
    @Override
    public void onClick(View view) {
        // Only the retry button is registered with this listener, and it reloads the asset.
        if (view == retryBtn) {
            queryData();
        }
    }
}
