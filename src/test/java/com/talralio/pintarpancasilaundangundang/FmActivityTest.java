/*
 * Tests the bookmark history screen, reached the way a user reaches it. openHistori starts
 * MainActivity, triggers the histori menu item, checks that the started intent targets FmActivity
 * and builds that activity from the intent. The first test bookmarks an entry of an opened law
 * through its options dialog, then checks the history row and that a tap on it reopens the law at
 * that entry. The h2000dp qualifier gives a tall window, so more rows are laid out as children for
 * rows and tap to read.
 */
package com.talralio.pintarpancasilaundangundang;

import static com.talralio.pintarpancasilaundangundang.MainActivityTest.menu;
import static com.talralio.pintarpancasilaundangundang.MainActivityTest.rows;
import static com.talralio.pintarpancasilaundangundang.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FmActivityTest {

    static FmActivity openHistori() {
        MainActivity main = MainActivityTest.start();
        menu(main).performIdentifierAction(R.id.histori, 0);
        Intent histori = shadowOf(main).getNextStartedActivity();
        assertEquals(FmActivity.class.getName(), histori.getComponent().getClassName());
        // setup takes the activity through create, start and resume; idle(0) then runs the
        // main-looper work already posted, so the list is laid out.
        FmActivity activity = Robolectric.buildActivity(FmActivity.class, histori).setup().get();
        MainActivityTest.idle(0);
        return activity;
    }

    @Test
    public void aBookmarkShowsInHistoriAndOpensItsLawAtTheEntry() {
        LisActivity law = LisActivityTest.open(1);
        // Row 1 of the main list is UUD 1945; tapping its third row, Pasal 3, opens the options
        // dialog, and choice 0 is Bookmark.
        tap(law, 2);
        LisActivityTest.choose(0);

        FmActivity activity = openHistori();
        assertEquals("UUD 1945", rows(activity, R.id.nama));
        assertEquals("BAB II MAJELIS PERMUSYAWARATAN RAKYAT PASAL 3", rows(activity, R.id.keterangan));
        tap(activity, 0);
        // Key "1" is UUD 1945's index among the stored laws, and "2" is Pasal 3's index in that
        // law, saved as bunyi.
        MainActivityTest.assertOpensLaw(shadowOf(activity).getNextStartedActivity(), "UUD 1945", "1", "2");
    }

    @Test
    public void withNoBookmarksHistoriIsEmpty() {
        assertEquals(0, ((RecyclerView) openHistori().findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
