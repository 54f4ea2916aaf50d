/*
 * Behaves the same as AGTransactionBackDatasourt; AGTransaction gives it type "2" for the
 * completed page.
 */
package com.cydetix.tou1717.transaction;

import com.quarira.framework.activity.VKListActivity;

public class AGTransactionCompletedDatasource extends AGTransactionBackDatasourt {
    public AGTransactionCompletedDatasource(VKListActivity context) {
        super(context);
    }
}
