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

    /** "video", "audio", "subtitle", "data", ... as ffprobe's codec_type, or null. */
    public String getType() {
        return stream.has("codec_type") ? stream.optString("codec_type") : null;
    }

    /** Width in pixels, or null for a stream without one (audio). */
    public Long getWidth() {
        return stream.has("width") ? stream.optLong("width") : null;
    }

    /** Height in pixels, or null for a stream without one (audio). */
    public Long getHeight() {
        return stream.has("height") ? stream.optLong("height") : null;
    }

    /** Average frame rate as ffprobe reports it ("30000/1001"), or null. */
    public String getAverageFrameRate() {
        return stream.has("avg_frame_rate") ? stream.optString("avg_frame_rate") : null;
    }

    /** Sample rate in Hz as ffprobe reports it ("44100"), or null for a stream without one (video). */
    public String getSampleRate() {
        return stream.has("sample_rate") ? stream.optString("sample_rate") : null;
    }
}
