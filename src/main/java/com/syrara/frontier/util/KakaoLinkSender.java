package com.syrara.frontier.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 카카오톡으로 링크를 보내는 역할을 하는 클래스
 */
public final class KakaoLinkSender {

    private static KakaoLinkSender instance = null;
    /**
     * Sent as the apiver parameter; the caller's linkApiVersion goes out as appver instead.
     */
    private static String apiVersion = "2.0";
    private static String linkScheme = "kakaolink://sendurl";
    private static Charset utf8 = Charset.forName("UTF-8");
    private static String utf8Name = utf8.name();

    private Context context = null;
    /**
     * Per-instance URL under construction; sendLink resets it first, so repeated sends do not pile
     * up parameters.
     */
    private String requestUrl = null;

    private KakaoLinkSender(Context pContext){
        context = pContext;
        requestUrl = buildBaseUrl();
    }

    public static KakaoLinkSender create(Context pContext){
        return new KakaoLinkSender(pContext);
    }

    /**
     * Appends key=value& with the value URL-encoded in UTF-8, so a message "hi there" adds
     * "msg=hi+there&"; on an encoding failure the pair is skipped.
     */
    private void appendParam(String key, String value){

        try
        {
            String encodedValue = URLEncoder.encode(value, utf8Name);
            requestUrl = requestUrl.concat(key + "=" + encodedValue + "&");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    private static boolean isBlank(String value)
    {
        if (value == null || value.trim().length() == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static String buildBaseUrl(){
        return linkScheme.concat("?");
    }

    /**
     * Any null or whitespace-only argument throws IllegalArgumentException before anything is
     * sent, and an unknown encodingName makes Charset.forName throw an unchecked exception that
     * the catch below does not handle.
     */
    public final void sendLink(Activity activity, String linkUrl, String sendMessage, String appId,
                               String linkApiVersion, String appName, String encodingName) {

        if (isBlank(linkUrl) || isBlank(sendMessage) || isBlank(appId) || isBlank(linkApiVersion)
                || isBlank(appName) || isBlank(encodingName)) {
            throw new IllegalArgumentException();
        }

        try {
            if (utf8.equals(Charset.forName(encodingName))) {
                sendMessage = new String(sendMessage.getBytes(encodingName), utf8Name);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        requestUrl = buildBaseUrl();
        appendParam("url", linkUrl);
        appendParam("msg", sendMessage);
        appendParam("apiver", apiVersion);
        appendParam("appid", appId);
        appendParam("appver", linkApiVersion);
        appendParam("appname", appName);
        appendParam("type", "link");

        // The finished string keeps its trailing '&', ending in "...&type=link&".
        String urlString = requestUrl.substring(0, requestUrl.length());
        Intent intent = new Intent("android.intent.action.SEND", Uri.parse(urlString));

        // startActivity throws ActivityNotFoundException when nothing handles the URI, so callers
        // can check isKakaoLinkAvailable first.
        activity.startActivity(intent);
    }

    /**
     * Uses the Context given to create rather than an Activity, and returns true when the
     * PackageManager finds at least one default-category activity for the base scheme URI.
     */
    public final boolean isKakaoLinkAvailable(){
        Uri uri = Uri.parse(linkScheme);
        Intent test = new Intent("android.intent.action.SEND", uri);
        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> infoList = packageManager.queryIntentActivities(test, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = false;

        if (infoList != null && infoList.size() > 0)
        {
            isIntentSafe = true;
        }

        return isIntentSafe;
    }
}
