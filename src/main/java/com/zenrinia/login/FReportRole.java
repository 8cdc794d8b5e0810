package com.zenrinia.login;

//游戏传入的角色信息
public class FReportRole {
}
