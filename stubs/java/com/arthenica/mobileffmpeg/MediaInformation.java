/*
 * Stand-in for mobile-ffmpeg's MediaInformation (com.arthenica.mobileffmpeg), which is not served
 * here: the parts of ffprobe's JSON report callers read. Values are ffprobe's strings, as in the
 * real class: duration in seconds ("12.345000"), bitrate in bits per second ("128000"); null when
 * ffprobe does not report them.
 */
package com.arthenica.mobileffmpeg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {

    private final JSONObject format;
    private final List<StreamInformation> streams = new ArrayList<>();

    MediaInformation(JSONObject report) {
        JSONObject f = report.optJSONObject("format");
        format = f != null ? f : new JSONObject();
        JSONArray array = report.optJSONArray("streams");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject stream = array.optJSONObject(i);
                if (stream != null) {
                    streams.add(new StreamInformation(stream));
                }
            }
        }
    }

    public String getDuration() {
        return format.has("duration") ? format.optString("duration") : null;
    }

    public String getBitrate() {
        return format.has("bit_rate") ? format.optString("bit_rate") : null;
    }

    /** The streams in file order. */
    public List<StreamInformation> getStreams() {
        return streams;
    }
}
