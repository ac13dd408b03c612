/*
 * Wrapper whose only field is a nested VersionInfo with public fields and no behaviour.
 */
package com.fennomex.app.bean;

public class Detection {

    public VersionInfo versionInfo;

    public static class VersionInfo {
        public int cif;     //升级开关
        public String qqs;      //QQ群
        public String vcode;    //版本号
        public String vintroduce;   //升级描述
        public String wxs;

    }

}
