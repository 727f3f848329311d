/*
 * Drives the courseware search in two places, the music library's search dialog and a lesson's
 * courseware picker, and checks the rows shown, the toasts and the requests the backend records.
 * Each test opens its screen through helpers shared with the other courseware tests, types a
 * keyword with search, and then polls with idleUntil until the list settles before asserting.
 * Keywords are checked against the 2-20 character rule. The picker tests wait on its pageOn field
 * between steps so that a pending load-more reply cannot mix into the next list.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.ClassCoursewareTest.lessonCourseware;
import static com.renratra.pnlclass_teacher.ClassCoursewareTest.openPicker;
import static com.renratra.pnlclass_teacher.CoursewareTest.next;
import static com.renratra.pnlclass_teacher.CoursewareTest.openLibrary;
import static com.renratra.pnlclass_teacher.CoursewareTest.row;
import static com.renratra.pnlclass_teacher.CoursewareTest.shownToast;
import static com.renratra.pnlclass_teacher.CoursewareTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.courseware.CheckCourseWareImgActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibrarySearchDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(AppTestRunner.class)
public class CoursewareSearchTest extends AppTestSupport {

    /**
     * Puts the keyword in the field and then delivers the search editor action, as pressing the
     * keyboard's search key would, so the screen's own search handling runs; setting the text
     * alone is not what these tests rely on.
     */
    static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theLibrarySearchFindsCoursewareInEveryFolderAndTogglesToMusic() throws Exception {
        MusicLibraryActivity library = openLibrary();
        // Waits until the library's own list shows a known row, so the first page has loaded
        // before the search dialog is opened.
        row(library.findViewById(R.id.coursewareRv), "C大调音阶");
        library.findViewById(R.id.tvSearch).performClick();
        // Polls the dialog's static instance until the click has produced one; only then is its
        // view read and the search field found inside it.
        idleUntil(() -> MusicLibrarySearchDialog.getInstance() != null);
        View dialog = MusicLibrarySearchDialog.getInstance().getView();
        EditText field = dialog.findViewById(R.id.etSearch);

        // One character is below the two-character minimum, so the range toast is expected.
        search(field, "音");
        assertEquals("字数必须在2-20范围", lastToast());
        // This keyword is exactly twenty characters, and the field keeps all of them, as the next
        // assertion shows.
        search(field, "音阶练习图和C大调音阶和第一课教案和手型");
        assertEquals(20, field.getText().length());
        assertEquals("字数必须在2-20范围", lastToast());

        // The teacher's files in a folder and at the top level; no local 机构文件夹 row in a search.
        search(field, "音阶");
        // The list is looked up again on every poll because it may not be in the dialog yet; two
        // rows are expected, one from inside a folder and one from the top level.
        idleUntil(() -> dialog.findViewById(R.id.coursewareRv) != null
                && titles(dialog.findViewById(R.id.coursewareRv)).size() == 2);
        View results = dialog.findViewById(R.id.coursewareRv);
        assertEquals(List.of("C大调音阶", "音阶练习图"), titles(results));
        // The hits came from the search endpoint rather than from a directory listing.
        assertTrue(backend().requests().contains("/courseware/coursewareSearch"));

        // The music tab and back: the same keyword is searched again on the courseware tab.
        dialog.findViewById(R.id.musicTv).performClick();
        dialog.findViewById(R.id.coursewareTv).performClick();
        View again = dialog.findViewById(R.id.coursewareRv);
        idleUntil(() -> titles(again).size() == 2);
        row(again, "音阶练习图").performClick();
        // The viewer is looked for among the activities the library started, since the dialog is
        // shown over the library; 1/2 means the first of the file's two pages.
        CheckCourseWareImgActivity images = next(library, CheckCourseWareImgActivity.class);
        idleUntil(() -> "1/2".equals(((TextView) images.findViewById(R.id.selected_num)).getText().toString()));

        // The organisation's read-only courseware is found too; a keyword matching nothing shows the empty state.
        search(field, "乐理");
        // 乐理基础图 lives inside the organisation's folder, so this hit shows that the search reaches
        // it too.
        idleUntil(() -> titles(again).equals(List.of("乐理基础图")));
        search(field, "没有这个");
        // With no hits, the list is hidden (GONE) and the empty-state layout is shown instead.
        idleUntil(() -> again.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.notDataLl).getVisibility());
    }

    @Test
    public void aLessonsPickerSearchesAndAddsTheFilesFound() throws Exception {
        AddedClassCoursewareActivity picker = openPicker("302", null);
        View list = picker.findViewById(R.id.rvList);
        EditText field = picker.findViewById(R.id.etSearch);
        search(field, "音阶练习图和C大调音阶和第一课教案和手型");
        assertTrue(shownToast(picker, "字数必须在2-20范围") != null);

        search(field, "音阶");
        // The found files replace the picker's directory rows.
        idleUntil(() -> titles(list).equals(List.of("C大调音阶", "音阶练习图")));
        // The cancel button is visible only while a search is shown.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvCancel).getVisibility());
        // The header's right button selects every row found, so the count reads two.
        picker.findViewById(R.id.tvRight).performClick();
        assertEquals("已选择2项", ((TextView) picker.findViewById(R.id.checkNumTv)).getText().toString());
        picker.findViewById(R.id.addClassLl).performClick();
        idleUntil(picker::isFinishing);
        // Both found files are now in lesson 302, in the order the search listed them; 1103 is
        // C大调音阶, as the other courseware tests show.
        assertEquals(List.of(1103, 1102), lessonCourseware("302"));
    }

    @Test
    public void aLessonsPickerSearchShowsTheTimeOfEveryFileFound() throws Exception {
        AddedClassCoursewareActivity picker = openPicker("302", null);
        View list = picker.findViewById(R.id.rvList);
        // The organisation's folder row in the plain directory hides its edit time, unlike the
        // search hits checked below.
        assertEquals(View.GONE, row(list, "机构文件夹").findViewById(R.id.fileEditTimeTv).getVisibility());
        // The reply to the first page's load-more is let in before the search, so it can't mix in.
        idleUntil(() -> (int) ReflectionHelpers.getField(picker, "pageOn") == 3);
        search(picker.findViewById(R.id.etSearch), "音阶");
        idleUntil(() -> titles(list).equals(List.of("C大调音阶", "音阶练习图")));
        // Every hit, the file in a folder as well as the top-level one, shows its edit time.
        for (String title : titles(list)) {
            assertEquals(title, View.VISIBLE, row(list, title).findViewById(R.id.fileEditTimeTv).getVisibility());
        }

        // Clearing the field leaves the search (its load-more let in first): the directory comes back whole.
        idleUntil(() -> (int) ReflectionHelpers.getField(picker, "pageOn") == 3);
        // The directory returns with all five top-level rows, the organisation's folder first.
        picker.findViewById(R.id.ivClear).performClick();
        idleUntil(() -> titles(list).equals(List.of("机构文件夹", "钢琴启蒙", "第一课教案", "手型示范", "C大调音阶")));
        // A keyword refused for its length is not what the next refresh asks for.
        idleUntil(() -> (int) ReflectionHelpers.getField(picker, "pageOn") == 3);
        // 音 is a single character, so it is refused and must not become the keyword for the
        // refresh.
        search(picker.findViewById(R.id.etSearch), "音");
        // The request count is taken before the refresh, so that only requests made after it are
        // checked.
        int asked = backend().requests().size();
        ((EasyRecyclerView) list).setRefreshing(true, true);
        // Waits until the pull-to-refresh has reached the backend.
        idleUntil(() -> backend().requests().size() > asked);
        // The refresh reloaded the directory; no search request was made for the refused keyword.
        assertFalse(backend().requests().subList(asked, backend().requests().size()).contains("/courseware/coursewareSearch"));
    }
}
