/*
 * Builds a profile from a JSON object: parse copies seven string values into private fields, and
 * the getters return them unchanged. No setters exist, so the fields are set only inside parse,
 * and a profile's values stay fixed once parse returns.
 */
package com.syrara.sdk.userprofile;

import org.json.JSONObject;

public final class UserProfile {
    /**
     * Each field starts as "", so a getter returns "" rather than null for any value that parse
     * did not reach.
     */
    private String userName = "";
    private String countryCode = "";
    private String phoneNumber = "";
    private String imgFilename = "";
    private String bgFilename = ""; // 배경사진 이름
    private String intro = ""; // 한마디
    private String address = ""; // 위치

    public final String getUserName() {
        return this.userName;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getImgFilename() {
        return this.imgFilename;
    }

    public final String getIntro() {
        return intro;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getBgFilename() {
        return bgFilename;
    }

    /* JSON 데이터를 객체로 변형 (없는 필드는 기본값으로 남음) */
    public static UserProfile parse(JSONObject jsonObject) {
        // The instance is created before the try, so the caller still gets a non-null profile even
        // when parsing fails part way.
        UserProfile userProfile = new UserProfile();

        // Keys up to address are read with opt*, so a missing key leaves only its own field "".
        // Example: with "email" absent, userName and countryCode through address are still set.
        try {
            // If jsonObject is null, this first call throws NullPointerException and the catch
            // absorbs it, so parse returns a profile whose seven getters all return "".
            String userId = jsonObject.optString("userId");
            String password = jsonObject.optString("password");
            int i_userType = jsonObject.optInt("userType");
            userProfile.userName = jsonObject.optString("userName");
            String s_email = jsonObject.optString("email");
            userProfile.countryCode = jsonObject.optString("countryCode");
            userProfile.phoneNumber = jsonObject.optString("phoneNumber");
            userProfile.imgFilename = jsonObject.optString("imgFilename");
            String sthumbImgFilename = jsonObject.optString("thumbImgFilename");
            String simgRegDate = jsonObject.optString("imgRegDate");
            String simgPath = jsonObject.optString("imgPath");
            String sthumbImgPath = jsonObject.optString("thumbImgPath");
            userProfile.bgFilename = jsonObject.optString("bgFilename");
            String sbgPath = jsonObject.optString("bgPath");
            userProfile.intro = jsonObject.optString("intro");
            userProfile.address = jsonObject.optString("address");
            // From here on, get* is used, which throws JSONException on a missing or wrongly typed
            // key. Every stored field is assigned before this point, so such a throw keeps the
            // values already read. Example: {"userName":"kim"} fails here and still returns
            // userName "kim", with the other six fields "".
            double d_latitude = jsonObject.getDouble("latitude");
            double d_longitude = jsonObject.getDouble("longitude");
            int i_sex = jsonObject.getInt("sex");
            String sBirthday = jsonObject.getString("birthday");

            String sRegDate = jsonObject.getString("regDate");
            String slastLogindate = jsonObject.getString("lastLogindate");
            int i_loginFacebook = jsonObject.getInt("loginFacebook");
            int i_loginTwitter = jsonObject.getInt("loginTwitter");
            String sOsType = jsonObject.getString("osType");
            String sOsVersion = jsonObject.getString("osVersion");
            String sAppVersion = jsonObject.getString("appVersion");
            String sDeviceName = jsonObject.getString("deviceName");
            String sDeviceId = jsonObject.getString("deviceId");
            String sPushkey = jsonObject.getString("pushkey");
            int i_SusePushservice = jsonObject.getInt("usePushservice");
            int i_Status = jsonObject.getInt("status");
            int i_loginStatus = jsonObject.getInt("loginStatus");

        } catch (Exception e) {
        }

        return userProfile;
    }
}
