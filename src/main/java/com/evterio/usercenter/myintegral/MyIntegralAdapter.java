/*
 * Renders one row per daily points task. Each row shows a name and icon chosen by the integer task
 * type, a description built from the per-action score and daily limit, and a status that reads
 * either as completed or as progress toward the limit.
 */
package com.evterio.usercenter.myintegral;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.usercenter.R;
import com.evterio.usercenter.model.IntegralTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyIntegralAdapter extends BaseQuickAdapter<IntegralTask.DailyTasksBean, BaseViewHolder> {

    public MyIntegralAdapter(int layoutResId, @Nullable List<IntegralTask.DailyTasksBean> data) {
        super(layoutResId, data);
    }

    /**
     * 1.登录
     * 2.关注
     * 3.点赞
     * 4.评论
     * 5.分享
     * 6.收藏
     * 7.推荐
     */
    private String getTaskName(int integralTaskType) {
        // Types 1 to 7 each map to a fixed label, and any other type yields an empty string.
        String taskName = "";
        if (integralTaskType == 1) {
            taskName = "每日登录";
        } else if (integralTaskType == 2) {
            taskName = "关注媒体号";
        } else if (integralTaskType == 3) {
            taskName = "点赞";
        } else if (integralTaskType == 4) {
            taskName = "评论";
        } else if (integralTaskType == 5) {
            taskName = "分享";
        } else if (integralTaskType == 6) {
            taskName = "收藏";
        } else if (integralTaskType == 7) {
            taskName = "推荐给朋友";
        }
        return taskName;
    }

    private int getTaskIcon(int integralTaskType) {
        // Types 1 to 7 each map to a drawable, and any other type yields 0.
        int taskIcon = 0;
        if (integralTaskType == 1) {
            taskIcon = R.drawable.uc_logintask_icon;
        } else if (integralTaskType == 2) {
            taskIcon = R.drawable.uc_focustask_icon;
        } else if (integralTaskType == 3) {
            taskIcon = R.drawable.uc_liketask_icon;
        } else if (integralTaskType == 4) {
            taskIcon = R.drawable.uc_commenttask_icon;
        } else if (integralTaskType == 5) {
            taskIcon = R.drawable.uc_sharetask_icon;
        } else if (integralTaskType == 6) {
            taskIcon = R.drawable.uc_collectiontask_icon;
        } else if (integralTaskType == 7) {
            taskIcon = R.drawable.uc_recommondtask_icon;
        }
        return taskIcon;
    }

    /**
     * The suppression turns off lint's format-string check for the two resource strings formatted
     * here.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, IntegralTask.DailyTasksBean item) {
        helper.setText(R.id.taskName, getTaskName(item.getIntegralTaskType()));
        String taskDesc = helper.itemView.getContext().getResources().getString(R.string.myintegral_task_desc);
        // myintegral_task_desc is formatted with onceScore first and sumLimit second.
        helper.setText(R.id.taskDesc, String.format(taskDesc, item.getOnceScore(), item.getSumLimit()));
        TextView taskStatus = helper.getView(R.id.taskStatus);
        // The selected state mirrors completion, so a state-based background or text colour on
        // taskStatus can mark finished tasks.
        taskStatus.setSelected(item.isComplete());
        if (item.isComplete()) {
            taskStatus.setText("已完成");
        } else {
            String todayTaskStatus = helper.itemView.getContext().getResources().getString(R.string.myintegral_task_status);
            // An unfinished task formats myintegral_task_status with the score so far and the
            // daily limit, for example 3 and 10 in that order.
            taskStatus.setText(String.format(todayTaskStatus, item.getScore(), item.getSumLimit()));
        }
        ImageView thumbnail = helper.getView(R.id.thumbnail);
        thumbnail.setImageResource(getTaskIcon(item.getIntegralTaskType()));
    }
}
