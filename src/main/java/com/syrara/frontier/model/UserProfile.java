/*
 * Holds one user's profile in private fields with accessors. ContactDatabase reads its id, name,
 * type, phone, matching number and intro when writing tb_contact rows. Strings start as "",
 * userType and status start at 1, and the other ints start at 0. Setters store values without
 * checks.
 */
package com.syrara.frontier.model;

public final class UserProfile {
    private String userId = "";
    private String userName = "";
    private String phoneNumber = "";
    /**
     * Written to the matcing_num column by ContactDatabase.
     */
    private String matchingNumber = "";
    private int userType = 1;
    private String intro = "";
    /**
     * status starts at 1 and count at 0, and both change only through their setters.
     */
    private int count = 0, status = 1;
    /**
     * verified starts at 0 and only changes through markVerified, which sets it to 1.
     */
    private int rank = 0, verified = 0;

    private String extra = "";

    public UserProfile() {
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    // The argument is ignored; the profile is always marked as verified.
    public final void markVerified(int value) {
        verified = 1;
    }

    public final int getVerified() {
        return verified;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final int getUserType() {
        return userType;
    }

    public final void setMatchingNumber(String matchingNumber) {
        this.matchingNumber = matchingNumber;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final String getMatchingNumber() {
        return matchingNumber;
    }

    public final String getIntro() {
        return intro;
    }

    public final int getCount() {
        return count;
    }

    public final int getStatus() {
        return status;
    }
}
