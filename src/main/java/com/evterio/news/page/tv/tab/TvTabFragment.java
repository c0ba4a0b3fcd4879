/*
 * Builds a pager of live channels, video when type is 0 and radio otherwise, and posts over
 * EventBus which channel should play. onPageInit reads the type, then setupPager starts a
 * LiveInfoLoader. Its callback fills the pager adapter, binds the tab strip and posts an event for
 * the first channel. Each page selection posts the selected channel's event. onPageShow and
 * onPageHide toggle visible, which each event copies into playable.
 */
package com.evterio.news.page.tv.tab;

import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.page.tv.MusicPlayEvent;
import com.evterio.news.page.tv.VideoPlayEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TvTabFragment extends BaseTabFragment {
    private LiveInfoLoader infoLoader;
    private TvTabPagerAdapter pagerAdapter;
    /**
     * Read when an event is posted, so an event sent while the tab is hidden carries
     * playable=false.
     */
    private boolean visible;
    private int type;

    /**
     * Builds the pager once live info arrives. The first item's play event carries
     * autoPlay=false, and later page changes carry true.
     */
    private void setupPager() {
        infoLoader = new LiveInfoLoader();
        infoLoader.setCallback(new LiveInfoLoader.LiveInfoCallback() {
            @Override
            public void onLoaded(List<LiveInfoModel> list) {
                createPagerAdapter();
                // The list is set before pager.setAdapter, so the pager's first layout sees the
                // full page count.
                pagerAdapter.setItems(list);
                pager.setAdapter(pagerAdapter);
                tab.setViewPager(pager);
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Deferred by 500 ms on ThreadUtils after the pager and tab strip are
                        // bound.
                        attachToActivity();
                    }
                }, 500);
                // The loaded list must hold at least one entry. A null first entry is skipped, so
                // no initial play event is posted for it.
                LiveInfoModel infoModel = list.get(0);
                if (infoModel != null) {
                    if(type == 0){
                        postVideoPlayEvent(infoModel.getName(), infoModel.getVideoUrl(), infoModel.getThumbUrl(), false);
                    }else{
                        postRadioPlayEvent(infoModel.get_id(), infoModel.getName(), infoModel.getRadioUrl(), infoModel.getThumbUrl(), false);
                    }
                }
            }
        });
        infoLoader.load(type);
    }

    public static TvTabFragment newInstance(int type) {
        TvTabFragment fragment = new TvTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The listener reads pagerAdapter only when a page is selected, so it still sees the
        // adapter assigned just below.
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                List<LiveInfoModel> infos = pagerAdapter.getItems();
                if (infos != null && infos.size() > 0) {
                    // Index i maps directly into the adapter's list, because pages follow the list
                    // order set in onLoaded.
                    LiveInfoModel infoModel = infos.get(i);
                    if(type == 0){
                        postVideoPlayEvent(infoModel.getName(), infoModel.getVideoUrl(), infoModel.getThumbUrl(), true);
                    }else{
                        postRadioPlayEvent(infoModel.get_id(), infoModel.getName(), infoModel.getRadioUrl(), infoModel.getThumbUrl(), true);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerAdapter = new TvTabPagerAdapter(getChildFragmentManager(), getActivity());
        return pagerAdapter;
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        visible = false;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        // type must be read before setupPager, since the loader call and the choice between the
        // two event helpers both depend on it.
        type = getArguments() != null ? getArguments().getInt("type") : 0;
        setupPager();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        visible = true;
    }

    /**
     * Passes pageSelected through as autoPlay and samples visible at posting time. The receiver
     * therefore learns both whether a page change caused the event and whether this tab is
     * showing.
     */
    private void postVideoPlayEvent(String name, String videoUrl, String thumbUrl, boolean pageSelected) {
        VideoPlayEvent hlsPlayEvent = new VideoPlayEvent();
        hlsPlayEvent.title = name;
        hlsPlayEvent.url = videoUrl;
        hlsPlayEvent.imageUrl = thumbUrl;
        hlsPlayEvent.playable = visible;
        hlsPlayEvent.autoPlay = pageSelected;
        EventBus.getDefault().post(hlsPlayEvent);
    }
    /**
     * Mirrors the video helper for radio, and also sends the channel id.
     */
    private void postRadioPlayEvent(String id, String name, String radioUrl, String thumbUrl, boolean pageSelected){
        MusicPlayEvent event = new MusicPlayEvent();
        event.id = id;
        event.title = name;
        event.url = radioUrl;
        event.imageUrl = thumbUrl;
        event.playable = visible;
        event.autoPlay = pageSelected;
        EventBus.getDefault().post(event);
    }
}
