// Stand-in for Tencent YSDK's relation result, which this game does not read.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
