/*
 * Runs the app's five-tab home screen: each bottom button switches the TabHost, and on tabs 2 and
 * 3 it also opens login when no user id is stored. onCreate builds the tabs and selects tab 0. It
 * then runs initOption, which starts the gesture unlock and refreshes the user when a user id is
 * stored, and finally shows any push content in the launch intent. The lock is driven by the
 * default SharedPreferences flag "isCurrentRunningForeground". onPause records on a worker thread
 * whether the top task activity belongs to this package, and onResume asks for unlock only when
 * that flag is false. Messages on "login_message" switch tabs or set the fankui flag that
 * startUnlock reads.
 */
package com.cydetix.tou1717;

import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetix.tou1717.Login.AGLogin;
import com.cydetix.tou1717.account.AGAccount;
import com.cydetix.tou1717.loser.AGLoser;
import com.cydetix.tou1717.page.AGHomeActivity;
import com.cydetix.tou1717.pattern.UnlockGesturePasswordActivity;
import com.cydetix.tou1717.set.AGSettingActivity;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGGlobalManagerInterface;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.PPAlertView;
import com.umeng.analytics.MobclickAgent;
import com.quarira.entry.VKFramework;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;

import java.util.List;

public class AGMainActivity extends TabActivity implements View.OnClickListener, VKMessageInterface {

	private TabHost mTabhost = null;
	private TextView mUnreadMessageCount = null;
	/**
	 * Built in initView with one entry per element of mTabsNormalImage; index i lines up with
	 * index i of ids, tvids, ll_ids, tabText and clsArr, so all these arrays must keep the same
	 * length and order.
	 */
	private ImageButton[] mTabs;
	private TextView[] mTabText;
	/** Tab按钮未处于选中状态时的图片资源ID缓存 */
	private int[] mTabsNormalImage = { R.drawable.home_home, R.drawable.home_investment, R.drawable.home_mall, R.drawable.home_account, R.drawable.home_more };
	/** Tab按钮选中时的图片资源ID缓存 */
	private int[] mTabsSelectImage = { R.drawable.home_home1, R.drawable.home_investment1, R.drawable.home_mall1, R.drawable.home_account1, R.drawable.home_more1 };
	/** Tab按钮的id */
	private int[] ids = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };

	int[] ll_ids = { R.id.ll_button0, R.id.ll_button1, R.id.ll_button2, R.id.ll_button3, R.id.ll_button4 };
	private int[] tvids = { R.id.tv_button0, R.id.tv_button1, R.id.tv_button2, R.id.tv_button3, R.id.tv_button4 };
	private String[] tabText = { "首页", "理财", "乐园", "我的", "设置", };
	/**
	 * Activity used as the content of each tab, in button order.
	 */
	private Class<?>[] clsArr = { AGHomeActivity.class, MainActivity.class, AGLoser.class, AGAccount.class,AGSettingActivity.class };
	public static final int MODULE_NEARBY = 0x00;
	public static final int MODULE_PRODUCT = 0x01;
	public static final int MODULE_IM = 0x02;
	public static final int MODULE_MINE = 0x03;
	public static final int MODULE_HOME = 0x00;
	/**
	 * Index of the last chosen tab; onClick, touzi and vkMessageHandler set it before calling
	 * mTabhost.setCurrentTab.
	 */
	public int select;
	private int highlightTextColor = Color.RED;
	private int normalTextColor = 0xFF7F7F7F;
	/**
	 * Set in onCreate and returned by getMainActivity, so it points at the most recently created
	 * instance.
	 */
	private static AGMainActivity mThis = null;
	private SharePreferenceUtil preferenceUtil;
	/**
	 * loger comes from the launch intent's "loger" extra and fankui is set by a "反馈" message;
	 * startUnlock reads each and then resets it to an empty string.
	 */
	String fankui,loger;
	public static final String STARTTYPE = "STARTTYPE";
	public static final String STARTCONTENT = "STARTCONTENT";
	String panduan,content;
	//调用管理类
	AGGlobalManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThis = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		VKFramework.initFramework(this);
		// 注册消息监听
		VKMessageFramework.registMessage("login_message", this);
		setContentView(R.layout.activity_main_tab);
		MobclickAgent.setDebugMode(true);
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
		mTabhost = getTabHost();
		// Read before initOption, because startUnlock skips the gesture screen once when this
		// extra equals "登录".
		loger = this.getIntent().getStringExtra("loger");	
		content = this.getIntent().getStringExtra(STARTCONTENT);
		initView();	
        // Goes through onClick, which needs mTabs from initView, so this order matters; it also
        // highlights the button and hides the soft keyboard.
        setCurrentTab(0);
		initOption();
		// initOption has dealt with the lock already, so the onResume that follows must not ask again.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("isCurrentRunningForeground", true).apply();
		// Assigned after initOption, which fetches the global manager itself. refreshUser() relies on this
		// field, so it only works once onCreate has finished.
		manager = AGGlobalManager.getGlobalManager();	
		// Runs last, so a push dialog opens over tab 0 after the unlock screen may have been
		// started.
		showReciever(getIntent());		
	}

	
