/*
 * List model carrying the AGSetEntity that AGSettingCell displays.
 */
package com.cydetix.tou1717.set;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGSettingModel extends VKListViewCellModel {
    public AGSetEntity entity;
}
