/*
 * Mutable record of one channel's settings: paging values, several ids, the cname and ctab
 * strings, expNum, qqs, a set of on/off switches, a status and a creation time. Every field is a
 * boxed Integer or a String with a plain getter and setter, so a value that was never set stays
 * null. The same-named fields in FunctionSwitch are primitive ints that default to 0 instead.
 */
package com.fennomex.app.bean;

public class ChannelSwitchInfo {
    /**
     * Boxed types mean a missing value is null, not 0; unboxing such a getter's result straight
     * into an int throws NullPointerException.
     */
    private Integer pageNum;
    private Integer pageSize;
    private Integer id;
    private Integer sid;
    private Integer spId;
    private String cname;
    private String ctab;
    private Integer expNum;
    private String qqs;
    /**
     * No switch has a default or a range check here, and no helper turns one into a boolean,
     * unlike FunctionSwitch.
     */
    private Integer paySwitch;
    private Integer wxSwitch;
    private Integer wxloginSwitch;
    private Integer wxpaySwitch;
    private Integer alipaySwitch;
    private Integer ttSwitch;
    private Integer avdSwitch;
    private Integer telSwitch;
    private Integer torSwitch;
    private Integer helpSwitch;
    private Integer status;
    /**
     * Kept as a raw String; nothing in this class parses it or checks its format.
     */
    private String ctime;

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getSpId() {
        return spId;
    }

    public void setSpId(Integer spId) {
        this.spId = spId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCtab() {
        return ctab;
    }

    public void setCtab(String ctab) {
        this.ctab = ctab;
    }

    public Integer getExpNum() {
        return expNum;
    }

    public void setExpNum(Integer expNum) {
        this.expNum = expNum;
    }

    public String getQqs() {
        return qqs;
    }

    public void setQqs(String qqs) {
        this.qqs = qqs;
    }

    /**
     * Returns null when the value was never set, so compare with equals or check for null rather
     * than unboxing.
     */
    public Integer getPaySwitch() {
        return paySwitch;
    }

    public void setPaySwitch(Integer paySwitch) {
        this.paySwitch = paySwitch;
    }

    public Integer getWxSwitch() {
        return wxSwitch;
    }

    public void setWxSwitch(Integer wxSwitch) {
        this.wxSwitch = wxSwitch;
    }

    public Integer getWxloginSwitch() {
        return wxloginSwitch;
    }

    public void setWxloginSwitch(Integer wxloginSwitch) {
        this.wxloginSwitch = wxloginSwitch;
    }

    public Integer getWxpaySwitch() {
        return wxpaySwitch;
    }

    public void setWxpaySwitch(Integer wxpaySwitch) {
        this.wxpaySwitch = wxpaySwitch;
    }

    public Integer getAlipaySwitch() {
        return alipaySwitch;
    }

    public void setAlipaySwitch(Integer alipaySwitch) {
        this.alipaySwitch = alipaySwitch;
    }

    public Integer getTtSwitch() {
        return ttSwitch;
    }

    public void setTtSwitch(Integer ttSwitch) {
        this.ttSwitch = ttSwitch;
    }

    /**
     * This is the same flag name that AppApplication reads from stored preferences. Nothing in
     * this class writes it there.
     */
    public Integer getAvdSwitch() {
        return avdSwitch;
    }

    public void setAvdSwitch(Integer avdSwitch) {
        this.avdSwitch = avdSwitch;
    }

    public Integer getTelSwitch() {
        return telSwitch;
    }

    public void setTelSwitch(Integer telSwitch) {
        this.telSwitch = telSwitch;
    }

    public Integer getTorSwitch() {
        return torSwitch;
    }

    public void setTorSwitch(Integer torSwitch) {
        this.torSwitch = torSwitch;
    }

    public Integer getHelpSwitch() {
        return helpSwitch;
    }

    public void setHelpSwitch(Integer helpSwitch) {
        this.helpSwitch = helpSwitch;
    }

    /**
     * Like the other Integer getters, this may return null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCtime() {
        return ctime;
    }

    /**
     * Stores the string as given, with no trimming or validation.
     */
    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
