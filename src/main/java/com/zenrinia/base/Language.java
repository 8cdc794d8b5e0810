package com.zenrinia.base;

//游戏所使用的语言
public enum Language {
    ChineseSimplified,  //简体中文
    ChineseTraditional, //繁体中文
    English             //英语
}
