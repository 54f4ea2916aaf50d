/*
 * AGProduct extended with a package-private name string.
 */
package com.cydetix.tou1717.transaction;

import com.cydetix.tou1717.utils.AGProduct;

public class AGTransactionEntit  extends AGProduct{
    String name;
}
