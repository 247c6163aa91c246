/*
 * Lets the user pick a horoscope from a horizontal card slider and stores the choice. setData
 * reads the "horoscope.json" asset, parses it with Gson into HoroscopeDataBean and feeds twelve
 * drawable ids to SliderAdapter. Idle scroll events and clicks on later cards both go through
 * onActiveCardChange, which shows that card's name and date and records it in currentPosition.
 * Clicking the active card saves its id, keyword, name and date to SharedPreferencesStorage and
 * opens MainActivity in a fresh task. Card position doubles as the index into the parsed data
 * list, so both must stay in the same order.
 */
package com.zallalio.horoscope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.bean.HoroscopeDataBean;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;
import com.zallalio.horoscope.view.CustomButtonView;
import com.zallalio.horoscope.view.cardslider.CardsUpdater;
import com.zallalio.horoscope.view.cardslider.SliderCard;
import com.ramotion.cardslider.CardSliderLayoutManager;
import com.ramotion.cardslider.CardSnapHelper;

import java.io.InputStream;
import java.util.ArrayList;

public class ChooseHoroscopeActivity extends AppCompatActivity implements View.OnClickListener,CustomButtonView.OnClickListener {
    /**
     * Self-reference that the inner adapter and click listener use as their Context.
     */
    private ChooseHoroscopeActivity activity;

    /**
     * Bound fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.slider)
    RecyclerView sliderRecyclerView;

    @BindView(R.id.name)
    TextView sliderNameTextView;

    @BindView(R.id.date)
    TextView sliderDateTextView;

    @BindView(R.id.loading_view)
    View loadingView;

    @BindView(R.id.retry_view)
    View retryView;

    @BindView(R.id.btn_retry)
    CustomButtonView retryBtn;

    private CardSliderLayoutManager cardSliderLayoutManager;
    private SliderAdapter sliderAdapter;

    /**
     * Index of the card whose name and date are on screen. It is compared with the layout
     * manager's active card to skip repeated updates.
     */
    private int currentPosition;

    /**
     * Raw list of drawable resource ids, stored as Integer and cast back by the adapter.
     */
    private ArrayList arrayList;

