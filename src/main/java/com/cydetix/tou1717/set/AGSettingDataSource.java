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

/**
 * Builds the fixed settings list. Its rows depend on whether a user id is stored.
 */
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
        // Clears all rows first, so each reload rebuilds the full list rather than appending to
        // it.
        removeAllItems();

        AGGrayModel m;
        AGSettingModel m1;
        AGButtonModel agButtonModel = new AGButtonModel();
        SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
        // Logged in adds the account section (password, gesture password, share) and a logout
        // button. Otherwise only the system section and a login button are added.
        if(preferenceUtil.getUserId()!=null&&preferenceUtil.getUserId().length()>0){
            m = new AGGrayModel();
            m.itemText = "帐户设置";
            m.bgColor = mContext.getResources().getColor(R.color.gray_background);
            m.layout = R.layout.cell_gray_layout;
            addItem(m);

            m1 = new AGSettingModel();
            m1.entity = new AGSetEntity();
            // The cell attaches its click listener by comparing against this exact text.
            m1.entity.itemText = "修改登陆密码";
            m1.entity.leftIcon = R.drawable.icon_renwu_item;
            m1.entity.rightIcon = R.drawable.icon_renwu_fahui;
            m1.entity.bottomLine = 1;
            m1.layout = R.layout.cell_setting_item_layout;
            addItem(m1);

            m1 = new AGSettingModel();
            m1.entity = new AGSetEntity();
            m1.entity.itemText = "修改手势密码";
            m1.entity.leftIcon = R.drawable.icon_renwu_shoushi;
            m1.entity.rightIcon = R.drawable.icon_renwu_fahui;
            m1.entity.bottomLine = 1;
            m1.layout = R.layout.cell_setting_item_layout;
            addItem(m1);

            m1 = new AGSettingModel();
            m1.entity = new AGSetEntity();
            m1.entity.itemText = "分享小金库给好友";
            m1.entity.leftIcon = R.drawable.icon_share;
            m1.entity.rightIcon = R.drawable.icon_renwu_fahui;
            m1.layout = R.layout.cell_setting_item_layout;
            addItem(m1);
            agButtonModel.btnText = "登出当前帐户";
        }else{
            agButtonModel.btnText = "立即登录";
        }

        m = new AGGrayModel();
        m.itemText = "系统设置";
        m.bgColor = mContext.getResources().getColor(R.color.gray_background);
        m.layout = R.layout.cell_gray_layout;
        addItem(m);

        m1 = new AGSettingModel();
        m1.entity = new AGSetEntity();
        m1.entity.itemText = "关于我们";
        m1.entity.leftIcon = R.drawable.icon_renwu_people;
        m1.entity.rightIcon = R.drawable.icon_renwu_fahui;
        m1.layout = R.layout.cell_setting_item_layout;
        m1.entity.bottomLine = 1;
        addItem(m1);

        m1 = new AGSettingModel();
        m1.entity = new AGSetEntity();
        m1.entity.itemText = "用户反馈";
        m1.entity.leftIcon = R.drawable.edit_query;
        m1.entity.rightIcon = R.drawable.icon_renwu_fahui;
        m1.layout = R.layout.cell_setting_item_layout;
        m1.entity.bottomLine = 1;
        addItem(m1);

        m1 = new AGSettingModel();
        m1.entity = new AGSetEntity();
        // This label must equal the one AGSettingActivity builds to trigger the update check. For
        // version 1.2 it reads "检查新版本 V1.2".
        m1.entity.itemText = "检查新版本 V" + AGGlobalManager.getVersion(mContext);
        m1.entity.leftIcon = R.drawable.icon_renwu_guanyu;
        m1.entity.rightIcon = R.drawable.icon_renwu_fahui;
        m1.layout = R.layout.cell_setting_item_layout;
        addItem(m1);

        // A gray row with no text, used as a spacer before the button.
        m = new AGGrayModel();
        m.layout = R.layout.cell_gray_layout;
        m.bgColor = mContext.getResources().getColor(R.color.gray_background);
        addItem(m);


        // The button row is always added last, in both login states.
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
		// Exact class or supertype checks; an unmatched item falls back to the base class mapping.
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
