/*
 * Drives CityListActivity under Robolectric by reading and clicking rows of its listCity adapter.
 * It checks the country, state and city levels a user walks through, and the letter headers shown
 * over the names. The helpers build each row fresh from the adapter, so they read what the adapter
 * renders rather than what is laid out on screen. The walk test ends with a toast naming the
 * chosen city, then opens SearchCityActivity from the search icon and checks the list it is
 * handed.
 */
package com.welvaza.weatherg.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaza.weatherg.Host;
import com.welvaza.weatherg.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    /**
     * Asks the adapter for a new view with no recycled view, so the result doesn't depend on the
     * ListView having laid out its children.
     */
    private static View row(CityListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listCity);
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(CityListActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tvCity)).getText().toString();
    }

    /**
     * Scans the rows in order and clicks the first one whose name matches. The click goes to the
     * tvCity view itself, so the handler tested is the one bound to that view, not the list's item
     * click. A name that isn't listed fails the test instead of doing nothing.
     */
    private static void tap(CityListActivity activity, String name) {
        ListView list = activity.findViewById(R.id.listCity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name(activity, i).equals(name)) {
                row(activity, i).findViewById(R.id.tvCity).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void walksCountriesWithAndWithoutStatesDownToACity() {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // Argentina has a state level: tapping it lists states, with Entre Rios first. Tapping a
        // state lists its cities, and tapping a city adds it.
        tap(activity, "Argentina");
        assertEquals("Entre Rios", name(activity, 0));
        tap(activity, "Santa Fe");
        assertEquals("Rosario", name(activity, 0));
        tap(activity, "Rosario");
        assertEquals("添加城市成功Rosario", ShadowToast.getTextOfLatestToast());

        // A fresh activity starts again at the country list, so the second walk doesn't depend on
        // where the first one ended.
        activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // Andorra goes straight to its cities with no state level, and Encamp is expected at
        // position 1, not 0.
        tap(activity, "Andorra");
        assertEquals("Encamp", name(activity, 1));
        tap(activity, "Encamp");
        assertEquals("添加城市成功Encamp", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.imgSearch).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again once the looper runs
        Intent search = Host.nextScreen(activity);
        assertEquals(SearchCityActivity.class.getName(), search.getComponent().getClassName());
        // The search screen must receive a serialized list of exactly five entries under "datas".
        assertEquals(5, ((List<?>) search.getSerializableExtra("datas")).size());
    }

    @Test
    public void aLetterHeaderStandsOverTheFirstNameOfEachInitial() {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // Expected header per row: a letter where the row starts a new initial, and null where it
        // shares the initial of the row above. So rows 0 to 2 share "A", and only row 0 shows it.
        String[] headers = {"A", null, null, "C", "S"};
        for (int i = 0; i < headers.length; i++) {
            TextView tag = row(activity, i).findViewById(R.id.tvTag);
            assertEquals(headers[i] == null ? View.GONE : View.VISIBLE, tag.getVisibility());
            if (headers[i] != null) assertEquals(headers[i], tag.getText().toString());
        }
        // viewTag follows its own rule: it shows on row 1 and is hidden on row 2, though neither
        // row has a letter.
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.viewTag).getVisibility());
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.viewTag).getVisibility());
    }
}
