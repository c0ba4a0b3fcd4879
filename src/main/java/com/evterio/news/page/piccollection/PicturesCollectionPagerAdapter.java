/*
 * Supplies ViewPager pages that each show one image from a list of URLs in a zoomable PhotoView.
 * The list given to setImageUrls sets the page count, instantiateItem inflates and loads one page
 * per position, and destroyItem removes it again.
 */
package com.evterio.news.page.piccollection;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PicturesCollectionPagerAdapter extends PagerAdapter {

    private List<String> imageUrls;

    public void setImageUrls(List<String> imageUrls) {
        // The list reference is kept as given and no notifyDataSetChanged() is issued here, so the
        // pager sees the new list only after the caller triggers a refresh.
        this.imageUrls = imageUrls;
    }

    /**
     * 移除 position 位置的View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager has nothing to instantiate before URLs are
        // supplied.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    /**
     * 实例化出 position 位置上的View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_pictures_collection_item_image, container, false);
        PhotoView photoView = imageView.findViewById(R.id.image);
        // The modulo keeps the index inside the list: with 5 URLs, position 7 maps to index 2,
        // while any position below 5 maps to itself.
        int newPosition = position % imageUrls.size();
        String url = imageUrls.get(newPosition);
        // GIF URLs go to the animated loader, and empty or other URLs go to the static loader;
        // both show default_img as the placeholder.
        if (!TextUtils.isEmpty(url) && StringUtils.isGif(url)) {
            ImageLoader.loadGif(photoView, url, R.drawable.default_img);
        } else {
            ImageLoader.loadImage(photoView, url, R.drawable.default_img);
        }
        // The tag holds the pager position, not the wrapped list index.
        imageView.setTag(position);
        container.addView(imageView);

        return imageView;
    }

    /**
     * 告知该View在整个集合中的位置，如果为-2，则表明ViewPager根据该View的实际情况进行刷新
     */
    @Override
    public int getItemPosition(Object object) {
        // Because every page reports POSITION_NONE, notifyDataSetChanged() makes the pager rebuild
        // all of its current pages.
        return POSITION_NONE;
    }

    /**
     * 判定instantiateItem()方法获取出的View和当前存在的View是否是同一个对象，必须实现。
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
