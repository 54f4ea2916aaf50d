/*
 * Turns the luckmoney response into rows for AGGiftChangeCornActivity. onRequestSuccess stores the
 * parsed AGMyDiscountResponse. onLoadModel then builds one selectable gift row per entry not of
 * type "9", and adds a summary row and a confirm button only when at least one gift row exists.
 * getCellClass maps each model type to its cell.
 */
package com.cydetix.tou1717.recommend;

import android.text.Html;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGMyDiscountResponse;
import com.cydetix.models.AGMyDiscount;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.set.AGSetEntity;
import com.cydetix.tou1717.set.AGSettingCell;
import com.cydetix.tou1717.set.AGSettingModel;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.view.AGButtonCell;
import com.cydetix.tou1717.view.AGButtonModel;
import com.cydetix.tou1717.view.AGGrayCell;
import com.cydetix.tou1717.view.AGGrayModel;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGGiftChangeCornDatasource extends VKListDatasource {
   boolean isSigned=false;
   /**
    * Written by onRequestSuccess and read by onLoadModel; left unchanged when parsing throws.
    */
   private AGMyDiscountResponse responseData;
   AGCellButtonClickListener agCellButtonClickListener;
    public AGGiftChangeCornDatasource(VKListActivity context) {
		super(context);
	}

	@Override
	public void onRequestSuccess(int code, String response) {
		try {
			responseData=JSON.parseObject(response,AGMyDiscountResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
		
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {
		// With no data nothing is added, so the list stays empty and the activity's empty view
		// shows.
		if (responseData==null || responseData.data==null ||responseData.data.size()==0) {
			return;
		}
		for (AGMyDiscount discount : responseData.data) {
			AGSettingModel m=new AGSettingModel();
			m.entity=new AGSetEntity();
			m.entity.itemText=discount.money+"元红包";
			m.entity.pid=discount.id;
			// count holds the money text as a whole number, via AGUtils.stringToLong then
			// longToInt, and is the value the activity adds up for the total.
			m.entity.count=AGUtils.longToInt(AGUtils.stringToLong(discount.money));
			m.entity.isSelect=false;
			m.entity.rightIcon=R.drawable.icon_renwuxuan;
			m.layout=R.layout.cell_setting_item_layout;
			// gifts of type "9" cannot be exchanged
			if (!discount.type.equals("9")) {
				addItem(m);
			}
		}
		// Checked after the loop, so the summary and button rows appear only when some gift passed
		// the type filter; the activity finds them by type, not by position.
		if ( getAllItems().size()!=0) {
			AGGrayModel m=new AGGrayModel();
			CharSequence cs = Html.fromHtml("共计使用红包<font color=#e33340 ><a href='#'>0</a></font>元,兑换后增加<font color=#e33340 ><a href='#'>0</a></font>屌丝币.");
			m.itemText=cs;
			m.bgColor=mContext.getResources().getColor(R.color.long_gray);
			m.layout=R.layout.cell_gray_layout;
			addItem(m);
			
			AGButtonModel m1=new AGButtonModel();
			m1.btnText="确定兑换";
			m1.layout=R.layout.cell_btn_layout;
			addItem(m1);
		}
		
	}

	@Override
	public void getException(Exception e) {
		
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// Uses the same exact-class test as the activity; any other model falls back to the
		// parent's mapping.
		return 	model.getClass().isAssignableFrom(AGSettingModel.class)	?AGSettingCell.class:
			     model.getClass().isAssignableFrom(AGGrayModel.class)?AGGrayCell.class:
			     model.getClass().isAssignableFrom(AGButtonModel.class)?AGButtonCell.class:super.getCellClass(model);
	}
}
