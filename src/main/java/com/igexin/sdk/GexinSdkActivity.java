package com.igexin.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.igexin.sdk.aidl.GexinMsgService;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.BackKeyListener;
import unnamed.Credentials;
import unnamed.DialogKeyListener;
import unnamed.GexinDataStore;
import unnamed.ListMessage;
import unnamed.AppMessage;
import unnamed.TaskInfo;
import unnamed.NegativeClickListener;
import unnamed.NeutralClickListener;
import unnamed.PositiveClickListener;
import unnamed.PushConfig;
import unnamed.SdkWebViewClient;
import unnamed.Logger;

/**
 * Shows one pushed message, as an AlertDialog when the "action" extra is "popup" or as a
 * full-screen WebView when it is "popupweb".
 */
public class GexinSdkActivity extends Activity {
	
	private WebView webView;
	private AlertDialog.Builder builder;
	private Dialog dialog;
	private ListMessage popupBean;
    private AppMessage popupWebBean;
	private TaskInfo messageBean;
    private String msgId;    
    private String groupId;    
    private String action;
    private String doActionId;
    private String imgName;
    private String imgFileName;
    public  static int popupType = 1;
	
	Context context;

    private boolean sendBroadcastOnPause = true;
    String jsonObjStr;


	public GexinSdkActivity() {
		super();
	}

	/**
	 * These static bridges let the listener classes reach private fields and buildIntent.
	 */
	public static Intent createIntent(GexinSdkActivity activity, String groupId, String msgId, String doActionId) {
		return activity.buildIntent(groupId, msgId, doActionId);
	}

	public static String getGroupId(GexinSdkActivity activity) {
		return activity.groupId;
	}

	public static String getMsgId(GexinSdkActivity activity) {
		return activity.msgId;
	}

	/**
	 * After this, onPause no longer broadcasts the result intent. Always returns false.
	 */
	public static boolean disableBroadcastOnPause(GexinSdkActivity activity) {
		activity.sendBroadcastOnPause = false;
		return false;
	}

	public static String getDoActionId(GexinSdkActivity activity) {
		return activity.doActionId;
	}

	public static WebView getWebView(GexinSdkActivity activity) {
		return activity.webView;
	}

	/**
	 * The broadcast's action is this app's package name. Integer.valueOf throws
	 * NumberFormatException when doActionId is null or not numeric; "3" gives nextActionId 3.
	 */
	private Intent buildIntent(String groupId, String msgId, String doActionId) {
		Intent it = new Intent(getPackageName(), Uri.parse("package:"));
		Bundle bl = new Bundle();
		bl.putString("groupId", groupId);
		bl.putString("msgId", msgId);
		bl.putString("jsonobjstr", jsonObjStr);
		bl.putInt("nextActionId", Integer.valueOf(doActionId));
		it.putExtras(bl);
		return it;
	}
	
