/*
 * Shows one live-room entry in a list as a large picture with title, status badge, start time and
 * participant count, and opens the matching live player when the picture is tapped. bindData
 * stores the LiveInfoModel in liveInfo and computes viewCount, and the click listener set in the
 * constructor later reads both. setType should be called before bindData, because bindData reads
 * type while computing the count. resolveStatus picks the badge text and also sets the badge
 * background.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.support.PvCallback;
import com.evterio.base.service.support.SupportService;
import com.evterio.base.service.support.ViewFinder;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemLiveBigPicView extends LinearLayout {

  //大图
  private ImageView picImage;
  //标题
  private TextView titleView;
  //直播状态
  private TextView statusView;
  //阅读量
  private TextView viewCountView;
  //时间
  private TextView timeView;
  private LiveInfoModel liveInfo;
  /**
   * Displayed participant count. bindData sets it, and each tap raises it by one a second later,
   * so the raised value lasts only until the next bind.
   */
  private int viewCount;
  //列表样式
  private String type = "";
  public void setSrc(String src) {
    this.src = src;
  }

  private String src;
  public void setType(String type) {
    this.type = type;
  }
  public ItemLiveBigPicView(Context context) {
    this(context, null);
  }

  public ItemLiveBigPicView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.setOrientation(LinearLayout.VERTICAL);
    LayoutParams layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.setLayoutParams(layoutParams);
    // Inflation must come before the findViewById calls below, which look up children of the
    // inflated layout.
    inflate(context, R.layout.fehome_commonlist_item_live_bigpic, this);
    setBackgroundColor(context.getResources().getColor(R.color.white));

    picImage = this.findViewById(R.id.bigPicImage);
    titleView = this.findViewById(R.id.itemTitle);
    statusView = this.findViewById(R.id.liveStatus);
    viewCountView = this.findViewById(R.id.viewCount);
    timeView = this.findViewById(R.id.time);

    // The click reads liveInfo from the last bindData call. A tap before a non-null model is
    // bound does nothing.
    picImage.setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (liveInfo == null) {
          return;
        }
        //大图跳转
        String type = liveInfo.getType();
        String liveTemplate = liveInfo.getLiveTemplate();
        String viewType = liveInfo.getViewType();
        TextColorUtils.isNewTemplate(liveTemplate);

        // These extras are shared by every player type; the H5 branch adds WEB_URL on top of them.
        Bundle bundle = new Bundle();
        bundle.putString("roomId", liveInfo.get_id());
        bundle.putString("roomName", liveInfo.getRoomName());
        bundle.putString("IS_OPEN", liveInfo.getIsOpen());
        bundle.putString("LIVE_STATUS", liveInfo.getLiveStatus());
        bundle.putString("START_TIME", liveInfo.getStartTime());
        //根据类型打开不同的播放器
        if ("stream".equals(type)) {
          //视频
          if ("landscape".equals(viewType)) {
            //横屏
            ActivityRouter.toLandscapeLive(v.getContext(), bundle, false);
          } else {
            //竖屏
            ActivityRouter.toPortraitLive(v.getContext(), bundle, false);
          }
        } else if ("H5".equals(type)) {
          //跳转H5页面
          bundle.putString("WEB_URL", liveInfo.getH5url());
          ActivityRouter.toH5Live(v.getContext(), bundle, false);
          // Only the H5 route records a page view here; the stream and imgText routes do not.
          recordPv(liveInfo.get_id(), liveInfo.getRoomName());
        } else if ("imgText".equals(type)) {
          //图文跳转图文直播间
          ActivityRouter.toImageTextLive(v.getContext(), bundle, false);
        }
        // Runs on every tap with a bound model, even when the type matched no branch. After 1000
        // ms the shown count goes up by one, for example "125人参与" becomes "126人参与".
        viewCountView.postDelayed(new Runnable() {
          @Override
          public void run() {
            viewCount += 1;
            viewCountView.setText(viewCount + "人参与");
          }
        }, 1000);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * Sends a page-view record of type videoLivePv for the room. Both callbacks are empty, so the
   * returned count and any error are dropped.
   */
  private void recordPv(String roomId, String roomName) {
    ViewFinder model = new ViewFinder();
    model.docId = roomId;
    model.title = roomName;
    model.type = "videoLivePv";
    ServiceLocator.getService(SupportService.class).addPv(model, new PvCallback() {
      @Override
      public void onSuccess(int count) {

      }

      @Override
      public void onError(String error) {

      }
    });
  }

  public void bindData(LiveInfoModel info, int position) {
    this.liveInfo = info;
    if (info != null) {
      // The tag holds the position a picture was loaded for. A different position means the view
      // is being reused, so the old image is cleared before the new load.
      Object tag = picImage.getTag(R.id.news_image_tag);
      if (tag != null) {
        int pos = (int) tag;
        if (pos != position) {
          ImageLoader.clear(picImage);
        }
      }
      statusView.setVisibility(View.VISIBLE);
      //设置大图
      if (StringUtils.isGif(info.getListImg())) {
        ImageLoader.loadGif(picImage, info.getListImg(), R.drawable.default_img);
      } else {
        ImageLoader.load(picImage, info.getListImg(), R.drawable.default_img);
      }
      //设置标题
      titleView.setText(info.getRoomName());
      // 根据设置字体调整文字大小
      int textSize = RippleApi.getInstance().getTextSize();
      titleView.setTextSize(textSize);
      timeView.setText(DateUtils.formatLiveTime(info.getStartTime()));
      LiveInfoModel.ViewSetBean viewSetBean = info.getViewSet();
      // Starts from the raw count, then adds the numeric pvBase when the rule for this list style
      // allows it. For example, getViewCount 25 with pvBase "100" gives 125 in the "list" style.
      // Other styles give 125 only when pvShow is "yes", and otherwise keep 25.
      viewCount = info.getViewCount();
      if ("list".equals(type)) {
        //直播列表的pv展示
        if (viewSetBean != null && !TextUtils.isEmpty(viewSetBean.getPvBase())) {
          // Integer.valueOf throws NumberFormatException when pvBase is not a whole number.
          viewCount = Integer.valueOf(viewSetBean.getPvBase()) + info.getViewCount();
        }
      } else {
        //判断pv水位线
        if (viewSetBean != null && "yes".equals(viewSetBean.getPvShow())) {
          if (!TextUtils.isEmpty(viewSetBean.getPvBase())) {
            viewCount = Integer.valueOf(viewSetBean.getPvBase()) + info.getViewCount();
          }
        } else {
          // 阅读量
          viewCount = info.getViewCount();
        }
      }
      viewCountView.setText(viewCount + "人参与");
      String status = resolveStatus(info.getStartTime(), info.getEndTime());
      if (!TextUtils.isEmpty(status)) {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(status);
      } else {
        statusView.setVisibility(View.GONE);
      }
    }
  }

  //解析直播的状态
  private String resolveStatus(String startTime, String endTime) {
    // There are three outcomes: now before startTime gives 预告, otherwise now after endTime gives
    // 已结束, and anything else gives 直播中. The matching background is set in the same branch, so the
    // label and its colour stay paired.
    String status = "";
    String nowTime = NumberFormatUtils.getCurrentTime();

    //当前时间和开始时间比较
    if (NumberFormatUtils.isBefore(nowTime, startTime)) {
      statusView.setBackgroundResource(R.drawable.fehome_item_live_before_status_bg);
      status = "预告";
    } else {
      //当前时间和结束时间比较
      if (NumberFormatUtils.isBefore(endTime, nowTime)) {
        statusView.setBackgroundResource(R.drawable.fehome_item_live_over_status_bg);
        status = "已结束";
      } else {
        statusView.setBackgroundResource(R.drawable.fehome_item_live_ongoing_status_bg);
        status = "直播中";
      }
    }
    return status;
  }
}
