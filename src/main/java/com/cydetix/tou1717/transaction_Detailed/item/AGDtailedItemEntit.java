/*
 * Entity for one transaction detail row; it adds nothing to AGProduct.
 */
package com.cydetix.tou1717.transaction_Detailed.item;

import com.cydetix.tou1717.utils.AGProduct;

public class AGDtailedItemEntit extends AGProduct  {
}
