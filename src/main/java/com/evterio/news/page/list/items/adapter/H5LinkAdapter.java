/*
 * Shows a list of H5 link entries as a thumbnail plus a name, and opens the entry's outer URL in
 * the in-app WebViewActivity when a row is tapped. Rows come from setModels or from filling the
 * list returned by getModels. getItemCount, onCreateViewHolder and onBindViewHolder all read that
 * one models list, and SmallViewHolder looks up the image and title views once per inflated row.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.model.H5LinkInfo;
import com.evterio.news.model.Model;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe H5链接栏目的适配器
 */
public class H5LinkAdapter extends RecyclerView.Adapter<H5LinkAdapter.SmallViewHolder> {
    /**
     * Stays null until getModels or setModels first runs, and getItemCount reports zero rows while
     * it is null.
     */
    List<Model> models;

    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_h5_link_item, null);
        return new SmallViewHolder(view);
    }

    /**
     * The first call keeps the caller's list object itself, so later changes the caller makes to
     * it show up here. Each later call appends, so passing two pages of 10 models yields 20 rows.
     */
    public void setModels(List<Model> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    @Override
    public void onBindViewHolder(SmallViewHolder holder, int position) {
        Model model = models.get(position);
        // Dereferenced without a null check, so every model handed to this adapter must carry an
        // H5LinkInfo.
        final H5LinkInfo h5LinkInfo = model.getH5LinkInfo();
        // The thumbnail URL is used as is, without resizing. GIFs go through loadGif so they
        // animate and everything else goes through loadImage, both with default_img as the
        // placeholder.
        if (StringUtils.isGif(h5LinkInfo.getThumbnailUrl())) {
            ImageLoader.loadGif(holder.image, h5LinkInfo.getThumbnailUrl(), R.drawable.default_img);
        } else {
            ImageLoader.loadImage(holder.image, h5LinkInfo.getThumbnailUrl(), R.drawable.default_img);
        }
        holder.title.setText(h5LinkInfo.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //跳转到内部浏览器页面
                WebViewActivity.launch(v.getContext(), h5LinkInfo.getOuterUrl(), h5LinkInfo.getName(), false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private TextView title;
        public SmallViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.bigPicImage);
            title = (TextView) itemView.findViewById(R.id.itemTitle);
        }
    }
}
