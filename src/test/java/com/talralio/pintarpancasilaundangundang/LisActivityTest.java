/*
 * Tests the screen that lists one law's entries, and provides helpers that FmActivityTest reuses.
 * A law is opened either through the real start path, where open(row) launches MainActivity and
 * taps a row, or by saving JSON into spTxt and building LisActivity from a hand-made intent with
 * uu, key and inek. The UI is driven through the static helpers of MainActivityTest plus jump and
 * choose, which press the jump button and pick an item in the newest AlertDialog. Bookmarks are
 * checked by reading spSim back as a JSON array, and sharing by unwrapping the chooser intent.
 */
package com.talralio.pintarpancasilaundangundang;

import static com.talralio.pintarpancasilaundangundang.MainActivityTest.idle;
import static com.talralio.pintarpancasilaundangundang.MainActivityTest.menu;
import static com.talralio.pintarpancasilaundangundang.MainActivityTest.prefs;
import static com.talralio.pintarpancasilaundangundang.MainActivityTest.rows;
import static com.talralio.pintarpancasilaundangundang.MainActivityTest.search;
import static com.talralio.pintarpancasilaundangundang.MainActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LisActivityTest {

    /**
     * Expected text of UUD 1945's first entry: three clauses joined by newlines.
     */
    static final String PASAL_1 = "(1) Negara Indonesia ialah Negara Kesatuan, yang berbentuk Republik.\n(2) Kedaulatan berada di tangan rakyat dan dilaksanakan menurut Undang-Undang Dasar.\n(3) Negara Indonesia adalah negara hukum.";

    /** Opens the law in row {@code row} of MainActivity as a tap does. */
    static LisActivity open(int row) {
        MainActivity main = MainActivityTest.start();
        tap(main, row);
        // The tap shows a wait dialog and starts LisActivity only after a delay, so idling 1000 ms
        // lets the intent be recorded before it is read.
        idle(1000);
        return open(shadowOf(main).getNextStartedActivity());
    }

    static LisActivity open(Intent intent) {
        LisActivity activity = Robolectric.buildActivity(LisActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Saves spTxt as one law "Bab" holding {@code entries} and opens it at its first entry. */
    static LisActivity openBab(String entries) {
        // Overwrites the stored laws with this single law; key 0 selects it and inek 0 selects its
        // first entry.
        prefs().saveSPString("spTxt", "{\"data\":{\"uu\":[{\"uu\":\"Bab\",\"keterangan\":\"Judul\",\"data\":[" + entries + "]}]}}");
        return open(new Intent().putExtra("uu", "Bab").putExtra("key", "0").putExtra("inek", "0"));
    }

    /** Presses the jump button and returns the headings its dialog lists. */
    static ListAdapter jump(LisActivity activity) {
        // The jump button sits inside the acleng item's action view, so the test clicks it there
        // directly.
        menu(activity).findItem(R.id.acleng).getActionView().findViewById(R.id.btn_acleng).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
    }

    static AlertDialog choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passing a null view still fires the dialog's item listener for that position; idle then
        // runs whatever the listener posts.
        dialog.getListView().performItemClick(null, item, item);
        idle(0);
        return dialog;
    }

    static int color(LisActivity activity, int row) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Reads the background color of the row's bg view, which showsTheEntriesOfTheOpenedLaw
        // expects to alternate starting with white.
        return ((ColorDrawable) rv.getChildAt(row).findViewById(R.id.bg).getBackground()).getColor();
    }

    static String shared(LisActivity activity) {
        // Sharing goes through a chooser whose EXTRA_INTENT is a plain-text ACTION_SEND; the
        // helper returns that intent's text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showsTheEntriesOfTheOpenedLaw() {
        LisActivity activity = open(1);
        assertEquals("UUD 1945", activity.getSupportActionBar().getSubtitle().toString());
        // A stored heading such as "Bab II Majelis Permusyawaratan Rakyat Pasal 3" is shown split
        // over three lines.
        assertEquals("Bab I\nBentuk dan Kedaulatan\nPasal 1|Bab II\nMajelis Permusyawaratan Rakyat\nPasal 2|"
                + "Bab II\nMajelis Permusyawaratan Rakyat\nPasal 3|Bab III\nKekuasaan Pemerintahan Negara\nPasal 4", rows(activity, R.id.bab));
        assertTrue(rows(activity, R.id.isi).startsWith(PASAL_1 + "|"));
        assertEquals(0xffffffff, color(activity, 0));
        assertEquals(0xfff5f5f5, color(activity, 1));
        assertEquals(0xffffffff, color(activity, 2));
        // The banner container's first child must be an AdView.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void opensScrolledToInekAndStaysEmptyForAKeyOutsideTheLaws() {
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            // Each isi has two spaces on each side, and "Isi 80" is expected below, so the shown
            // text is trimmed.
            entries.append(i == 0 ? "" : ",").append("{\"nama\":\"Pasal ").append(i).append("\",\"isi\":\"  Isi ").append(i).append("  \"}");
        }
        prefs().saveSPString("spTxt", "{\"data\":{\"uu\":[{\"uu\":\"Panjang\",\"keterangan\":\"Banyak\",\"data\":[" + entries + "]}]}}");
        Intent intent = new Intent().putExtra("uu", "Panjang").putExtra("key", "0").putExtra("inek", "80");
        RecyclerView rv = open(intent).findViewById(R.id.rv);
        // findViewByPosition returns a view only for a laid-out position, so finding position 80
        // shows the list opened scrolled to inek.
        assertEquals("Isi 80", ((TextView) rv.getLayoutManager().findViewByPosition(80).findViewById(R.id.isi)).getText().toString());
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // With one stored law, key "1" names none, and the list is expected to be empty instead of
        // failing.
        LisActivity outside = open(intent.putExtra("key", "1"));
        assertEquals(0, ((RecyclerView) outside.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void searchThenBookmarkSavesTheTappedEntryBesideEarlierOnes() throws Exception {
        // One earlier bookmark is stored first, so the new save has to append to spSim rather than
        // replace it.
        prefs().saveSPString("spSim", "[{\"uu\":\"Pancasila\",\"key\":\"0\",\"pasal\":\"Sila Kedua\",\"bunyi\":\"1\"}]");
        LisActivity activity = open(1);
        // Search ignores case: "BERWENANG" and "kedaulatan" each leave a single entry.
        search(activity, "BERWENANG");
        assertEquals("Bab II\nMajelis Permusyawaratan Rakyat\nPasal 3", rows(activity, R.id.bab));
        search(activity, "kedaulatan");
        assertEquals("Bab I\nBentuk dan Kedaulatan\nPasal 1", rows(activity, R.id.bab));
        search(activity, "majelis");
        // Among the "majelis" results, row 1 is Pasal 3 (Pasal 2 is row 0). Its index in the full
        // law is 2, so bunyi must be "2", not the filtered position 1.
        tap(activity, 1);
        ListAdapter options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals("Bookmark|Bagikan", options.getItem(0) + "|" + options.getItem(1));
        choose(0);
        assertEquals("Data berhasil disimpan di histori.", ShadowToast.getTextOfLatestToast());
        JSONArray saved = new JSONArray(prefs().getSpSim());
        assertEquals(2, saved.length());
        assertEquals("Sila Kedua", saved.getJSONObject(0).getString("pasal"));
        // The saved heading is flattened onto one line with single spaces, and the keys appear in
        // the order uu, key, pasal, bunyi.
        assertEquals("{\"uu\":\"UUD 1945\",\"key\":\"1\",\"pasal\":\"Bab II Majelis Permusyawaratan Rakyat Pasal 3\",\"bunyi\":\"2\"}",
                saved.getJSONObject(1).toString());
        search(activity, "");
        // An empty query brings back all four rows.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv)).getChildCount());
    }

    @Test
    public void jumpListsEachHeadingCutToPasalAndShowsTheFullList() {
        LisActivity activity = open(1);
        search(activity, "berwenang");
        // The jump list is built from the whole law even while the search shows only Pasal 3, and
        // each heading is cut to its part from "Pasal".
        ListAdapter headings = jump(activity);
        String[] items = new String[headings.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = headings.getItem(i).toString();
        }
        assertArrayEquals(new String[] {"Pasal 1", "Pasal 2", "Pasal 3", "Pasal 4"}, items);
        // Choosing the fourth heading clears the filter, giving four rows again, and brings
        // position 3 into view.
        choose(3);
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertNotNull(rv.getLayoutManager().findViewByPosition(3));

        // Pancasila's first heading contains no "Pasal", so it is listed whole.
        assertEquals("Sila Pertama", jump(open(0)).getItem(0));
        // An upper-case "PASAL 5" is still found and comes out as "Pasal 5".
        assertEquals("Pasal 5", jump(openBab("{\"nama\":\"Bab I\\nPASAL 5\",\"isi\":\"Isi\"}")).getItem(0));
    }

    @Test
    public void shareSendsTheLawTheHeadingOnShortLinesAndTheText() {
        LisActivity activity = open(1);
        tap(activity, 0);
        choose(1);
        // The shared text is the law's name, a blank line, the heading lines, a blank line, the
        // entry text and a blank line, and more text follows.
        assertTrue(shared(activity).startsWith("UUD 1945\n\nBab I\nBentuk dan Kedaulatan\nPasal 1\n\n" + PASAL_1 + "\n\n"));
    }

    @Test
    public void headingsAreSplitOntoLinesByTheirWordCount() {
        String[] headings = {"Pasal 1", "Bab I Pasal 2", "Bab I - Umum\nPasal 3", "Bab I Bagian Umum\n\nPasal 4", "Bab I Bagian Kesatu Ketentuan Umum Pasal 6"};
        // Expected lines per heading: a two-word heading stays whole; "Bab I Pasal 2" splits into
        // "Bab I" and "Pasal 2"; longer ones put the first two words, the middle and the last two
        // words on separate lines, with the lone dash and the blank line dropped.
        String[] lines = {"Pasal 1", "Bab I\nPasal 2", "Bab I\nUmum\nPasal 3", "Bab I\nBagian Umum\nPasal 4", "Bab I\nBagian Kesatu Ketentuan Umum\nPasal 6"};
        StringBuilder entries = new StringBuilder();
        for (String h : headings) {
            entries.append(entries.length() == 0 ? "" : ",").append("{\"nama\":\"").append(h.replace("\n", "\\n")).append("\",\"isi\":\"Isi\"}");
        }
        LisActivity activity = openBab(entries.toString());
        assertEquals(String.join("|", lines), rows(activity, R.id.bab));
        for (int i = 0; i < lines.length; i++) {
            tap(activity, i);
            choose(1);
            // Cuts the shared text before the trailing part that begins with "http", so only the
            // law, the heading lines and the text are compared.
            assertEquals("Bab\n\n" + lines[i] + "\n\nIsi", shared(activity).split("\n\nhttp")[0]);
        }
    }

    @Test
    public void backAndUpFinish() {
        LisActivity activity = open(0);
        // Both the back press and the home (up) item must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        LisActivity other = open(0);
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }
}
