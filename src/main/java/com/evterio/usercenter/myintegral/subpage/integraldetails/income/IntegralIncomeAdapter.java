/*
 * Binds each points record to a list row: a task name looked up from its task type code, the score
 * with a points suffix, a remark and the formatted creation time.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails.income;

import android.support.annotation.Nullable;

import com.evterio.base.utils.DateUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.IntegralDetailInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralIncomeAdapter extends BaseQuickAdapter<IntegralDetailInfo, BaseViewHolder> {

    public IntegralIncomeAdapter(int layoutResId, @Nullable List<IntegralDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralDetailInfo item) {
        helper.setText(R.id.name, getTypeName(item.getIntegralTaskType()));
        helper.setText(R.id.integral, item.getScore()+"积分");
        String remark = item.getRemark();
        // For types 2 and 7 the remark gets a verb prefix, e.g. type 7 with remark "X" shows
        // "推荐给X"; other types show the remark unchanged.
        if (item.getIntegralTaskType() == 2) {
            remark = "关注"+item.getRemark();
        } else if (item.getIntegralTaskType() == 7) {
            remark = "推荐给"+item.getRemark();
        }
        helper.setText(R.id.task, remark);
        helper.setText(R.id.time, DateUtils.formatDate(item.getCtime()));
    }

    /**
     * Maps type codes 1 to 7 to fixed labels; any other code gives an empty name.
     */
    private String getTypeName(int typeCode) {
        String typeName = "";
        switch (typeCode) {
            case 1 : typeName = "每日登录"; break;
            case 2 : typeName = "关注媒体号"; break;
            case 3 : typeName = "点赞"; break;
            case 4 : typeName = "评论"; break;
            case 5 : typeName = "分享"; break;
            case 6 : typeName = "收藏"; break;
            case 7 : typeName = "推荐给朋友"; break;
        }
        return typeName;
    }
}
