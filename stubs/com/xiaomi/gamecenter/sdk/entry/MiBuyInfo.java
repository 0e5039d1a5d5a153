/* Stand-in for the game-service SDK: an order to pay (the game's order id and an amount). */
package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

import java.io.Serializable;

public class MiBuyInfo implements Serializable {
    private String cpOrderId;
    private int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && amount > 0;
    }
}
