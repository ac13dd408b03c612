/*
 * Serializable record for one stored audio file, holding its creation time, name, path, size,
 * duration and playback settings. All fields are public and mutable.
 */
package com.fennomex.app.model;

import java.io.Serializable;

public class RecordFile implements Serializable {
    public long createTime;
    public boolean selected;
    public String name;
    public String path;
    public long fileSize;

    /**
     * The constructor never sets these fields, so they keep their defaults (0, 16000, "mp3", 4)
     * until a caller assigns them.
     */
    public long playedPosition = 0;
    public long duration;
    public long sampleRate = 16000;
    public String format = "mp3";
    public int channels = 4;

    public RecordFile(long createTime, String name, String path, long fileSize, long duration) {
        this.createTime = createTime;
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.duration = duration;
    }
}
