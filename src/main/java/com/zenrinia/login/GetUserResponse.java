package com.zenrinia.login;

import com.zenrinia.base.BaseResponse;

//用户信息
public class GetUserResponse extends BaseResponse {
    public String user_id;      //用户id
    public String user_type;    //用户类型
    public String user_name;    //用户名
}
