/*
 * Keeps app-wide state in static fields. doInit stores the context, creates the single
 * AGGlobalManager and prepares SharePreferenceUtil, which the other methods then read and write.
 * refreshUser fetches the signed-in user's profile and mirrors it into agEntit and the
 * preferences. checkUpdate asks the server about a newer version and can lead to downloadFile,
 * which streams the package to SD card storage behind a progress dialog and then opens the
 * installer. doInit must run first, because preferenceUtil stays null until then.
 */
package com.cydetix.tou1717.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGAcountResponse;
import com.cydetix.httpresponse.AGUpdateResponse;
import com.cydetix.tou1717.MainActivity;
import com.cydetix.tou1717.account.AGAccountEntit;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpProgressFileInterface;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.utils.VKLog;
import com.quarira.framework.utils.VKSDCardManager;
import com.quarira.framework.utils.VKUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 全局变量信息
 *
 */

public class AGGlobalManager {

	public static final String LOGIN_MESSAGE = "login_message";
	/**
	 * Static login-reset flag read by checkLogin; both checkLogin and loginOut set it back to
	 * false.
	 */
	public static  boolean ret=false;
	/**用户信息*/
	private AGAccountEntit agEntit;
	/**实例化一个全局变量*/
	public static AGGlobalManager mGlobalManager =null;
	public static Context mContext = null;

	/**
	 * 配置信息，用于预存联网数据
	 */
    public static  SharePreferenceUtil preferenceUtil = null;
	public Context context;
	private JSONObject jsonObject;
	/**
	 * 当前用户信息
	 * 
	 * @return
	 */
	public AGAccountEntit getSelfInfo() {
		// Null until refreshUser gets a successful reply, and set back to null when the server
		// returns an error code.
		return agEntit;
	}

	/**
	 * 程序开始的时候初始化上下文
	 * 
	 * @param context
	 */
	public static void doInit(Context context) {
		mContext = context;
		// A repeated doInit keeps the existing instance but still replaces mContext and runs the
		// preference setup again.
		if (mGlobalManager == null) {
			mGlobalManager = new AGGlobalManager();
		}
		// SharePreferenceUtil must be initialized before its shared instance is fetched on the
		// next line.
		SharePreferenceUtil.doInit(mContext);
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
	}

	/**
	 * 获取全局的实例对象
	 * 
	 * @return
	 */
	public static AGGlobalManager getGlobalManager() {
		return mGlobalManager;
	}

/**检查用户是否登录的工具类*/
    SharePreferenceUtil util;
    public boolean checkLogin(Context context) {
        util =SharePreferenceUtil .getSharePreferenceUtil();
     	   // When ret is true on entry, the stored preferences are cleared and MainActivity is
     	   // started with the given context; both branches leave ret false, so the method returns
     	   // false.
     	   if (ret){
    //清空本地用户信息
    			util.clear();
    //返回主界面
    			Intent intent =new Intent(context, MainActivity.class);
    			context.startActivity(intent);	
    			//重置本地登录状态
    			ret=false;
     	}else{
     		ret=false;
     	}
        return ret;
    }

	/**登录出逻辑，清空信息*/
	public void loginOut(Context context){
		// Clears every stored preference and the login flag, then passes an empty alias and null
		// tags to JPushInterface, using mContext when context is null.
		preferenceUtil.clear();
		ret=false;
		JPushInterface.setAliasAndTags(context==null?mContext:context, "", null);
	}
	
