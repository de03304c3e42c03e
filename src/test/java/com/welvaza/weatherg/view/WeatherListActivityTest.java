/*
 * Tests WeatherListActivity's list of saved cities: how rows render, tapping to choose, swiping to
 * delete and long-press dragging to reorder. It also checks that each change reaches the
 * preference, city storage and the main pager in the same order. Setup opens the main screen with
 * three cached cities and launches the list with the intent produced by the main page's cities
 * button. Gestures are built as MotionEvents sent to the RecyclerView, with the clock moved in
 * small slices so the touch helper's animations can finish. Widget-service starts are checked
 * after deletes and reorders: only changes that alter the first city are expected to start it.
 */
package com.welvaza.weatherg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaza.weatherg.Host;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.model.WeatherBean;
import com.welvaza.weatherg.service.UpdateWidgetService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class WeatherListActivityTest {
    private MainActivity main;
    private WeatherListActivity list;
    private RecyclerView recycler;

    /** Three saved cities on the main screen, and the city list opened from its first page. */
    @Before
    public void openList() throws Exception {
        Host.start();
        // Sydney's condition text is switched from Sunny to Rain, which the row text and image
        // checks rely on.
        Host.saveCities(Host.weather("Shanghai", "101020100", true), Host.weather("London", "GB0000001", false),
                Host.weather("Sydney", "AS0000001", false).replace("Sunny", "Rain"));
        main = Host.openMain();
        ShadowLooper.idleMainLooper();
        // The list is launched with the intent main actually produced, so it gets whatever extras
        // the main screen puts in.
        Host.pages(main).getItem(0).getView().findViewById(R.id.btnCities).performClick();
        Intent intent = Host.nextScreen(main);
        assertEquals(WeatherListActivity.class.getName(), intent.getComponent().getClassName());
        list = Robolectric.buildActivity(WeatherListActivity.class, intent).setup().get();
        recycler = list.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
        Host.startedService(UpdateWidgetService.class);
    }

    private String rowText(int row, int id) {
        return ((TextView) recycler.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static List<String> names(List<WeatherBean> weathers) {
        List<String> names = new ArrayList<>();
        for (WeatherBean weather : weathers) names.add(weather.getCity());
        return names;
    }

    private List<String> pageCities() {
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < Host.pages(main).getCount(); i++) {
            cities.add(Host.pageCity(main, i));
        }
        return cities;
    }

    /** Asserts the order everywhere the cities are kept: list, preference, city.txt and pager. */
    private void assertCities(String... cities) {
        List<String> expected = java.util.Arrays.asList(cities);
        assertEquals(cities.length, recycler.getAdapter().getItemCount());
        String pref = PrefUtil.getString2("cityKey");
        // Checks order in the raw preference string without parsing it: each quoted name must
        // first appear after the previous one. For example, with "Shanghai" at index 40 and
        // "Sydney" at 120, the second check needs 120 > 40.
        int at = -1;
        for (String city : cities) {
            assertTrue(pref, pref.indexOf("\"" + city + "\"") > at);
            at = pref.indexOf("\"" + city + "\"");
        }
        assertEquals(expected, names(CityStorage.loadCities()));
        // Runs pending main-thread work before reading the pager, so posted updates are applied
        // first.
        ShadowLooper.idleMainLooper();
        assertEquals(expected, pageCities());
    }

    /**
     * Down time of the current gesture, kept between calls so every MOVE and UP carries the DOWN's
     * timestamp.
     */
    private long down;

    /**
     * Stamps each event with the current uptime and hands it straight to the RecyclerView, then
     * recycles the event.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) down = now;
        MotionEvent event = MotionEvent.obtain(down, now, action, x, y, 0);
        recycler.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Lets the given time pass a few milliseconds at a time, so that the touch helper's wait for
     * running animations (a post that repeats itself) doesn't hold the clock still.
     */
    private void run(int millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Works in 4 ms slices, running at most ten queued tasks in each. The cap stops a
        // self-reposting task from spinning while the clock stands still. For example, run(20)
        // makes five slices.
        for (int passed = 0; passed < millis; passed += 4) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(4));
            for (int task = 0; task < 10 && !looper.isIdle(); task++) looper.runOneTask();
        }
    }

    private void swipe(int row) {
        View child = recycler.getChildAt(row);
        // Aims at the row's vertical centre. The swipe moves right in ten equal steps from x=10 to
        // the full width, 20 ms apart, then releases at the right edge and lets two seconds pass.
        float y = child.getTop() + child.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 10, y);
        for (int i = 1; i <= 10; i++) {
            run(20);
            touch(MotionEvent.ACTION_MOVE, 10 + i * recycler.getWidth() / 10f, y);
        }
        touch(MotionEvent.ACTION_UP, recycler.getWidth(), y);
        run(2000);
    }

    private void drag(int from, int to) {
        View child = recycler.getChildAt(from);
        float x = child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Holding still for a second before moving turns the press into a long press, which is
        // what starts the drag.
        run(1000);
        // Moves 1.5 row heights per row of distance, in ten steps, so the row clearly crosses into
        // the target slot. With 100 px rows, going from 1 to 2 gives 15 px per step and 150 px in
        // all, and going from 1 to 0 gives -15 px per step.
        float step = (to - from) * child.getHeight() * 1.5f / 10;
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x, y + i * step);
            run(20);
        }
        touch(MotionEvent.ACTION_UP, x, y + 10 * step);
        run(2000);
    }

    @Test
    public void listsEachSavedCityWithDividers() {
        assertEquals(3, recycler.getChildCount());
        assertEquals("London", rowText(1, R.id.tvLocation));
        assertEquals("1°", rowText(1, R.id.textWd));
        assertEquals("Rain", rowText(2, R.id.tvWeather));
        ImageView image = recycler.getChildAt(2).findViewById(R.id.imgWeather);
        assertEquals(R.mipmap.bg_rain, shadowOf(image.getDrawable()).getCreatedFromResId());
        int divider = (int) list.getResources().getDimension(R.dimen.dp_18);
        // The gap between the first two rows must equal dp_18, the divider added between items.
        assertEquals(divider, recycler.getChildAt(1).getTop() - recycler.getChildAt(0).getBottom());
    }

    @Test
    public void tappingACityAfterADragClosesTheListAndShowsItsPage() {
        // London is found by its text because the drag has just moved it. Tapping it must close
        // the list and leave the pager on London's page.
        drag(1, 2);
        for (int row = 0; row < recycler.getChildCount(); row++) {
            if (rowText(row, R.id.tvLocation).equals("London")) recycler.getChildAt(row).performClick();
        }
        assertTrue(list.isFinishing());
        int shown = ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem();
        assertEquals("London", Host.pageCity(main, shown));
    }

    @Test
    public void swipingDeletesACityButNotTheLastOne() {
        // Deleting London, which isn't first, starts no widget update, while deleting the head,
        // Shanghai, does. The last swipe on the one remaining city must leave it in place.
        swipe(1);
        assertCities("Shanghai", "Sydney");
        assertFalse(Host.startedService(UpdateWidgetService.class));

        swipe(0);
        assertCities("Sydney");
        assertTrue(Host.startedService(UpdateWidgetService.class));

        swipe(0);
        assertCities("Sydney");
    }

    @Test
    public void longPressDraggingReorders() {
        // Moving London below Sydney leaves the head unchanged and starts nothing. Moving Sydney
        // to the top changes the first city and starts the widget service.
        drag(1, 2);
        assertCities("Shanghai", "Sydney", "London");
        assertFalse(Host.startedService(UpdateWidgetService.class));

        drag(1, 0);
        assertCities("Sydney", "Shanghai", "London");
        assertTrue(Host.startedService(UpdateWidgetService.class));
    }

    @Test
    public void theAddButtonOpensTheSearch() {
        list.findViewById(R.id.flAddCity).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again once the looper runs
        assertEquals(SearchCityActivity.class.getName(), Host.nextScreen(list).getComponent().getClassName());
    }
}
