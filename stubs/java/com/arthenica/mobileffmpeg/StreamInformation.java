/*
 * Stand-in for mobile-ffmpeg's StreamInformation (com.arthenica.mobileffmpeg), which is not served
 * here: one stream of ffprobe's JSON report.
 */
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {

    private final JSONObject stream;

    StreamInformation(JSONObject stream) {
        this.stream = stream;
    }

    /** Sample rate in Hz as ffprobe reports it ("44100"), or null for a stream without one (video). */
    public String getSampleRate() {
        return stream.has("sample_rate") ? stream.optString("sample_rate") : null;
    }
}
