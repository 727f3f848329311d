// Stand-in for the NetEase Yunxin IM SDK audio recorder (not served).
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** duration is in milliseconds. */
    void onRecordSuccess(File audioFile, long duration, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** Called once the maximum duration (seconds) is reached; the caller then completes the record. */
    void onRecordReachedMaxTime(int maxTime);
}