/**
 * 显示推送消息内容
 * @param intent
 */
	private void showReciever(Intent intent){
		panduan = intent.getStringExtra(STARTTYPE);
		// Only STARTTYPE "1" is handled: tab 0 is selected and the STARTCONTENT extra is shown in
		// a dialog; any other or missing value leaves the screen unchanged.
		if("1".equals(panduan)){
			setCurrentTab(0);
			Bundle bundle=intent.getExtras();
			if (bundle!=null) {
				content = bundle.getString(STARTCONTENT);
				PPAlertView.showDialog(this, content);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent goes straight to showReciever; getIntent() still returns the intent that
		// first started the activity.
		refreshUser();
		showReciever(intent);
	}
	/**
	 * 刷新个人信息
	 */	
		private void refreshUser(){
			// The result is ignored here, unlike initOption's callback, which shows a dialog on
			// failure.
			manager.refreshUser(AGMainActivity.this, new AGGlobalManagerInterface() {
				@Override
				public void agUpdateSelfResult(boolean isSuccess) {
				}	
			});
		}
	/**
	 * 初始化其他
	 */
	private void initOption(){
		SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
	    // A non-null, non-empty user id counts as logged in; only then is the unlock started and
	    // the user refreshed.
	    if(preferenceUtil.getUserId() != null && preferenceUtil.getUserId().length()>0){
	    	//启动手势密码解锁
	    	startUnlock();
	    		//刷新本地信息
				AGGlobalManager.getGlobalManager().refreshUser(AGMainActivity.this, new AGGlobalManagerInterface() {				
					@Override
					public void agUpdateSelfResult(boolean result) {
						// A failed refresh opens AGDialog.diao with empty text.
						if (!result) {
							AGDialog.diao(AGMainActivity.this,"");
						}
						
					}
				});			
	    }
	    // Runs whether or not a user is logged in.
	    AGGlobalManager.checkUpdate(this,false);
	}

	public void setCurrentTab(int index){
		// Indexes not below mTabs.length (5) are ignored.
		if(index<mTabs.length){
			onClick(mTabs[index]);
		}
	}
	
	public static AGMainActivity getMainActivity(){
		return mThis;
	}
	
	@Override
	public void onClick(View v) {
		// Walks every tab: the clicked one is selected and highlighted, all others are reset, then
		// each icon is picked from its selected state. A view that is not one of mTabs leaves
		// every tab deselected while select keeps its old value.
		for (int i = 0; i < mTabs.length; i++) {
			if (v.equals(mTabs[i])) {
				select = i;
				// With an empty user id, tabs 3 and 2 are still selected and shown, and the login
				// screen is also opened on top; for example tapping tab 3 switches to AGAccount
				// and then starts AGLogin.
				if(preferenceUtil.getUserId().equals("")&&i==3){
					mTabs[i].setSelected(true);
					mTabText[i].setTextColor(highlightTextColor);
					Intent intent = new Intent(AGMainActivity.this, AGLogin.class);
					startActivity(intent);
				}else if(preferenceUtil.getUserId().equals("")&&i==2){
					mTabs[i].setSelected(true);
					mTabText[i].setTextColor(highlightTextColor);
					Intent intent = new Intent(AGMainActivity.this, AGLogin.class);
					startActivity(intent);			
				}else {
					mTabs[i].setSelected(true);
					mTabText[i].setTextColor(highlightTextColor);
					
				}
			} else {
				mTabs[i].setSelected(false);
				mTabText[i].setTextColor(normalTextColor);
			}
			mTabs[i].setImageResource(mTabs[i].isSelected() ? mTabsSelectImage[i] : mTabsNormalImage[i]);
		}
		// Hides the soft keyboard so a field on the previous tab does not keep it open;
		// peekDecorView gives null before the window has a decor view.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		mTabhost.setCurrentTab(select);

	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		return mTabhost.newTabSpec(tag).setIndicator(null, getResources().getDrawable(resIcon)).setContent(content);
	}

	/**
	 * 初始化控件 及应用于navigationlayout控件
	 */

	private void initView() {
		// Alpha 150 of 255 makes the background partly transparent.
		mTabhost.setBackgroundColor(Color.argb(150, 22, 70, 150));
		mTabs = new ImageButton[mTabsNormalImage.length];
		mTabText = new TextView[mTabsNormalImage.length];
		for (int i = 0; i < mTabsNormalImage.length; i++) {
			// Tab tags are the index as text, "0" to "4", and each tab's content is its clsArr
			// activity.
			mTabhost.addTab(this.buildTabSpec(i + "", MODULE_HOME, mTabsNormalImage[i], new Intent(this, clsArr[i])));
			mTabs[i] = (ImageButton) findViewById(ids[i]);
			mTabs[i].setScaleType(ImageView.ScaleType.CENTER);
			mTabs[i].setOnClickListener(this);
			mTabText[i] = (TextView) findViewById(tvids[i]);
			mTabText[i].setText(tabText[i]);
			mTabText[i].setTextColor(normalTextColor);
			final int item=i;
			// Tapping the wrapping layout behaves like tapping the icon; item is a final copy of i
			// for the anonymous listener.
			findViewById(ll_ids[i]).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AGMainActivity.this.onClick(mTabs[item]);
				}
			});
		}
	}
	
	private void showLoginResult(int resId) {
		Toast.makeText(this, getApplicationContext().getString(resId), Toast.LENGTH_LONG).show();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		// Records the foreground state that the next onResume checks.
		startBackground();
	}
	@Override
	protected void onResume() {
		super.onResume();
		refreshUser();
		//后台是否解锁         
		checkShouldUnlock();
	}
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no message arrives for a destroyed activity.
		VKMessageFramework.removeMessage("login_message", this);
		super.onDestroy();
	}
	/**
	 * There are three outcomes. After a "反馈" message it opens the settings tab once. After a login it
	 * clears loger, so the lock is skipped only once. Otherwise it shows the gesture unlock
	 * screen.
	 */
	public void startUnlock(){
		if("反馈".equals(fankui)){
			setCurrentTab(4);
			fankui ="";
		}else if("登录".equals(loger)){
			loger ="";
		}else{
			Intent intent = new Intent(AGMainActivity.this, UnlockGesturePasswordActivity.class);  
	        startActivity(intent); 
		}
	}
	private void checkShouldUnlock(){
	    //获取最近保存在sharedpreferences中的boolean
	    boolean isCurrentRunningForeground = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isCurrentRunningForeground", false);

	    // The flag is false when the last pause saw a top activity from another package, or when
	    // the key was never written; only then, with a stored user id, is startUnlock run.
	    if(!isCurrentRunningForeground){ 
	    	SharePreferenceUtil sp = SharePreferenceUtil.getSharePreferenceUtil(); 
			if(sp.getUserId() != null && sp.getUserId().length()>0){
				startUnlock();
	    	}
	    	 
	    }
	}
	   /**
	    * True when the top activity's class name starts with the package name. For example,
	    * com.cydetix.tou1717.pattern.UnlockGesturePasswordActivity under package com.cydetix.tou1717
	    * gives true.
	    */
	   public boolean isRunningForeground () {
           String packageName=getPackageName(this); 
           String topActivityClassName=getTopActivityName(this); 
               //判断包名
               if (packageName!=null&&topActivityClassName!=null&&topActivityClassName.startsWith(packageName)) { 
                   return true; 
               } else { 
                   return false;
               } 
       } 

    public String getTopActivityName (Context context) { 
           String topActivityClassName=null; 
           ActivityManager activityManager=(ActivityManager) 
  context.getSystemService(android.content.Context.ACTIVITY_SERVICE); 
          // Asks for one task, the most recent, and reads its top activity's class name; null is
          // returned when the system gives no list.
          List<ActivityManager.RunningTaskInfo> runningTaskInfos =activityManager.getRunningTasks(1); 
  if(runningTaskInfos != null){ 
    ComponentName topActivity=runningTaskInfos.get(0).topActivity; 
             topActivityClassName=topActivity.getClassName(); 
  } 
        return  topActivityClassName; 
       } 

    public String getPackageName(Context context) { 
         return context.getPackageName(); 
    } 
    
    private void startBackground() {
		try {	
			 Thread.sleep(1);
		        // The task query and commit run off the main thread, so onPause returns without
		        // waiting; the value is read back in checkShouldUnlock.
		        new Thread() { 
		            public void run() { 
		                boolean isCurrentRunningForeground=isRunningForeground();
		                //记录isCurrentRunningForeground to sharepreferences
		                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		                SharedPreferences.Editor editor = sp.edit();
		                editor.putBoolean("isCurrentRunningForeground", isCurrentRunningForeground);
		                editor.commit();
		                 
		            } 
		        }.start();
		}catch (Exception e) {
		}	
	}
	/**
	 * 切换到理财页
	 */
	private void touzi(){
		// Selects tab 1 directly rather than through onClick: only tab 0 is reset, other tabs keep
		// their state, and there is no login check or keyboard hiding.
		select =1;
		mTabs[select].setSelected(true);
		mTabhost.setCurrentTab(select);
		mTabText[select].setTextColor(highlightTextColor);
		mTabs[select].setImageResource(mTabs[select].isSelected() ? mTabsSelectImage[select] : mTabsNormalImage[select]);
		Log.e("TAG", "---------");
		mTabs[0].setSelected(false);
		mTabText[0].setTextColor(normalTextColor);
		mTabs[0].setImageResource(mTabs[0].isSelected() ? mTabsSelectImage[0] : mTabsNormalImage[0]);
	}
	
	@Override
	public void vkMessageHandler(VKMessageModel obj) {
		String message = obj.mMessageValue;
		// Refreshes the user, selects tab 0 and resets only tab 4; other tabs keep their state.
		if (message.equals("123")) {
			refreshUser();
			select = 0;
			mTabs[select].setSelected(true);
			mTabhost.setCurrentTab(select);
			mTabText[select].setTextColor(highlightTextColor);
			mTabs[select].setImageResource(mTabs[select].isSelected() ? mTabsSelectImage[select] : mTabsNormalImage[select]);
			Log.e("TAG", "---------");
			mTabs[4].setSelected(false);
			mTabText[4].setTextColor(normalTextColor);
			mTabs[4].setImageResource(mTabs[4].isSelected() ? mTabsSelectImage[4] : mTabsNormalImage[4]);   
		}else if(message.equals("login")){
			// "login" and "set" go through setCurrentTab, so every other tab is reset.
			setCurrentTab(0);
		}else if(message.equals("touzi")){
			touzi();
		}else if(message.equals("goumai")){
			// Selects tab 1 and resets only tab 2, the same pattern as touzi but clearing a
			// different tab.
			select =1;
			mTabs[select].setSelected(true);
			mTabhost.setCurrentTab(select);
			mTabText[select].setTextColor(highlightTextColor);
			mTabs[select].setImageResource(mTabs[select].isSelected() ? mTabsSelectImage[select] : mTabsNormalImage[select]);
			Log.e("TAG", "---------");
			mTabs[2].setSelected(false);
			mTabText[2].setTextColor(normalTextColor);
			mTabs[2].setImageResource(mTabs[2].isSelected() ? mTabsSelectImage[2] : mTabsNormalImage[2]);
			
		}else if(message.equals("set")){
			setCurrentTab(4);
		}else if(message.equals("反馈")){
			// Set before switching so the next startUnlock opens settings instead of the lock
			// screen.
			fankui ="反馈";
			setCurrentTab(4);
		}
	}
}
