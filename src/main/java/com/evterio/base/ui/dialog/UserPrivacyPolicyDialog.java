/*
 * Builds a modal consent dialog: it fills a fixed Chinese summary with the app name and leaves its
 * two buttons to listeners the host supplies. It turns the user-agreement and privacy-policy
 * titles in that summary, and in a second line, into red tappable links. Each link opens a screen
 * through ActivityRouter, with a page number in a Bundle. All view setup happens in the
 * constructor, so the button setters can be called any time after construction.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.R;
import com.evterio.base.router.ActivityRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserPrivacyPolicyDialog extends Dialog {

    private TextView policyContent;
    private TextView jumpText;
    private TextView leftButton;
    private TextView rightButton;

    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;

    public UserPrivacyPolicyDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public UserPrivacyPolicyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Must come before setContentView, because the platform refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_beatback_dialog_layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims what lies behind to 30 percent; FLAG_DIM_BEHIND below turns the dimming on.
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Back presses and outside touches do not close the dialog, so closing is left to the
        // listeners passed to the two button setters.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs after setContentView because it looks up the views of that layout.
        initViews(context);
    }

    private    ClickableSpan userAgreementSpan=new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            // Passes page 1 to ActivityRouter, while privacySpan passes 2; both span objects are
            // shared by the summary text and the jump line.
            Bundle bundle = new Bundle();
            bundle.putInt("page",1);
            ActivityRouter.start(widget.getContext(),bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

    };
    private   ClickableSpan privacySpan=new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("page",2);
            ActivityRouter.start(widget.getContext(),bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);

        }
    };

    private void initViews(Context context) {
        policyContent = findViewById(R.id.policyContent);
        jumpText = findViewById(R.id.jumpText);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);

        // The app name comes from RippleApi's context, not from the context given to the
        // constructor.
        String appName =  RippleApi.getInstance().getContext().getString(R.string.app_name);
        String templateString = "本《隐私政策》将向您说明：\n\n" +
                " 1、%s在您未登录账户时提供浏览、搜索等基本服务，可能会收集和使用您的相关信息。\n\n" +
                " 2、%s在您登录账户后，为给您提供系统性服务，可能会收集您的相关敏感信息。 \n\n" +
                " 3、请您认真阅读《用户协议》和《隐私政策》。点击“同意”，将视为您接受其的完整内容。";
        // Both %s markers take the app name.
        String content = String.format(templateString, appName, appName);

        SpannableString policySpanContent = new SpannableString(content);

            // Offsets from the end mark the two bracketed document titles in the last paragraph
            policySpanContent.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")),content.length()-34,content.length()-28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The 21 characters that follow 《隐私政策》 start with 。, so that title's six characters
            // run from length-27 to length-21, 和 sits at length-28, and 《用户协议》 runs from length-34
            // to length-28. The app name comes earlier and does not shift these offsets, but
            // editing the last paragraph does.
            policySpanContent.setSpan(userAgreementSpan,content.length()-34,content.length()-28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Overrides the draw state to color the title #ea5358 and drop the underline that a
            // ClickableSpan draws by default.
            policySpanContent.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#ea5358"));
                    ds.setUnderlineText(false);
                }
            },content.length()-34,content.length()-28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            policySpanContent.setSpan(privacySpan,content.length()-27,content.length()-21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            policySpanContent.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")),content.length()-27,content.length()-21, Spannable.SPAN_COMPOSING);
            policySpanContent.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ea5358"));
                ds.setUnderlineText(false);
            }
        },content.length()-27,content.length()-21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyContent.setText(policySpanContent);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        policyContent.setMovementMethod(LinkMovementMethod.getInstance());


        // 前往查看 takes indexes 0 to 3, so 《用户协议》 spans 4 to 10, 和 is at 10, and 《隐私政策》 spans 11 to
        // 17, the end of the 17-character string.
        SpannableString jumpTextSpanContent = new SpannableString("前往查看《用户协议》和《隐私政策》");
        jumpTextSpanContent.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")),4,10, Spannable.SPAN_COMPOSING);
        jumpTextSpanContent.setSpan(userAgreementSpan,4,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jumpTextSpanContent.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ea5358"));
                ds.setUnderlineText(false);
            }
        },4,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jumpTextSpanContent.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")),11,17, Spannable.SPAN_COMPOSING);
        jumpTextSpanContent.setSpan(privacySpan,11,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jumpTextSpanContent.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ea5358"));
                ds.setUnderlineText(false);
            }
        },11,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jumpText.setText(jumpTextSpanContent);
        jumpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setLeftButtonClickListener(View.OnClickListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
        // Takes effect on the button only once called; before that, the button has no click
        // handler from this class.
        leftButton.setOnClickListener(leftButtonListener);
    }

    public void setRightButtonClickListener(View.OnClickListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
        rightButton.setOnClickListener(rightButtonListener);
    }

}
