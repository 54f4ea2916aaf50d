/*
 * A list cell model that holds one AGLoginEntity in a package-private field.
 */
package com.cydetix.tou1717.Login;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGLoginModel extends VKListViewCellModel {

	AGLoginEntity agLoginEntity;

}
