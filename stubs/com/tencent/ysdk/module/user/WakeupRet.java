// Stand-in for Tencent YSDK's wake-up result, which this game does not read.
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
