// Stand-in for Tencent YSDK's platform enum: the two login platforms this game uses.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ,
    WX
}