	/**
	 * Decodes standard base64 ("+/" alphabet, "=" padding) into a Bitmap. CR and LF are skipped
	 * and any other character aborts. Any failure, including empty input (data stays null), is
	 * caught and yields null.
	 */
	private static Bitmap decodeBase64Bitmap(String base64Data) {
		char[] base64 = base64Data.toCharArray();
		Bitmap bm = null;
        try {
        	
	        byte[] data = null;
	
	        if (base64 != null && base64.length != 0) {
	
	            final String base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
	            							  "0123456789+/";
	            final int charIdxBuffSize = 4;
	            final char endOfInChar = '=';
	            // 3 * 8bits = 4 * 6bits
	            final int byteEncodeUnitSize = 3;
	            // 4 * 6bits = 3 * 8bits
	            final int in6bitsUnitSize = 4;
	            final char lineSeparatorLF = 0xA; //  \n
	            final char lineSeparatorCR = 0xD; //  \r
	
	
	            ByteArrayOutputStream bo = new ByteArrayOutputStream(base64.length >> 1);
	            char[] base64CharIdx = new char[charIdxBuffSize];
	            int charIdxLast = 0;
	            char inChar;
	
	            for(int i=0;i< base64.length;){
	                inChar = base64[i++];
	                if( base64Alphabet.indexOf(inChar) != -1 ||
	                    inChar == endOfInChar ){
	
	                        base64CharIdx[charIdxLast++] = inChar;
	
	                }
	                else if( inChar == lineSeparatorLF ||
	                         inChar == lineSeparatorCR){
	                    //skip!!!
	                }
	                else {
	                    throw new IOException("bad BASE 64 In->");
	                }
	
	                // Each full group of four characters is checked so that padding appears only
	                // at the end of the group.
	                if(charIdxLast >= charIdxBuffSize){
	                    // only [=] may follow the first [=]
	                    boolean endOfInFound = false;
	                    for(int ti = 0 ; ti < charIdxBuffSize ; ti++){
	                        if(base64CharIdx[ti] != endOfInChar && endOfInFound){
	                            throw new IOException("bad BASE 64 In->");
	                        }
	                        if(base64CharIdx[ti] == endOfInChar){
	                            endOfInFound = true;
	                        }
	                    }
	                    int charEndOfIn = 0;
	                    // Padding in the last slot is accepted only in the final group. One "="
	                    // yields 2 bytes and "==" yields 1.
	                    if(base64CharIdx[charIdxBuffSize - 1] == endOfInChar){
	                        if(i < base64.length){
	                            //There is more Data
	                            throw new IOException("bad BASE 64 In->");
	                        }
	                        //check ==
	                        charEndOfIn = (base64CharIdx[charIdxBuffSize - 2] == endOfInChar) ? 2 : 1;
	                    }

	                    //Decode 4 chars to 3 bytes
	                    int bbTemp = 0;
	                    int base64CharWeigth = 0;
	                    int outBuff = 0;
	                    // Packs four 6-bit indices into 24 bits, first character highest, e.g.
	                    // indices 19, 22, 5, 46 give 0x4D616E.
	                    for (int ti = 0; ti < in6bitsUnitSize; ti++){
	                        if(base64CharIdx[ti] != endOfInChar)
	                        {
	                            base64CharWeigth = (in6bitsUnitSize -1) - ti;
	                            bbTemp = (base64Alphabet.indexOf(base64CharIdx[ti]));
	                            outBuff = outBuff | ( bbTemp << base64CharWeigth * 6 );
	                        }
	                    }
	                    // Emits the 24 bits high byte first, one byte fewer per padding character:
	                    // 0x4D616E writes 0x4D, 0x61, 0x6E.
	                    for(int ti = 0; ti < byteEncodeUnitSize - charEndOfIn; ti++){
	                        int byteOut = (outBuff >>> ( (byteEncodeUnitSize -1) -ti) * Byte.SIZE) & 0xFF;
	                        bo.write(byteOut);
	                    }
	
	                    // reset base64CharIDX buffer
	                    charIdxLast = 0;
	                 }
	            }

	            // an incomplete group at the end is invalid
	            if (charIdxLast > 0) {
	                throw new IOException("bad BASE 64 In->");
	            }
	
	            bo.flush();
	            data = bo.toByteArray();
	            bo.close();
	
	        }
	
	        bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return bm;
    }
	
	/**
	 * Keeps the shared screen size current, because onStart scales the popup image from it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		PushConfig.screenHeight = dm.heightPixels;
		PushConfig.screenWidth = dm.widthPixels;
		Logger.verbose("ConfigurationChanged", "ConfigurationChanged OK");
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Window features must be requested before any content is set, and onStart later calls
		// setContentView.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		PushConfig.screenHeight = dm.heightPixels;
		PushConfig.screenWidth = dm.widthPixels;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		
		// Points the shared data store at this app's internal files directory before any message
		// is handled.
		GexinDataStore.cacheFile = getFilesDir();
		context = getApplicationContext();
	}
	
	@Override
	public void onDestroy() {
		Logger.verbose("test", "onDestroy");
		// Dismissing the popup before destruction avoids a leaked-window error for the dialog.
		if (action.equals("popup")) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
        // Every pause of a popup broadcasts the result unless a listener has already disabled it.
        if (action.equals("popup")) {
            Intent it = buildIntent(groupId, msgId, doActionId);
            if (sendBroadcastOnPause) {
                sendBroadcast(it);
            }
        }

		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Extras are read on every start, so the dialog or page is rebuilt each time the activity
	 * becomes visible. The extras and "action" must be non-null. A popup also needs "img" and
	 * "popupBean".
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		Intent intent = getIntent();
		Bundle bl = intent.getExtras();
		msgId = bl.getString("msgid");
		groupId = bl.getString("groupid");
		action = bl.getString("action");
		doActionId = bl.getString("doactionid");
		jsonObjStr = bl.getString("jsonobjstr");
		
		if (action.equals("popup")) {
			imgName = bl.getString("img");
			imgFileName = bl.getString("imgname");
			popupBean = (ListMessage) bl.getSerializable("popupBean");
			
			builder = new AlertDialog.Builder(this).setTitle(popupBean.getTitle()).setMessage(popupBean.getAuthor());
			if (!imgName.equals("")) {					
				ImageView iv = new ImageView(this);
				
				Bitmap bitmap = null;
				
				if (imgName.startsWith("http://")) {
					String cacheImgFile = "/sdcard/Sdk/ImgCache/" + "/" + this.groupId + "/" + imgFileName;
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(cacheImgFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (fis != null) {
					    bitmap = BitmapFactory.decodeStream(fis);
					    try {
					        fis.close();
					    } catch (IOException e) {
					    }
					}
				} else {
					bitmap = decodeBase64Bitmap(imgName);
				}

				if (bitmap != null) {
					float scale = 0;
					
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					
					// Fits the image in a 350-pixel box sized for a 480x800 screen and never
					// enlarges it. On 720x1280, a 1050x700 bitmap gets width 0.5 and height 0.8,
					// so scale is 0.5, giving 525x350.
					double heightScale = (PushConfig.screenHeight / 800.0);
					double widthScale = (PushConfig.screenWidth / 480.0);
					
					heightScale = 350 * heightScale / height;
					widthScale = 350 * widthScale / width;
					
					if (heightScale >= 1 && widthScale >= 1) {
						scale = 1;
					} 
					else if (heightScale >= 1 && widthScale < 1) {
						scale = (float)widthScale;
					}
					else if (heightScale < 1 && widthScale >= 1) {
						scale = (float)heightScale;
					}
					else if (heightScale < 1 && widthScale < 1) {
						if (heightScale > widthScale) {
							scale = (float)widthScale;
						}
						else {
							scale = (float)heightScale;
						}
					}
					
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
					        bitmap.getHeight(), matrix, true);	
					
					iv.setImageBitmap(bitmap);
					iv.setMaxHeight(0);
					iv.setMinimumHeight(0);
					this.builder.setView(iv);
				}
			}
			
			// Items 0, 1 and 2 become the positive, neutral and negative buttons, labelled by
			// getUsername. Further items get no button.
			if (this.popupBean.getItems().size() > 0) {
				Credentials positiveButton = (Credentials)this.popupBean.getItems().get(0);
				this.builder.setPositiveButton(positiveButton.getUsername(), new PositiveClickListener(this, popupBean));
			}
			if (popupBean.getItems().size() >= 2) {
				Credentials neutralButton = (Credentials)this.popupBean.getItems().get(1);
				this.builder.setNeutralButton(neutralButton.getUsername(), new NeutralClickListener(this, popupBean));
			}
			if (popupBean.getItems().size() >= 3) {
				Credentials negativeButton = (Credentials)this.popupBean.getItems().get(2);
				this.builder.setNegativeButton(negativeButton.getUsername(), new NegativeClickListener(this, popupBean));
			}
			
			dialog = this.builder.create();
			dialog.show();
			dialog.setOnKeyListener(new DialogKeyListener(this));
		} else if (action.equals("popupweb")) {
			popupWebBean = (AppMessage) bl.getSerializable("popupWebBean");
            String website = null;
            Logger.info("showWebDialog", "intent = " + intent.toString());
            
            Logger.debug("GexinSdk", "GexinSdkActivity showWebDialog()...");
            webView = new WebView(getApplicationContext());
            AppMessage am = popupWebBean;
            setContentView(webView);
            // 设置滚动条风格
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            // 设置WebView属性，能够执行Javascript脚本
            webView.setOnKeyListener(new BackKeyListener(this));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            
            // Same keys as above, so msgId and groupId keep their values.
            Bundle extras = intent.getExtras();
            msgId = extras.getString("msgid");
            groupId = extras.getString("groupid");
            String url = extras.getString("url");
            Logger.info("showWebDialog", "url = " + url);
            // When the message is enabled, its own value is loaded in place of the "url" extra.
            if (am.isEnabled()) {
                website = am.getValue();
            } else {
                website = url;
            }
            // Tasks are keyed as msgId:groupId, e.g. msgId 12 and groupId 7 give "12:7".
            String idMsgID = msgId + ":" + groupId;
            messageBean = (TaskInfo) GexinMsgService.tasks.get(idMsgID);
            webView.setWebViewClient(new SdkWebViewClient(this, website));
            // Pages loaded here reach SdkJsInterface through the JavaScript name "sdk".
            webView.addJavascriptInterface(new SdkJsInterface(this, context, groupId, msgId, messageBean), "sdk");
            webView.loadUrl(website);
		}
	}
	
}
