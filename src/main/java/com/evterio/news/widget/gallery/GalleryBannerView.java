/*
 * Shows a list of banners in a ViewPager that seems to have no end. The adapter reports
 * Integer.MAX_VALUE pages and maps each page to an item by taking position modulo itemCount, and
 * the pager starts at page 2000 so the user can swipe either way. A row of indicator dots follows
 * the current item; page selection, the auto-scroll runnable and setBannerData all update it.
 * After setBannerData, a Handler advances one page every autoScrollSeconds: touches pause it,
 * releasing or re-attaching restarts it, and detaching removes it. Banners whose src is "2" also
 * show a live-status badge and an online viewer count.
 */
package com.evterio.news.widget.gallery;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.NewBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryBannerView extends RelativeLayout {
    /**
     * The callback receives the item's index in the banner list, which is the page position modulo
     * itemCount, not the raw pager position.
     */
    public interface OnBannerClickListener{
        void onItemClick(int position);
    }
    private ViewPager viewPager;

    private ImageView[] indicators;

    /**
     * Index in the banner list (0..itemCount-1), not the pager page number.
     */
    private int currentPosition = 0;

    private BannerPagerAdapter adapter;

    /**
     * Stays null until startAutoScroll first runs, so the touch and attach handlers treat null as
     * "auto-scroll was never started" and do nothing.
     */
    private Handler handler;

    /**
     * Starting page, chosen far from zero so there is room to swipe left; with 4 items 2000 % 4 =
     * 0, so the first banner shows first, but with 3 items 2000 % 3 = 2, so the third banner shows
     * first.
     */
    private int initialPosition = 2000;

    private int autoScrollSeconds = 5;
    private LinearLayout indicatorContainer;
    private OnBannerClickListener clickListener;

    private int selectedIndicatorRes = R.drawable.fehome_banner_indecator_point_press;

    private int normalIndicatorRes = R.drawable.fehome_banner_indecator_point;

    /**
     * Size of the list last given to setBannerData; every page-to-item mapping and the dot count
     * use it.
     */
    private int itemCount;

    /**
     * currentPosition is set before buildIndicators so the right dot is built as selected; each
     * call installs a fresh adapter that keeps a reference to the caller's list, jumps to
     * initialPosition, and resets the auto-scroll timer.
     */
    public void setBannerData(List<NewBannerInfo> items){
        itemCount = items.size();
        currentPosition = initialPosition % itemCount;
        updateIndicator(currentPosition);
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.getItems().clear();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(initialPosition);
        buildIndicators();
        startAutoScroll();
    }

    public void setListener(OnBannerClickListener listener){
        clickListener = listener;
    }

    public GalleryBannerView(Context context) {
        this(context, null);
    }

    public GalleryBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.fehome_gallery_banner_view, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorContainer=(LinearLayout)findViewById(R.id.radio_group);
        // The transformer's 0.5 alpha fades neighbouring pages to half opacity as they move away
        // from the centre.
        viewPager.setPageTransformer(true, new ZoomPageTransformer(0.5f));
        // Keeps two pages on each side alive, so neighbours are already laid out and scaled when
        // they come into view.
        viewPager.setOffscreenPageLimit(2);
        bindListeners();
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, page 2001 with 3 items gives 2001 % 3 = 0, so the first dot is
                // selected.
                currentPosition = position % itemCount;
                updateIndicator(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move remove the pending advance so the carousel never jumps under the
                // finger; up and cancel post a fresh full delay. Returning false leaves the swipe
                // to the ViewPager.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (handler != null) {
                            handler.removeCallbacks(autoScrollRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (handler != null) {
                            startAutoScroll();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 更新当前选中的指示器小圆点
     */
    public void updateIndicator(int currentPosition) {
        // Dots exist only after buildIndicators; an index outside the array leaves every dot in
        // the normal state.
        if(indicators != null){
            for (int i = 0; i < indicators.length; i++) {
                if (i == currentPosition) {
                    indicators[i].setImageResource(selectedIndicatorRes);
                } else {
                    indicators[i].setImageResource(normalIndicatorRes);
                }
            }
        }
    }

    /**
     * 开始自动切换
     */
    public void startAutoScroll(){
        // The Handler is created lazily on the calling thread's looper, so this is expected to run
        // on the UI thread.
        if(handler == null){
            handler = new Handler();

        }
        // Removing first keeps at most one pending advance, so repeated calls restart the timer
        // instead of stacking posts.
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, autoScrollSeconds * 1000);
    }

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes the next page from the pager itself, because page numbers keep growing past
            // itemCount while currentPosition wraps.
            int nextItem = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(nextItem);
            currentPosition = nextItem % itemCount;
            updateIndicator(currentPosition);
            // Reposting from inside the runnable forms the loop that runs until the callbacks are
            // removed.
            startAutoScroll();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop while the view is off-window; onAttachedToWindow restarts
        // it.
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 创建指示器
     */
    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators = new ImageView[itemCount];
        for (int i = 0; i < itemCount; i++) {
            ImageView iv = new ImageView(this.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dot width shrinks as the count grows: below 4 items 60 dp, 4–5 items 45 dp, 6 or
            // more 20 dp; for example, 5 items take 5 × (45 + 3 + 3) = 255 dp.
            if(itemCount < 4){
                params.width = ScreenUtils.dp2px(60);
            }else if(itemCount < 6){
                params.width = ScreenUtils.dp2px(45);
            }else{
                params.width = ScreenUtils.dp2px(20);
            }
            params.setMargins(ScreenUtils.dp2px(3), 0, ScreenUtils.dp2px(3), 0);
            iv.setLayoutParams(params);
            if (i == currentPosition) {
                iv.setImageResource(selectedIndicatorRes);
            } else {
                iv.setImageResource(normalIndicatorRes);
            }
            indicators[i] = iv;
            indicatorContainer.addView(iv);
        }
    }

    class BannerPagerAdapter extends PagerAdapter {
        private List<NewBannerInfo> items;

        public void setItems(List<NewBannerInfo> items) {
            this.items = items;
        }
        public List<NewBannerInfo> getItems() {
            if(items == null){
                items = new ArrayList<>();
            }
            return items;
        }
        @Override
        public int getCount() {
            // The count is effectively endless; instantiateItem turns each position back into a
            // real item with position % itemCount.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fehome_item_gallery_banner, container, false);
            LinearLayout ll_live_status=(LinearLayout) view.findViewById(R.id.ll_live_status);
            ImageView ivBanner = view.findViewById(R.id.bigPicImage);
            LottieAnimationView liveStatusIV=view.findViewById(R.id.liveStatusIV);
            LinearLayout onlineNumLayout=view.findViewById(R.id.onlineNumLayout);
            TextView liveStatusTV=view.findViewById(R.id.liveStatusTV);
            TextView onlineNumTV=view.findViewById(R.id.onlineNum);
            TextView itemTitle=view.findViewById(R.id.itemTitle);
            // With no data yet, the blank view is returned before it is bound or added to the
            // container.
            if(itemCount == 0 ){
                return view;
            }
            if(items==null || items.size()==0){
                return view;
            }
            // For example, position 2005 with 3 items gives index 1; index is final so the click
            // listener captures it.
            final int index = position % itemCount;
            NewBannerInfo bannerInfo=items.get(index);
            String thumbnail=bannerInfo.getThumbnail();
            // URL thumbnails load as plain images; any other string loads with rounded corners of
            // radius 6.
            if( StringUtils.isUrl(thumbnail))
                ImageLoader.loadImage(ivBanner, thumbnail,R.drawable.default_img);
            else
                ImageLoader.loadRoundedImage(ivBanner, thumbnail, R.drawable.default_img, 6);

            itemTitle.setText(bannerInfo.getTitle());
            if ("2".equals(bannerInfo.getSrc())) {
                ll_live_status.setVisibility(View.VISIBLE);
                LiveInfoModel.ViewSetBean viewSetBean=bannerInfo.getViewSet();
                // Without a view set, the count stays 0 and is shown, because only "no" hides it.
                String pvShow="yes";
                int onLineNum=0;
                if (viewSetBean!=null){
                    pvShow=viewSetBean.getPvShow();
                    String pvBase=viewSetBean.getPvBase();
                    if (!TextUtils.isEmpty(pvBase))
                        onLineNum=Integer.valueOf(pvBase)+bannerInfo.getViewCount();
                }
                onlineNumTV.setText(""+NumberFormatUtils.format(onLineNum));
                onlineNumLayout.setVisibility("no".equals(pvShow) ? View.GONE : View.VISIBLE);
                String liveStatus=bannerInfo.getLiveStatus();
                String str=liveStatus;
                // "wait" also hides the online count whatever pvShow says; "live" and "pause" both
                // loop the live.json Lottie animation; an unknown status shows its raw string and
                // leaves the icon unchanged.
                if ("wait".equals(liveStatus)){
                    str="预告";
                    liveStatusIV.setImageResource(R.drawable.live_status_announcement_icon);
                    onlineNumLayout.setVisibility(View.GONE);
                }else if ("live".equals(liveStatus) || "pause".equals(liveStatus)){
                    str="直播中";
                    liveStatusIV.setImageResource(R.drawable.live_status_living_icon);
                    liveStatusIV.setAnimation("live.json");
                    liveStatusIV.setRepeatCount(LottieDrawable.INFINITE);
                    liveStatusIV.playAnimation();
                }else if ("end".equals(liveStatus)){
                    str="已结束";
                    liveStatusIV.setImageResource(R.drawable.live_status_live_end_icon);
                }else if ("back".equals(liveStatus)){
                    str="回看";
                    liveStatusIV.setImageResource(R.drawable.live_status_preview_icon);
                }else if ("cancel".equals(liveStatus)){
                    str="已下线";
                    liveStatusIV.setImageResource(R.drawable.live_status_live_end_icon);
                }
                liveStatusTV.setText(str);
            }else{
                ll_live_status.setVisibility(View.GONE);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onItemClick(index);
                    }
                }
            });
            // The returned view is also the key object, which is why isViewFromObject compares by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new
            // banner data replaces what is on screen.
            return POSITION_NONE;
        }
    }

    /**
     * Insets the pager by viewPadding dp on each side and gives it a 16:9 height; for example, a
     * 1080 px screen with 45 px insets gives width 990 and height 990*9/16 = 556. The cast
     * requires the pager's parent to use FrameLayout params.
     */
    protected void updateLayout(int pageMargin, int viewPadding) {
        viewPager.setPageMargin(ScreenUtils.dp2px(pageMargin));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dp2px(viewPadding), 0, ScreenUtils.dp2px(viewPadding), 0);
        layoutParams.width =  ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(viewPadding * 2);
        layoutParams.height = (layoutParams.width) * 9 / 16;

        viewPager.setLayoutParams(layoutParams);
    }

}
