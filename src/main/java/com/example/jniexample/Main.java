/*
 * Hosts the game's native engine and bridges it to payment, login, redeem-code, analytics and
 * splash-screen services. Native code calls the public methods to start an action; the outcome
 * comes back later on an SDK or dialog callback, which stores a result code in a static field and
 * then raises a matching flag. Native code polls payJava, getQihuLoginJava and getlibaoJava; each
 * one forwards a pending result once through its native method, then clears the value and the
 * flag. Dialogs and SDK calls are posted to the UI thread because the entry points may be called
 * from other threads.
 */
package com.example.jniexample;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.qualatec.angrybirdspop.cn360.R;

import com.flurry.android.FlurryAgent;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.qualatec.analytics.QualaTecAgent;
import com.qualatec.securitypay.IExitCallback;
import com.qualatec.securitypay.IPayCallback;
import com.qualatec.securitypay.MobilePayer;
import com.qualatec.securitypay.TwLoginCallback;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.callback.TWCallback;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the engine's loader activity, so the statically held LoaderActivity.m_Activity is used
 * as the context for UI-thread work and SDK calls.
 */
public class Main extends LoaderActivity {
	static Dialog g_dialog;
	private static Main m_Activity = null;
	/**
	 * Result code for the last payment: 0 means none or pending, -1 means failed or cancelled, and
	 * a positive value means success for the chosen item. It is only meaningful while isPayResult
	 * is true.
	 */
	static public volatile int payinfo = 0;
	/**
	 * Set only after payinfo is written, so a poller that sees true also reads the final code. It
	 * is volatile because it is written on callback threads and read by the native poll.
	 */
	static public volatile boolean isPayResult = false;

	/**
	 * Item identifier of the purchase in progress. It is written on the UI thread before any
	 * dialog or payment starts, because payInfo and every payment callback read it instead of
	 * taking parameters.
	 */
	static public String g_identifier = "";
	
	/**
	 * Payment channel of the purchase in progress; "online" selects TwOnlineSDK and any other
	 * value selects MobilePayer.
	 */
	static public String g_payType = "";
	
	/**
	 * Static, so the splash is added at most once per process, even if a new activity instance
	 * runs onCreate again.
	 */
	private static boolean isSplashDisplayed = false;
    /**
     * Callback for one request code; Main's onActivityResult routes results to it.
     */
    public interface ActivityResult {
        public void onActivityResult(int reqCode, int resultCode, Intent data);
    }

    public Main() {
    }

