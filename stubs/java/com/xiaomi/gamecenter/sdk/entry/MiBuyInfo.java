/*
 * Stand-in for the Xiaomi game SDK's MiBuyInfo (com.xiaomi.gamecenter.sdk.entry), which is not
 * served here: what a purchase is for (product code, quantity) and the caller's own order id.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {

    private String productCode;
    private int quantity;
    private String cpOrderId;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
