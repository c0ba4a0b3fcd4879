/*
 * Shows a carousel of images at the full screen width and a 16:9 height, loading each image by
 * URL. With more than one image the adapter reports Integer.MAX_VALUE pages and maps each position
 * back to an image with a modulo, so both swiping and auto-play appear to loop. Auto-play moves
 * forward one page every 6 seconds while the view is attached to a window. Taps report the image
 * index to the listener.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BannerView extends RelativeLayout {
    public interface OnBannerClickListener {
        void onBannerClick(int index);
    }

    private ViewPager mViewPager;
    protected TextView tvDesc;
    protected TextView mIndicatorText;
    private BannerPagerAdapter mAdapter;
    private OnBannerClickListener listener;
    /**
     * The real number of images, and the divisor that turns a pager position into an image index,
     * so it is set before any page change can be handled.
     */
    protected int count;


    private Handler autoPlayHandler;
    /**
     * Moves forward one page, then schedules itself again. Because the page count is
     * Integer.MAX_VALUE, adding one does not run past the last page in practice.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            int nextItem = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(nextItem);
            startAutoPlay();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * count is stored before the adapter is refreshed. With 3 images and the pager at item 7, the
     * indicator gets 7 % 3 = 1. Zero or one image skips auto-play and shows "1/1".
     */
    public void setBannerData(String[] datas) {
        count = datas.length;
        mAdapter.setImageUrls(datas);
        mAdapter.notifyDataSetChanged();
        if (count <= 1) {
            mIndicatorText.setText("1/1");
            updateIndicator(0);
        } else {
            updateIndicator(mViewPager.getCurrentItem() % count);
            startAutoPlay();
        }
    }

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.fehome_kit_banner_view, this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new BannerPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        tvDesc = (TextView) findViewById(R.id.bannerDesc);
        mIndicatorText = (TextView) findViewById(R.id.indecatorText);

        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.width = ScreenUtils.getScreenWidth(context);
        // The height is 9/16 of the width with integer division, so a 1080-pixel screen gives 607.
        lp.height = lp.width * 9 / 16;
        mViewPager.setLayoutParams(lp);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            //停留在这个页面上
            @Override
            public void onPageSelected(int i) {
                // Turns the virtual pager position into the image index.
                updateIndicator(i % count);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Creates the Handler only when first needed, on the calling thread's looper. Removing the
     * pending run before posting keeps at most one advance scheduled.
     */
    private void startAutoPlay() {
        if (autoPlayHandler == null) {
            autoPlayHandler = new Handler();
        }
        autoPlayHandler.removeCallbacks(autoPlayRunnable);
        autoPlayHandler.postDelayed(autoPlayRunnable, 6000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-play when the view returns to a window, but only for a looping banner.
        if (count > 1) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending advance so a detached banner stops paging.
        if (autoPlayHandler != null) {
            autoPlayHandler.removeCallbacks(autoPlayRunnable);
        }
        super.onDetachedFromWindow();
    }

    class BannerPagerAdapter extends PagerAdapter {

        private String[] imageUrls;

        public void setImageUrls(String[] imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (imageUrls != null) {
                // With zero or one URL the real length is returned, so a single image neither
                // loops nor auto-plays.
                return imageUrls.length <= 1 ? imageUrls.length : Integer.MAX_VALUE;
            }
            return 0;
        }


        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Maps the virtual position to a real image; position 5 with 3 URLs shows image 2. The
            // final index is captured for the click listener.
            final int index = position % imageUrls.length;
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The GIF loader is used only for a non-empty URL that StringUtils.isGif accepts.
            if (!TextUtils.isEmpty(imageUrls[index]) && StringUtils.isGif(imageUrls[index])) {
                ImageLoader.loadGif(view, imageUrls[index], R.drawable.default_img);
            } else {
                ImageLoader.loadImage(view, imageUrls[index], R.drawable.default_img);
            }
            container.addView(view);
            return view;
        }


        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page after
            // notifyDataSetChanged, so new URLs from setBannerData replace the old images.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the ImageView itself.
            return view == object;
        }

    }


    /**
     * Receives an image index from 0 to count - 1 when data is set and on each page change.
     */
    public void updateIndicator(int index) {

    }


}
