/*
 * The server's record of one user, as getUserInfo returns it: soleMark is the user's id, status
 * the account state, surplusNum the free uses left, memberStatus 1 for a paying member (0
 * otherwise) and expireTime the membership's end ("" when none).
 */
package com.fennomex.app.bean;

public class User {

    private String soleMark;
    private int status;
    private int surplusNum;
    private int memberStatus;
    private String expireTime;

    public String getSoleMark() {
        return soleMark;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    /**
     * Never null: a missing value reads as "".
     */
    public String getExpireTime() {
        return expireTime != null ? expireTime : "";
    }
}
