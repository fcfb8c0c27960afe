/*
 * Pushes the app's unread count to the launcher icon badge. It broadcasts a BADGE_COUNT_UPDATE
 * intent naming this package and the ActivityLogin class, with the count taken as the sum of the
 * two stored push counters. setBadgeCount overwrites only the message counter before
 * rebroadcasting. The class also carries an HTTP user-token lookup that picks a principal from the
 * request's auth state or its SSL session.
 */
package com.syrara.frontier.service;

import android.content.Context;
import android.content.Intent;

import com.syrara.frontier.ActivityLogin;
import com.syrara.frontier.util.PropertyStore;

import java.security.Principal;

import javax.net.ssl.SSLSession;

import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.conn.ManagedClientConnection;
import org.apache.http.protocol.HttpContext;

public class BadgeHelper {
	/**
	 * Yields the credentials' principal only for a completed, connection-based scheme such as
	 * NTLM; any other state, or missing credentials, gives null.
	 */
	private static Principal getPrincipal(AuthState authState) {
		AuthScheme authScheme = authState.getAuthScheme();
        if (authScheme != null && authScheme.isComplete()) {
            if (authScheme.isConnectionBased()) {
                Credentials credentials = authState.getCredentials();
                if (credentials != null) {
                    return credentials.getUserPrincipal();
                }
            }
        }
        
        return null;
	}

	static void updateBadge(Context context) {
        try{
        	// For example, 3 stored messages plus 2 stored notices broadcast a badge of 5.
        	int badgeCount = PropertyStore.getPushMsgCount(context) + PropertyStore.getPushNotiMsgCount(context);
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", badgeCount);
			intent.putExtra("badge_count_package_name", context.getPackageName() );
			intent.putExtra("badge_count_class_name", ActivityLogin.class.getName());
			context.sendBroadcast(intent);
        }catch(Exception ex){ex.printStackTrace();}
	}
	
	/**
	 * Only the message counter is replaced, so setBadgeCount(context, 0) still leaves the notice
	 * counter in the sum.
	 */
	public static void setBadgeCount(Context context, int count) {
        try{
        	PropertyStore.setPushMsgCount(context, count);
        	BadgeHelper.updateBadge(context);
        }catch(Exception ex){}
	}
	
    /**
     * Tries the target auth scope first and falls back to the proxy scope only when a target state
     * exists but yields nothing. If that fails, it uses the local principal of an open
     * connection's SSL session, and returns null when none applies.
     */
    public Object getUserToken(HttpContext context) {
        Principal principal = null;
        AuthState targetAuthState = (AuthState)context.getAttribute("http.auth.target-scope");
        if (targetAuthState != null) {
            principal = getPrincipal(targetAuthState);
            if (principal == null) {
                principal = getPrincipal((AuthState)context.getAttribute("http.auth.proxy-scope"));
            }
        }
        
        if (principal == null) {
            ManagedClientConnection conn = (ManagedClientConnection)context.getAttribute("http.connection");
            if (conn.isOpen()){
                SSLSession sess = conn.getSSLSession();
                if (sess != null) {
                    principal = sess.getLocalPrincipal();
                } 
            }
        }
        
        return principal;
    }
}
