/*
 * Callback receiving an address cell, its model and the sender.
 */
package com.cydetix.tou1717.recommend;

public interface AGManageAddressModelListener {
    void agAddressButtonClick(AGManageAddressCell cell,AGManageAddressModel model,Object sender);
}
