/*
 * Makes an activity's window draw full screen, reaching into the notch area where it can, and
 * chooses a strategy by API level and device brand. setUseNotchScreen is the entry point. Below
 * API 26 it applies generic system-UI flags. On API 26–27 it asks DeviceBrandTools for the brand
 * and runs that brand's setter, which is gated by a detector. From API 28 it sets the platform
 * layoutInDisplayCutoutMode. Vendor detection and flag calls go through reflection, resource
 * lookups or package features, and failures are caught so an unsupported device is left unchanged.
 */
package com.zs.webview.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/***
 *
 * 处理刘海屏全屏的方法类，按系统版本和手机品牌分别设置全屏属性。
 *
 */
public class UserNotchScreen {

	private static UserNotchScreen instance;

	public static UserNotchScreen getInstance() {
		if(instance == null){
			if(instance == null){
				instance = new UserNotchScreen();
			}
		}
		return instance;
	}


	/**
	 * Every call from here passes hide=false, so no setter installs a visibility listener on this
	 * path. Example: an API 27 device where isHuaWei() is false and isMiui() is true reaches
	 * setMIUIfullScreenUseStatus. The same device on API 28 skips the brand checks and ends in
	 * fullPhoneScreenUseStatus.
	 */
	public void setUseNotchScreen(Activity activity){
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ){
			//低于android 8.0
			setPhoneFullScreenWithSystemUi(activity.getWindow(),false);
		}else{
			DeviceBrandTools utils = DeviceBrandTools.getInstance();
			// API 26 and 27 have no platform cutout API, so the brand checks pick a
			// vendor-specific route. The checks run in order, the first match wins, and the
			// generic flags are the fallback.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
				//android 8/8.1版本
				if (utils.isHuaWei()) {
					//华为刘海设置
					setHUAWEIFullScreenWindowLayoutInDisplayCutout(activity.getWindow());

				} else if (utils.isMiui()) {
					//小米刘海屏
					setMIUIfullScreenUseStatus(activity);
				} else if (utils.isVivo()) {
					//vivo有刘海屏
					setVIVOFullScreenWithSystemUi(activity.getWindow(), false);
				} else if (utils.isOppo()) {
					//oppo有刘海屏
					setOPPOFullScreenWithSystemUi(activity.getWindow(), false);
				}  else if (utils.isSamsung()) {
					//samsung刘海屏
					setSamsungfullScreenUseStatus(activity);
				}else {
					//其他情况
					setPhoneFullScreenWithSystemUi(activity.getWindow(), false);
				}
			}else{
				//android P
				if (utils. isHuaWei()) {
					//华为刘海设置
					fullPhoneScreenUseStatus(activity);
				}else{
					fullPhoneScreenUseStatus( activity);
				}
			}
		}
	}
	//***************************************************************************************华为刘海******************************************************************************//

	public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

	/**
	 * check if a device have notch screen, using HwNotchSizeUtil.
	 *
	 * @param window
	 * @return
	 */
	public boolean isHUAWEINotchScreen(Window window) {
		// Loads the vendor notch helper through the window's context class loader and calls its
		// static hasNotchInScreen. A missing class or method, a failed call or any other throwable
		// is logged or swallowed, and the answer is false.
		try {
			try {
				Class<?> hwNotchSizeUtil = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
				Method hasNotchInScreen = hwNotchSizeUtil.getMethod("hasNotchInScreen");
				return (boolean) hasNotchInScreen.invoke(hwNotchSizeUtil);
			} catch (ClassNotFoundException e) {
				Log.d("zsh5","hasNotchInScreen ClassNotFoundException");
			} catch (NoSuchMethodException e) {
				Log.d("zsh5","hasNotchInScreen NoSuchMethodException");
			} catch (Exception e) {
				Log.d("zsh5","hasNotchInScreen Exception");
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * set on a notch screen to use a notch area:
	 * use FLAG_NOTCH_SUPPORT to hold a notch area when device prepare the
	 * screen to the mobile screen area .
	 *
	 * @param window
	 */
	public void setHUAWEIFullScreenWindowLayoutInDisplayCutout(Window window) {
		// A null window makes this a no-op.
		if (window == null) {
			return;
		}
		if (isHUAWEINotchScreen(window)) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			try {
				// Wraps the window's current LayoutParams in a vendor extension object and calls
				// its addHwFlags with FLAG_NOTCH_SUPPORT. This runs only when isHUAWEINotchScreen
				// reported a notch, and each reflection failure is logged and leaves the window as
				// it was.
				Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
				Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
				Object layoutParamsExObj = con.newInstance(layoutParams);
				Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
				method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
			} catch (ClassNotFoundException e) {
				Log.e("zsh5", "hw add notch screen flag api error");
			} catch (NoSuchMethodException e) {
				Log.e("zsh5", "hw add notch screen flag api error");
			} catch (IllegalAccessException e) {
				Log.e("zsh5", "hw add notch screen flag api error");
			} catch (InstantiationException e) {
				Log.e("zsh5", "hw add notch screen flag api error");
			} catch (InvocationTargetException e) {
				Log.e("zsh5", "hw add notch screen flag api error");
			} catch (Exception e) {
				Log.e("zsh5", "other Exception");
			}
		}
	}
//***************************************************************************************小米***********************************************************************//

	/**
	 * 针对小米刘海屏的判断，读取系统属性 ro.miui.notch
	 * @param window
	 * @return
	 */
	public boolean isMIUINotchScreen(Window window){
		// SystemProperties yields "" when the property is absent or unreadable, so only an exact
		// "1" (after trimming) counts as a notch.
		return "1".equals(SystemProperties.getInstance().get("ro.miui.notch"));
	}

	/**
	 * 小米刘海屏全屏使用方法：
	 * 通过反射调用 Window.addExtraFlags 设置刘海区域的标志位。
	 *
	 * @param activity
	 */
	public void setMIUIfullScreenUseStatus( Activity activity){
		//低于android 8.0直接返回
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			// Repeats the API 26 lower bound, so a direct call on an older build does nothing.
			return;
		}
		//是否是小米的刘海屏
		if(isMIUINotchScreen(activity.getWindow())){
			try {
				//0x00000100|0x00000200|0x00000400
				final int flag = 0x00000100 | 0x00000200 | 0x00000400;
				// addExtraFlags is looked up by name at run time. On a build without it getMethod
				// throws, the stack trace is printed and the window is left unchanged.
				Method addExtraFlags = Window.class.getMethod("addExtraFlags",int.class);
				if(!addExtraFlags.isAccessible()){
					addExtraFlags.setAccessible(true);
				}
				addExtraFlags.invoke(activity.getWindow(),flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
//*****************************************************************************************oppo*******************************************************************//

	/**
	 * oppo是否是刘海屏,使用的是包管理器
	 * @param window
	 * @return
	 */
	public boolean isOPPONotchScreen(Window window){
		// A null window answers false before the context is touched.
		if(window == null){
			return false;
		}
		// The answer depends only on whether the package manager reports this named system
		// feature; no reflection is involved.
		return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}


	/**
	 * 使用oppo刘海屏全屏的方法，使用的就是最常用的 decorView().systemUiVisibility 参数，
	 * @param window
	 * @param hide //是否要使用当消失时，重新添加监听
	 */
	public void setOPPOFullScreenWithSystemUi(final Window window, final boolean hide){
		// Nothing happens unless isOPPONotchScreen confirms the feature, so on other devices this
		// is a no-op.
		if(isOPPONotchScreen(window)){
			//使用底层view设置属性
			final View decorView = window.getDecorView();
			int option = 0;
			// Flags build up by version. API 16+ hides both bars and lays content under them, and
			// API 19+ adds IMMERSIVE_STICKY so a swipe shows the bars only briefly. Below API 16
			// option stays 0, which clears earlier system-UI flags.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				option =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟键
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局内容延伸至navigation区域
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //布局内容延伸至statusbar区域,就是全屏显示。
			}

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				//4.4以上
				option =  option | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			decorView.setSystemUiVisibility(option);
			// With hide=true a listener calls this method again whenever visibility drops to 0,
			// meaning the bars are shown. The false argument stops the call from registering
			// another listener, while the one already set stays on the decor view.
			if(hide){
				//系统栏显示时重新进入全屏
				decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						//当visibility = 0时，这表示显示 status和navigation
						if(visibility == 0){
							//使进入全屏效果
							setOPPOFullScreenWithSystemUi(window,false);
						}
					}
				});
			}
		}
	}
//********************************************************************************************vivo***************************************************************************//

	private Class mClass;
	/**
	 * Cached together with mClass across calls. Each is filled in separately, so a failed method
	 * lookup is retried on the next call while the loaded class is kept.
	 */
	private Method mMethod;
	/**
	 * 样例vivo刘海屏全屏使用的判断
	 * 判定是否为“vivo 刘海屏”
	 *
	 *
	 * @param window
	 * @return
	 */
	public boolean isVIVONotchScreen(Window window){
		if(window == null)		return false;

		// First call: load the class through the window's class loader, look up
		// isFeatureSupport(int) and query it with 0x20. If the class load fails, mClass stays null
		// and the whole sequence is retried next time.
		if(mClass == null){
			ClassLoader classLoader = window.getContext().getClassLoader();
			try {
				mClass = classLoader.loadClass("android.util.FtFeature");
				mMethod = mClass.getMethod("isFeatureSupport", int.class);
				return (boolean) mMethod.invoke(mClass, 0x20);
			} catch ( ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
				return false;
			}
		}else if(mMethod == null){
			// The class was loaded but an earlier method lookup failed, so only the lookup is
			// retried here.
			try {
				mMethod = mClass.getMethod("isFeatureSupport", int.class);
				return (boolean) mMethod.invoke(mClass, 0x20);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

			}
		}else{
			//使用已缓存的方法
			try {
				// Steady state: both handles are cached and only the invoke runs. A reflection
				// failure falls through to false.
				return (boolean) mMethod.invoke(mClass, 0x20);
			} catch (IllegalAccessException | InvocationTargetException e) {

			}
		}
		return false;
	}

	/**
	 * vivo和oppo使用的都是systemUiVisibility的属性来设置属性。
	 * @param window
	 * @param hide //当消失时重新添加监听事件。
	 */
	public void setVIVOFullScreenWithSystemUi(final Window window, final boolean hide){
		// Same gating and flag set as the OPPO setter, but the notch check goes through the cached
		// reflection in isVIVONotchScreen.
		if(isVIVONotchScreen(window)){

			//使用底层view设置属性
			final View decorView = window.getDecorView();
			int option = 0;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				option =    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟键
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局内容延伸至navigation区域
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //布局内容延伸至statusbar区域,就是全屏显示。

			}

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				//4.4以上
				option =  option | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}

			decorView.setSystemUiVisibility(option);

			// Same re-hide listener as the OPPO setter: it reapplies the flags with hide=false
			// when visibility becomes 0.
			if(hide){
				//重新添加监听
				decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						//当visibility = 0时，这表示显示 status和navigation
						if(visibility == 0){
							//使进入全屏效果
							setVIVOFullScreenWithSystemUi(window,false);
						}
					}
				});
			}
		}
	}
