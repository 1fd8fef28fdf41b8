/*
 * Shows a full-screen, swipeable pager of images from the static list
 * superPlaceItemActivity.placesImages, starting at the index passed in the "placePos" intent
 * extra. onCreate binds the toolbar and controls, hides the toolbar and operation bar, then calls
 * initData. initData builds SlideAdapter2 over that same static list and adds a page listener that
 * keeps the favorite icons and title in step with the current page. Each page's image routes taps
 * back to the activity's onClick, which shows or hides the toolbar and operation bar together.
 * filterNewData replaces the static list, and the activity also reads that list.
 */
package com.BravaRel.magic_touch_effect.letest.superactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.BravaRel.magic_touch_effect.letest.supermodel.PlacesImages;
import com.BravaRel.magic_touch_effect.letest.superutils.superAppUtils;
import com.BravaRel.magic_touch_effect.letest.superutils.superDBHelper;
import com.BravaRel.magic_touch_effect.letest.superutils.superReaderViewPagerTransformer;
import com.Photo_Editing_Trends.doodleshape.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cuneytayyildiz.gestureimageview.GestureImageView;

import java.io.File;
import java.util.ArrayList;

public class superPlaceShowActivity2 extends AppCompatActivity implements View.OnClickListener {

    public Toolbar dToolbar;
    public TextView dTxtImageName;
    public LinearLayout dLlOperation;
    /**
     * Starts false to match the GONE visibility that onCreate gives the toolbar and operation bar;
     * onClick flips it with each toggle.
     */
    public boolean dFlagVisible = false;
    public ViewPager dViewPager;
    public SlideAdapter2 dAdapter;
    public File dFile;
    public Activity dActivity;
    public superDBHelper dSuperDBHelper;
    ImageView ivFav,ivUnFav;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_show_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dActivity = superPlaceShowActivity2.this;
        dSuperDBHelper = new superDBHelper(dActivity);

        bindToolbar();
        bindControl();

        // These views are only non-null once bindToolbar and bindControl have run, so hiding them
        // has to come after those two calls.
        dToolbar.setVisibility(View.GONE);
        dLlOperation.setVisibility(View.GONE);

        // If initData throws, for example when placePos is past the end of the list, the error is
        // only printed and the pager is left without an adapter.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindToolbar() {
        dToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(dToolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dTxtImageName = dToolbar.findViewById(R.id.tvTooltitle);
        dTxtImageName.setText("Image");
    }

    /**
     * Index of the page being shown; it is seeded from the intent and then updated in
     * onPageSelected.
     */
    int dPagerPosition = 0;

    private void bindControl() {

        // Falls back to the first image when the extra is missing.
        dPagerPosition = getIntent().getIntExtra("placePos", 0);
        dViewPager = findViewById(R.id.viewpager);
        dLlOperation = findViewById(R.id.llOperation);

        ivFav = findViewById(R.id.ivFav);
        ivUnFav = findViewById(R.id.ivUnFav);

    }

    private void initData() {
        dFile = new File(superPlaceItemActivity.placesImages.get(dPagerPosition).getPath());
        dAdapter = new SlideAdapter2(this, this);
        dViewPager.setAdapter(dAdapter);
        // The current item is set after the adapter, so the index is checked against the adapter's
        // count.
        dViewPager.setCurrentItem(dPagerPosition);
        // Passing true makes the pager draw pages in reverse order, which the depth transformer
        // relies on for overlapping pages.
        dViewPager.setPageTransformer(true, new superReaderViewPagerTransformer(superReaderViewPagerTransformer.TransformType.DEPTH));
        dViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // i is the leftmost visible page. During a swipe from page 3 toward page 4, the
                // icons keep showing page 3's favorite state until page 4 has fully settled. This
                // runs a favorite lookup on every scroll callback.
                if (dSuperDBHelper.getFavoriteData(superPlaceItemActivity.placesImages.get(i).getId())) {
                    ivUnFav.setVisibility(View.GONE);
                    ivFav.setVisibility(View.VISIBLE);
                } else {
                    ivUnFav.setVisibility(View.VISIBLE);
                    ivFav.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps dPagerPosition, dFile and the title on the page that was just selected.
                dPagerPosition = i;
                dFile = new File(superPlaceItemActivity.placesImages.get(i).getPath());
                dTxtImageName.setText(dFile.getName());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Sets the favorite icons for the starting page before any scroll callback arrives.
        if (dSuperDBHelper.getFavoriteData(superPlaceItemActivity.placesImages.get(dPagerPosition).getId())) {
            ivUnFav.setVisibility(View.GONE);
            ivFav.setVisibility(View.VISIBLE);
        } else {
            ivUnFav.setVisibility(View.VISIBLE);
            ivFav.setVisibility(View.GONE);
        }

        // The title is just the file name, so a path ending in /pics/a.jpg shows "a.jpg".
        dTxtImageName.setText(new File(superPlaceItemActivity.placesImages.get(dViewPager.getCurrentItem()).getPath()).getName());
    }

    @Override
    public void onClick(View view) {
        // The adapter attaches this listener to each page's GestureImageView, which uses the id
        // image, so a tap on an image toggles both bars.
        if (view.getId() == R.id.image) {

            if (dFlagVisible) {
                dToolbar.setVisibility(View.GONE);
                dLlOperation.setVisibility(View.GONE);
                dFlagVisible = false;
            } else {
                dToolbar.setVisibility(View.VISIBLE);
                dLlOperation.setVisibility(View.VISIBLE);
                dFlagVisible = true;
            }
        }
    }

    /**
     * Pages are built from the static placesImages list rather than from a list held by the
     * adapter.
     */
    public static class SlideAdapter2 extends PagerAdapter {

        View.OnClickListener listener;

        public Context context;
        private LayoutInflater inflater;
        private int pos = 0;

        public SlideAdapter2(Context context, View.OnClickListener listener) {
            this.context = context;
            this.listener = listener;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned by instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count is read fresh from the static list on each call, so replacing that list
            // changes the number of pages.
            return superPlaceItemActivity.placesImages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.item_slide_pager, container, false);
            GestureImageView imageView = itemView.findViewById(R.id.image);
            ImageView videoView = itemView.findViewById(R.id.ivVideo);

            imageView.setOnClickListener(listener);
            // The image path is loaded with Glide, with disk caching enabled for both the original
            // and the transformed image.
            Glide.with(context).load(superPlaceItemActivity.placesImages.get(position).getPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured for each page, so the video icon opens the path of the
                    // item on that page.
                    superAppUtils.videoIntent(context,superPlaceItemActivity.placesImages.get(position).getPath());
                }
            });

            // The view is added to the container at index 0.
            container.addView(itemView, 0);
            // The view is tagged with its position.
            itemView.setTag(position);

            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view is its own key, matching what instantiateItem returns.
            return view.equals(object);
        }

        public void filterNewData(ArrayList<PlacesImages> detail) {
            // This replaces the list the activity reads as well. notifyDataSetChanged then
            // rebuilds every page, because getItemPosition returns POSITION_NONE.
            superPlaceItemActivity.placesImages = detail;
            notifyDataSetChanged();
        }

        // Forces every page to be recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

}
