/*
 * Starts MainActivity through its full create, start and resume cycle under Robolectric, then
 * checks that it stays open and that the content frame holds exactly one root view, which shows
 * setContentView ran.
 */
package com.tv.control.universal.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithItsLayout() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        assertFalse(main.isFinishing());
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
    }
}
