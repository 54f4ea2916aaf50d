/*
 * One recommendation group; the datasource copies its older and newer lists into a product row.
 */
package com.cydetix.tou1717.page;

import com.cydetix.tou1717.AGInvestmentEntit;

import java.util.List;

public class AGRecommandEntit {

	public List<AGInvestmentEntit> older;
	public List<AGInvestmentEntit> newer;

}
