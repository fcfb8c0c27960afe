package com.syrara.sdk.userprofile;

import org.json.JSONObject;

/**
 * Every field starts as "", so the getters never return null, even after a failed parse.
 */
public final class UserProfile {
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

    /* JSON 데이터를 객체로 변형 (필드 하나라도 없으면 그 뒤의 값은 기본값으로 남음) */
    public static UserProfile parse(JSONObject jsonObject) {
        UserProfile userProfile = new UserProfile();

        // Keys are read in this fixed order, and any missing or mistyped key throws and skips
        // every later assignment. Example: with "email" absent, userName is set but countryCode
        // through address stay "".
        try {
            String userId = jsonObject.getString("userId");
            String password = jsonObject.getString("password");
            // Numeric keys must hold values readable as numbers, or this call throws just as a
            // missing key would.
            int i_userType = jsonObject.getInt("userType");
            userProfile.userName = jsonObject.getString("userName");
            String s_email = jsonObject.getString("email");
            userProfile.countryCode = jsonObject.getString("countryCode");
            userProfile.phoneNumber = jsonObject.getString("phoneNumber");
            userProfile.imgFilename = jsonObject.getString("imgFilename");
            String sthumbImgFilename = jsonObject.getString("thumbImgFilename");
            String simgRegDate = jsonObject.getString("imgRegDate");
            String simgPath = jsonObject.getString("imgPath");
            String sthumbImgPath = jsonObject.getString("thumbImgPath");
            userProfile.bgFilename = jsonObject.getString("bgFilename");
            String sbgPath = jsonObject.getString("bgPath");
            userProfile.intro = jsonObject.getString("intro");
            // address is the last field kept, but every key after it must still be present for
            // parsing to finish without an exception.
            userProfile.address = jsonObject.getString("address");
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

        // The result is never null, whether whole or partly filled, so callers cannot tell a
        // failed parse from empty fields.
        return userProfile;
    }
}
