/*
 * Checks the city pages MainActivity builds: the current condition, its image, a six-row forecast
 * with weekday labels, and text colours chosen by condition. It also checks the back key, which
 * first closes a page's open panel before leaving. Pages are reached as fragment views through
 * Host.pages, and forecast rows are built fresh from each page's listWeather adapter. The expected
 * label for tomorrow is derived from today's date, so the test holds on any day.
 */
package com.welvaza.weatherg.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaza.weatherg.Host;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.view.MainActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeatherInfoFragmentTest {
    /**
     * Indexed by DayOfWeek value minus one, with Monday as 1. For example, if tomorrow is a
     * Wednesday its value is 3, giving index 2 and the label "Wed".
     */
    private static final String[] WEEKDAY_LABELS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static View page(MainActivity activity, int position) {
        return Host.pages(activity).getItem(position).getView();
    }

    /**
     * Builds a forecast row through the adapter and returns the TextView with the given id from
     * it.
     */
    private static TextView row(View page, int position, int id) {
        ListView list = page.findViewById(R.id.listWeather);
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static int color(View view, int id) {
        return view.getResources().getColor(id);
    }

    @Test
    public void pagesShowTheCityItsForecastAndTheConditionColours() {
        // Shanghai's condition becomes "Hail", which has no condition colour of its own and must
        // fall back to the plain text colour.
        Host.saveCities(Host.weather("Shanghai", "101020100", true).replace("Sunny", "Hail"),
                Host.weather("London", "GB0000001", false));
        MainActivity activity = Host.openMain();
        ShadowLooper.idleMainLooper();
        TextView unknown = row(page(activity, 0), 0, R.id.tvWeather);
        assertEquals("Hail", unknown.getText().toString());
        assertEquals(color(unknown, R.color.text), unknown.getCurrentTextColor());

        // A fix arriving after the cached pages are shown replaces page 0 with Beijing, and the
        // page count stays at two.
        Host.giveFix(39.9, 116.4);
        assertTrue(Host.waitFor(() -> "Beijing".equals(Host.pageCity(activity, 0))));
        assertEquals(2, Host.pages(activity).getCount());
        View london = page(activity, 1);
        assertEquals("London", Host.pageCity(activity, 1));
        assertEquals("7°", ((TextView) london.findViewById(R.id.textWd)).getText().toString());
        assertEquals("Rain", ((TextView) london.findViewById(R.id.tvWeather)).getText().toString());
        assertEquals(R.mipmap.bg_rain, shadowOf(((android.widget.ImageView) london.findViewById(R.id.imgWeather))
                .getDrawable()).getCreatedFromResId());
        assertEquals(6, ((ListView) london.findViewById(R.id.listWeather)).getAdapter().getCount());

        // Row 0 is labelled Today, and row 1 gets tomorrow's weekday from the device date.
        assertEquals("Today", row(london, 0, R.id.tvWeek).getText().toString());
        assertEquals(WEEKDAY_LABELS[LocalDate.now().plusDays(1).getDayOfWeek().getValue() - 1],
                row(london, 1, R.id.tvWeek).getText().toString());
        // Row 0's two temperature fields show 9° and 4°.
        assertEquals("9°", row(london, 0, R.id.tvTemperatureOne).getText().toString());
        assertEquals("4°", row(london, 0, R.id.tvTemperatureTwo).getText().toString());
        // Each forecast row's condition text is coloured by its condition. Rows 0, 1, 2 and 4 map
        // to the rain, smog, colody and snow colours.
        assertEquals(color(london, R.color.rain), row(london, 0, R.id.tvWeather).getCurrentTextColor());
        assertEquals(color(london, R.color.smog), row(london, 1, R.id.tvWeather).getCurrentTextColor());
        assertEquals(color(london, R.color.colody), row(london, 2, R.id.tvWeather).getCurrentTextColor());
        assertEquals(color(london, R.color.snow), row(london, 4, R.id.tvWeather).getCurrentTextColor());
    }

    @Test
    public void backClosesAnOpenPanelFirstThenGoesHome() {
        Host.saveCities(Host.weather("Shanghai", "101020100", true));
        MainActivity activity = Host.openMain();
        ShadowLooper.idleMainLooper();
        View page = page(activity, 0);
        View panel = page.findViewById(R.id.gridPm);
        assertEquals(View.GONE, panel.getVisibility());

        // Tapping the current-weather area opens the gridPm panel.
        page.findViewById(R.id.llCurrent).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first back is consumed by the page: onKeyDown returns true, the panel hides and
        // nothing is started.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(Host.nextScreen(activity));

        // With no panel open, back starts a home intent and leaves the activity running instead of
        // finishing it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