    private HoroscopeDataBean horoscopeDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_horoscope);
        // Binding must happen before anything below touches a bound view, including setData.
        ButterKnife.bind(this);

        activity=this;
        horoscopeDataBean=new HoroscopeDataBean();
        arrayList=new ArrayList();

        retryBtn.setOnClickListener((CustomButtonView.OnClickListener) this);

        sliderRecyclerView.setHasFixedSize(true);
        // Labels update only once scrolling settles, not on every scroll frame.
        sliderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onActiveCardChange();
                }
            }
        });

        cardSliderLayoutManager = new CardSliderLayoutManager(this);
        cardSliderLayoutManager.setViewUpdater(new CardsUpdater());
        sliderRecyclerView.setLayoutManager(cardSliderLayoutManager);
        CardSnapHelper snapHelper = new CardSnapHelper();
        snapHelper.attachToRecyclerView(sliderRecyclerView);
        setData();
    }

    /**
     * Runs on first launch and again from the retry button. The retry view is swapped for the
     * loading view only when a previous attempt failed.
     */
    private void setData(){
        if (retryView.getVisibility()==View.VISIBLE){
            retryView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        InputStream is=null;
        int size=0;
        String json=new String();
        try {
            is = getAssets().open("horoscope.json");

            // The buffer is sized from available() and filled by a single read call.
            size=is.available();
            byte[] buffer=new byte[size];
            is.read(buffer);
            is.close();

            json=new String(buffer,"UTF-8");
            horoscopeDataBean=new Gson().fromJson(json,HoroscopeDataBean.class);

            // Twelve ids in fixed order, so slider position i shows horoscope_i and matches
            // data.get(i).
            arrayList=new ArrayList();
            arrayList.add(R.drawable.horoscope_0);
            arrayList.add(R.drawable.horoscope_1);
            arrayList.add(R.drawable.horoscope_2);
            arrayList.add(R.drawable.horoscope_3);
            arrayList.add(R.drawable.horoscope_4);
            arrayList.add(R.drawable.horoscope_5);
            arrayList.add(R.drawable.horoscope_6);
            arrayList.add(R.drawable.horoscope_7);
            arrayList.add(R.drawable.horoscope_8);
            arrayList.add(R.drawable.horoscope_9);
            arrayList.add(R.drawable.horoscope_10);
            arrayList.add(R.drawable.horoscope_11);
            // The count passed in is the list size, twelve.
            sliderAdapter = new SliderAdapter(arrayList,arrayList.size(), new OnCardClickListener());
            sliderRecyclerView.setAdapter(sliderAdapter);
            // The slider starts on card 6. Its title is set here directly, because no idle scroll
            // event has happened yet, and the position is stored so the first scroll compares
            // against card 6.
            sliderRecyclerView.scrollToPosition(6);
            currentPosition = 6;
            sliderNameTextView.setText(horoscopeDataBean.data.get(6).name);
            sliderDateTextView.setText(horoscopeDataBean.data.get(6).date);
        } catch (Exception e) {
            e.printStackTrace();
            retryView.setVisibility(View.VISIBLE);
        }finally {
            // The finally block hides the loading view on success and on failure. It also closes
            // the stream when an exception skipped the close inside the try.
            try {
                loadingView.setVisibility(View.GONE);
                if (is!=null)
                is.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with finish plus a fade transition.
        killActivity();
    }

    private void killActivity(){
        this.finish();
        // Must follow finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Called when scrolling goes idle. If the user drags away and settles back on card 6 while
     * currentPosition is 6, it returns without touching the labels.
     */
    private void onActiveCardChange() {
        final int pos = cardSliderLayoutManager.getActiveCardPosition();
        if (pos == RecyclerView.NO_POSITION || pos == currentPosition) {
            return;
        }

        onActiveCardChange(pos);
    }

    private void onActiveCardChange(final int pos) {
        try {
            int[] colorsId = new int[]{R.anim.slide_in_right, R.anim.slide_out_left};
            int[] iconsId = new int[]{R.anim.slide_in_top, R.anim.slide_out_bottom};

            final boolean left2right = pos < currentPosition;
            if (left2right) {
                colorsId[0] = R.anim.slide_in_left;
                colorsId[1] = R.anim.slide_out_right;

                iconsId[0] = R.anim.slide_in_bottom;
                iconsId[1] = R.anim.slide_out_top;
            }

            // A lookup failure is only logged, and the labels keep their previous text.
            sliderNameTextView.setText(horoscopeDataBean.data.get(pos).name);
            sliderDateTextView.setText(horoscopeDataBean.data.get(pos).date);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set outside the try so the next comparison uses the new card even if the label update
        // threw.
        currentPosition = pos;
    }

    /**
     * getItemCount returns the count passed in, not content.size(). A count larger than the list
     * would make onBindViewHolder throw.
     */
    public class SliderAdapter extends RecyclerView.Adapter<SliderCard> {

        private final int count;
        private final ArrayList content;
        private final View.OnClickListener listener;

        public SliderAdapter(ArrayList content,int count, View.OnClickListener listener) {
            this.content = content;
            this.count = count;
            this.listener = listener;
        }

        @Override
        public SliderCard onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the card view itself.
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_slider_card, parent, false);

            if (listener != null) {
                // Passes the card's root view on, which OnCardClickListener needs for
                // getChildAdapterPosition.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(view);
                    }
                });
            }

            return new SliderCard(view);
        }

        @Override
        public void onBindViewHolder(SliderCard holder, int position) {
            // The cast unboxes the drawable id for this position.
            holder.setContent(activity, (Integer) content.get(position));
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onViewRecycled(SliderCard holder) {

        }
    }

    /**
     * Clicks are handled in three ways. The active card is selected, a later card is scrolled to,
     * and an earlier card is ignored.
     */
    private class OnCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            final CardSliderLayoutManager lm = (CardSliderLayoutManager) sliderRecyclerView.getLayoutManager();
            // Clicks are ignored while a smooth scroll is running, when the active position is
            // still changing.
            if (lm.isSmoothScrolling()) {
                return;
            }

            final int activeCardPosition = lm.getActiveCardPosition();
            if (activeCardPosition == RecyclerView.NO_POSITION) {
                return;
            }

            final int clickedPosition = sliderRecyclerView.getChildAdapterPosition(view);
            if (clickedPosition == activeCardPosition) {

                try{
                    SharedPreferencesStorage.setIntValue(activity,SharedPreferencesStorage.USER_HOROSCOPE_ID,horoscopeDataBean.data.get(activeCardPosition).id);
                    SharedPreferencesStorage.setStringValue(activity,SharedPreferencesStorage.USER_HOROSCOPE_KEYWORD,horoscopeDataBean.data.get(activeCardPosition).horoscopeKeyword);
                    SharedPreferencesStorage.setStringValue(activity,SharedPreferencesStorage.USER_HOROSCOPE_NAME,horoscopeDataBean.data.get(activeCardPosition).name);
                    SharedPreferencesStorage.setStringValue(activity,SharedPreferencesStorage.USER_HOROSCOPE_DATE,horoscopeDataBean.data.get(activeCardPosition).date);

                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity
                    // becomes its root and back does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (clickedPosition > activeCardPosition) {
                sliderRecyclerView.smoothScrollToPosition(clickedPosition);
                onActiveCardChange(clickedPosition);
            }
        }
    }

    /**
     * Re-runs setData only when the retry button is the clicked view.
     */
    @Override
    public void onClick(View view) {
        if (view==retryBtn) {
           setData();
        }
    }
}
