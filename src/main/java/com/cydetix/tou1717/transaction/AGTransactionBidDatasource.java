/*
 * Behaves the same as AGTransactionBackDatasourt; AGTransaction gives it type "1" for the bidding
 * page.
 */
package com.cydetix.tou1717.transaction;

import com.quarira.framework.activity.VKListActivity;

public class AGTransactionBidDatasource  extends AGTransactionBackDatasourt {
    public AGTransactionBidDatasource(VKListActivity context) {
        super(context);
    }
}
