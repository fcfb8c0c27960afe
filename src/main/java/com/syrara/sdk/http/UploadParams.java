/*
 * Holds the values FileUploader sends as form parts. Every field starts as an empty string, so a
 * value that was never set is sent as an empty part rather than null.
 */
package com.syrara.sdk.http;

public final class UploadParams {

    private int saveThumb = 0;

    String userId = "";
    String userPw = "";
    public String file = "";
    String filePath = "";
    String thumbPath = "";
    String url = "";
    String nickName = "";

    public final void setUserId(String userId) {

        this.userId = userId;
    }

    public final void setUrl(String url) {

        this.url = url;
    }

    public final void setUserPw(String userPw) {

        this.userPw = userPw;
    }

    public final void setNickName(String nickName) {

        this.nickName = nickName;
    }
}
