package com.zenrinia.base;

//所有通信结构体所使用的基体结构体
public class BaseResponse {
    public int errcode;     //错误码
    public String errmsg;   //错误描述,错误码为非0时有效
}
