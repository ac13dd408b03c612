/*
 * Mutable record of one purchasable item: integer ids and type codes, pname, pday, status and sort
 * values, a creation time string, a selection flag and three price strings. Prices are kept as
 * Strings, so any arithmetic or numeric comparison needs the caller to parse them first.
 */
package com.fennomex.app.bean;

public class Product {

    private int id;
    private int sid;
    private int spId;
    private int scId;
    private int appType;
    private int smType;
    private String pname;
    private int pday;
    private int status;
    /**
     * Only stored here; nothing in this class orders products by it.
     */
    private int sort;
    private String ctime;
    /**
     * Starts false. The setter is named setSelect and the getter isSelect, so tools that map
     * fields by bean naming see a property called "select".
     */
    private boolean isSelect;
    /**
     * pprice, lpPrice and subPrice are independent strings; no relation between them is enforced.
     */
    private String pprice;
    private String lpPrice;
    private String subPrice;
    private String iosProductId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSpId() {
        return spId;
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSmType() {
        return smType;
    }

    public void setSmType(int smType) {
        this.smType = smType;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getPday() {
        return pday;
    }

    public void setPday(int pday) {
        this.pday = pday;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this instance, so keeping at most one product selected is up to the caller.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getLpPrice() {
        return lpPrice;
    }

    public void setLpPrice(String lpPrice) {
        this.lpPrice = lpPrice;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    /**
     * Stored and returned unchanged; nothing in this class uses it.
     */
    public String getIosProductId() {
        return iosProductId;
    }

    public void setIosProductId(String iosProductId) {
        this.iosProductId = iosProductId;
    }
}
