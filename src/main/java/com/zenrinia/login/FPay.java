package com.zenrinia.login;

//游戏传入的充值参数
public class FPay {
    public String sku_id;       //商品id
    public String sku_price;    //商品价格
    public String user_id;      //用户id
    public String order;        //游戏订单号
    public Integer stage;
    public Integer times;
    public Integer day;
    public Integer level;
    public Integer pack;
}
