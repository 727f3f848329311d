/*
 * Tests the uploadAudio Flutter channel call, which takes local file paths under audioList and
 * replies with a map whose audioList is either a JSON array string of storage keys or the text
 * error. The success test writes two small cache files, checks each key's form and that the
 * backend holds the same bytes, then resets the backend and expects error for the same paths. The
 * failure test passes a path to a file that was never written.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class HomeworkAudioUploadTest extends AppTestSupport {

    /** Calls "uploadAudio" on the app's Flutter channel and waits for its reply. */
    static Map<?, ?> uploadAudio(List<String> paths) {
        Map<String, Object> args = new HashMap<>();
        args.put("audioList", paths);
        return (Map<?, ?>) FlutterChannelTest.call("uploadAudio", args);
    }

    @Test
    public void uploadsHomeworkAudioToOssAndRepliesWithTheKeysOrError() throws Exception {
        String uid = storeSignedInTeacher().getUid();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        List<String> paths = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer" + i + ".aac");
            contents.add(("audio " + i).getBytes());
            Files.write(audio.toPath(), contents.get(i));
            paths.add(audio.getPath());
        }
        // A fresh copy of the paths goes to each call; the reply's audioList is parsed as a JSON
        // array of strings, one key per path in the same order.
        List<String> keys = JSON.parseArray((String) uploadAudio(new ArrayList<>(paths)).get("audioList"), String.class);
        assertEquals(2, keys.size());
        for (int i = 0; i < 2; i++) {
            // Each key is taskMedia_audio_, the teacher's uid, a run of digits and the file's
            // index, e.g. taskMedia_audio_<uid>_<digits>_1 for the second file.
            assertTrue(keys.get(i), keys.get(i).matches("taskMedia_audio_" + uid + "_\\d+_" + i));
            assertArrayEquals(contents.get(i), backend().upload(keys.get(i)));
        }
        assertTrue(backend().requests().contains("/courseware/getStsToken"));

        // A session the backend no longer knows gets no STS credentials: the reply says "error".
        backend().reset();
        assertEquals("error", uploadAudio(new ArrayList<>(paths)).get("audioList"));
    }

    @Test
    public void aRecordingThatCannotBeReadRepliesWithError() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        List<String> paths = new ArrayList<>();
        paths.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "removed.aac").getPath());
        // The upload fails on the phone's side (the file is gone): the reply still comes, and says "error".
        assertEquals("error", uploadAudio(paths).get("audioList"));
    }
}
