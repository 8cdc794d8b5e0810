package com.galtetec.googleplaysdk.bean;

public class GooglePlayJsonBean {

}
