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

    private TextView android_name,android_rate,android_limit,android_money,android_pecent;
		private RelativeLayout mMainLayout;
    private AGTransactionBackModel modelAgInvestmentModel;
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

    @Override
    public void resetCell() {
			mMainLayout = (RelativeLayout)findViewById(R.id.main_layout);
        android_name = (TextView)findViewById(R.id.tv_proj_name);
        android_rate = (TextView)findViewById(R.id.tv_part1_value);
        android_money = (TextView)findViewById(R.id.tv_part3_value);
        android_limit= (TextView)findViewById(R.id.tv_part2_value);
        android_pecent=(TextView)findViewById(R.id.tv_timeend_value);
    }

    @Override
    public void setModel(VKListViewCellModel model) {
        modelAgInvestmentModel=(AGTransactionBackModel)model;
        android_rate.setText(modelAgInvestmentModel.entity.transAmt);
        android_limit.setText(modelAgInvestmentModel.entity.repayMoney);
        android_name.setText(modelAgInvestmentModel.entity.pname);
        try {
            double month = Double.valueOf(modelAgInvestmentModel.entity.time_limit);

            double rate = Double.valueOf(modelAgInvestmentModel.entity.rate);
            double base = Double.valueOf(modelAgInvestmentModel.entity.transAmt);

            double delay_num = 0;
            try {
                delay_num = Double.valueOf(modelAgInvestmentModel.entity.delay_time_limit);
            } catch (Exception e) {

            }
            double lixi_tian = 0;
            if (month != 0) {
                lixi_tian = month / 12 * 365;
            }
            if ("月".equals(modelAgInvestmentModel.entity.delay_time_unit)) {
                lixi_tian = lixi_tian + delay_num / 12 * 365;
            } else if ("天".equals(modelAgInvestmentModel.entity.delay_time_unit)) {
                lixi_tian = lixi_tian + delay_num;
            }
            double wan=rate/100/365*lixi_tian*base+base;
            android_money.setText(""+new DecimalFormat("0.00").format(wan));
        }catch (Exception e){
            android_money.setText("本息全还");
        }


            if("1".equals(modelAgInvestmentModel.entity.type)){
								mMainLayout.setBackgroundResource(R.drawable.icon_renwu_zizhangtongbg);
            }else if("2".equals(modelAgInvestmentModel.entity.type)){
								mMainLayout.setBackgroundResource(R.drawable.icon_renwu_jinduobaobg);
            }else if("3".equals(modelAgInvestmentModel.entity.type)){
								mMainLayout.setBackgroundResource(R.drawable.icon_renwu_diaosibaobg);
            }else
						{
                mMainLayout.setBackgroundResource(R.drawable.icon_renwu_xinmanyingbg);
            }


        if ("1".equals(modelAgInvestmentModel.entity.state)){
            android_pecent.setText("还款中");
        }else  if ("2".equals(modelAgInvestmentModel.entity.state)){
            android_pecent.setText("已完成");
        }else  if ("4".equals(modelAgInvestmentModel.entity.state)){
            android_pecent.setText("未成立");
        }else  if ("0".equals(modelAgInvestmentModel.entity.state) || "3".equals(modelAgInvestmentModel.entity.state)  || "0,3".equals(modelAgInvestmentModel.entity.state)){
            android_pecent.setText("投标中");
        }else {
            android_pecent.setText("投标中");
        }
    }
}
