/*
 * Page fragment whose view is an inflated layout that hosts one child fragment in its container:
 * the home tab fragment, built from four fixed label strings. The child is added only if the
 * container is empty. A helper that styles a toolbar title and left button is also defined.
 */
package com.evterio.seedingmaster.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.tabfragment.SeedingMasterHomeFragment;

public class MasterHomeFragment extends BasePageFragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sm_fragment_masterhome_layout,container,false);
        // Child fragments are restored with the parent, so checking the container first stops a
        // second copy being stacked on top after re-creation. Because the add uses
        // commitAllowingStateLoss, it does not throw if state was already saved, though the add
        // may then be lost.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null)
        getChildFragmentManager().beginTransaction().add(R.id.container,SeedingMasterHomeFragment.newInstance(
                "主播圈",
                "zhuboquan",
                "       主播圈       ",
                "       主播秀       "
        )).commitAllowingStateLoss();
        return root;
    }


    /**
     * Paints the toolbar in the main color, swaps the navigation icon for a transparent drawable,
     * and shows the left button at 50 by 34 dp. It also left-aligns the title.
     */
    private void initTitle(View rootView){
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        ImageView leftButton = rootView.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.base_title_left_image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)leftButton.getLayoutParams();
        params.width = ScreenUtils.dp2px(50);
        params.height = ScreenUtils.dp2px(34);
        leftButton.setLayoutParams(params);



        TextView textView = rootView.findViewById(R.id.title);
        textView.setVisibility(View.VISIBLE);
        textView.setText("主播圈");
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        // The 60 dp left margin clears the 50 dp wide left button, leaving a 10 dp gap before the
        // title text.
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.leftMargin = ScreenUtils.dp2px(60);
        textView.setLayoutParams(textParams);
        leftButton.setPadding(ScreenUtils.dp2px(2),0,0,0);
    }
}
