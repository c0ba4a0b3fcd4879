/*
 * Shows income figures and a link to the withdrawal screen. loadData asks EarnMoneyPresenter for
 * incomes, and the result comes back through showIncomes, which fills the 30-day, 7-day and
 * yesterday amounts. The underlined withdraw text opens WithdrawalMoneyActivity.
 */
package com.evterio.live.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.live.R;
import com.evterio.live.model.IncomesInfo;
import com.evterio.live.widget.WithdrawalMoneyActivity;
import com.evterio.live.mvp.EarnMoneyContract;
import com.evterio.live.mvp.EarnMoneyPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EarnMoneyFragment extends BaseFragment<EarnMoneyPresenter> implements EarnMoneyContract.EarnMoneyView {

    private TextView thirtyDayIncomeView;
    private TextView sevenDayIncomeView;
    private TextView yesterdayIncomeView;
    private TextView historyIncomeView;
    private TextView earnIncomeView;
    private TextView sumEarnView;
    private TextView goToWithdrawView;

    @Override
    protected void loadData() {
        presenter.loadIncomes();
    }

    @Override
    protected void initViews(View view) {
        // Seven views are looked up, but showIncomes writes only three; the history, earn and sum
        // views keep their layout text.
        thirtyDayIncomeView = (TextView) view.findViewById(R.id.thirtyMoeny);
        sevenDayIncomeView = (TextView) view.findViewById(R.id.sevenMoeny);
        yesterdayIncomeView = (TextView) view.findViewById(R.id.yesterdayMoeny);
        historyIncomeView = (TextView) view.findViewById(R.id.historyMoeny);
        earnIncomeView = (TextView) view.findViewById(R.id.earnMoeny);
        sumEarnView = (TextView) view.findViewById(R.id.sumearnMoeny);
        goToWithdrawView = (TextView) view.findViewById(R.id.gotoGetMoney);
        // setFlags replaces every paint flag with the underline flag alone, so flags set earlier,
        // such as anti-aliasing, are cleared.
        goToWithdrawView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        goToWithdrawView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // getActivity() must be non-null here, so the fragment has to be attached; the
                // click is then reported to analytics.
                startActivity(new Intent(getActivity(), WithdrawalMoneyActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earn_money;
    }

    @Override
    protected EarnMoneyPresenter createPresenter() {
        return new EarnMoneyPresenter();
    }

    @Override
    public void showIncomes(IncomesInfo incomesInfo) {
        // Strings are shown as the getters return them with no formatting; incomesInfo must be
        // non-null.
        thirtyDayIncomeView.setText(incomesInfo.getMonthIncome());
        sevenDayIncomeView.setText(incomesInfo.getWeekIncome());
        yesterdayIncomeView.setText(incomesInfo.getYesterdayIncome());
    }

    @Override
    public void showMessage(String msg) {

    }
}
