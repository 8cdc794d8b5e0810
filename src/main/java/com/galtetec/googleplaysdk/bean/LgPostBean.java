/*
 * Wraps a list of LgPurchase records in one object. The no-argument constructor leaves the list
 * null until setList is called.
 */
package com.galtetec.googleplaysdk.bean;

import java.util.List;

public class LgPostBean {

    List<LgPurchase> list;

    public LgPostBean(){

    }

    public LgPostBean(List<LgPurchase> list) {
        this.list = list;
    }

    public List<LgPurchase> getList() {
        return list;
    }

    public void setList(List<LgPurchase> list) {
        this.list = list;
    }
}
