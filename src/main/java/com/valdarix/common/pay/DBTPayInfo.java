package com.valdarix.common.pay;

/** 购买商品信息的实体类，由各市场模块使用 */
public class DBTPayInfo {
}
