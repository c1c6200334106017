/* Stand-in for WeChat's open SDK (a billing service that can't be had here): the command types. */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
