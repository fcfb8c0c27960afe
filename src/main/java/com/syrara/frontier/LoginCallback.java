/*
 * Handles the login reply for ActivityLoginLoading. onStart stamps the request time. On success,
 * onResult stores the userInfo fields in PropertyStore, clears needsLogin, starts ActivityMain,
 * sends two socket requests when a connected SocketClient exists, starts the alarm and
 * TranService, and finishes the activity. A refusal or an unparsable reply shows a dialog whose
 * listeners finish the activity and, unless autoLogin is set, reopen login. onFinish initialises
 * the image loader and pads the request to at least 300 ms.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.content.Intent;

import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.RequestListener;

import kr.co.lanridex.maskchat.R;

import java.util.HashMap;

import org.json.JSONObject;

final class LoginCallback implements RequestListener {
    final ActivityLoginLoading activity;
    
    
    /**
     * Set by onStart; if it is still 0, the elapsed time in onFinish is huge and no wait happens.
     */
    private long requestStartTime = 0;
    
    LoginCallback(ActivityLoginLoading a) {
        this.activity = a; 
        
        this.requestStartTime = 0;
    }
    
    @Override
    public final void onStart() {
        try {
           
            
            this.requestStartTime = System.currentTimeMillis();
            
        } catch (Exception e) {

        }
    }
    
    
    
    @Override
    public final void onResult(JSONObject result) {
        try {
            if(result != null) {
            	// A missing "result" or "resultCode" throws and ends in the catch, which shows the
            	// same dialog as a null result.
            	final boolean success = result.getBoolean("result");
            	final int resultCode = result.getInt("resultCode");
            	
            	if(success) {
            	    // sendPushKey and setLoginComplete(true) run before userInfo is parsed, so a
            	    // missing field below leaves them done while the catch shows the failure
            	    // dialog.
            	    this.activity.sendPushKey();
            	    
            		com.syrara.frontier.util.PropertyStore.setLoginComplete(activity, true);
            		
            		final JSONObject userinfo = result.getJSONObject("userInfo");
            		// All four userInfo keys are required: getInt and getString throw on an absent
            		// key, which routes to the catch.
            		final int userType = userinfo.getInt("userType");
            		final String userName = userinfo.getString("userName");
            		final String phoneNumber = userinfo.getString("phoneNumber");
            		final int usePushService = userinfo.getInt("usePushservice");
            		
            		com.syrara.frontier.util.PropertyStore.setUserType(this.activity.getApplicationContext(), userType);
            		com.syrara.frontier.util.PropertyStore.setUserName(this.activity.getApplicationContext(), userName);
            		com.syrara.frontier.util.PropertyStore.setPhoneNumber(this.activity.getApplicationContext(), phoneNumber);
            		com.syrara.frontier.util.PropertyStore.setUsePushService(this.activity.getApplicationContext(), usePushService);
            		 
        			BaseFrontierActivity.needsLogin = false;
        			
        			// 메인 화면으로 전이 
        			Intent newIntent = new Intent(this.activity, ActivityMain.class);
        			activity.startActivity(newIntent);
        			
        			// 연결 요청 
        			if(TranService.getInstance() != null) {
        				try {
        					final SocketClient client = SocketClient.getInstance();
        					if(client != null && client.isConnected()) {
        						// Two requests, with codes (2, 0) and (2, 2), carry identical maps
        						// of the stored user id, password and device id, read with
        						// TranService's instance as context.
        						HashMap map = new HashMap();
        						map.put("id", PropertyStore.getUserId(TranService.getInstance()));
        						map.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
        						map.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
        						SocketClient.sendRequest(2, 0, map);
        						
        						HashMap map1 = new HashMap();
        						map1.put("id", PropertyStore.getUserId(TranService.getInstance()));
        						map1.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
        						map1.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
        						SocketClient.sendRequest(2, 2, map1);
        					}
        				} catch (Exception e) {
        					
        				}
        			}
        			
            		 // 알람 매니저 시작
        			com.syrara.frontier.service.AlarmReceiver.startAlarm(this.activity);
        			
        			// 소켓 서비스 시작
        			com.syrara.frontier.service.TranService.startService(this.activity);
        			
        			// 현재 화면 닫기
        			this.activity.finish();
        			
            	} else { 
            		// message is required as well; without it the catch replaces this path with
            		// the generic failure dialog.
            		final String message = result.getString("message");
            		
            		com.syrara.frontier.util.PropertyStore.setLoginComplete(this.activity.getActivity(), false);
            		com.syrara.frontier.util.PropertyStore.setUserPassword(this.activity.getActivity(), "");
            		
            		
            		// Both the button and cancelling the dialog lead to listeners that finish the
            		// activity and reopen login for a manual login.
            		new AlertDialog.Builder(this.activity)
            		.setTitle(R.string.app_name)
            		.setMessage(message)
            		.setNegativeButton("확인", new LoginErrorClickListener(this))
            		.setOnCancelListener(new LoginErrorCancelListener(this))
            		.show();
            		
            		
            	}
            	
            } else {
          
                // Shown for a null result, including the second call made from the catch below.
                new AlertDialog.Builder(this.activity)
        		.setTitle(R.string.app_name)
        		.setMessage("로그인에 실패 하였습니다.")
        		.setNegativeButton("확인", new LoginFailClickListener(this))
        		.setOnCancelListener(new LoginFailCancelListener(this))
        		.show();
            }
            
        } catch (Exception e) {
            String s = e.getMessage();
            // A reply that threw while being read is handled again as null, which shows the
            // generic failure dialog; an exception on the null path stops here, so there is no
            // loop.
            if (result != null) {
                this.onResult(null);
            }
        }
    }
    
    
    @Override
    public final void onFinish() {
        
        try {
            
             // 이미지 로더 초기화
            ImageLoaderUtil.initLoader(this.activity.getActivity());
            

            // Pads the request to 300 ms on the calling thread: for example, if it started at
            // t=1000 and finishes at t=1120, 120 ms have passed, so it sleeps 180 ms.
            final long currentTime = System.currentTimeMillis();
            
            if(currentTime - this.requestStartTime < 300) {
                Thread.sleep(300 - (currentTime - this.requestStartTime));
            }
        
        } catch (Exception e) {
            
        }
    }
}
