package com.zenrinia.base;

public enum GameError {
    Success(0),                 //成功
    InitializeFailure(1),       //初始化失败
    LoginFailure(2),            //登录失败
    LoginCancel(3),             //登录取消
    LoginShutdown(4),           //登录封号
    LoginReachLimit(5),         //登录达限
    LogoutFailure(6),           //登出失败
    UserCancelSignUp(7),        //取消注册
    PasswordError(8),           //密码错误
    UserNotExist(9),            //用户不存在
    PasswordRetryLimit(10),     //密码错误达限
    SendCodeFailure(11),        //发送验证码失败
    PayFailure(12),             //充值失败
    PayCancel(13),              //充值取消
    PayGamePreOffline(14),      //游戏预下线
    PayGuestClosed(15),         //游客充值禁止
    PayOrderSignError(16),      //订单校验失败
    PayUserNotSame(17),         //充值用户不同
    PayDeliveryFailure(18),     //向服务端设置支付订单失败
    GetUserInfoFailure(19),     //获取用户信息失败
    RealAuthFailure(20),        //实名认证失败(正常离线或补偿离线)
    UpgradeAccountFailure(21),  //游客升级游戏账号失败
    AppNotExist(22),            //app不存在
    AccessTokenExpire(23),      //AccessToken已失效
    ApiSignError(24),           //api校验失败
    UserNotLogin(25),           //用户未登录
    AccountInvalid(26),         //账号不合法(手机等)
    ValidateFailure(27),        //verify失败
    RequestParamError(28),      //请求参数错误
    RefuseVisit(29),            //拒绝访问
    ServerResponseException(30),//服务器响应异常，常规200-300错误码
    NetDisconnect(31),          //网络不可用(连接失败)
    NotNotifyZone(32),          //不在通信区
    GameAlphaBeta(33),          //灰度游戏有效
    PayAddOrderFailure(34),     //充值生成订单失败
    ExitFailure(35),            //   退出失败
    PayProductNotExist(36),     // 商品不存在
    SdkNotInitialized(37),      // 第三方SDK尚未加载
    CloseAccountFailure(38),      // 注销失败

    Unknown(10000);             //未知错误

    public final int value;

    GameError(int value) {
        this.value = value;
    }
}
