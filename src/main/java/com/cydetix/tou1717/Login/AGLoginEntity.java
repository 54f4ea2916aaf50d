/*
 * Adds a package-private name field to AGProduct.
 */
package com.cydetix.tou1717.Login;

import com.cydetix.tou1717.utils.AGProduct;

public class AGLoginEntity extends AGProduct {
	String name;
}
