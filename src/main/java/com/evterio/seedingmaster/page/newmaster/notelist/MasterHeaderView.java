/*
 * Builds a horizontal strip of member avatars with fan counts, sized from the screen width so
 * about five fit across. `setModuleData` rebuilds the strip from a list. The first three entries
 * get rank badges, and an entry at index 20 or later is drawn as an "all" button instead of a
 * member. Each entry carries its member in its tag, or an empty string for the "all" button.
 * `onClick` reads that tag to open the member's detail page or the full member list for the circle
 * set by `setCircleId`.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.MemberModel;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.newmaster.allmaster.mvplist.NewAllMasterListActivity;

import java.util.List;

public class MasterHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Flags accepted by `setShowTitle`; any value other than `SHOW_TITLE` hides the title.
     */
    public static int SHOW_TITLE = 0x1;
    public static int HIDE_TITLE = 0x2;

    private LinearLayout picsContainer;
    private LinearLayout titleLayout;
    /**
     * Read once at construction; every item width in `setModuleData` is derived from it.
     */
    private int screenWidth;
    private String circleId;

    public MasterHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the header layout into this view, so the container lookups below depend on that
     * layout's ids.
     */
    public MasterHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sm_common_note_header_item_layout, this);
        picsContainer = findViewById(R.id.horiPicsContent);
        titleLayout = findViewById(R.id.ll_head_title);
        initScreenWidth(context);
    }

    private void initScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public void onClick(View v) {
        // Member entries are tagged with their `MemberModel` and open that member's detail page,
        // passing the member id under both keys; any other tag, namely the empty string on the
        // "all" entry, opens the circle's full member list.
        if (v.getId() == R.id.itemView) {
            Object obj = v.getTag();
            if (obj instanceof MemberModel) {
                MemberModel model = (MemberModel) obj;
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", model.getMemberId());
                bundle.putString("FANS_ID", model.getMemberId());
                ActivityRouter.startMediaNumberDetail(v.getContext(), bundle);
            } else {
                NewAllMasterListActivity.start(v.getContext(), circleId);
            }
        }
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setModuleData(List<MemberModel> list) {
        // A null list hides the strip; an empty list keeps it visible but clears it.
        if (list == null) {
            picsContainer.setVisibility(GONE);
            return;
        }
        picsContainer.setVisibility(VISIBLE);
        picsContainer.removeAllViews();
        int index = 0;
        for (MemberModel model : list) {
            View itemView = View.inflate(getContext(), R.layout.sm_master_horipic_item_layout, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // five items per screen width with 11dp gaps
            params.width = (screenWidth - ScreenUtils.dp2px(11) * 6) / 5 - ScreenUtils.dp2px(2);
            int margin = ScreenUtils.dp2px(11);
            // Every item gets an 11dp left margin and the last one also gets a right margin; a
            // single-item list takes the index 0 branch and so has no right margin.
            if (index == 0) {
                params.setMargins(margin, 0, 0, 0);
            } else if (index > 0 && index < list.size() - 1) {
                params.setMargins(margin, 0, 0, 0);
            } else {
                params.setMargins(margin, 0, margin, 0);
            }
            itemView.setLayoutParams(params);
            FrameLayout fl_layout = itemView.findViewById(R.id.item_fl_bg);
            ImageView rankingIcon = itemView.findViewById(R.id.item_ranking_icon);
            ImageView iconImage = itemView.findViewById(R.id.item_image);
            ImageView vipImage = itemView.findViewById(R.id.item_icon_vip);
            TextView nameTv = itemView.findViewById(R.id.item_name);
            TextView fansCountTv = itemView.findViewById(R.id.item_fans_num);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) fl_layout.getLayoutParams();
            // The ring frame is 2dp narrower than the item and square, and the avatar inside it is
            // 8dp narrower than the item, which leaves space for the ring.
            frameLayoutParams.width = params.width - ScreenUtils.dp2px(2);
            frameLayoutParams.height = params.width - ScreenUtils.dp2px(2);
            fl_layout.setLayoutParams(frameLayoutParams);

            FrameLayout.LayoutParams iconImageParams = (FrameLayout.LayoutParams) iconImage.getLayoutParams();
            iconImageParams.width = params.width - ScreenUtils.dp2px(8);
            iconImageParams.height = params.width - ScreenUtils.dp2px(8);
            iconImage.setLayoutParams(iconImageParams);

            FrameLayout.LayoutParams vipImageParams = (FrameLayout.LayoutParams) vipImage.getLayoutParams();
            // The badge is 3/11 of the frame width: a 164 px frame gives 164 * 3 / 11 = 44 px.
            vipImageParams.width = frameLayoutParams.width * 3 / 11;
            vipImageParams.height = frameLayoutParams.width * 3 / 11;
            vipImage.setLayoutParams(vipImageParams);

            if (model.getIdentity() == 1) {
                vipImage.setVisibility(VISIBLE);
            } else {
                vipImage.setVisibility(GONE);
            }

            // Rank badges mark the first three positions, so the list is expected in rank order.
            if (index == 0) {
                rankingIcon.setVisibility(VISIBLE);
                rankingIcon.setImageResource(R.drawable.icon_first_ranking);
            } else if (index == 1) {
                rankingIcon.setVisibility(VISIBLE);
                rankingIcon.setImageResource(R.drawable.icon_second_ranking);
            } else if (index == 2) {
                rankingIcon.setVisibility(VISIBLE);
                rankingIcon.setImageResource(R.drawable.icon_thrid_ranking);
            } else {
                rankingIcon.setVisibility(GONE);
            }

            ImageLoader.loadImage(iconImage, model.getMemberPhoto(), R.drawable.tx);
            String nameString = model.getMemberName();
            if (!TextUtils.isEmpty(nameString)) {
                // Names longer than four characters are cut: "abcdef" shows as "abcd..". An empty
                // name leaves the layout's default text.
                if (nameString.length() > 4){
                    nameTv.setText(model.getMemberName().substring(0,4)+"..");
                }else {
                    nameTv.setText(model.getMemberName());
                }
            }
            fansCountTv.setText(model.getFanCount() + "粉丝");

            // Indexes 0 to 19 are members; from index 20 on, an entry becomes the "all" button.
            // With the 21 members that `MasterDynamicsFragment` requests, the 21st is drawn as
            // that button.
            if (index < 20) {
                fl_layout.setBackgroundResource(R.drawable.base_red_ring);
                itemView.setTag(model);
            } else {
                fl_layout.setBackgroundResource(R.drawable.recomend_master_all);
                nameTv.setText("全部");
                fansCountTv.setVisibility(GONE);
                vipImage.setVisibility(GONE);
                iconImage.setVisibility(GONE);
                itemView.setTag("");
            }
            picsContainer.addView(itemView);
            itemView.setOnClickListener(this);
            index++;
        }

    }

    /**
     * Only the title row is affected; the avatar strip keeps its visibility.
     */
    public void setShowTitle(int showTitleFlag) {
        if (showTitleFlag == SHOW_TITLE) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
    }
}
