/*
 * Robolectric tests for the term dictionary: TermDictionaryActivity's common and all-terms lists,
 * its letter side bar, the search screen, and the meaning screen that a term row opens. The
 * @Before method reaches the dictionary from the legacy HomeActivity and lays it out. Each test
 * then clicks a row or the search icon and builds the next activity from the intent that click
 * started, using StudentTest's nextStarted, row, holds, layout and touchLetter helpers. The tests
 * depend on fixed data: ten common terms, groups ACDFLMPRSV, and set meaning texts for Allegro,
 * Moderato and Staccato.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.StudentTest.holds;
import static com.renratra.pnlclass_teacher.StudentTest.layout;
import static com.renratra.pnlclass_teacher.StudentTest.nextStarted;
import static com.renratra.pnlclass_teacher.StudentTest.row;
import static com.renratra.pnlclass_teacher.StudentTest.touchLetter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meizu.cloud.pushsdk.PushManager;
import com.renratra.pnlclass_teacher.bean.DictionariesBean;
import com.renratra.pnlclass_teacher.other.widgets.SideBar;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.InterpretationActivity;
import com.renratra.pnlclass_teacher.view.SearchDictionaryActivity;
import com.renratra.pnlclass_teacher.view.TermDictionaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DictionaryTest extends AppTestSupport {
    /**
     * Built and laid out before each test, so the list rows exist as child views that row can
     * find.
     */
    private TermDictionaryActivity dictionary;

    /** A Meizu notification click opens the legacy home; its service tab's dictionary card opens the dictionary. */
    @Before
    public void openFromTheLegacyHomesServiceTab() throws Exception {
        storeSignedInTeacher();
        PushManager.clickNotification(RuntimeEnvironment.getApplication(), "上课提醒", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup().get();
        home.findViewById(R.id.cl_service).performClick();
        // Clicking before v2 exists would throw on null, so the test waits until findViewById
        // finds it.
        idleUntil(() -> home.findViewById(R.id.v2) != null);
        home.findViewById(R.id.v2).performClick();
        dictionary = Robolectric.buildActivity(TermDictionaryActivity.class, nextStarted(TermDictionaryActivity.class)).setup().get();
        // Lays out the dictionary so its lists create row views before any test looks for a row.
        layout(dictionary);
    }

    /**
     * Builds the meaning screen from the InterpretationActivity intent that nextStarted finds.
     * Call it right after the click that opens a term.
     */
    static InterpretationActivity interpretation() {
        return Robolectric.buildActivity(InterpretationActivity.class, nextStarted(InterpretationActivity.class)).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void commonAndAllTermsByLetterOpenTheirMeaning() {
        RecyclerView common = dictionary.findViewById(R.id.rv_Commonly);
        // The common list holds ten terms.
        assertEquals(10, common.getAdapter().getItemCount());
        row(dictionary, common, "Allegro").performClick();
        InterpretationActivity meaning = interpretation();
        assertEquals("Allegro", text(meaning, R.id.tv_name));
        assertEquals("意大利语 · 快板，快速而活泼地", text(meaning, R.id.tv_content));

        // btn_All moves the pager to its second page, index 1, and shows tv_All.
        dictionary.findViewById(R.id.btn_All).performClick();
        assertEquals(1, ((ViewPager) dictionary.findViewById(R.id.growth_vp)).getCurrentItem());
        assertEquals(View.VISIBLE, dictionary.findViewById(R.id.tv_All).getVisibility());
        ExpandableListView all = dictionary.findViewById(R.id.lvCountryLvcountry);
        StringBuilder letters = new StringBuilder();
        // Each group is a DictionariesBean, and joining their types gives the group letters in
        // list order.
        for (int g = 0; g < all.getExpandableListAdapter().getGroupCount(); g++) {
            letters.append(((DictionariesBean) all.getExpandableListAdapter().getGroup(g)).getType());
        }
        assertEquals("ACDFLMPRSV", letters.toString());
        // The last group, index 9 (V), is expanded once the all-terms page shows.
        assertTrue(all.isGroupExpanded(9));

        // The side bar holds the letters of the groups and jumps to one.
        SideBar sideBar = dictionary.findViewById(R.id.sidrbar);
        // Layout before the touch gives the side bar its size, so the touch lands on a letter.
        layout(dictionary);
        // The assert below expects the touch to bring group 5, M in ACDFLMPRSV, to the top of the
        // list; the layout after it applies the jump.
        touchLetter(sideBar, 5, 10);
        layout(dictionary);
        assertEquals(all.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5)), all.getFirstVisiblePosition());
        // Moderato is a row under the M group that the jump brought into view.
        row(dictionary, all, "Moderato").performClick();
        meaning = interpretation();
        assertEquals("Moderato", text(meaning, R.id.tv_name));
        assertEquals("意大利语 · 中板", text(meaning, R.id.tv_content));
    }

    @Test
    public void searchFiltersOnEveryKeystrokeAndClears() {
        dictionary.findViewById(R.id.iv_search).performClick();
        SearchDictionaryActivity search = Robolectric.buildActivity(SearchDictionaryActivity.class, nextStarted(SearchDictionaryActivity.class)).setup().get();
        EditText field = search.findViewById(R.id.etSearch2);
        RecyclerView results = search.findViewById(R.id.rv_Commonly);
        View clear = search.findViewById(R.id.ic_clear);

        // Each setText acts as a keystroke: the results and the clear button change with no search
        // button pressed.
        field.setText("p");
        assertEquals(View.VISIBLE, clear.getVisibility());
        layout(search);
        // The match can fall anywhere in a term and ignores case. For example, "p" finds Piano and
        // A tempo, and "le" finds Allegro as well as Legato.
        assertTrue(holds(results, "Piano") && holds(results, "A tempo") && !holds(results, "Legato"));
        field.setText("le");
        layout(search);
        assertTrue(holds(results, "Legato") && holds(results, "Allegro") && holds(results, "Lentement"));
        assertFalse(holds(results, "Largo"));
        field.setText("leg");
        layout(search);
        // "leg" matches only Legato and Allegro, so there are two rows.
        assertEquals(2, results.getAdapter().getItemCount());
        // A term that starts with the input comes first.
        assertTrue(holds(results.getChildAt(0), "Legato"));
        assertTrue(holds(results.getChildAt(1), "Allegro"));

        // "legx" matches nothing, so out_nodata shows and the list is hidden.
        field.setText("legx");
        assertEquals(View.VISIBLE, search.findViewById(R.id.out_nodata).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        // Clearing empties the field, hides the clear button and leaves the adapter with no rows.
        // An empty input lists nothing rather than every term.
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());

        // Typing after a clear shows the list again, and lowercase input still finds Staccato.
        field.setText("staccato");
        assertEquals(View.VISIBLE, results.getVisibility());
        layout(search);
        results.getChildAt(0).performClick();
        InterpretationActivity meaning = interpretation();
        assertEquals("Staccato", text(meaning, R.id.tv_name));
        assertEquals("意大利语 · 断奏，跳音", text(meaning, R.id.tv_content));
    }

    @Test
    public void clearingAfterASearchThatFoundNothingHidesTheNoDataView() {
        dictionary.findViewById(R.id.iv_search).performClick();
        SearchDictionaryActivity search = Robolectric.buildActivity(SearchDictionaryActivity.class, nextStarted(SearchDictionaryActivity.class)).setup().get();
        EditText field = search.findViewById(R.id.etSearch2);
        field.setText("legx");
        assertEquals(View.VISIBLE, search.findViewById(R.id.out_nodata).getVisibility());
        search.findViewById(R.id.ic_clear).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.out_nodata).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_Commonly).getVisibility());
    }
}
