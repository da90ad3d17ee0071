package com.fentetix.coffee.task.bean;

//相识本地类
public class GetUserLoginInfoBean  extends  AccountLoginBean{
}