//**********************************************************************************************全面屏********************************************************************************//

	/**
	 * 普通手机全面屏设置。
	 * @param window
	 * @param hide
	 */
	public static void setPhoneFullScreenWithSystemUi(final Window window, final boolean hide){
		// Unlike the vendor setters this runs on any window with no detector, and it also sets the
		// legacy FLAG_FULLSCREEN. The changed params take effect only once they are set back on
		// the window. The window must be non-null.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//就是全屏
		window.setAttributes(lp);
		//编辑底层控制
		int option = 0;
		// Same version-dependent flags as the vendor setters: API 16+ hides and lays out under
		// both bars, and API 19+ adds sticky immersion.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			option =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟键
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局内容延伸至navigation区域
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //布局内容延伸至statusbar区域,就是全屏显示。
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			//4.4以上
			option = option | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		window.getDecorView().setSystemUiVisibility(option);
		// The listener reapplies the flags with hide=false when the bars reappear, so it does not
		// stack further listeners.
		if(hide){
			//重新添加监听
			window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					//当visibility = 0时，这表示显示 status和navigation
					if(visibility == 0){
						//使进入全屏效果
						setPhoneFullScreenWithSystemUi(window,false);
					}
				}
			});
		}
	}
//***************************************************************三星*******************************************************//

	/***
	 * 三星是否使用刘海屏
	 * @param window
	 * @return
	 */
	public boolean isSamsungNotchScreen(Window window){
		// A null window answers false.
		if(window == null){
			return false;
		}
		try {
			Resources res = window.getContext().getResources();
			// Looks up the platform's config_mainBuiltInDisplayCutout string resource.
			// getIdentifier returns 0 when it does not exist, which maps to null and then to
			// false. Any non-empty value counts as a notch.
			int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");

			String displayCutout = resourceId > 0 ? res.getString(resourceId) : null;

			return displayCutout != null && !TextUtils.isEmpty(displayCutout);
		} catch (Exception e) {
		}
		return false;
	}

	public void setSamsungfullScreenUseStatus(Activity activity){
		Window window = activity.getWindow();
		if(isSamsungNotchScreen(window)){
			WindowManager.LayoutParams attributes = window.getAttributes();
			//使用反射设置 layoutInDisplayCutoutMode 属性
			try {
				// The field is found by reflection because it is read on builds below API 28.
				// Without the field the exception is printed and nothing changes.
				Field field = attributes.getClass().getField("layoutInDisplayCutoutMode");
				field.setAccessible(true);
				// SHORT_EDGES lets the window extend into the cutout along the short edges. The
				// modified params take effect only when they are set back on the window.
				field.setInt(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
				window.setAttributes(attributes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

//*************************************原生设置

	/***
	 *
	 * android P使用方法：全屏显示，并设置 LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES 属性使得内容布局可以延伸至刘海区域
	 * @param activity
	 */
	public void fullPhoneScreenUseStatus(Activity activity){
		// First applies the generic full-screen flags, then sets the API 28 field
		// layoutInDisplayCutoutMode directly. setUseNotchScreen calls this only from API 28 up.
		setPhoneFullScreenWithSystemUi(activity.getWindow(),false);

		Window window = activity.getWindow();
		isPhoneNotchScreen(window);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

		lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

		activity.getWindow().setAttributes(lp);
	}

	/***
	 *
	 * 判断刘海屏（注意：是刘海屏），低于android P时直接返回true
	 * @param window
	 * @return
	 */
	public boolean isPhoneNotchScreen(Window window){
		// WindowInsets.getDisplayCutout()，如果刘海屏不存在，则返回null
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();

		// getRootWindowInsets is null while the decor view is not attached, so a call before the
		// window is shown answers false even on a notched device.
		if(windowInsets == null){
			return false;
		}
		DisplayCutout displayCutout = null;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			displayCutout = windowInsets.getDisplayCutout();
		}
		// Example: API 27 with insets present gives true whatever the hardware. API 28 without a
		// cutout makes getDisplayCutout null, which gives false.
		return ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) || (displayCutout != null && displayCutout.getBoundingRects() != null));
	}
}
