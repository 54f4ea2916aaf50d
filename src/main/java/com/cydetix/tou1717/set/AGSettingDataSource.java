/*
 * Builds the rows of the settings list from scratch each time it loads. A stored user id decides
 * the shape: with one, an account section holds the password, gesture and share rows and the
 * button reads "登出当前帐户"; without one, that section is skipped and the button reads "立即登录". A
 * system section with about, feedback and version-check rows follows, then a blank gray spacer and
 * the button. getCellClass maps each model type to its cell, and the activity matches taps by the
 * exact label text set here.
 */
package com.cydetix.tou1717.set;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.view.AGButtonModel;
import com.cydetix.tou1717.view.AGGrayCell;
import com.cydetix.tou1717.view.AGGrayModel;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGSettingDataSource extends VKListDatasource {

	public AGSettingDataSource(VKListActivity context) {
		super(context);
	}

	@Override
	public void onRequestSuccess(int code, String response) {

	}


    @Override
    public void onRequestFaild(int errcode, String errMsg) {

    }
    
    @Override
    public void onLoadModel(ArrayList<VKListViewCellModel> list) {
        // Clearing first stops a reload, such as the one after login_message, from adding a second
        // copy of every row.
        removeAllItems();

        AGGrayModel grayModel;
        AGSettingModel settingModel;
        // The button model is made up front so each branch only sets its text; it is added last.
        AGButtonModel agButtonModel = new AGButtonModel();
        SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
        if(preferenceUtil.getUserId()!=null&&preferenceUtil.getUserId().length()>0){
            grayModel = new AGGrayModel();
            grayModel.itemText = "帐户设置";
            grayModel.bgColor = mContext.getResources().getColor(R.color.gray_background);
            grayModel.layout = R.layout.cell_gray_layout;
            addItem(grayModel);

            settingModel = new AGSettingModel();
            settingModel.entity = new AGSetEntity();
            settingModel.entity.itemText = "修改登陆密码";
            settingModel.entity.leftIcon = R.drawable.icon_renwu_item;
            settingModel.entity.rightIcon = R.drawable.icon_renwu_fahui;
            // bottomLine 1 puts a divider under this row in AGSettingCell; the share row leaves it
            // at 0, which closes the section.
            settingModel.entity.bottomLine = 1;
            settingModel.layout = R.layout.cell_setting_item_layout;
            addItem(settingModel);

            settingModel = new AGSettingModel();
            settingModel.entity = new AGSetEntity();
            settingModel.entity.itemText = "修改手势密码";
            settingModel.entity.leftIcon = R.drawable.icon_renwu_shoushi;
            settingModel.entity.rightIcon = R.drawable.icon_renwu_fahui;
            settingModel.entity.bottomLine = 1;
            settingModel.layout = R.layout.cell_setting_item_layout;
            addItem(settingModel);

            settingModel = new AGSettingModel();
            settingModel.entity = new AGSetEntity();
            settingModel.entity.itemText = "分享小金库给好友";
            settingModel.entity.leftIcon = R.drawable.icon_share;
            settingModel.entity.rightIcon = R.drawable.icon_renwu_fahui;
            settingModel.layout = R.layout.cell_setting_item_layout;
            addItem(settingModel);
            agButtonModel.btnText = "登出当前帐户";
        }else{
            agButtonModel.btnText = "立即登录";
        }

        grayModel = new AGGrayModel();
        grayModel.itemText = "系统设置";
        grayModel.bgColor = mContext.getResources().getColor(R.color.gray_background);
        grayModel.layout = R.layout.cell_gray_layout;
        addItem(grayModel);

        settingModel = new AGSettingModel();
        settingModel.entity = new AGSetEntity();
        settingModel.entity.itemText = "关于我们";
        settingModel.entity.leftIcon = R.drawable.icon_renwu_people;
        settingModel.entity.rightIcon = R.drawable.icon_renwu_fahui;
        settingModel.layout = R.layout.cell_setting_item_layout;
        settingModel.entity.bottomLine = 1;
        addItem(settingModel);

        settingModel = new AGSettingModel();
        settingModel.entity = new AGSetEntity();
        settingModel.entity.itemText = "用户反馈";
        settingModel.entity.leftIcon = R.drawable.edit_query;
        settingModel.entity.rightIcon = R.drawable.icon_renwu_fahui;
        settingModel.layout = R.layout.cell_setting_item_layout;
        settingModel.entity.bottomLine = 1;
        addItem(settingModel);

        settingModel = new AGSettingModel();
        settingModel.entity = new AGSetEntity();
        // The version is part of the label, and the activity rebuilds the same string to recognise
        // taps on this row.
        settingModel.entity.itemText = "检查新版本 V" + AGGlobalManager.getVersion(mContext);
        settingModel.entity.leftIcon = R.drawable.icon_renwu_guanyu;
        settingModel.entity.rightIcon = R.drawable.icon_renwu_fahui;
        settingModel.layout = R.layout.cell_setting_item_layout;
        addItem(settingModel);

        // This spacer has no itemText, unlike the two section headers.
        grayModel = new AGGrayModel();
        grayModel.layout = R.layout.cell_gray_layout;
        grayModel.bgColor = mContext.getResources().getColor(R.color.gray_background);
        addItem(grayModel);


        agButtonModel.layout = R.layout.cell_settinglogin_btn_layout;
        addItem(agButtonModel);

    }

	@Override
	public void getException(Exception e) {

	}



	/**
	 * 根据不同的列表item实例化相应的View
	 * 
	 * @param item
	 *            : 每一个列表项的数据源
	 * @return : 每一个列表项
	 */

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object item) {
		// isAssignableFrom on the item's class matches only the exact class or one of its
		// supertypes, so a subclass of these models falls through to the default.
		if (item.getClass().isAssignableFrom(AGSettingModel.class)) {

			return AGSettingCell.class;

		} else if (item.getClass().isAssignableFrom(AGGrayModel.class)) {

			return AGGrayCell.class;

		} else if (item.getClass().isAssignableFrom(AGButtonModel.class)) {

			return AGSettingButtonCell.class;

		}
		return super.getCellClass(item);
	}

}
