/*
 * Tests the start screen that lists the laws, and holds the static helpers the other test classes
 * import. start builds MainActivity and idles the main looper for 1000 ms so the delayed first
 * load finishes. The helpers read row texts from the RecyclerView rv, tap rows with synthetic
 * touch events, type into the toolbar SearchView and check the intent that opens a law. With
 * nothing stored under spTxt the list comes from the asset; with a stored copy it is built from
 * that copy at once.
 */
package com.talralio.pintarpancasilaundangundang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.talralio.pintarpancasilaundangundang.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A laws JSON holding one law with no entries, used as an already-stored copy; its name "Lama"
     * is expected to show as "LAMA".
     */
    static final String ASSET_LAWS = "{\"data\":{\"uu\":[{\"uu\":\"Lama\",\"keterangan\":\"Salinan tersimpan\",\"data\":[]}]}}";

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    static void idle(long ms) {
        // idleFor advances the paused main looper's clock by ms and runs the tasks due by then, so
        // idle(0) runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static SharedPrefManager prefs() {
        // The tests rely on this instance reaching the same stored values as the activities' own
        // SharedPrefManager.
        return new SharedPrefManager(RuntimeEnvironment.getApplication());
    }

    static String rows(Activity activity, int textId) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        StringBuilder s = new StringBuilder();
        // Only rows currently laid out as children are joined, separated by "|"; two rows give,
        // for example, "PANCASILA|UUD 1945".
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(i == 0 ? "" : "|").append(((TextView) rv.getChildAt(i).findViewById(textId)).getText());
        }
        return s.toString();
    }

    static void tap(Activity activity, int row) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        View v = rv.getChildAt(row);
        // The row's center in the list's coordinates, which is where findChildViewUnder looks.
        float x = v.getX() + v.getWidth() / 2f, y = v.getY() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up arrive 10 ms apart, far shorter than the long-press timeout, so the
        // GestureDetector reports a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    static void search(Activity activity, String query) {
        ((SearchView) menu(activity).findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle(0);
    }

    static String message(Dialog dialog) {
        // The cast works only for a ProgressDialog, so any other dialog fails here.
        return shadowOf((ProgressDialog) dialog).getMessage().toString();
    }

    static void assertOpensLaw(Intent opened, String uu, String key, String inek) {
        assertEquals(LisActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(uu, opened.getStringExtra("uu"));
        assertEquals(key, opened.getStringExtra("key"));
        assertEquals(inek, opened.getStringExtra("inek"));
    }

    @Test
    public void firstStartListsTheLawsOfTheAsset() {
        assertEquals("PANCASILA|UUD 1945", rows(start(), R.id.nama));
    }

    @Test
    public void laterStartBuildsTheListFromTheStoredCopyWithoutLoading() {
        prefs().saveSPString("spTxt", ASSET_LAWS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored copy is listed at once, no loading dialog appears, and spTxt stays unchanged.
        assertEquals("LAMA", rows(activity, R.id.nama));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ASSET_LAWS, prefs().getSpTxt());
    }

    @Test
    public void searchKeepsLawsWhoseNameOrDescriptionHoldsTheText() {
        MainActivity activity = start();
        search(activity, "pancaSILA");
        assertEquals("PANCASILA", rows(activity, R.id.nama));
        search(activity, "tahun");
        assertEquals("UUD 1945", rows(activity, R.id.nama));
        search(activity, "   ");
        // A blank query acts like an empty one and shows every law.
        assertEquals("PANCASILA|UUD 1945", rows(activity, R.id.nama));
    }

    @Test
    public void refreshReplacesTheStoredCopyAndRebuildsTheList() {
        prefs().saveSPString("spTxt", ASSET_LAWS);
        MainActivity activity = start();
        search(activity, "lama");
        menu(activity).findItem(R.id.load).getActionView().findViewById(R.id.btn_load).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Refresh ...", message(loading));
        // The stored copy is replaced as soon as the button is pressed, before the delay runs out.
        assertTrue(prefs().getSpTxt().contains("UUD 1945"));
        idle(1000);
        assertFalse(loading.isShowing());
        // The rebuilt list shows both laws even though "lama" was still in the search box.
        assertEquals("PANCASILA|UUD 1945", rows(activity, R.id.nama));
    }

    @Test
    public void tappingARowOpensThatLawEvenInAFilteredList() {
        MainActivity activity = start();
        search(activity, "1945");
        tap(activity, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Please wait ...", message(loading));
        // No activity has started yet while the wait dialog is showing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1000);
        assertFalse(loading.isShowing());
        // In the "1945" results, row 0 is UUD 1945, and key "1" is its index in the full list, not
        // its filtered position 0.
        assertOpensLaw(shadowOf(activity).getNextStartedActivity(), "UUD 1945", "1", "0");
    }

    @Test
    public void backAndUpFinishAndTheBannerSlotHoldsTheAdView() {
        MainActivity activity = start();
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        MainActivity other = start();
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }
}
