package com.talralio.pintarpancasilaundangundang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return activity;
    }

    static String row(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.nama)).getText().toString();
    }

    @Test
    public void firstStartListsTheLawsOfTheAsset() {
        RecyclerView rv = start().findViewById(R.id.rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("PANCASILA", row(rv, 0));
        assertEquals("UUD 1945", row(rv, 1));
    }
}
