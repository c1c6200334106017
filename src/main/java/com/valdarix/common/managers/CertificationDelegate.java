package com.valdarix.common.managers;

/** 实名认证结果的回调，由各市场模块定义 */
public interface CertificationDelegate {
}
