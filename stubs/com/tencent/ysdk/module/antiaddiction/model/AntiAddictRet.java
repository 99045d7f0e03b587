// Stand-in for Tencent YSDK's anti-addiction notice: the fields that the game reads.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;

    @Override
    public String toString() {
        return "AntiAddictRet{type=" + type + ", modal=" + modal + ", title=" + title + "}";
    }
}
