/*
 * Draws one invested-project row: resetCell looks up the row's views, and setModel fills them from
 * the model's AGMyProduct. Besides copying the amount, repaid amount and name, it computes
 * principal plus simple interest over the term, picks a background by product type and maps the
 * state code to a label.
 */
package com.cydetix.tou1717.transaction;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.text.DecimalFormat;

public class AGTransactionCell extends VKListViewCell implements  View.OnClickListener {

    private TextView android_name,android_amount,android_repaid,android_money,android_state;
		private RelativeLayout mMainLayout;
    private AGTransactionBackModel backModel;
    private ProgressBar imageview_hundred;

    public AGTransactionCell(Context context) {
        super(context);
    }

    @Override
    public void layoutSubviews() {

    }
    @Override
    public void onClick(View view) {

    }

    /**
     * Binds the view fields that setModel writes to, so it must run on the current row view before
     * setModel.
     */
    @Override
    public void resetCell() {
			mMainLayout = (RelativeLayout)findViewById(R.id.main_layout);
        android_name = (TextView)findViewById(R.id.tv_proj_name);
        android_amount = (TextView)findViewById(R.id.tv_part1_value);
        android_money = (TextView)findViewById(R.id.tv_part3_value);
        android_repaid= (TextView)findViewById(R.id.tv_part2_value);
        android_state=(TextView)findViewById(R.id.tv_timeend_value);
    }

    @Override
    public void setModel(VKListViewCellModel model) {
        backModel=(AGTransactionBackModel)model;
        android_amount.setText(backModel.entity.transAmt);
        android_repaid.setText(backModel.entity.repayMoney);
        android_name.setText(backModel.entity.pname);
        try {
            // Term, rate and amount must all parse; a null or non-numeric value throws, and the
            // money field then shows the fallback text set in the catch.
            double month = Double.valueOf(backModel.entity.time_limit);

            double rate = Double.valueOf(backModel.entity.rate);
            double base = Double.valueOf(backModel.entity.transAmt);

            double delay_num = 0;
            // A missing or unparsable delay counts as 0 instead of failing the whole calculation.
            try {
                delay_num = Double.valueOf(backModel.entity.delay_time_limit);
            } catch (Exception e) {

            }
            double lixi_tian = 0;
            if (month != 0) {
                // time_limit is treated as months and converted to days, so 12 gives 365 and 6
                // gives 182.5.
                lixi_tian = month / 12 * 365;
            }
            // The delay is added in days, and it is converted the same way when its unit is
            // months; any other unit adds nothing.
            if ("月".equals(backModel.entity.delay_time_unit)) {
                lixi_tian = lixi_tian + delay_num / 12 * 365;
            } else if ("天".equals(backModel.entity.delay_time_unit)) {
                lixi_tian = lixi_tian + delay_num;
            }
            // Simple interest at an annual percentage rate: a rate of 10, an amount of 10000 and
            // 365 days give 1000, which prints as 11000.00.
            double total=rate/100/365*lixi_tian*base+base;
            android_money.setText(""+new DecimalFormat("0.00").format(total));
        }catch (Exception e){
            android_money.setText("本息全还");
        }


            // Types 1, 2 and 3 each get their own background, and every other value, including
            // null, gets the last one.
            if("1".equals(backModel.entity.type)){
								mMainLayout.setBackgroundResource(R.drawable.icon_renwu_zizhangtongbg);
            }else if("2".equals(backModel.entity.type)){
								mMainLayout.setBackgroundResource(R.drawable.icon_renwu_jinduobaobg);
            }else if("3".equals(backModel.entity.type)){
								mMainLayout.setBackgroundResource(R.drawable.icon_renwu_diaosibaobg);
            }else
						{
                mMainLayout.setBackgroundResource(R.drawable.icon_renwu_xinmanyingbg);
            }


        if ("1".equals(backModel.entity.state)){
            android_state.setText("还款中");
        }else  if ("2".equals(backModel.entity.state)){
            android_state.setText("已完成");
        }else  if ("4".equals(backModel.entity.state)){
            android_state.setText("未成立");
        }else  if ("0".equals(backModel.entity.state) || "3".equals(backModel.entity.state)  || "0,3".equals(backModel.entity.state)){
            android_state.setText("投标中");
        }else {
            android_state.setText("投标中");
        }
    }
}
