/*
 * A plan entity that inherits every member from AGProduct and declares none of its own.
 */
package com.cydetix.tou1717.plan;

import com.cydetix.tou1717.utils.AGProduct;

public class AGPlanEntit extends AGProduct  {
}
