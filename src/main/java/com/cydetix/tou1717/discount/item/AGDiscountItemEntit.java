/*
 * Discount entity that adds only a package-visible name to AGProduct.
 */
package com.cydetix.tou1717.discount.item;

import com.cydetix.tou1717.utils.AGProduct;

public class AGDiscountItemEntit extends AGProduct{

	String name;
}
