/*
 * Mutable bean for a purchase handed to CKSDKListener.onPayResult; both fields stay null until
 * set.
 */
package com.ck.sdk;

public class PayResult {
    private String productID;
    private String productName;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
