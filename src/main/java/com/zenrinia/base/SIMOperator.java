package com.zenrinia.base;

public enum SIMOperator {
    None(-2),           //无运营商
    Unknown(-1),        //未知运营商
    ChinaMobile(0),     //中国移动
    ChinaTelecom(1),    //中国电信
    ChinaUnicom(2),     //中国联通
    ChinaRailcom(3),    //中国铁通
    ;

    public final int value;

    SIMOperator(int value) {
        this.value = value;
    }
}
