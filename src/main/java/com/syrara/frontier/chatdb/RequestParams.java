/*
 * Mutable holder for a request's type, time, code, message, user id, name and phone, with setters
 * only. code starts as "0" while the other strings start as "".
 */
package com.syrara.frontier.chatdb;

public final class RequestParams {

    long time = 0;
    int type = 0;
    /**
     * code defaults to the string "0", not "", so an unset code still carries a value.
     */
    String code = "0", message = "";
    String userId = "";
    String userName = "", phone = "";

    public RequestParams() {
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}
