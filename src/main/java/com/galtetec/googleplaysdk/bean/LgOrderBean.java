package com.galtetec.googleplaysdk.bean;

import java.util.List;

public class LgOrderBean {

    private List<LgPurchase> orders;

    public List<LgPurchase> getOrders() {
        return orders;
    }

    public void setOrders(List<LgPurchase> orders) {
        this.orders = orders;
    }
}
