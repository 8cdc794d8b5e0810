package com.zenrinia.login;

//当前登录用户
public class FUserInfo {
    public String uid;          //用户id
    public String headurl;      //头像
    public String username;     //用户名
    public String nickname;     //昵称
    public String userType;     //用户类型
}
