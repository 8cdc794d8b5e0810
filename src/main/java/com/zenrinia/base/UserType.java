package com.zenrinia.base;

public enum UserType {
    Unknown,
    Normal,     //正常用户
    Guest       //游客用户
}
