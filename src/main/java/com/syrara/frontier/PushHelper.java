/*
 * Shows an incoming push. The message is URL-decoded as UTF-8. Only when getPushAllow returns 1
 * does it set ActivityPushReceiver's static pushType and pushKey, show a status-bar notification
 * and open a popup through ChatLauncher. pushType must be a decimal integer string, otherwise
 * Integer.valueOf throws and the rest is skipped silently.
 */
package com.syrara.frontier;

import android.content.Context;

import com.syrara.frontier.service.NotificationHelper;
import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

import java.net.URLDecoder;

public final class PushHelper {

	public static void showPushNotification(final Context a, final String pushKey, final String pushType, final String message, final String contactName) {
		 
		try {
			String decodedMessage = URLDecoder.decode(message, "UTF-8");
			
			if(pushType.equals("1")) { /*채팅일때*/
				
			}
			
			 // 푸시 설정 값 확인
			if(PropertyStore.getPushAllow(a) == 1) {    // 1 : 푸시 사용
                
                ActivityPushReceiver.pushType = Integer.valueOf(pushType);
			    ActivityPushReceiver.pushKey = pushKey;
				
				// 기본 상태바 푸시 창 표시 처리
				NotificationHelper.showNotification(a, a.getString(R.string.app_name), decodedMessage, Integer.valueOf(pushType));
				// 팝업 푸시 화면 오픈
				ChatLauncher.showPush(a, Integer.valueOf(pushType).intValue(), pushKey, "", decodedMessage, contactName);
			}
			
		} catch(Exception e) {
    			
		}
	}
}