    /**
     * Receives the payinfo code; called only from payJava.
     */
    public native void native_payNative(int payinfo);
    
    
    // Polled by the native side; forwards a pending payment result once.
    public void payJava() {
    	if(isPayResult) {
    		Log.i("marmalade", "payJava===========>payinfo="+payinfo);
    		native_payNative(payinfo);
    		payinfo = 0;
    		isPayResult = false;
    	}
    }
    
    
    /**
     * Starts a purchase requested by native code. Neither branch returns a result directly; the
     * outcome always arrives through payinfo and isPayResult.
     */
    public void HelloJava(final String identifier, final String payType) {
    	Log.i("marmalade1", "HelloNative---java===txh====>identifier="+identifier+"; payType="+payType);
    	// "phone" always proceeds. "online" proceeds only when a third-party account is logged in.
    	// Every other case, including an unknown payType, takes the rejection branch below.
    	if("phone".equals(payType) || ("online".equals(payType) && MobilePayer.isThirdPartAccoutLogined())) {
    		// Cleared before the UI work is posted, so a stale code cannot be forwarded alongside
    		// the new request.
    		payinfo = 0;
        	Log.i("marmalade1", "360支付1");
    		LoaderActivity.m_Activity.runOnUiThread(new Runnable(){
    			@Override
    			public void run() {
    				
    				try {
    					g_identifier = identifier;
    		    		g_payType = payType;
    					// The online and phone tables differ: online offers identifiers 1, 3, 5,
    					// 301 and 302, while phone offers 1 to 5. An identifier outside the table
    					// skips the dialog and pays at once.
    					if("online".equals(g_payType)) {
    						if(isDisplayConfirmDialog()) {
    		        			if("1".equals(g_identifier)) {
    		            			showConfirmDialog("10个金币（赠送1个）", "1元");
    		            		} else if("3".equals(g_identifier)) {
    		            			showConfirmDialog("100个金币（赠送12个）", "10元");
    		            		} else if("5".equals(g_identifier)) {
    		            			showConfirmDialog("300个金币（赠送40个）", "30元");
    		            		} else if("301".equals(g_identifier)) {
    		            			showConfirmDialog("600个金币（赠送85个）", "60元");   			
    		            		} else if("302".equals(g_identifier)) {
    		            			showConfirmDialog("1200个金币（赠送200个）", "120元");   			
    		            		} else {
    		            			payInfo();
    		            		}
    		        		} else {
    		        			payInfo();
    		        		}
    					} else {	
    						if(isDisplayConfirmDialog()) {
    		        			if("1".equals(g_identifier)) {
    		            			showConfirmDialog("10个金币", "1元");
    		            		} else if("2".equals(g_identifier)) {
    		            			showConfirmDialog("50个金币（赠送2个）", "5元");   			
    		            		} else if("3".equals(g_identifier)) {
    		            			showConfirmDialog("100个金币（赠送10个）", "10元");
    		            		} else if("4".equals(g_identifier)) {
    		            			showConfirmDialog("200个金币（赠送12个）", "20元");    			
    		            		} else if("5".equals(g_identifier)) {
    		            			showConfirmDialog("300个金币（赠送35个）", "30元");
    		            		} else {
    		            			payInfo();
    		            		}
    		        		} else {
    		        			payInfo();
    		        		}
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		});
    		
    	} else {
    		// This branch never contacts an SDK. It reports failure (-1) immediately and shows a
    		// toast telling the player to use phone-bill payment instead.
    		payinfo = 0;
        	Log.i("marmalade1", "话费支付1");
    		LoaderActivity.m_Activity.runOnUiThread(new Runnable(){
    			@Override
    			public void run() {
    				try {
    					g_identifier = identifier;
    		    		g_payType = payType;
    					payinfo = -1;
    					isPayResult = true;
    					Toast.makeText(Main.this, "游客模式登录，不支持在线支付，请选择话费方式支付", Toast.LENGTH_LONG).show();
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		});
    	}
    }

    // Confirmation dialogs are only shown during a fixed promotion period.
    private static boolean isDisplayConfirmDialog(){
    	try {
    		Calendar c = Calendar.getInstance();
        	int year = c.get(Calendar.YEAR);
    		// Calendar.MONTH is zero-based, hence the +1 before comparing to a calendar month.
    		int month = c.get(Calendar.MONTH)+1;
    		int day = c.get(Calendar.DAY_OF_MONTH);
    		if(year == 2015 && month == 9 && day >= 22 && day <= 31) {
    			return true;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    /**
     * Sends the purchase in g_identifier through the channel in g_payType. It is called either
     * straight from HelloJava or from the confirm dialog's pay button. An empty identifier only
     * logs, so no result flag is set for that request.
     */
    private void payInfo(){    	
    	if("".equals(g_identifier)) {
    		Log.i("marmalade", "HelloNative---java====>c++没有传递支付的g_identifier");
    	} else {
    		Log.i("marmalade1", "HelloNative---java===txh====>g_identifier="+g_identifier+"; g_payType="+g_payType);
	        // A UUID string has 36 characters; keeping the first 17 keeps the first two groups,
	        // both hyphens and three characters of the third group, e.g. "123e4567-e89b-12d".
	        String orderNumber = UUID.randomUUID().toString().substring(0, 17);
	        if("online".equals(g_payType)) {
	        	TWCallback callback = new TWCallback(){
					@Override
					public void responseData(int eventType, String message) {
						Log.i("message", "eventType="+eventType+";message " + message);
						// Only event type 3 carries a result; other events are logged and leave
						// isPayResult untouched.
						if (eventType == 3) {
							try {
								JSONObject msgObject = new JSONObject(message);
								Log.i("message", "message " + message);
								
								// A JSON "code" of "1" means success. Example: identifier "3" with
								// code "1" gives payinfo 112, which payJava later passes to
								// native_payNative. A missing "code" key throws JSONException and
								// reports -1.
								int returnCode = Integer.parseInt(msgObject.getString("code"));
								switch (returnCode) {
			                    case 1:
			                    	
			                    	if("1".equals(g_identifier)) {
			                			payinfo = 11;
			                		} else if("3".equals(g_identifier)) {
			                			payinfo = 112;
			                		} else if("5".equals(g_identifier)) {
			                			payinfo = 340;
			                		} else if("301".equals(g_identifier)) {
			                			payinfo = 685;   			
			                		} else if("302".equals(g_identifier)) {			
			                			payinfo = 1400;   			
			                		} else {
			                			payinfo = 1;
			                		}
			                        break;
			                    default:
			                    	payinfo = -1;
			                        break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								payinfo = -1;
							}
							// Raised after every branch, including the JSON failure, so native
							// code always receives exactly one result for an event type 3
							// response.
							isPayResult = true;
		            	}
					}
	        		
	        	};
	            // The item's pay code from Charge goes into the recharge intent as the good id,
	            // and the order number goes in as the serial.
	            String payCode = Charge.getPayCode(g_identifier);
	            Log.i("marmalade1", "360在线支付...");
	            TwOnlineSDK.pay(LoaderActivity.m_Activity,
			            getRechargeIntent(payCode, orderNumber),
			            callback);
	        } else {
	        	// If building the message throws, the exception is swallowed and MobilePayer
	        	// receives whatever fields were already added.
	        	JSONObject msg = new JSONObject();
	            try {
	            	String payCode = Charge.getPayCode(g_identifier);
	            	msg.put("payCode", payCode);
	                msg.put("orderNumber", orderNumber);
	            } catch (Exception e) {
	            }
	        	IPayCallback callback = new IPayCallback(){
					@Override
					public void onPayCallback(int code, String msg,
							String orderNumber) {
						Log.i("marmalade", "HelloNative---java===txh====>1!!! code="+code+";msg="+msg);
		            	// Code 0 is success. Example: identifier "2" gives payinfo 52 and a Flurry
		            	// "payment" event mapping the item's pay code to its price. Codes 1000,
		            	// 2000 and anything else all give -1; 1000 only adds a log line.
		            	switch (code) {
					        case 0:
					        	if("1".equals(g_identifier)) {
		                			payinfo = 10;
		                		} else if("2".equals(g_identifier)) {
		                			payinfo = 52;   			
		                		} else if("3".equals(g_identifier)) {
		                			payinfo = 110;
		                		} else if("4".equals(g_identifier)) {
		                			payinfo = 212;   			
		                		} else if("5".equals(g_identifier)) {
		                			payinfo = 335;
		                		} else {
		                			payinfo = 1;
		                		}
		                    	// The analytics call sits in its own try so a failure there cannot
		                    	// skip the isPayResult update below.
		                    	try {
		                            String money = Charge.getPayMoney(g_identifier);
		                            String payCode = Charge.getPayCode(g_identifier);
		                            Map<String, String> ht = new HashMap<String, String>();  
		                            ht.put(payCode, money);  
		                            FlurryAgent.logEvent("payment", ht);  
		                        } catch (Exception e) {
		                            e.printStackTrace();
		                        }
					            break;
					        case 1000:
					            Log.i("marmalade", "FAILURE HelloNative---java===txh====>1!!!");
					            payinfo = -1;
					            break;
					        case 2000:
					        	payinfo = -1;
					            break;
					        default:
					        	payinfo = -1;
						}
		            	isPayResult = true;
					}
		        };
	            Log.i("marmalade1", "话费支持...");
				MobilePayer.pay(msg.toString(), this, callback, 2000);
	        }
    	}
    	
    }
    
    
    /**
     * Packs the good id and order serial under PayKey names into an intent aimed at this activity,
     * in the form TwOnlineSDK.pay receives it.
     */
    private Intent getRechargeIntent(String goodId, String orderSerial) {
        Bundle bundle = new Bundle();
        bundle.putString(PayKey.GoodId, goodId);
        bundle.putString(PayKey.OrderSerial, orderSerial);
        Intent intent = new Intent(this, Main.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // MobilePayer is initialised before anything else in onCreate, so the later lifecycle
        // forwarding and pay calls reach an initialised payer.
        MobilePayer.init(this);              
		
		// Analytics setup failures are caught and logged so they cannot stop the activity from
		// starting.
		try {
	           QualaTecAgent.init(this);							
	           QualaTecAgent.onEventLogin(this, "pop");

	           // Flurry's version name combines package name and version, e.g. "<package>_1.0"
	           // when the version lookup falls back to its default.
	           FlurryAgent.setVersionName(getMyPackageName() + "_" + getVersionName());
	           FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		} catch (Exception e2) {
			e2.printStackTrace();
		}
        
        
        // The static instance is set before the splash runnable is posted.
        m_Activity = this;
    	m_Activity.runOnUiThread(m_UiThreadStartLogo);
		Log.d("MAIN_ACTIVITY", "onCreate");
    }

    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        Log.d("MAIN_ACTIVITY", "onActivityResult");
        // Results whose request code has no registered callback are logged and otherwise ignored
        // after the superclass has handled them.
        final ActivityResult activityResult = activityResults.get(reqCode);
        Log.d("MAIN_ACTIVITY", "activityResult: requestCode: " + reqCode + " resultCode: " + resultCode);

        if (activityResult != null) 
        {
        	activityResult.onActivityResult(reqCode, resultCode, data);
        }
    }

    /**
     * One callback per request code; registering an existing code replaces the earlier callback.
     */
    Map<Integer, ActivityResult> activityResults = new HashMap<Integer, ActivityResult>();

    public void registerActivity(int reqCode, ActivityResult callback) {
        activityResults.put(reqCode, callback);
    }

    public void unregisterActivity(int reqCode) {
        activityResults.remove(reqCode);
    }

    

	/**
	 * Adds a full-screen, stretched splash image over the engine's content; it stays until
	 * destroySplashScreen posts m_UiThreadStopLogo.
	 */
	private final Runnable m_UiThreadStartLogo = new Runnable() {
    	public void run() {
    		if (!isSplashDisplayed) {
    			isSplashDisplayed = true;
	        	Log.d("MAIN_ACTIVITY", "m_UiThreadStartLogo: run");
	        	
	        	m_ImgView = new ImageView(LoaderActivity.m_Activity);
				m_ImgView.setImageResource(R.drawable.splash);
				m_ImgView.setVisibility(View.VISIBLE);
				m_ImgView.setScaleType(ScaleType.FIT_XY);
					
				LoaderActivity.m_Activity.addContentView(m_ImgView, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    		}
        }
    };

    /**
     * Removes the splash from its parent and clears the reference, so a second call does nothing.
     */
    private final Runnable m_UiThreadStopLogo = new Runnable() {
    	public void run() {
    		Log.d("MAIN_ACTIVITY", "Runnable m_UiThreadStopLogo: run");  
    		
    		if (m_ImgView != null) {
				Log.d("MAIN_ACTIVITY", "Runnable m_UiThreadStopLogo: run: m_ImgView != null");
    			((ViewGroup)m_ImgView.getParent()).removeView(m_ImgView);
    			m_ImgView = null;
    		}
        }
    };

    /**
     * Set by the start runnable and read by the stop runnable; both run on the UI thread, so they
     * cannot overlap.
     */
    private ImageView m_ImgView;
    private ImageView splashImageView;
    boolean splashloading = false;
    
    /**
     * Called from outside the UI thread, so the removal is posted rather than run directly.
     */
    public void destroySplashScreen() {
    	LoaderActivity.m_Activity.runOnUiThread(m_UiThreadStopLogo);
    }
    
    
    /**
     * Asks MobilePayer to confirm exit. Only onConfirmExit ends the app: it logs the logout,
     * finishes the activity, tears down MobilePayer and exits the process. onCancelExit just shows
     * a toast.
     */
    public void s3eShellOutApp() {
    	LoaderActivity.m_Activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				MobilePayer.twExit(Main.this, new IExitCallback(){
					@Override
					public void onConfirmExit() {						
						QualaTecAgent.onEventLogout(Main.this,"pop");
						
						Main.this.finish();
				        MobilePayer.onDestroy(Main.this);
				        System.exit(1);
				        android.os.Process.killProcess(android.os.Process.myPid());
					}
					@Override
					public void onCancelExit() {
						Toast.makeText(Main.this, "取消...", Toast.LENGTH_SHORT).show();
					}
				});
			}      	
        });
    }
    
    /**
     * Lifecycle events are forwarded to MobilePayer after the superclass handles them.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	MobilePayer.onResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
        MobilePayer.onPause(this);
    }  
    /**
     * SDK hooks run first and their exceptions are caught, so super.onStop is always reached.
     */
    @Override
    protected void onStop() {
    	try {
	    	MobilePayer.onStop(this);
	    	FlurryAgent.onEndSession(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        super.onStop();
		
    }
    
    /**
     * Same pattern as onStop: the Flurry session restarts and the payer is notified before the
     * superclass runs.
     */
    @Override
    protected void onRestart() {
    	try {
    		MobilePayer.onRestart(this);
    		FlurryAgent.onStartSession(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	super.onRestart();
    }
    
    /**
     * MobilePayer sees the new intent before the superclass handles it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    	MobilePayer.onNewIntent(intent);
    	super.onNewIntent(intent);
    }
    
    /**
     * Posts the about dialog to the UI thread, and catches any layout or lookup exception so it
     * cannot escape the posted runnable.
     */
    public void showAboutDialog(){
    	LoaderActivity.m_Activity.runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			try {
    				showMyDialog();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		
    	});
    }
    
    /**
     * Builds the about dialog, which shows the version and can be closed only by its close button
     * or back; touches outside the dialog do nothing.
     */
    public void showMyDialog(){
    	
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(com.qihoo.gamecenter.sdk.demosp.R.layout.sdk_user_activity, null);
        final Dialog dialog = new Dialog(m_Activity, R.style.AsyncTaskDialog);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        
        TextView versionView = layout.findViewById(R.id.pop_version_textview);
        versionView.setText("版本：" + getVersionName());

        ImageView closeButton = layout.findViewById(R.id.pop_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
	  			@Override
	  			public void onClick(View v) {
	  				dialog.dismiss();
	  			}
	  	});
        
        // The disclaimer text stays visible only when the package name equals the package checked
        // here; for every other package it is hidden.
        if(!"cn.com.qualatec.angrybirdspop.egame".equals(getMyPackageName())) {
        	TextView textView = layout.findViewById(R.id.pop_disclaimer_textview);
        	textView.setVisibility(View.GONE);
        }

    }
    
    /**
     * Shows the price confirmation before a purchase. Pay runs payInfo and dismisses the dialog.
     * Cancel, or back, reports -1 through the cancel listener.
     */
    public void showConfirmDialog(String strGold, String strMoney){
    	
        LayoutInflater inflater =  getLayoutInflater();
        View layout = inflater.inflate(com.qihoo.gamecenter.sdk.demosp.R.layout.sdk_welcome_activity, null);
        final Dialog dialog = new Dialog(m_Activity, R.style.AsyncTaskDialog);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Only cancellation reaches this listener; dismiss() after paying does not, so a
        // successful flow never writes -1 here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      			@Override
      			public void onCancel(DialogInterface d) {
					payinfo = -1;
					isPayResult = true;
      			}
        });
        dialog.show();
        
        TextView gold = layout.findViewById(R.id.pop_gold);
        gold.setText(strGold);
        TextView moneyView = layout.findViewById(R.id.pop_money);
        moneyView.setText(strMoney);

        Button cancelButton = layout.findViewById(R.id.pop_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
      			@Override
      			public void onClick(View v) {
      				dialog.cancel();
      			}
        });
        
        Button payButton = layout.findViewById(R.id.pop_pay_btn);
        payButton.setOnClickListener(new View.OnClickListener() {
      			@Override
      			public void onClick(View v) {
      				// The payment starts before the dialog closes, and its result comes later from
      				// the payment callback.
      				payInfo();
      				dialog.dismiss();
      			}
        });

    }
    
    /**
     * Falls back to "1.0" when the package lookup throws.
     */
    private String getVersionName(){
    	String s = "1.0";
    	try {
	    	PackageManager packageManager = getPackageManager();
	 	    PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
	 	    s = packInfo.versionName;
    	} catch (Exception e) {
    	}
    	return s;
    }

    /**
     * Returns an empty string when the lookup throws. That makes the disclaimer check in
     * showMyDialog hide the text and leaves Flurry's version prefix empty.
     */
    private String getMyPackageName(){
    	String s = "";
    	try {
	    	PackageManager packageManager = getPackageManager();
	 	    PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
	 	    s = packInfo.packageName;
    	} catch (Exception e) {
    	}
    	return s;
    }
    
    /**
     * Login result for native code: 1 means success, -1 means failure, 0 means nothing pending. It
     * is forwarded once by getQihuLoginJava when isQihuLoginResult is true.
     */
    static public int qihuLogininfo = 0;
    static public boolean isQihuLoginResult = false;
    public native void native_QihuLoginNative(int qihuLogininfo);
    public native void native_isQihuNative(int isQihu);
    
    /**
     * Clears the flag first, so a poll that runs while login is in progress cannot forward an
     * earlier result.
     */
    public void QihuLogin() {
    	isQihuLoginResult = false;
    	
    	TwLoginCallback callback = new TwLoginCallback(){
			@Override
			public void onLoginCallback(int key) {
				// Only key 3000 is success; 3001, 3002 and every other key report -1.
				switch (key) {
		        case 3000:
		        	qihuLogininfo = 1;
		        	break;
		        case 3001:
		        	qihuLogininfo = -1;
		        	break;
		        case 3002:
		        	qihuLogininfo = -1;
		        	break;
		        default:
		        	qihuLogininfo = -1;
				}
				isQihuLoginResult = true;
			}
    	};
    	MobilePayer.doThirdPartLogin(LoaderActivity.m_Activity, callback);
    		
    }
    
    /**
     * Poll from native code; it forwards and resets the login result at most once per callback.
     */
    public void getQihuLoginJava() {
    	if(isQihuLoginResult) {
    		native_QihuLoginNative(qihuLogininfo);
    		qihuLogininfo = 0;
    		isQihuLoginResult = false;
    	}
    }
    
    /**
     * Always reports 1 to native code.
     */
    public void isQihu() {
	    native_isQihuNative(1);
    }
    
    
    /**
     * Shows the redeem-code dialog. Closing it, by the close button or back, sets all four reward
     * values to -1 and flags a result. The redeem button sends the code to the server through
     * HttpUtil.
     */
    public void showRedeemCodeDialog(){
    	
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(com.qihoo.gamecenter.sdk.demosp.R.layout.send_msg_dlg_layout, null);
        final Dialog dialog = new Dialog(m_Activity, R.style.AsyncTaskDialog);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	  			@Override
	  			public void onCancel(DialogInterface d) {
	  				jingbi = -1;
	  				caihong = -1;
	  				hongqiu = -1;
	  				bianshe = -1;
	  				islibaoResult = true;
	  			}
	  	});
        dialog.show();
        // The open dialog is also kept in the static g_dialog.
        g_dialog = dialog;
        
        ImageView closeButton = layout.findViewById(R.id.pop_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
	  			@Override
	  			public void onClick(View v) {
	  				dialog.cancel();
	  			}
	  	});
        
        Button redeemcodeButton = layout.findViewById(R.id.pop_redeemcode_btn);
        
        final EditText txt_code = layout.findViewById(R.id.pop_code);
        redeemcodeButton.setOnClickListener(new View.OnClickListener() {
	  			@Override
	  			public void onClick(View v) {
	  				try {
	  					String code = txt_code.getText().toString().trim();
	  					// A blank code, after trimming, shows a toast and sends nothing.
	  					if(code.equals("")){
		  					   Toast.makeText(
		 	  							Main.this,
		 	  							"请输入正确的兑换码",
		 	  							Toast.LENGTH_SHORT).show();
		  				} else {
		  					Button btn = (Button)v;
		  					btn.setText("获取中...");
		  					// The button is relabelled and disabled so repeated taps cannot send
		  					// duplicate requests while one is under way. It is passed to
		  					// HttpUtil.connURL with the request.
		  					v.setEnabled(false);
		  					
							// The user id and code are URL-encoded because both go into the query
							// string.
							String userid = URLEncoder.encode(HttpUtil.getUserId(Main.this), "UTF-8");
							code = URLEncoder.encode(code, "UTF-8");
							
							String url = "http://payment.example/PayMobilePbs/servlet/JoinActivity?appId=YOUR_APP_ID&userId="+userid+"&activityCode="+code;
							HttpUtil.connURL(Main.this, btn, url);
		  				}
				   } catch (Exception e) {
			              e.printStackTrace();
			              // If building the request throws, the button is re-enabled so the player
			              // can try again.
			              v.setEnabled(true);
		           }
	  				
	  			}
	  	});
    }
    
    /**
     * Reward values for the redeem-code flow, sent together through native_libaoNative. Closing
     * the dialog sets all four to -1.
     */
    static public int jingbi = 0;
    static public int caihong = 0;
    static public int hongqiu = 0;
    static public int bianshe = 0;
    static public boolean islibaoResult = false;
    
    public native void native_libaoNative(int jingbi, int caihong, int hongqiu, int bianshe);
    
    /**
     * Clears any pending result on the calling thread's side before the dialog is shown on the UI
     * thread, so only this dialog's outcome is forwarded.
     */
    public void libao() {
    	LoaderActivity.m_Activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					islibaoResult = false;
					showRedeemCodeDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    		
    	});
    }

    /**
     * Poll from native code: it sends all four values in one call, then zeroes them and clears the
     * flag.
     */
    public void getlibaoJava() {
    	if(islibaoResult) {
    		native_libaoNative(jingbi, caihong, hongqiu, bianshe);
    		jingbi = 0;
    		caihong = 0;
    		hongqiu = 0;
    		bianshe = 0;
    		islibaoResult = false;
    	}
    }
    
    
    /**
     * Maps native analytics events to QualaTecAgent. Module "1" logs a level result with param1 as
     * the status. Module "2" logs an unlock, e.g. ("2","15","3","1") sends level 15, prop 3, count
     * 1. Other modules are ignored.
     */
    public void jniUserBehavior(final String moduleId, final String levelid, final String param1, final String param2) {
    	Log.d("Main", "用户行为分析: moduleId: "+moduleId+"; levelid: "+levelid+"; param1:"+param1+"; param2="+param2);
    	LoaderActivity.m_Activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
	   		    try{
		        	// levelid is parsed before the module check, so a non-numeric level drops the
		        	// event even for unknown modules; the exception is caught and printed.
		        	int level = Integer.parseInt(levelid);
		        	if ("1".equals(moduleId)) {
		        		int levelstatus = Integer.parseInt(param1);
		    	   		QualaTecAgent.onEventClearancetype(Main.this, "关卡", level, levelstatus);
		        	} else if ("2".equals(moduleId)) {
		        		int propsid = Integer.parseInt(param1);
		        		int propsnumber = Integer.parseInt(param2);
		        		QualaTecAgent.onEventUnclock(Main.this, "关卡解锁", level, propsid, propsnumber);
		        	}
		        
	   		    } catch (Exception e) {
	   		    	e.printStackTrace();
	   		    }
            }
   	   });
    }
    
    
    

	/**
	 * Only logs the uncaught throwable with its message; it does not pass the exception on to any
	 * other handler.
	 */
	class MyUncaughtHandler implements Thread.UncaughtExceptionHandler {
        public MyUncaughtHandler() {
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("MyUncaughtHandler", ex.getMessage(), ex);

        }
    }

}
