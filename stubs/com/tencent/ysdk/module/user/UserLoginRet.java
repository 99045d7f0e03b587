// Stand-in for Tencent YSDK's login result: the flag and the login type that the game reads.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    private int loginType;

    public UserLoginRet(int flag, int loginType) {
        this.flag = flag;
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", loginType=" + loginType + "}";
    }
}
