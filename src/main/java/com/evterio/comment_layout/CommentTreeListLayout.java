/*
 * Hosts two comment lists, the top-level comments and the replies under one comment, shows one of
 * them at a time and keeps a shared header with the current count. showFirstList and
 * showSecondList swap which list is visible and whether the back or close button shows; the back
 * button returns from replies to comments. Count reports from both lists update commentsTotal and
 * go on to CommentListCallBack. Reply counts are also written back into the first list.
 * replyPending, set by refreshList for any level other than 1, makes the next reply-count report
 * add one to commentsTotal.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentTreeListLayout extends FrameLayout implements View.OnClickListener {

    private ImageView backView, closeView;
    private TextView commentsCountView, commentHintView;


    private CommentListFirstLayout firstLayout;
    private CommentListSecondLayout secondLayout;
    //两个列表交界的Listener
    private ResetBeCommentListener resetListener;

    //关闭评论布局的Listener
    private CloseListener closeListener;
    private AddCommentOrRecallListener addCommentListener;
    private CommentListCallBack listCallBack;

    //记录总评论数目
    private int commentsTotal = 0;
    //记录当前是否处于recall的状态，此时 commentsTotal 需要+1
    private boolean replyPending = false;

    /**
     * These three are saved by showFirstList and reused when a tapped comment opens its replies.
     */
    private String targetId;
    private String targetName;
    private boolean canComment;
    private LinearLayout bottomLayout;
    /**
     * Kept for the screen width lookups in setViewWH and setViewHeight.
     */
    private Context context;

    public CommentTreeListLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommentTreeListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.base_comments_tree_list_layout, this);
        // Being clickable makes this layout consume taps on its empty areas instead of passing
        // them to views behind it.
        setClickable(true);
        initViews();
    }

    private void initViews() {
        commentsCountView = findViewById(R.id.commentsCount);
        backView = findViewById(R.id.back);
        closeView = findViewById(R.id.close);
        firstLayout = findViewById(R.id.first_commentList);
        secondLayout = findViewById(R.id.second_commentList);
        bottomLayout = findViewById(R.id.ll_bottom_comment);
        commentHintView = findViewById(R.id.commentHint);
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);


        firstLayout.setCallBack(new CommentListFirstLayout.OnCommentActionListener() {
            @Override
            public void onCountChanged(int count) {
                //这里更新一下当前的TreeListLayout的commentCount
                if (firstLayout.getVisibility() == View.VISIBLE) {
                    commentsCountView.setText("共" + count + "条评论");
                    commentsTotal = count;
                }
                if (null != listCallBack) {
                    // An empty id marks a change in the top-level list.
                    listCallBack.onCountUpdated(commentsTotal, count, "");
                }
            }

            @Override
            public void onCommentClick(CommentInfo data) {
                if (null != listCallBack) {
                    // The tapped comment is passed on through onCommentDelete before its replies
                    // open.
                    listCallBack.onCommentDelete(data);
                }

                //直接执行生成二级列表的视图
                showSecondList(data, targetId, targetName, canComment, true);
            }
        });

        secondLayout.setSecondCallBack(new CommentListSecondLayout.SecondCallBack() {
            @Override
            public void onReplyClicked(CommentInfo data) {
                if (null != listCallBack) {
                    listCallBack.onReplyClicked(data);
                }
            }

            @Override
            public void onReplyCountChanged(int count, String contentId) {
                // Only a pending report adds one and rewrites the header. For example, a total of
                // 10 with a pending reply and a reply count of 4 becomes 11, and the header shows
                // 4 replies.
                if (replyPending) {
                    commentsTotal += 1;
                    commentsCountView.setText("共" + count + "条回复");
                }
                // The flag is cleared on every report, so one refresh adds at most one to the
                // total.
                replyPending = false;
                if (null != listCallBack) {
                    listCallBack.onCountUpdated(commentsTotal, count, contentId);
                }

                if (null != firstLayout) {
                    // Keeps the first list's reply number for that comment in step with the reply
                    // list.
                    firstLayout.updateSubordinateNum(count, contentId);
                }
            }

            @Override
            public void onReplyDeleted(int count, String contentId) {
                // The header shows the remaining reply count, while the overall total drops by
                // one.
                commentsCountView.setText("共" + count + "条回复");
                commentsTotal -= 1;
                if (null != listCallBack) {
                    listCallBack.onCountUpdated(commentsTotal, count, contentId);
                }
                if (null != firstLayout) {
                    firstLayout.updateSubordinateNum(count, contentId);
                }
            }
        });

        commentHintView.setOnClickListener(this);
    }

    /**
     * 根据屏幕宽高设置评论列表宽高
     *
     * @param height
     */
    public void setViewWH(int height) {
        // Needs existing layout params, so the view must already be in a parent. Height is two
        // thirds with integer division: 1920 gives 1280.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = (height * 2) / 3;
        setLayoutParams(params);
        this.setBackgroundResource(R.drawable.base_comment_back_bg);
    }

    /**
     * 宽度取屏幕宽度，高度为 totalHeight 减去 offset
     */
    public void setViewHeight(int totalHeight, int offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        // For example, a total of 1920 with an offset of 300 gives 1620.
        params.height = totalHeight - offset;
        setLayoutParams(params);
        this.setBackgroundResource(R.drawable.base_comment_back_bg);
    }

    public void showFirstList(String targetId, String targetName, boolean canComment) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.canComment = canComment;
        closeView.setVisibility(VISIBLE);
        backView.setVisibility(GONE);

        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
        firstLayout.reload(targetId, targetName, canComment);
    }

    public void showSecondList(CommentInfo info, String targetId, String targetName, boolean canDelete, boolean fromFloor) {
        // fromFloor means the replies were opened from the first list, so back can return there;
        // otherwise only close is offered.
        if (fromFloor) {
            closeView.setVisibility(GONE);
            backView.setVisibility(VISIBLE);
        } else {
            closeView.setVisibility(VISIBLE);
            backView.setVisibility(GONE);
        }

        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);

        // The header starts from the comment's own reply number; later reply loads change it only
        // when a reply is pending or deleted.
        commentsCountView.setText("共" + info.getSubordinateQualifiedNum() + "条回复");
        // Must come before showComments, which reads this comment to choose the loader target.
        secondLayout.setCommentInfo(info);
        secondLayout.showComments(targetId, targetName, canDelete);
    }

    public void refreshList(int levelth) {
        if (levelth == 1) {
            // The first list reports the full total itself, so no reply is left pending here.
            replyPending = false;
            firstLayout.refresh();
        } else {
            // A new reply is expected, so the next onReplyCountChanged adds one to commentsTotal.
            replyPending = true;
            secondLayout.refresh();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);

            backView.setVisibility(GONE);
            closeView.setVisibility(VISIBLE);
            // Going back restores the header to the overall comment total instead of the reply
            // count.
            commentsCountView.setText("共" + commentsTotal + "条评论");

            if (null != resetListener) {
                resetListener.onBackToFirstList();
            }
        } else if (view.getId() == R.id.close) {
            if (null != closeListener) {
                closeListener.close();
            }
        } else if (view.getId() == R.id.commentHint) {
            if (null != addCommentListener) {
                addCommentListener.onAddCommentClick();
            }
        }
        // Tracking runs for every click, including ids that match none of the branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setBottomVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setResetBeComment(ResetBeCommentListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setAddCommentOrRecallListener(AddCommentOrRecallListener addCommentListener) {
        this.addCommentListener = addCommentListener;
    }

    public AddCommentOrRecallListener getAddCommentOrRecallListener() {
        return this.addCommentListener;
    }

    public void setCommentListCallBack(CommentListCallBack listCallBack) {
        this.listCallBack = listCallBack;
    }

    //-----------------  callBack
    public interface ResetBeCommentListener {
        void onBackToFirstList();
    }

    public interface CloseListener {
        void close();
    }

    public interface AddCommentOrRecallListener {
        void onAddCommentClick();
    }

    /**
     * sum is commentsTotal, count is the reporting list's own count, and id is the parent
     * comment's _id, or "" when the first list reports.
     */
    public interface CommentListCallBack {
        void onCountUpdated(int sum, int count, String id);
        void onReplyClicked(CommentInfo data);
        void onCommentDelete(CommentInfo data);
    }

    public void setCommentsTotal(int total){
        // The total is replaced from outside, and replyPending is cleared so a pending reply is
        // not counted again.
        this.commentsTotal = total;
        commentsCountView.setText("共" + commentsTotal + "条评论");
        replyPending = false;
    }
}
