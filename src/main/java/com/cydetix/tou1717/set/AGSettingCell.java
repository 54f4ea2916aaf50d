/*
 * Binds an AGSettingModel to one settings row: label, left and right icons, and an optional bottom
 * divider. The views are looked up in resetCell, so setModel relies on that having run first. The
 * row labelled "修改登陆密码" gets its own click listener on the xiugai layout, which opens AGSetPwd;
 * other rows leave that layout unclickable.
 */
package com.cydetix.tou1717.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.set_item.AGSetPwd;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGSettingCell extends VKListViewCell {


	public AGSettingCell(Context context) {
		super(context);
	}

	private TextView tvItemText;
	private TextView tvRightIcon;
	ImageView ivLeftIcon;
	private TextView tv_bottom_line;
    public RelativeLayout xiugai;
	
	/**
	 * 重置视图
	 */
	@Override
	public void resetCell() {

		ivLeftIcon = (ImageView) findViewById(R.id.iv_setting_lefticon);
		tvItemText = (TextView) findViewById(R.id.tv_setting_text);
		tvRightIcon = (TextView) findViewById(R.id.tv_setting_right);
		tv_bottom_line = (TextView) findViewById(R.id.tv_bottom_line);
        xiugai = (RelativeLayout)findViewById(R.id.xiugai);

	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel model) {


		// The cast relies on AGSettingDataSource mapping only AGSettingModel items to this cell.
		AGSettingModel agSetModel = (AGSettingModel) model;
		String text = agSetModel.entity.itemText;
		if (text != null && text.length() != 0) {
			tvItemText.setText(agSetModel.entity.itemText);
		} else {
			// INVISIBLE keeps the label's space in the layout, so the row height does not change.
			tvItemText.setVisibility(View.INVISIBLE);
		}
        if("修改登陆密码".equals(agSetModel.entity.itemText)){
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent=new Intent(getContext(), AGSetPwd.class);
                    getContext().startActivity(intent);
            }
        });
        }else{
            // 复用的cell不再拦截点击
            xiugai.setClickable(false);
        }
		int leftIcon = agSetModel.entity.leftIcon;
		// A zero resource id means no icon, so the view is hidden.
		if (leftIcon == 0) {
			ivLeftIcon.setVisibility(View.INVISIBLE);

		} else {
			ivLeftIcon.setBackgroundResource(leftIcon);
		}

		int rightIcon = agSetModel.entity.rightIcon;
		if (rightIcon != 0) {
			tvRightIcon.setBackgroundResource(rightIcon);
		}
		int bottomLine = agSetModel.entity.bottomLine;
		// Any nonzero bottomLine shows the divider; the data source only sets 1.
		if (bottomLine != 0) {
			tv_bottom_line.setVisibility(View.VISIBLE);
		} else {
			tv_bottom_line.setVisibility(View.INVISIBLE);
		}
	}
}
