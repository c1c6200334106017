/* Stand-in for WeChat's open SDK (a billing service that can't be had here): WeChat's answer. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
