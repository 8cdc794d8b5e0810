package com.zenrinia.stat;

//自定义事件
public class CustomReportParam {
    public String name;     //事件名
    public String params;   //事件参数(json对象)
}
