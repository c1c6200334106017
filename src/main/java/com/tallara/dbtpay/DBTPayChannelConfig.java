/*
 * Maps each channel name to the class that implements it, so DBTPayActivity can create a channel
 * by name through reflection.
 */
package com.tallara.dbtpay;

public enum DBTPayChannelConfig {
    ALI("alipay","com.tallara.dbtpay.DBTPayChannelAli") ,
    WX("wxpay","com.tallara.dbtpay.DBTPayChannelWX");

    DBTPayChannelConfig(String name,String className){
        this.name=name;
        this.className=className;
    }

    String name;
    String className;


    /**
     * Scans the constants in order; no match, or a null name, returns an empty string.
     */
    public static String getClassByKey (String curChannel) {
        String rClass = "";
        DBTPayChannelConfig[] infos = values();
        for (int i = 0; i < infos.length; i++) {
            DBTPayChannelConfig info = infos[i];
            if (info.name.equals(curChannel)) {
                rClass = info.className;
                break;
            }
        }
        return rClass;
    }
}
