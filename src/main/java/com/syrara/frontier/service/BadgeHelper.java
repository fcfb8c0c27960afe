package com.syrara.frontier.service;

import a.a.a.b.f;
import a.a.a.b.k;
import a.a.a.d.m;

import android.content.Context;
import android.content.Intent;

import com.syrara.frontier.ActivityLogin;
import com.syrara.frontier.util.PropertyStore;

import java.security.Principal;

import javax.net.ssl.SSLSession;

public class BadgeHelper {
	private static Principal getPrincipal(f authScope) {
		a.a.a.b.c authState = authScope.c();
        if (authState != null && authState.d()) {
            if (authState.c()) {
                k credentials = authScope.d();
                if (credentials != null) {
                    return credentials.a();
                }
            }
        }
        
        return null;
	}

	static void updateBadge(Context context) {
        try{
        	int badgeCount = PropertyStore.getPushMsgCount(context) + PropertyStore.getPushNotiMsgCount(context);
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", badgeCount);
			intent.putExtra("badge_count_package_name", context.getPackageName() );
			intent.putExtra("badge_count_class_name", ActivityLogin.class.getName());
			context.sendBroadcast(intent);
        }catch(Exception ex){ex.printStackTrace();}
	}
	
	public static void setBadgeCount(Context context, int count) {
        try{
        	PropertyStore.setPushMsgCount(context, count);
        	BadgeHelper.updateBadge(context);
        }catch(Exception ex){}
	}
	
    public Object getUserToken(a.a.a.l.e context) {
        Principal principal = null;
        f targetAuthState = (f)context.a("http.auth.target-scope");
        if (targetAuthState != null) {
            principal = getPrincipal(targetAuthState);
            if (principal == null) {
                principal = getPrincipal((f)context.a("http.auth.proxy-scope"));
            }
        }
        
        if (principal == null) {
            m conn = (m)context.a("http.connection");
            if (conn.c()){
                SSLSession sess = conn.l();
                if (sess != null) {
                    principal = sess.getLocalPrincipal();
                } 
            }
        }
        
        return principal;
    }
}
