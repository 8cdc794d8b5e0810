package com.zenrinia.login;

import com.zenrinia.base.BaseResponse;

//登录结果
public class LoginResponse extends BaseResponse {
    public String accessToken;  //登录令牌
}
