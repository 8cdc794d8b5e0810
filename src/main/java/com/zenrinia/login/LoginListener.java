package com.zenrinia.login;

//Unity 通过 Login.setListener 传入的消息接收者
public interface LoginListener {
    void OnReceivedMessage(String action, String message);
}
