/*
 * Reads the display size and density scale from an Activity, stores them in VKViewModel through
 * initScreenModel, and serves them later to code that has no Activity; it also shows or hides the
 * soft keyboard. The no-argument getters depend on initScreenModel having run. Before that they
 * return a rect built from zero width and height, and a scale of 1.
 */
package com.quarira.framework.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quarira.framework.utils.VKRect;

public class VKViewManager {

	private static Rect mScreenRect = null;
	
	private static VKViewManager mSelfManager=null; 
	public  static VKViewManager getManager(){
		if(mSelfManager==null){
			mSelfManager= new VKViewManager();
		}
		return mSelfManager;
	}
	
	/**
	 * Does nothing for a null view; hiding goes through the view's window token.
	 */
	public static void showKeyboard(Context context,View txt,boolean show){
		if(txt!=null){
			InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(show){
				imm.showSoftInput(txt, InputMethodManager.SHOW_FORCED);  
			}else{
				imm.hideSoftInputFromWindow(txt.getWindowToken(), 0); 
			}
		}
	}
	/**
	 * Enter is consumed on both key down and key up but hides the keyboard only on up; other keys
	 * return false and reach the EditText as usual.
	 */
	public static void setAutoHideKeyboard(final Context context,final EditText txt){
		txt.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = true;
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					if (event.getAction() == KeyEvent.ACTION_UP) {
						showKeyboard(context, txt, false);
					}
					break;
				default:
					handled = false;
					break;
				}
				return handled;
			}
		});
	}
	
    /**
     * Built on the first call and cached, so later calls return that size whatever Activity is
     * passed.
     */
    public static Rect getWindowRect(Activity context) {
        if (mScreenRect == null) {
            mScreenRect = VKRect.make(0,0,context.getWindowManager().getDefaultDisplay().getWidth()
            		,context.getWindowManager().getDefaultDisplay().getHeight());
        }
        return mScreenRect;
    }

    /**
     * 计算出手机屏幕像素密度dpi
     */
    @SuppressWarnings("deprecation")
	public static float getWindowDPI(Activity activity) {

        DisplayMetrics metric = new DisplayMetrics();   
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);   
        int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）

        // Truncates to a multiple of 40 dpi, giving quarter steps of 160 dpi: 240 gives 6/4 = 1.5,
        // and 420 gives 10/4 = 2.5.
        int densityQuarters = densityDpi/40;
        return densityQuarters/4.0f;
    } 
    
	/**
	 * 初始化屏幕
	 */
	public static void initScreenModel(Activity app){
		VKViewModel.WindowInit = true;
		Rect screenRect = VKViewManager.getWindowRect(app);
		VKViewModel.ScreenWidth = screenRect.width();
		VKViewModel.ScreenHeight = screenRect.height();
		VKViewModel.WindowDpi = VKViewManager.getWindowDPI(app);
	}
	
    /**
     * 获取屏幕
     */
    public static Rect getWindowRect() {
   
        return VKRect.make(0, 0, VKViewModel.ScreenWidth, VKViewModel.ScreenHeight);
    }
    
    /**
     * 计算出宽度倍数值
     */
    public static float getWindowDpi() {
    	if(VKViewModel.WindowInit){
    		return VKViewModel.WindowDpi;
    	}
    	return 1.0f;
    } 
    
    /**
     * 计算出UI放大的倍数
     */
    public static int getBigWindowDpi() {
	   	 if(VKViewModel.WindowInit){
	   		// Rounds the scale up to a whole number: 1.5 gives 2, 0.75 gives 1, 3.0 stays 3;
	   		// before init the result is 1.
	   		int dpi = (int)VKViewModel.WindowDpi;
	   		if(VKViewModel.WindowDpi>dpi){
	   			return dpi+1;
	   		}
	   		return dpi;
	   	 }
	   	 return 1;
    }
}
