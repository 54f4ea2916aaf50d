/*
 * Binds one transaction record to a list row: resetCell looks up the row's text and image views,
 * and setModel, which reads those fields, must therefore run after it. setModel maps the transtype
 * code to a label, an icon and a signed, colored amount, with outflows shown with a minus in
 * long_hong and inflows with a plus in long_green.
 */
package com.cydetix.tou1717.transaction_Detailed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

/**
 * 交易记录item
 */
public class AGDetailedCell extends VKListViewCell {

    private ImageView android_icon;
    private TextView android_type, android_time, android_time2, android_money;
    /**
     * Kept from the latest setModel call; nothing else in this class reads it.
     */
    private AGDetailedModel detailedModel;

    /**
     * Instantiates a new VK listview cell.
     *
     * @param context the context
     */
    public AGDetailedCell(Context context) {
        super(context);
    }

    @Override
    public void resetCell() {
        // View references are looked up again on each reset, replacing whatever the previous
        // binding used.
        android_type = (TextView) findViewById(R.id.android_type);
        android_time = (TextView) findViewById(R.id.android_time);
        android_time2 = (TextView) findViewById(R.id.android_time2);
        android_money = (TextView) findViewById(R.id.android_money);
        // The icon view's id differs from the field name; its image is set per branch in setModel.
        android_icon = (ImageView) findViewById(R.id.android_imageview_zhi);
    }

    @Override
    public void setModel(VKListViewCellModel model) {
        // The cast throws ClassCastException for a model that is not an AGDetailedModel.
        detailedModel = (AGDetailedModel) model;
        // The raw type code is shown first and replaced below for each known code. An unknown code
        // stays as the label, with no icon and the amount as sent in heise.
        android_type.setText(detailedModel.entit.transtype);
        // createTime is shown as received, with no formatting.
        android_time.setText(detailedModel.entit.createTime);

        // transtype must be non-null, since equals is called on it; codes are compared as exact
        // strings, so "031" or " 31" match no branch.
        if (detailedModel.entit.transtype.equals("31")) {
            // For example transtype "31" with transAmt "500.00" shows 放款, the zhi icon and
            // "-500.00" in long_hong.
            android_type.setText("放款");
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            // The sign is joined as text, so transAmt is shown as sent with a leading minus.
            android_money.setText("-" + detailedModel.entit.transAmt);
            android_money.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (detailedModel.entit.transtype.equals("34")) {
            android_type.setText("提现");
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            android_money.setText("-" + detailedModel.entit.transAmt);
            android_money.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (detailedModel.entit.transtype.equals("32")) {
            // Codes 32, 33, 35, 57, 58, 64 and 70 follow the inflow pattern: shou icon, long_green
            // and a plus sign.
            android_type.setText("还本");
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            android_money.setTextColor(getResources().getColor(R.color.long_green));
            android_money.setText("+" + detailedModel.entit.transAmt);

        } else if (detailedModel.entit.transtype.equals("33")) {
            android_type.setText("充值");
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            android_money.setTextColor(getResources().getColor(R.color.long_green));
            android_money.setText("+" + detailedModel.entit.transAmt);

        } else if (detailedModel.entit.transtype.equals("35")) {
            android_type.setText("平台转账");
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            android_money.setTextColor(getResources().getColor(R.color.long_green));
            android_money.setText("+" + detailedModel.entit.transAmt);

        } else if (detailedModel.entit.transtype.equals("55")) {
            // Codes 55 and 56 use the outflow pattern like 31 and 34.
            android_type.setText("申请投资");
            android_money.setText("-" + detailedModel.entit.transAmt);
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            android_money.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (detailedModel.entit.transtype.equals("56")) {
            android_type.setText("债权交易");
            android_money.setText("-" + detailedModel.entit.transAmt);
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            android_money.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (detailedModel.entit.transtype.equals("57")) {
            // 57 has the same label as 56 but the inflow direction, so only icon, color and sign
            // tell the two apart.
            android_type.setText("债权交易");
            android_money.setTextColor(getResources().getColor(R.color.long_green));
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            android_money.setText("+" + detailedModel.entit.transAmt);

        } else if (detailedModel.entit.transtype.equals("58")) {
            android_type.setText("付息");
            android_money.setTextColor(getResources().getColor(R.color.long_green));
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            android_money.setText("+" + detailedModel.entit.transAmt);

        } else if (detailedModel.entit.transtype.equals("64")) {
            android_type.setText("产品撤销");
            android_money.setTextColor(getResources().getColor(R.color.long_green));
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            android_money.setText("+" + detailedModel.entit.transAmt);

        } else if (detailedModel.entit.transtype.equals("70")) {
            android_type.setText("现金红包兑换");
            android_money.setTextColor(getResources().getColor(R.color.long_green));
            android_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            android_money.setText("+" + detailedModel.entit.transAmt);

        } else {
            // The icon is cleared because the view may still hold an icon from an earlier binding.
            android_icon.setImageDrawable(null);
            android_money.setText(detailedModel.entit.transAmt);
            android_money.setTextColor(getResources().getColor(R.color.heise));
        }

    }

    @Override
    public void layoutSubviews() {

    }
}
