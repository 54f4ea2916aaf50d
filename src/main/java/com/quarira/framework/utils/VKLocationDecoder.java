/*
 * Converts degree coordinates between the systems its method names give. transformWordGPS2MarsGPS
 * adds offsets from the series in transformLat and transformLon, taken as arc lengths on the
 * ellipsoid set by a and ee and turned into degrees. transformMarsGPS2BaiduGPS and
 * transformBaiduGPS2MarsGPS work in polar form about the origin and apply small radius and angle
 * nudges plus fixed offsets, in opposite order.
 */
package com.quarira.framework.utils;

public class VKLocationDecoder
{
	// 长半轴
	final static double a = 6378245.0;
	// 偏心率平方
	final static double ee = 0.00669342162296594323;
	final static double pi = 3.14159265358979324;
	
	// 世界坐标系转火星坐标系
	public VKCoordinate transformWordGPS2MarsGPS( VKCoordinate word ) 
	{  
		// Stays at (-1, -1) and is returned as is for any point outside the rectangle that
		// outOfChina tests.
		VKCoordinate mars = new VKCoordinate( -1, -1 );
		
		if (!outOfChina(word.latitude, word.longitude)) { 
	        // Both series take offsets from longitude 105 and latitude 35; for example (lat 40,
	        // lng 116) gives x = 11 and y = 5.
	        double dLat = transformLat(word.longitude - 105.0, word.latitude - 35.0);  
	        double dLng = transformLon(word.longitude - 105.0, word.latitude - 35.0);  
	        double radLat = word.latitude / 180.0 * pi;  
	        double magic = Math.sin(radLat);  
	        magic = 1 - ee * magic * magic;  
	        double sqrtMagic = Math.sqrt(magic);  
	        // magic is 1 - ee*sin²(lat); a*(1-ee)/magic^1.5 is the meridian radius and
	        // a/sqrt(magic)*cos(lat) the parallel radius, so dividing by radius*pi/180 turns each
	        // offset into degrees.
	        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);  
	        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);  
	        mars.latitude = word.latitude + dLat;  
	        mars.longitude = word.longitude + dLng;  
		}
		
		return mars;  
	}
	
	public static boolean outOfChina(double lat, double lng) {  
	    // Only a latitude and longitude rectangle is tested; any point inside it counts as inside.
	    if (lng < 72.004 || lng > 137.8347)  
	        return true;  
	    if (lat < 0.8293 || lat > 55.8271)  
	        return true;  
	    return false;  
	}
	
	public static double transformLat(double x, double y) {  
	    double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));  
	    ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;  
	    ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;  
	    ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;  
	    return ret;  
	}
	
	public static double transformLon(double x, double y) {  
	    double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));  
	    ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;  
	    ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;  
	    ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;  
	    return ret;  
	}
	
	//火星坐标系到百度坐标系
	public static VKCoordinate transformMarsGPS2BaiduGPS(VKCoordinate mars)
	{
		VKCoordinate baidu = new VKCoordinate( -1, -1 );
		double x = mars.longitude;
		double y = mars.latitude;
		// Converts to polar form and nudges the radius and angle by tiny sine and cosine terms,
		// then adds fixed longitude and latitude offsets.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
		baidu.longitude = z * Math.cos(theta) + 0.0065;
		baidu.latitude = z * Math.sin(theta) + 0.006;
		return baidu;
	}
	
	//百度坐标系到火星坐标系
	public static VKCoordinate transformBaiduGPS2MarsGPS(VKCoordinate baidu)
	{
		VKCoordinate mars = new VKCoordinate( -1, -1 );
		// Undoes transformMarsGPS2BaiduGPS in reverse order: the fixed offsets come off first,
		// then the radius and angle nudges.
		double x = baidu.longitude - 0.0065;
		double y = baidu.latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
		mars.longitude = z * Math.cos(theta);
		mars.latitude = z * Math.sin(theta);
		return mars;
	}
}
