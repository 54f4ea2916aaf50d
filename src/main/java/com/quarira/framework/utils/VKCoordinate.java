/*
 * Mutable latitude and longitude pair in degrees, used by the location transforms.
 */
package com.quarira.framework.utils;

public class VKCoordinate
{
	public double latitude = 0;
	public double longitude = 0;
	
	public VKCoordinate( double lat, double lng )
	{
		latitude = lat;
		longitude = lng;
	}
}
