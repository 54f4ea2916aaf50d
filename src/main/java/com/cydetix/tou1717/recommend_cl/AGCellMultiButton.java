/*
 * List row holding a two-choice toggle that picks a sort order: by registration time or by
 * investment amount. resetCell builds the titles and registers the cell as the toggle's listener.
 * setModel shows the model's selectIndex, and a change the user makes is passed to the listener
 * stored in the model, together with the new index.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Context;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend.AGCellButtonClickListener;
import com.cydetix.view.AGMultiButton;
import com.cydetix.view.AGMultiButtonListener;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGCellMultiButton extends VKListViewCell implements
		AGMultiButtonListener {
	AGMultiButton agMultiButton;

	public AGCellMultiButton(Context context) {
		super(context);
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void resetCell() {
		this.agMultiButton = (AGMultiButton) findViewById(R.id.multi_button);
		this.agMultiButton.setBackgroundResource(R.color.long_hong);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("按注册时间排序");
		titles.add("按投资额排序");
		this.agMultiButton.setButtonTitle(titles);
		this.agMultiButton.setButtonValueChangeListener(this);
	}

	@Override
	public void setModel(VKListViewCellModel model) {

		AGCellMultiButtonModel m = (AGCellMultiButtonModel) model;
		this.agMultiButton.setCurrentSelect(m.selectIndex,false);

	}

	/**
	 * selectIndex starts at 0, the first title added in resetCell.
	 */
	class AGCellMultiButtonModel extends VKListViewCellModel {
		int selectIndex=0;
		AGCellButtonClickListener agCellButtonClickListener;
	}

	@Override
	public boolean agMultiButtonWillChange(AGMultiButton btn, int currentSelect) {
		return true;
	}

	@Override
	public void agMultiButtonChanged(AGMultiButton btn, int currentSelect) {
		// Reads the model held by the base class, so it needs setModel to have run with an
		// AGCellMultiButtonModel whose listener is non-null.
		AGCellMultiButtonModel m = (AGCellMultiButtonModel) this.mModel;
		m.agCellButtonClickListener.agCellButtonClickListener(this, m,
				currentSelect);
	}

}
