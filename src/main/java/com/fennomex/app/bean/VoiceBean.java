/*
 * Serializable record of one audio item. The constructor sets only size, path, name, time and
 * playtime. Every other field keeps its declared default: loadsize 0, sampleRate 16000, suffix
 * "mp3", type 4, isDir false.
 */
package com.fennomex.app.bean;

import java.io.Serializable;

public class VoiceBean implements Serializable {
    public long size=0;//总大小
    public long loadsize=0;//已经上传的大小
    public long sampleRate=16000;
    public String suffix="mp3";
    public String filePath;
    public boolean isDir;

    public int type=4;//录音类型


    public VoiceBean(long size, String filePath,String name,long recordTime,long recordDuration) {
        this.size = size;
        this.filePath = filePath;
        this.name = name;
        // recordTime goes into time and recordDuration into playtime, so the field names differ
        // from the parameter names.
        this.time=recordTime;
        this.playtime=recordDuration;
    }

    public String name;
    public long time;
    public long playtime;
}
