/*
 * Shows one entry of a special list by switching between four child views on the entry's article
 * type: 0 is a tappable section header, 1 an article list item, 2 a picture collection and 3 a
 * short video. bindData hides every child but the matching one, converts the ArticlesListInfo into
 * the model that child expects, and passes the list position through. A tap on the header opens a
 * topic brief from the info stored by the last header bind.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.news.R;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.PicsCollectionInfo;
import com.evterio.news.page.topic.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ItemSpecialListView extends LinearLayout{

    /**
     * Assigned only in bindData's final else branch. It stays null until then, and while it is
     * null a header tap does nothing.
     */
    private ArticlesListInfo articlesListInfo;
    private ItemArticlesListView articlesListView;
    private ItemPicsCollectionView picsCollectionView;
    private ItemShortVideoView shortVideoView;

    private LinearLayout typeLineLayout;
    private View toplineView;
    private TextView typeTitleView;

    public ItemSpecialListView(@NonNull Context context) {
        this(context,null);
    }

    public ItemSpecialListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_topiclist_item_special, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        articlesListView = (ItemArticlesListView) findViewById(R.id.item_articlesListView);
        picsCollectionView = (ItemPicsCollectionView) findViewById(R.id.item_picsCollectionView);
        shortVideoView = (ItemShortVideoView)findViewById(R.id.item_shortVideoView);
        typeLineLayout = (LinearLayout) findViewById(R.id.ll_type_line);
        toplineView = findViewById(R.id.topline);
        typeTitleView = (TextView) findViewById(R.id.tv_type_title);
        // The listener reads the field at tap time, so it always uses the info from the most
        // recent header bind rather than the info at construction.
        typeLineLayout.setOnClickListener(v->{
            if (articlesListInfo != null){
                TopicDetailActivity.startBrief(context, articlesListInfo.get_id(), articlesListInfo.getName(),
                        articlesListInfo.getRemark(), articlesListInfo.getThumbnail(), true);
            }
        });
    }

    public void bindData(ArticlesListInfo info, int position){
        if (info != null){
            int itemType = info.getArticleType();
            // The top divider's visibility follows info.isHasMoreModel() on every bind, so a
            // recycled view never keeps an old state.
            if (info.isHasMoreModel()){
                toplineView.setVisibility(VISIBLE);
            }else {
                toplineView.setVisibility(GONE);
            }

            // For types 0 to 3 exactly one child is visible. Any other type hides all four, yet
            // the else branch below still stores the info and sets the header title.
            typeLineLayout.setVisibility(itemType == 0 ? VISIBLE : GONE);
            articlesListView.setVisibility(itemType == 1 ? VISIBLE : GONE);
            picsCollectionView.setVisibility(itemType == 2 ? VISIBLE : GONE);
            shortVideoView.setVisibility(itemType == 3 ? VISIBLE : GONE);

            if (itemType == 2){
                // The picture collection view takes its own PicsCollectionInfo type, so the shared
                // fields are copied one by one. A field left out here stays at the new object's
                // default.
                PicsCollectionInfo picsCollectionInfo = new PicsCollectionInfo();
                picsCollectionInfo.setDocid(info.getDocid());
                picsCollectionInfo.setUtime(info.getUtime());
                picsCollectionInfo.setPushtime(info.getPushtime());
                picsCollectionInfo.setTitle(info.getTitle());
                picsCollectionInfo.setThumbnail(info.getThumbnail());
                picsCollectionInfo.setImageCount(info.getImageCount());
                picsCollectionInfo.setContentType(info.getContentType());
                picsCollectionInfo.setAuthor(info.getAuthor());
                picsCollectionInfo.setSource(info.getSource());
                picsCollectionInfo.setCompanyid(info.getCompanyid());

                List<ArticlesListInfo.ImagesBean> images = info.getImages();
                List<PicsCollectionInfo.ImagesBean> images1 = new ArrayList<>();
                // Each image keeps only describe and iurl, in the same order. A null image list
                // becomes an empty list rather than null.
                if (images != null){
                    for (int i = 0; i<images.size();i++) {
                        PicsCollectionInfo.ImagesBean imagesBean = new PicsCollectionInfo.ImagesBean();
                        imagesBean.setDescribe(images.get(i).getDescribe());
                        imagesBean.setIurl(images.get(i).getIurl());
                        images1.add(imagesBean);

                    }
                }
                picsCollectionInfo.setImages(images1);
                picsCollectionView.bindData(picsCollectionInfo,position);
            }else if (itemType == 3){
                List<ArticlesListInfo.VideosBean> videos = info.getVideos();
                // ShortVideoInfoModel is filled field by field from the list entry; only the
                // thumbnail, the listed author and content fields, and the video list are carried
                // over.
                ShortVideoInfoModel shortVideoInfo = new ShortVideoInfoModel();
                List<ShortVideoInfoModel.VideosBean> list = new ArrayList<>();
                shortVideoInfo.setThumbnail(info.getThumbnail());

                if (videos != null){
                    // Each video copies duration, describe and vh5url, in order. Null videos give
                    // an empty list.
                    for (int i = 0; i<videos.size();i++){
                        ShortVideoInfoModel.VideosBean videosBean = new ShortVideoInfoModel.VideosBean();
                        videosBean.setDuration(videos.get(i).getDuration());
                        videosBean.setDescribe(videos.get(i).getDescribe());
                        videosBean.setVh5url(videos.get(i).getVh5url());
                        list.add(videosBean);
                    }
                }
                shortVideoInfo.setVideos(list);

                shortVideoInfo.setContentType(info.getContentType());
                shortVideoInfo.setAuthor(info.getAuthor());
                shortVideoInfo.setSource(info.getSource());
                shortVideoInfo.setAuthorThumbnail(info.getAuthorThumbnail());
                shortVideoInfo.setUserid(info.getUserid());

                shortVideoInfo.setTitle(info.getTitle());
                shortVideoInfo.setPushTime(info.getPushtime());
                shortVideoInfo.setViewCount(info.getViewCount());
                shortVideoInfo.setIsFollow(info.getIsFollow());
                shortVideoInfo.setIsPushUp(info.getIsPushUp());

                // Both spellings of the company id setter and of the doc id setter receive the
                // same value.
                shortVideoInfo.setCompanyid(info.getCompanyid());
                shortVideoInfo.setCompanyId(info.getCompanyid());
                shortVideoInfo.setDocId(info.getDocid());
                shortVideoInfo.setDocid(info.getDocid());

                shortVideoView.bind(shortVideoInfo,position);

            }else if (itemType == 1){
                articlesListView.bindData(info,position);
            }else {
                articlesListInfo = info;
                typeTitleView.setText(info.getName());
            }
        }
    }
}