	/**
	 * 从服务端更新本地用户的信息
	 */

	
	public void refreshUser(Context context, final AGGlobalManagerInterface listener) {
		String uid=preferenceUtil.getUserId();
		// Without a stored user id no request is sent and the listener is never called.
		if (uid!=null&&uid.length() > 0) {
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("id", uid);
			VKHttpClient.postEncrypt("0", "mybaseinfor",map,new VKHttpResponseInterface() {
				@Override
				public void onSuccess(Object tag, int statusCode, Header[] headers,byte[] responseBody) {
					try {
						AGAcountResponse rsp =JSON.parseObject(new String(responseBody), AGAcountResponse.class);
						// errcode "0" marks success; any other code, including a missing one,
						// takes the clearing branch.
						if ("0".equals(rsp.errcode)) {
							agEntit = rsp.data;
							preferenceUtil.setHuifuzhanghao(rsp.data.huifuAccount);
							preferenceUtil.setMong(rsp.data.AvlBal);
							preferenceUtil.setphoneShare(rsp.data.phone_num);
							preferenceUtil.setType(rsp.data.type);
							preferenceUtil.setprocount(rsp.data.procount);
							// isnew "0" stores "0"; every other value, including null, stores "1".
							if ("0".equals(rsp.data.isnew)) {
								preferenceUtil.setisTrue("0");
							}else {
								preferenceUtil.setisTrue("1");
							}
							if (listener != null) {
								listener.agUpdateSelfResult(true);
							}
						}
						else {
							// On an error code the cached entity and the account, balance, phone
							// and flag preferences are blanked, but type and procount keep their
							// old values.
							agEntit = null;
							preferenceUtil.setHuifuzhanghao("");
							preferenceUtil.setMong("");
							preferenceUtil.setphoneShare("");
							
							preferenceUtil.setisTrue("");
							if (listener != null) {
								listener.agUpdateSelfResult(false);
							}
						}
					} catch (Exception e) {
							// A parse failure, or a success reply without data, also ends here and
							// reports false.
							if (listener != null) {
						listener.agUpdateSelfResult(false);
						}
					}
				}
				@Override
				public void onFailure(Object tag, int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
					// A network or HTTP failure leaves agEntit and the preferences unchanged.
					if (listener != null) {
						listener.agUpdateSelfResult(false);
					}
				}
			});
		}
	}
	public static String getVersion(Context context) {
		String version = "0";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	public static void checkUpdate(final Context ctx,final boolean showInfo) {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("version", getVersion(ctx));
		map.put("type", "1");
		VKHttpClient.postEncrypt("0", "softupdate",map,new VKHttpResponseInterface() {
			@Override
			public void onSuccess(Object tag, int statusCode,
					Header[] headers, byte[] responseBody) {
				try {
					String response = new String(responseBody);
					final AGUpdateResponse soft = JSON.parseObject(response,AGUpdateResponse.class);
				  if ("0".equals(soft.errcode)) {
					  // The share title and content are stored from every successful reply,
					  // whether or not an update is needed.
					  preferenceUtil.setfenxiangtitle(soft.data.name);
					  preferenceUtil.setfenxiangContext(soft.data.content);
					  // isneed "1" shows a dialog that back and outside taps cannot dismiss, so
					  // the user must choose update or cancel.
					  if ("1".equals(soft.data.isneed)) {
						TextView messageView=new TextView(ctx);
						messageView.setTextColor(0xffababab);
						messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
						messageView.setText(soft.data.msg);
						AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
						builder.setTitle("检测到新版本");
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setView(messageView);
						builder.setPositiveButton("更新", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								downloadFile(ctx, soft.data.filepath);
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setCancelable(false);
						AlertDialog dialog = builder.create();
						dialog.show();
					}else {
						// showInfo only controls the up-to-date and error-code toasts; the network
						// failure toast in onFailure always shows.
						if (showInfo) {
							Toast.makeText(ctx, "恭喜，当前已经是最新版本~", Toast.LENGTH_LONG).show();
						}
					}
				}else {
					if (showInfo) {
						Toast.makeText(ctx, "检测更新失败,请稍后重试~", Toast.LENGTH_LONG).show();
					}
				}
				} catch (Exception e) {
					// Exceptions from parsing or from showing the dialog are only printed, and the
					// user sees nothing.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Object tag, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(ctx, "温馨提示:您的网络好像有点儿问题哟~", Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Shared by every download, so a new call replaces the dialog that the callbacks dismiss.
	 */
	private static ProgressDialog mProgressDialog;
	private static int mDownloadCount = 0;
		public static void downloadFile(final Context ctx,final String url)
		{
				mProgressDialog = new ProgressDialog(ctx);
			mProgressDialog.setMessage("下载中...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			VKHttpProgressFileInterface handler = new VKHttpProgressFileInterface() {
				private FileOutputStream outStream;
				private int writeCount = 0;
				private boolean writeFailed = false;

				@Override
				public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody) {
					mProgressDialog.dismiss();
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						outStream = null;
					}
					// A failed chunk write turns an HTTP success into the failure path, so a
					// partial file is never offered to the installer.
					if (writeFailed) {
						onFailure(tag, statusCode, headers, responseBody, null);
						return;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The path is rebuilt from the URL the same way onStart built it, so it points
					// at the file that was just written.
					intent.setDataAndType(Uri.parse("file://"+VKSDCardManager.getSDCardFilePath(VKUtils.getFileNameFromUrl(url))),
							"application/vnd.android.package-archive");
					// NEW_TASK is needed because ctx may be a context that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(intent);
				}

				@Override
				public void onFailure(Object tag, int statusCode,
                                      Header[] headers, byte[] responseBody, Throwable error) {
					mProgressDialog.dismiss();
					if (outStream != null) {
						try {
							outStream.flush();
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						outStream = null;
					}
					Toast.makeText(ctx, "温馨提示:下载失败,请稍后重试!",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onProgressFile(int bytesWritten, int totalSize,
						byte[] bytes, int length) {
					// The product is computed as a long to avoid int overflow: 30,000,000 of
					// 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50, where an int product
					// would pass 2,147,483,647; an unknown size (0 or less) shows 0.
					mProgressDialog.setProgress(totalSize > 0 ? (int) (bytesWritten * 100L / totalSize) : 0);
					try {
						// If onStart could not open the stream, outStream is null and this write
						// throws, which marks the download failed like any other write error.
						outStream.write(bytes, 0, length);
						writeCount = writeCount + length;
						VKLog.d("tag","write count" + writeCount);
					} catch (Exception e) {
						writeFailed = true;
					}
				}

				@Override
				public void onStart() {
					writeCount=0;
					String fileName = VKUtils.getFileNameFromUrl(url);
					String sdPath = VKSDCardManager.getSDCardFilePath(fileName);
					// The stream is opened only when SD card storage is readable; otherwise every
					// chunk fails in onProgressFile.
					if (VKSDCardManager.checkSDCardReadEnable()) {
						try {
							File file = new File(sdPath);
							// Deleting first means append mode starts from an empty file, so an
							// earlier download with the same name is not extended.
							file.delete();
							outStream = new FileOutputStream(file, true);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			};
			VKHttpClient.getFileUrl("0", url, handler);
		}
			
}
