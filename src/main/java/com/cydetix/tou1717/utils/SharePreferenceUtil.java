/*
 * Stores and reads the user's profile fields and app flags as strings in the private preferences
 * file "muserinfo". doInit must run once with a Context before any accessor is used. It creates
 * the single instance and opens the preferences and editor held in static fields, which every
 * getter and setter then shares. Each setter writes one key and commits at once, and each getter
 * returns an empty string when its key is absent.
 */
package com.cydetix.tou1717.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Title:SharePreferenceUtil.java
 * 保存用户信息到sharepreference中。
 */
public class SharePreferenceUtil {
	public static SharePreferenceUtil mSharePreferenceUtil = null;
	public static SharedPreferences sp = null;
	public static SharedPreferences.Editor editor = null;

	/**
	 * Only the first call takes effect. Later calls, even with a different Context, keep the
	 * preferences that were opened first.
	 */
	public static void doInit(Context context) {  //进行初始化
		if (mSharePreferenceUtil == null) {
			mSharePreferenceUtil = new SharePreferenceUtil();
			// 获取保存在xml文件的内容
			sp = context.getSharedPreferences("muserinfo", Context.MODE_PRIVATE);
			editor = sp.edit();
		}
	}

	/**
	 * Returns null until doInit has run. Calling any accessor before then fails on the null static
	 * sp or editor.
	 */
	public static SharePreferenceUtil getSharePreferenceUtil() {
		return mSharePreferenceUtil;
	}

	public  String getRealName() {
		return sp.getString("realname", "");
	
	}

	public  void setRealName(String realName) {
		editor.putString("realname", realName);
		editor.commit();
	
	}
	/**
	 * Holds the share text while clear() wipes the file. It is written there and then written
	 * back.
	 */
	public String cont;

	/**
	 * 清空所有保存的信息，保留分享内容
	 */
	public void clear() {
	
		getUserNickName();
		// The share text is read before editor.clear(), because clearing drops every key. The
		// nickname, user id and all other keys end up empty.
		cont=getfenxiangContext();
		editor.clear();
		editor.commit();
		getUserNickName();
		// If no share text was stored, this writes "" under "context", so getfenxiangContext still
		// returns "".
		setfenxiangContext(cont);
	
	}
	/**
	 * Uses the same "isnew" key as setisTrue and getisTrue, so the two pairs read and overwrite
	 * one shared value.
	 */
	public void setprocount(String procount){
		editor.putString("isnew", procount);
		editor.commit();
	}
	public String getprocount(){
		return sp.getString("isnew", "");
	}
	public void setisTrue(String isnew){
		editor.putString("isnew", isnew);
		editor.commit();
	}
	public String getisTrue(){
		return sp.getString("isnew", "");
	}
	public void setType(String type){
		editor.putString("type", type);
		editor.commit();
	}
	public String getType(){
		return sp.getString("type", "");
	}

	public void setMong(String mong) {
		editor.putString("mong", mong);
		editor.commit();
	
	}

	public String getMong() {
		return sp.getString("mong", "");
	
	}
	public void setphoneShare(String phone) {
		editor.putString("phone", phone);
		editor.commit();
	
	}

	public String getPhoneShare() {
		return sp.getString("phone", "");
	
	}
	public void setfenxiangtitle(String title) {
		editor.putString("title", title);
		editor.commit();
	
	}

	public String getfenxiangtitle() {
		return sp.getString("title", "");
	
	}
	public void setfenxiangContext(String content) {
		editor.putString("context", content);
		editor.commit();
	
	}

	public String getfenxiangContext() {
		return sp.getString("context", "");
	
	}
	public void setIsFirst(String isfirst) {
		editor.putString("isfirst", isfirst);
		editor.commit();
	}

	public String getIsFirst() {
		return sp.getString("isfirst", "");
	}

	public void setIsGuide(String isguide) {
		editor.putString("isguide", isguide);
		editor.commit();
	}

	public String getIsGuide() {
		return sp.getString("isguide", "");
	}

	public void setUserId(String userid) {
		editor.putString("userinfo_userid", userid);
		editor.commit();
	}

	public String getUserId() {
		return sp.getString("userinfo_userid", "");
	}

	public void setUserNickName(String nickname) {
		editor.putString("userinfo_nickname", nickname);
		editor.commit();
	
	}

	public String getUserNickName() {
		return sp.getString("userinfo_nickname", "");
	
	}

	/** 密码不保存在本地(没有谁读它), 这里只清掉以前存下的 */
	public void setUserPasswd(String passwd) {
		editor.remove("userinfo_passwd");
		editor.commit();
	}

	/**
	 * Since setUserPasswd only removes this key, this returns a stored value only if it was
	 * written before any call to that setter, and "" afterwards.
	 */
	public String getUserPasswd() {
		return sp.getString("userinfo_passwd", "");
	}

	public void setPhone(String phone) {
		editor.putString("userphone", phone);
		editor.commit();
	}

	public String getPhone() {
		return sp.getString("userphone", "");
	}

	public void setUserNewdevice(String newdevice) {
		editor.putString("userinfo_newdevice", newdevice);
		editor.commit();
	}

	public String getUserNewdevice() {
		return sp.getString("userinfo_newdevice", "");
	}

	/**
	 * The stored key is "location_addr". Renaming it would hide values already saved under it.
	 */
	public void setHuifu(String huifuId) {
		editor.putString("location_addr", huifuId);
		editor.commit();
	}

	public String getHuifu() {
		return sp.getString("location_addr", "");
	}

	/**
	 * The stored key is "birthalarm". Renaming it would hide values already saved under it.
	 */
	public void setHuifuzhanghao(String account) {
		editor.putString("birthalarm", account);
		editor.commit();
	}

	public String getHuifuzhanghao() {
		return sp.getString("birthalarm", "");
	}

	/**
	 * No setter in this class writes "agentcategorytrade", so this returns "" unless something
	 * else stores that key in the same file.
	 */
	public String getAgentTradeCategory() {
		return sp.getString("agentcategorytrade", "");
	}

	
	public void setSignUp(String sign) {
		editor.putString("sign", sign);
		editor.commit();
	}

	public String getSignUp() {
		return sp.getString("sign", "");
	}

	
}
