/*
 * Shows one picture-collection entry as a large thumbnail with title, publish time, author and a
 * "1/n" image counter, and opens the full picture viewer on tap. bindData stores the model that
 * the click listener, set in the constructor, reads later. setTypeAndIndex supplies the list type
 * and the index that are recorded when the entry is tapped in the "推荐" list.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.news.R;
import com.evterio.news.model.PicsCollectionInfo;
import com.evterio.news.page.piccollection.PicturesCollectionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ItemPicsCollectionView extends LinearLayout {

  //大图
  private ImageView picImage;
  private ImageView videoPlayView;
  //时间
  private TextView timeView;
  //标题
  private TextView titleView;
  //图片数
  private TextView picsCountView;
  //作者
  private TextView authorView;
  private PicsCollectionInfo info;

  /**
   * Position recorded for the "推荐" type. setTypeAndIndex sets it, not bindData.
   */
  private int index;
  private String type;

  public ItemPicsCollectionView(Context context) {
    this(context, null);
  }

  public ItemPicsCollectionView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.setOrientation(LinearLayout.VERTICAL);
    LayoutParams layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.setLayoutParams(layoutParams);
    inflate(context, R.layout.fehome_commonlist_item_picscollection, this);
    setBackgroundColor(context.getResources().getColor(R.color.white));

    picImage = this.findViewById(R.id.bigPicImage);
    videoPlayView = this.findViewById(R.id.videoPlayImage);
    timeView = this.findViewById(R.id.time);
    titleView = this.findViewById(R.id.title);
    picsCountView = this.findViewById(R.id.picsCount);
    authorView = this.findViewById(R.id.author);

    picImage.setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        //跳转
        List<PicsCollectionInfo.ImagesBean> imagesBeans = info.getImages();
        // Both lists are filled in the same loop, so description i belongs to picture i. A
        // collection without images opens nothing.
        if (imagesBeans != null && imagesBeans.size() > 0) {
          ArrayList<String> picsList = new ArrayList<>();
          ArrayList<String> picsDescList = new ArrayList<>();
          for (PicsCollectionInfo.ImagesBean imagesBean : imagesBeans) {
            picsList.add(imagesBean.getIurl());
            picsDescList.add(imagesBean.getDescribe());
          }
          PicturesCollectionActivity.start(v.getContext(), info.getDocid(),
              picsList, picsDescList,
              info.getCompanyid());
          // Only the "推荐" list stores the title and index with PlayRecordService.
          if ("推荐".equals(type)) {
            //记录数据的位置
            PlayRecordService recordService = ServiceLocator
                .getService(PlayRecordService.class);
            recordService.recordPosition(info.getTitle(), index);
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  public void bindData(PicsCollectionInfo info, int position) {
    this.info = info;
    if (info != null) {
      // A tag different from the new position means this view last showed another entry, so its
      // image is cleared first. For example, tag 3 bound to position 7 clears the image.
      Object tag = picImage.getTag(R.id.news_image_tag);
      if (tag != null) {
        int pos = (int) tag;
        if(pos != position){
          ImageLoader.clear(picImage);
        }
      }
      // The play icon is hidden for every collection bound here.
      videoPlayView.setVisibility(View.GONE);
      //设置时间
      timeView.setText(DateUtils.formatPushTime(info.getPushtime()));
      //设置标题
      titleView.setText(info.getTitle());
      //判断字体大小
      int textSize = RippleApi.getInstance().getTextSize();

      titleView.setTextSize(textSize);
      //设置大图
      ImageLoader.load(picImage, info.getThumbnail(), R.drawable.default_img);
      // 设置图片数
      picsCountView.setText("1/" + info.getImageCount());
      // Set after the load so the next bind can detect reuse at a different position.
      picImage.setTag(R.id.news_image_tag, position);
      //设置作者
      authorView.setText(info.getAuthor());
    }
  }

  public void setTypeAndIndex(String type, int index) {
    this.type = type;
    this.index = index;
  }

  public void setSrc(String src) {
    this.src = src;
  }

  private String src;
}
