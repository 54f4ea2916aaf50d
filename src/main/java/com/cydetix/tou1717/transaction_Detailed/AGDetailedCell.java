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

    private ImageView view;
    private TextView textView, textView2, textView3, textView4;
    private AGDetailedModel m;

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
        textView = (TextView) findViewById(R.id.android_type);
        textView2 = (TextView) findViewById(R.id.android_time);
        textView3 = (TextView) findViewById(R.id.android_time2);
        textView4 = (TextView) findViewById(R.id.android_money);
        view = (ImageView) findViewById(R.id.android_imageview_zhi);
    }

    @Override
    public void setModel(VKListViewCellModel model) {
        // Looks up the row's views. setModel uses these fields, so this must run before it or the
        // setters hit null fields.
        m = (AGDetailedModel) model;
        // The raw type code is shown first and replaced below for each known code. An unknown code
        // stays as the label, with no icon and the amount as sent in heise.
        textView.setText(m.entit.transtype);
        textView2.setText(m.entit.createTime);

        // transtype must be non-null, since each branch calls equals on it. Outgoing codes 31, 34,
        // 55 and 56 get the zhi icon, a minus sign and long_hong. The others get the shou icon, a
        // plus sign and long_green.
        if (m.entit.transtype.equals("31")) {
            textView.setText("放款");
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            // The sign is prefixed as text, not computed, so transAmt is shown exactly as sent.
            textView4.setText("-" + m.entit.transAmt);
            textView4.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (m.entit.transtype.equals("34")) {
            textView.setText("提现");
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            textView4.setText("-" + m.entit.transAmt);
            textView4.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (m.entit.transtype.equals("32")) {
            textView.setText("还本");
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            textView4.setTextColor(getResources().getColor(R.color.long_green));
            textView4.setText("+" + m.entit.transAmt);

        } else if (m.entit.transtype.equals("33")) {
            textView.setText("充值");
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            textView4.setTextColor(getResources().getColor(R.color.long_green));
            textView4.setText("+" + m.entit.transAmt);

        } else if (m.entit.transtype.equals("35")) {
            textView.setText("平台转账");
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            textView4.setTextColor(getResources().getColor(R.color.long_green));
            textView4.setText("+" + m.entit.transAmt);

        } else if (m.entit.transtype.equals("55")) {
            textView.setText("申请投资");
            textView4.setText("-" + m.entit.transAmt);
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            textView4.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (m.entit.transtype.equals("56")) {
            textView.setText("债权交易");
            textView4.setText("-" + m.entit.transAmt);
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_zhi));
            textView4.setTextColor(getResources().getColor(R.color.long_hong));

        } else if (m.entit.transtype.equals("57")) {
            // 56 and 57 share this label and differ only in sign, icon and colour. For example,
            // transAmt "100.00" shows "-100.00" for 56 and "+100.00" for 57.
            textView.setText("债权交易");
            textView4.setTextColor(getResources().getColor(R.color.long_green));
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            textView4.setText("+" + m.entit.transAmt);

        } else if (m.entit.transtype.equals("58")) {
            textView.setText("付息");
            textView4.setTextColor(getResources().getColor(R.color.long_green));
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            textView4.setText("+" + m.entit.transAmt);

        } else if (m.entit.transtype.equals("64")) {
            textView.setText("产品撤销");
            textView4.setTextColor(getResources().getColor(R.color.long_green));
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            textView4.setText("+" + m.entit.transAmt);

        } else if (m.entit.transtype.equals("70")) {
            textView.setText("现金红包兑换");
            textView4.setTextColor(getResources().getColor(R.color.long_green));
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_renwu_jiaoyi_shou));
            textView4.setText("+" + m.entit.transAmt);

        } else {
            view.setImageDrawable(null);
            textView4.setText(m.entit.transAmt);
            textView4.setTextColor(getResources().getColor(R.color.heise));
        }

    }

    @Override
    public void layoutSubviews() {

    }
}
