/* Stand-in for the game-service SDK: an order to pay (the game's order id, a product code or an amount). */
package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

import java.io.Serializable;

public class MiBuyInfo implements Serializable {
    private String cpOrderId;
    private String productCode;
    private int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && (!TextUtils.isEmpty(productCode) || amount > 0);
    }
}
