/*
 * Lets the user pick gifts loaded by AGGiftChangeCornDatasource and exchange them in one request.
 * initNavigationView sets up the datasource with the user id and fixed query values before
 * attaching it to the list. Tapping a gift row flips its selection and rewrites the summary row's
 * total. Tapping the button row gathers the selected pids and passes them to changeCorn, which
 * posts them encrypted and closes the screen when the decrypted reply has errcode "0". The
 * selection lives on each AGSettingModel's entity, which the datasource's item list shares.
 */
package com.cydetix.tou1717.recommend;

import android.text.Html;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.set.AGSettingModel;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.view.AGButtonModel;
import com.cydetix.tou1717.view.AGGrayModel;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.AGToast;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGGiftChangeCornActivity extends AGNavigationListActivity implements AGCellButtonClickListener{
	AGGiftChangeCornDatasource mListDatasource;
	ArrayList<AGSettingModel> modelList=new ArrayList<AGSettingModel>();
	@Override
	protected void initNavigationView() {
	   setContentView(R.layout.activity_main);
	   setNormalBackEnable(true);
	   setTitle("红包兑换屌丝币");
	   // The datasource gets its base path and the uid, state and flag values here, before it is
	   // attached to the list view below.
	   mListDatasource=new AGGiftChangeCornDatasource(this);
	   mListDatasource.addRequestValue("uid", SharePreferenceUtil.getSharePreferenceUtil().getUserId());
	   mListDatasource.setBaseUrl("luckmoney");
	   mListDatasource.addRequestValue("state", "0");
	   mListDatasource.addRequestValue("flag", "0");
	    mListDatasource.agCellButtonClickListener=this;
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(1);
		getListView().getRefreshableView().setSelector(R.color.transparent);
		getListView().setPullToRefreshEnabled(false);
		// Shown when the datasource adds no rows, which happens when the response is missing or
		// empty, or when every gift in it has type "9".
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this,"对不起,您暂无可用红包",null));
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {
		
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel item,
			final int index) {
		// isAssignableFrom on item.getClass() matches only AGSettingModel itself or a superclass,
		// never a subclass. Every type test in this method works the same way.
		if (item.getClass().isAssignableFrom(AGSettingModel.class))
		{
			// toggle the selection of the tapped gift
			AGSettingModel model= (AGSettingModel) item;
			// rightIcon follows isSelect: icon_renwu_checkbox marks a selected gift and
			// icon_renwuxuan an unselected one, which is also the icon the datasource starts each
			// gift with.
			if (model.entity.isSelect==false) {
				model.entity.isSelect=true;
				model.entity.rightIcon=R.drawable.icon_renwu_checkbox;
			}
			else {
				model.entity.rightIcon=R.drawable.icon_renwuxuan;
				model.entity.isSelect=false;
			}
		  // The total is rebuilt from every row rather than adjusted by the tapped gift, so it
		  // always equals the sum of count over the selected gifts; e.g. selected gifts with
		  // counts 5 and 10 give num 15.
		  ArrayList<VKListViewCellModel> modelAllItems=	mListDatasource.getAllItems();
		  int num=0;
		  AGGrayModel countModel=null;
		  for (VKListViewCellModel cellModel : modelAllItems) {
			  if (cellModel.getClass().isAssignableFrom(AGGrayModel.class))
			  {
				  countModel= (AGGrayModel) cellModel;
			  }
			  if (cellModel.getClass().isAssignableFrom(AGSettingModel.class))
			{
				  AGSettingModel settingModel= (AGSettingModel) cellModel;
				  if (settingModel.entity.isSelect) {
					num=num+settingModel.entity.count;
				}
			}
		}
		
		  // The same num fills both the amount used and the amount gained, so the exchange is
		  // shown one to one; the markup matches the zero text the datasource starts with.
		  CharSequence cs = Html.fromHtml("共计使用红包<font color=#e33340 ><a href='#'>"+num+"</a></font>元,兑换后增加<font color=#e33340 ><a href='#'>"+num+"</a></font>屌丝币.");
		  countModel.itemText=cs;
		  // The models were changed in place, so the adapter must be told to redraw the icons and
		  // the summary text.
		  mListDatasource.getAdapter().notifyDataSetChanged();
		}
	    else if (item.getClass().isAssignableFrom(AGGrayModel.class))
	  {
		  
	  }
	  else if (item.getClass().isAssignableFrom(AGButtonModel.class))
	  {
	      // collect the ids of all selected gifts, comma separated
	      StringBuffer ids=new StringBuffer();
	      ArrayList<VKListViewCellModel> modelAllItems=	mListDatasource.getAllItems();
	    	for (VKListViewCellModel cellModel : modelAllItems) {
			if(cellModel.getClass().isAssignableFrom(AGSettingModel.class))
			{
				AGSettingModel settingModel= (AGSettingModel) cellModel;
				if (settingModel.entity.isSelect) {
					ids.append(settingModel.entity.pid).append(",");
				}
			}
		}
	    	// A comma follows every id, so the last character is cut off; e.g. pids 3 and 7 build
	    	// "3,7," and send "3,7". Nothing is sent when no gift is selected.
	    	if (ids!=null && ids.length()>0) {
	    		changeCorn(ids.substring(0, ids.length()-1));
			}
	  }
	        
		
		
	}
	@Override
	public void agCellButtonClickListener(VKListViewCell cell,
			VKListViewCellModel model, Object sender) {

		
	}
	
	
	
	
	/**
	 * Puts uid and the comma separated ids in a JSON object, encrypts its text with
	 * VKDES_PLUS.Encrypt and sends that as the single form field para to exchangeHongbao.
	 */
	private void changeCorn(String ids)
	{
	
		Map<String, String> params = new HashMap<String, String>();
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("uid", SharePreferenceUtil.getSharePreferenceUtil()
				.getUserId());
		fields.put("ids", ids);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(fields);
			String paraInter = VKDES_PLUS.Encrypt(jsonObject.toString());
			params.put("para", paraInter);
		} catch (Exception e) {
		}
		VKHttpClient.post("exchangeHongbao", new RequestParams(params),new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
            String body=new String(responseBody);
            // The reply body is encrypted too, so it is decrypted before JSON parsing.
            String json=VKDES_PLUS.Decrypt(body);
            JSONObject jsonObject;
            String msg=null;
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject!=null) {
					// On errcode "0" the activity finishes and the fixed success text is toasted;
					// any other code toasts the server's errmsg and the screen stays open.
					if (jsonObject.getString("errcode").equals("0")) {
						msg="兑换成功";
						AGGiftChangeCornActivity.this.finish();
					}
					else {
					msg=	jsonObject.getString("errmsg");
					}
					AGToast.showToast(AGGiftChangeCornActivity.this, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
			
		});

	}
	
	
}
