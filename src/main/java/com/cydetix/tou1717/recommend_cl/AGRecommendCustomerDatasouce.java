/*
 * Supplies the customer list. onRequestSuccess parses the JSON reply with fastjson into
 * responseData. onLoadModel then turns that reply into cell models, and getCellClass maps each
 * model to its cell class. On a first load (empty list), the reply itself is added as a
 * total-money header carrying sumablehqlbro. After that, each customer yields an info row, a
 * progress row, and, only when the customer has a phone, a tel/message row wired to
 * agCellButtonClickListener, which the owning activity sets.
 */
package com.cydetix.tou1717.recommend_cl;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGCustomerResponse;
import com.cydetix.httpresponse.AGExchangeRecordResponse;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.models.AGCustomer;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend.AGCellButtonClickListener;
import com.cydetix.tou1717.recommend.AGExchangeRecordModel;
import com.cydetix.tou1717.utils.AGUtils;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGRecommendCustomerDatasouce extends VKListDatasource{

	public AGRecommendCustomerDatasouce(VKListActivity activity) {
		super(activity);
	}
	/**
	 * Last parsed reply; onLoadModel returns without adding anything while it is null or lists no
	 * customers.
	 */
	AGCustomerResponse responseData;
	public String sumablehqlbro;
	@Override
	public void getException(Exception ex) {

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object listItem) {
		// An item matches a branch when its class is the named model class or a superclass of it;
		// anything unmatched falls through to the base datasource.
		if(listItem.getClass().isAssignableFrom(AGCellMultiButton.AGCellMultiButtonModel.class))
		{
			return AGCellMultiButton.class;
		}else if(listItem.getClass().isAssignableFrom(AGExchangeRecordModel.class))
		{
			return AGCellCustomerRecommendInfo.class;
		}
		else if(listItem.getClass().isAssignableFrom(AGCustomerResponse.class))
		{
			return AGCellAllMoney.class;
		}else if(listItem.getClass().isAssignableFrom(AGCellTelAndMessage.AGCellTelAndMessageModel.class))
		{
			return AGCellTelAndMessage.class;
		}else if(listItem.getClass().isAssignableFrom(AGCellProgress.AGCellProgressModel.class))
		{
			return AGCellProgress.class;
		}
		else
			return super.getCellClass(listItem);
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> modelArray) {
		if(responseData==null || responseData.data==null || responseData.data.size()==0)
			return;
		// The header is added only while the list is empty, so it stays at the top once and is not
		// repeated when later loads append rows.
		if(this.getAllItems().isEmpty()){
			this.responseData.sumablehqlbro = this.sumablehqlbro;
			this.responseData.layout = R.layout.cell_allrecommend_money;
			this.responseData.vkObj = false;
			addItem(this.responseData);
		}
		for(AGCustomer customer : responseData.data)
		{
			AGExchangeRecordModel model = new AGExchangeRecordModel();
			model.entity = new AGExchangeRecordResponse().new AGRecommandRecord();
			// This value is replaced below in both branches of the last-login check.
			model.entity.brokerage = customer.updateTime;
			model.entity.headpic = customer.headpic;
			// Display-name fallback: real name first, otherwise the username with a note that
			// depends on whether a phone is present. length() is called directly, so realName and
			// phone must be non-null.
			if(customer.realName.length()>0)
				model.entity.realName = customer.realName;
			else if(customer.phone.length()>0)
				model.entity.realName = customer.username+"(尚未实名认证)";
			else
				model.entity.realName = customer.username+"(尚未绑定手机)";
			
			model.layout = R.layout.cell_customer_title;
			// The createTime field carries an HTML font snippet with the total invested amount
			// when transAmt has text; otherwise it carries an encouragement message.
			if(!AGUtils.isEmptyOrWhitespace(customer.transAmt))
				model.entity.createTime = "总投资额:<font color=red>"+customer.transAmt+"元</font>";
			else
				model.entity.createTime ="尚未完成一笔投资,请再接再励哟,赶紧联系TA吧~";
			// Only the first 10 characters are kept, e.g. a "yyyy-MM-dd HH:mm:ss" value shows as
			// "yyyy-MM-dd".
			if(customer.updateTime!=null && customer.updateTime.length()>=10)
			{
				model.entity.brokerage ="最近登录:"+ customer.updateTime.substring(0,10);

			}else{
				model.entity.name = "";
				// Fallback to createTime, which then must be non-null and at least 10 characters
				// long.
				model.entity.brokerage = "最近登录:"+ customer.createTime.substring(0,10);
			}
			addItem(model);
			// The model is an inner class, so a throwaway AGCellProgress built on the activity
			// serves as its enclosing instance.
			AGCellProgress.AGCellProgressModel progressModel = new AGCellProgress(getmActivity()).new AGCellProgressModel();
			progressModel.layout = R.layout.activity_customer_progress_cell;
			progressModel.customer = customer;
			progressModel.vkObj = customer.phone.length()>0?false:true;
			addItem(progressModel);
			// Only customers with a phone get the tel/message row, so the activity's call and SMS
			// handlers receive a non-empty number.
			if(customer.phone.length()>0)
			{
				AGCellTelAndMessage.AGCellTelAndMessageModel telModel = new AGCellTelAndMessage(getmActivity()).new AGCellTelAndMessageModel();
				telModel.agCellButtonClickListener = agCellButtonClickListener;
				telModel.layout = R.layout.activity_telandmessage_button_cell;
				telModel.agCustomer = customer;
				addItem(telModel);
			}
		}
	}

	@Override
	public void onRequestSuccess(int code, String responseString) {
		try {
			AGHttpResponse status = JSON.parseObject(responseString,AGHttpResponse.class);
			// A reply is parsed twice: first as the generic status to check errcode "0", then as
			// the full customer reply.
			if("0".equals(status.errcode))
			{
				this.responseData = JSON.parseObject(responseString,AGCustomerResponse.class);
				
			}else {
				// Any other errcode clears the customer list so that onLoadModel adds nothing; a
				// parse exception is swallowed and leaves the previous reply in place.
				this.responseData.data = null;
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
		// Request failures are only printed; the list keeps whatever it had.
		System.out.println(errMsg);
	}

	public void startLoadModel(boolean reset, boolean animated) {

	}
	/**
	 * Index of the chosen sort button, written by the activity as the button id minus 1000.
	 */
	int selectIndex = 0;
	AGCellButtonClickListener agCellButtonClickListener;
	
}
