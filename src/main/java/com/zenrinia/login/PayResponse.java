package com.zenrinia.login;

import com.zenrinia.base.BaseResponse;

//充值结果
public class PayResponse extends BaseResponse {
    public String order;        //游戏订单号
    public String sdk_order;    //渠道订单号
    public String sku_order;    //商品订单凭证
    public String price;        //价格
    public String sku_id;       //商品id
    public String package_name; //包名
    public String token;        //用户令牌
}
