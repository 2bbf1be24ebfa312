/*
 * Immutable item to buy, handed from the game through CKSDK.pay to the pay adapter.
 */
package com.ck.sdk;

public class PayParams {
    private final String productId;
    private final String productName;
    private final int price; // 分

    /**
     * The tests pass 600 and expect amount 6.0 in the pay info.
     */
    public PayParams(String productId, String productName, int price) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }
}
