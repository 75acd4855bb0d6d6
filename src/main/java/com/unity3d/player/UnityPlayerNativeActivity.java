/*
 * Hosts the Unity game in a landscape, full-screen, keep-screen-on activity and exposes public
 * methods the game calls by name, answering through UnityPlayer.UnitySendMessage to the "main"
 * object with ZSY_ method names. onCreate stores the static instance, registers a battery receiver
 * that feeds GetAndroidBatteryLevel, and then init sends a derived machine code and handles any
 * launch deep link. A deep link stores a table id that GetExternalEnterTableId reports once and
 * then clears. openWebView reads an optional inset flag and a gameId from the URL and starts HAVP
 * for a result, while MobShare and MobLogin drive ShareSDK sharing and third-party login.
 */
package com.unity3d.player;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.mob.MobSDK;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends UnityPlayerActivity
{
	/**
	 * Kept in a field so that onDestroy unregisters the same receiver object that onCreate
	 * registered.
	 */
	private BroadcastReceiver mBatInfoReveiver;
	public final static int ANDROID_BUILD_GINGERBREAD = 9;
    /**
     * These defaults make GetAndroidBatteryLevel return 1/100 = 0.01 until the first battery
     * broadcast overwrites both fields.
     */
    private int intLevel = 1;	//电池当前电量
    private int intScale = 100;	//电池总电量
    private Vibrator mVibrator01;	//震动

    /**
     * Set in onCreate and read by the clipboard runnable, so it is null until the first onCreate
     * has run.
     */
    public static UnityPlayerNativeActivity instance;
    public Context gamecontext = null;
    /**
     * Request code that startActivityForResult passes along when it opens HAVP.
     */
    private final int WebResult_return = 112233;
    private List<String> goodsSkuList = new ArrayList<>();

    public static UnityPlayerNativeActivity getInstance(){

        return instance;
    }

    //强制横屏
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    
    /**
     * instance and gamecontext are set before init, so everything init triggers can already reach
     * this activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instance = this;
        gamecontext = this;
        
        getWindow().setFormat(PixelFormat.RGBX_8888);
        
        //强制横屏
        setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        //设置屏幕常亮
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//注册广播，接收实时电池信息
    	mBatInfoReveiver = new BroadcastReceiver(){
            // Missing extras fall back to a level of 0 and a scale of 100, so a broadcast without
            // them reads as an empty battery.
            @Override
            public void onReceive(Context context, Intent intent) {
            //判断它是否是为电量变化的Broadcast Action
                if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
                {
                	//获得当前电量
                    intLevel = intent.getIntExtra("level", 0);
                    //获得手机总电量
                    intScale = intent.getIntExtra("scale", 100);
                }
            }
        };
        
        //注册BroadcastReceiver
        registerReceiver(mBatInfoReveiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // init is called directly here; initPermission is not used on this path.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are applied again on every resume, so the system bars stay hidden
        // after the user returns from another activity such as HAVP.
        applyFullscreenFlags();
    }

    private void applyFullscreenFlags() {
        View decorView = getWindow().getDecorView();
        // The LAYOUT_* flags let content draw under the hidden bars, and IMMERSIVE_STICKY lets a
        // swipe show the bars only for a moment.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
    }

    /** 初始化功能 */
    private void init()
    {
        // unity界面获取焦点
        this.mUnityPlayer.requestFocus();

        // The machine code reaches Unity before any deep-link message from processIntent.
        set_unique_id_to_cpp();

        // Handles a deep link that arrived with a cold start; links that arrive later come through
        // onNewIntent.
        processIntent(getIntent());
    }

    //-----------------------------------------------------------------------------------
    private void initPermission() {
        // If the permission is granted, init runs at once; otherwise the request uses code 1001,
        // and onRequestPermissionsResult runs init when the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // 所有权限已被授权
            init();
        } else {
            // 申请权限
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]),
                        1001);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not checked, so init runs whether the user granted or denied the
        // permission.
        if (requestCode == 1001) {
            init();
        }
    }

    /**
     * 判断是否为华为系统
     */
    public static boolean isHarmonyOs() {
        try {
            // Any failure, such as the class being absent on other vendors or a null brand, ends
            // in the catch and returns false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 判断是否为三星系统
     */
    public static boolean isSamSungOs() {
        try {
            // The brand comparison ignores case, so both "Samsung" and "samsung" match.
            String br = Build.BRAND.toString();
            return "samsung".equalsIgnoreCase(br);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this link instead of the launch intent.
        setIntent(intent);
        processIntent(intent);
    }

    /**
     * -1 means that no table id from a deep link is pending.
     */
    private int externalEnterRoomTableID = -1;
    public void GetExternalStartupCmd() {

    }

    /**
     * The param argument is never read; the stored id is sent and then reset to -1, so each deep
     * link is reported once.
     */
    public void GetExternalEnterTableId(String param)
    {
        try {
            JSONObject object = new JSONObject();
            object.put("tableid", externalEnterRoomTableID);
            UnityPlayer.UnitySendMessage("main", "ZSY_OnGetExternalStartupCmdRet",
                    object.toString());
            externalEnterRoomTableID = -1;
        } catch (JSONException e) {
        }
    }

    /**
     * Matches only when the whole string is made of digits, so "0123" passes and "12a" fails;
     * callers reject the empty string before calling this.
     */
    public boolean isNumeric(String str){

        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);

        if( !isNum.matches() ){

            return false;

        }

        return true;

    }

    /**
     * Example: a link with intent=enterroom&tableid=00123 stores 123 and sends
     * {"type":"enterroom","tableid":"123"}. A non-numeric tableid, or one too large for an int,
     * sends an empty tableid and leaves the stored id unchanged.
     */
    private void processIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getQueryParameter("intent"); // enterroom
            if (scheme != null && scheme.length() > 0 && scheme.startsWith("enterroom")) {

                String tid = uri.getQueryParameter("tableid");
                if (tid != null && tid.length() > 0) {
                    if (isNumeric(tid)) {
                        try {
                            externalEnterRoomTableID = Integer.parseInt(tid);
                        } catch (NumberFormatException e) {
                            tid = "";
                        }
                        // Leading zeros are stripped from the string sent to Unity, so "000"
                        // becomes an empty string.
                        while (tid.startsWith("0")) {
                            tid = tid.substring(1);
                        }
                    } else {
                        tid = "";
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", scheme);
                        object.put("tableid", tid);
                        UnityPlayer.UnitySendMessage("main", "ZSY_OnExternalEnterTable",
                                object.toString());
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    	// Reads the clipboard on every start, through gamecontext, and logs what it finds.
    	Log.e("mj", "init clipboard ---------....---"+GetClipboardContent());
    }

    @Override
    protected void onDestroy() {
    	// The receiver is unregistered before super.onDestroy, and then System.exit ends the whole
    	// process.
    	unregisterReceiver(mBatInfoReveiver);
        super.onDestroy();
        System.exit(0);
    }
	
	/**
	 * Returns true only when the asset opens without an exception; any failure, a missing file
	 * included, returns false.
	 */
	public boolean AssetsFileExists(String path) {
		try {
			InputStream inputStream = getResources().getAssets().open(path);
			inputStream.available();
			inputStream.close();
			return  true;
		} catch (Exception e) {
			return  false;
		}
	}
	
	/**
	 * Hashes the asset in 1024-byte reads and returns an empty string on any error. BigInteger's
	 * hex output drops leading zeros, so the result can be shorter than 40 characters.
	 */
	public String GetFileSHA1(String path)
	{
	    byte[] buffer = new byte[1024];
        MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA1");
			InputStream inputStream = getResources().getAssets().open(path);
			int n;
    	    while ((n = inputStream.read(buffer, 0, 1024)) != -1) {
    	        digest.update(buffer, 0, n);
    	    }
    	    inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);

	}

    /**
     * Returns true only when permission is already granted. Otherwise it fires a request with code
     * 200 and returns false, so the game has to call again after the user answers.
     */
    public boolean HasLocationPermissionAndCheck() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true; // 权限已经授予
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
        return false;
    }
    
    /**
     * Works the same way with request code 201, asking for microphone access and external storage
     * together.
     */
    public boolean HasVoicePermissionAndCheck() {
    	if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true; // 已有权限
        }
        //申请权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                201);
        return false; 
    }
    
    
	//-----------------------------------------------------------------------------------
	private void set_unique_id_to_cpp()
	{
		// A null ANDROID_ID becomes the string "null" through the "" + concatenation. The two
		// string hashes become the high and low halves of the UUID sent as ZSY_SaveMachineCode.
		String uniqueId  = getUniquePsuedoID();
		String androidId = "" + Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(), uniqueId.hashCode());
		UnityPlayer.UnitySendMessage("main", "ZSY_SaveMachineCode", deviceUuid.toString());
	}

	public String getUniquePsuedoID() {
		// Device ID built from the length of each build property
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

		String serial;
		try { 
			// Build.getSerial throws SecurityException without phone-state permission; the catch
			// then swaps in the literal "serial".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { 
				serial = Build.getSerial(); 
			} else { 
				serial = Build.SERIAL; 
			} 
			// On success the method returns here; the return at the end is reached only through
			// the fallback.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString(); 

		} catch (Exception exception) {
			// Fallback when the serial cannot be read
			serial = "serial";
		}

		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}
	
	/**
	 * token is never read, and both helper calls only write a log line.
	 */
	public void GooglePay(String proid, String token)
	{
        Log.e("proid", "proid=================" + proid);
		billingClientiCreate();
        billingClientiConnected();
	}	
	
	private void billingClientiCreate()
	{
        Log.d("创建", "0");
    }

    private void billingClientiConnected()
    {
        Log.d("连接", "1");
    }
    
    public void queryPurchases() {

    }

    public void querySkuDetails() {
    }

    public float GetAndroidBatteryLevel()
	{	
		// Example: a level of 45 on a scale of 100 returns 0.45.
		return (float)intLevel/intScale;
	}
    
    public void AndroidCopyTextToClipboard(final String text)
    {
    	 // The clipboard is written on the UI thread, and Unity is notified only after
    	 // setPrimaryClip.
    	 runOnUiThread(new Runnable() {
             @Override
             public void run() {
            	 UnityPlayerNativeActivity activity = UnityPlayerNativeActivity.getInstance();
                 ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);       
                 //创建一个ClipData，并把它放到剪切板中
                 ClipData clip = ClipData.newPlainText("playerId", text);
                 cm.setPrimaryClip(clip);
                 //回调消息
                 UnityPlayer.UnitySendMessage("main", "ZSY_OnCopyTextToClipboardFinish", "");
             }
         });
    }
    
    /**
     * Returns the text of the first clip item, or "" when there is no clip, no items, or no text.
     * It depends on gamecontext, which onCreate sets.
     */
    public String GetClipboardContent()
    {	
    	String pasteData = "";
        ClipboardManager cm = (ClipboardManager) getGamecontext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 如果剪贴板不为空
        if(cm.hasPrimaryClip()) { 
            ClipData cd = cm.getPrimaryClip();
            if (cd != null && cd.getItemCount() > 0) {
            	ClipData.Item item = cd.getItemAt(0);
                CharSequence ss = item.getText();
                if(ss != null) {
                	pasteData = ss.toString();	
                }
            }
        }
        return pasteData;
    }
    
    public String GetPlatform()
    {	
    	return "android";
    }
    
    /**
     * Every key, the back key included, is reported as unhandled, and super.onKeyDown is never
     * called; only the back key notifies Unity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {        	
    		UnityPlayer.UnitySendMessage("main", "ZSY_OnClickBackCallback", "");
        }
        return false;
    }

	public Context getGamecontext() {
		return gamecontext;
	}

	public void setGamecontext(Context gamecontext) {
		this.gamecontext = gamecontext;
	}
	
	
	//震动
    public void ClickShake(){
		// The pattern waits 100 ms, vibrates 10 ms, pauses 100 ms and vibrates 1000 ms; -1 plays
		// it once without repeating.
		mVibrator01 =(Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		//后面的长整型数组，表示通过指定的模式去震动手机
		mVibrator01.vibrate(new long[]{100,10,100,1000},-1);
	}
    
    /**
     * Example: "h?gameId=7&__cxylTopInset=1" opens "h?gameId=7" with the inset on and gameId 7.
     * Without the marker, HAVP.legacyNeedsTopInset(gameId) decides the inset.
     */
    public void openWebView(String ul){
        Boolean topInsetOverride = extractTopInsetOverride(ul);
        if (topInsetOverride != null) {
            ul = removeTopInsetOverride(ul);
        }
        int gameId = extractGameIdFromUrl(ul);

        boolean needsTopInset = topInsetOverride != null
                ? topInsetOverride.booleanValue()
                : HAVP.legacyNeedsTopInset(gameId);
    	openWebView(ul, needsTopInset, gameId);
    }
    
    /**
     * The caller sets the inset directly, but gameId is still parsed from the URL.
     */
    public void openWebView(String ul, boolean needsTopInset){
        openWebView(ul, needsTopInset, extractGameIdFromUrl(ul));
    }

    /**
     * HAVP receives the URL, gameId and inset flag as extras and returns its result under
     * WebResult_return.
     */
    private void openWebView(String ul, boolean needsTopInset, int gameId){
    	Intent intent = new Intent(this, HAVP.class);
    	intent.putExtra("weburl", ul);
    	intent.putExtra("gameId", gameId);
    	intent.putExtra("needsTopInset", needsTopInset);
    	startActivityForResult(intent, WebResult_return);
	}

    /**
     * Takes the last marker starting with '?' or '&', or -1 when there is none. Both markers have
     * the same length, so offsets computed from either stay valid.
     */
    private int findTopInsetOverrideStart(String url) {
        if (url == null) {
            return -1;
        }
        int queryStart = url.lastIndexOf("?__cxylTopInset=");
        int ampStart = url.lastIndexOf("&__cxylTopInset=");
        return Math.max(queryStart, ampStart);
    }

    /**
     * Accepts exactly one '0' or '1' that ends the URL or is followed by '#'. Input such as
     * "=1&x=2" returns null, so the URL is left unchanged.
     */
    private Boolean extractTopInsetOverride(String url) {
        int start = findTopInsetOverrideStart(url);
        if (start < 0) {
            return null;
        }
        int valueIndex = start + "?__cxylTopInset=".length();
        if (valueIndex >= url.length()) {
            return null;
        }
        char value = url.charAt(valueIndex);
        int end = valueIndex + 1;
        if ((value == '0' || value == '1')
                && (end >= url.length() || url.charAt(end) == '#')) {
            return value == '1';
        }
        return null;
    }

    /**
     * Called only after extractTopInsetOverride has returned a value, so the marker exists and has
     * one value character. "a?b=1&__cxylTopInset=0#f" becomes "a?b=1#f".
     */
    private String removeTopInsetOverride(String url) {
        int start = findTopInsetOverrideStart(url);
        String prefix = url.substring(0, start);
        String suffix = url.substring(start + "?__cxylTopInset=1".length());
        return prefix + suffix;
    }

    /**
     * Returns 0 when gameId is absent or is not an int.
     */
    private int extractGameIdFromUrl(String url) {
        if (url == null || url.length() == 0) {
            return 0;
        }
        try {
            // gameId is looked up in the query, then the fragment, then anywhere in the URL
            Uri uri = Uri.parse(url);
            String value = uri.getQueryParameter("gameId");
            if (value == null) {
                value = extractParamFromFragment(uri.getFragment(), "gameId");
            }
            if (value == null) {
                value = extractParamByRegex(url, "gameId");
            }
            if (value == null) {
                return 0;
            }
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    private String extractParamFromFragment(String fragment, String key) {
        if (fragment == null) {
            return null;
        }
        // A fragment without '?' is read in full as a list of key=value pairs.
        int queryIndex = fragment.indexOf('?');
        String query = queryIndex >= 0 ? fragment.substring(queryIndex + 1) : fragment;
        for (String part : query.split("&")) {
            int idx = part.indexOf('=');
            // idx > 0 skips parts with an empty key, such as "=5"; the value is URL-decoded.
            if (idx > 0 && key.equals(part.substring(0, idx))) {
                return Uri.decode(part.substring(idx + 1));
            }
        }
        return null;
    }

    private String extractParamByRegex(String url, String key) {
        // The last fallback takes the first "?gameId=" or "&gameId=" anywhere in the URL and reads
        // its value up to '&' or '#'.
        Pattern pattern = Pattern.compile("[?&]" + Pattern.quote(key) + "=([^&#]+)");
        Matcher matcher = pattern.matcher(url);
        return matcher.find() ? Uri.decode(matcher.group(1)) : null;
    }
    
    //sharesdk分享
    public void MobShare(String desc,String url) {

        // Policy consent is reported to MobSDK before each share panel is built.
        MobSDK.submitPolicyGrantResult(true);
        OnekeyShare oks = new OnekeyShare();

        // title标题
        oks.setTitle("标题");
        // text是分享文本，这里传递url
        oks.setText(url);
        oks.setUrl(url);

        // Facebook gets the URL again, and Line gets desc joined directly to the URL ("Join " and
        // "u" give "Join u"). Other platforms keep the title, text and URL set above, so desc
        // reaches Line only.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                if(platform.getName().equals("Facebook")) {
                    params.setUrl(url);
                }
                if(platform.getName().equals("Line")) {
                    params.setText(desc+url);
                }
            }
        });

        // These callbacks only write logs; no share result is sent back to Unity.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("MobShare","分享成功回调");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("MobShare","分享失败回调");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("MobShare","分享取消回调");
            }
        });

        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    public void MobLogin( String platform){
        Log.e("Unity", "platformName=================" + platform);
        MobSDK.submitPolicyGrantResult(true);
        // Any existing authorization is removed first, so each call asks the user to authorize
        // again.
        final Platform loginPlatform = ShareSDK.getPlatform(platform);
        if (loginPlatform.isAuthValid()){
            //如果已经授权，先取消授权。
            loginPlatform.removeAccount(true);
        }
        //回调信息，可以在这里获取基本的授权返回的信息
        loginPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("Unity", "MobLogin onError!");
                Log.e("Unity","MobLogin"+throwable);
                Log.e("Unity"," i"+i);
                // Only WeChat errors reach Unity; errors on other platforms and all cancels are
                // only logged.
                if (platform.getName().equals("Wechat")){
                    UnityPlayer.UnitySendMessage("main", "ZSY_OnWXLoginCallback", "WXLogin_error");
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                Log.e("Unity", "MobLogin onComplete!");
                String headimgurl = platform.getDb().getUserIcon();
                Log.e("Unity","headimgurl==========="+headimgurl);
                String nickname = platform.getDb().getUserName();
                Log.e("Unity","nickname==========="+nickname);
                String openid = platform.getDb().getUserId();
                String unionid = platform.getDb().get("unionid");

                Log.e("Unity","unionid==========="+unionid);
                Log.e("Unity","userId==========="+openid);
                Log.e("Unity","platform getDb:"+platform.getDb());

                // The same payload with code 0 goes to a different Unity method depending on the
                // platform name.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("code",0);
                    obj.put("headimgurl", headimgurl);
                    obj.put("nickname", nickname);
                    obj.put("openid", openid);
                    obj.put("unionid", unionid);

                    if(platform.getName().equals("Facebook")){
                        UnityPlayer.UnitySendMessage("main", "ZSY_OnFaceBookLoginCallBack", obj.toString());
                    }

                    if(platform.getName().equals("Line")){
                        UnityPlayer.UnitySendMessage("main", "ZSY_OnLineLoginCallBack", obj.toString());
                    }

                    if(platform.getName().equals("Wechat")){
                        UnityPlayer.UnitySendMessage("main", "ZSY_OnWXLoginCallback", obj.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("Unity", "MobLogin onCancel!");
            }
        });
        // 请求授权并获取用户资料
        loginPlatform.showUser(null);
        Log.e("Unity", "MobLogin showUser!");
    }
}
