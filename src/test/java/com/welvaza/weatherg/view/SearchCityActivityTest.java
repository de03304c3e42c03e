/*
 * Checks SearchCityActivity's hot-city tags, its typed search, and how it adds or refuses a city,
 * with MainActivity already holding saved cities. Results and tags share the screen: typing shows
 * the results list and hides the tags, and blank text reverses this. An accepted city is appended
 * to the preference and to city storage. The search's next intent is then delivered by hand to the
 * main activity, which must show the city on a new page. Refusals are checked through their
 * toasts, the absence of a weather request and the activity staying open.
 */
package com.welvaza.weatherg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welvaza.weatherg.Host;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.presenter.CityPresenter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {
    private MainActivity main;
    private SearchCityActivity search;
    private TagFlowLayout tags;
    private ListView results;

    /** Shanghai and a London saved under another code are on the main screen; the search opens. */
    @Before
    public void openSearch() throws Exception {
        Host.start();
        Host.saveCities(Host.weather("Shanghai", "101020100", true), Host.weather("London", "GB-OLD", false));
        main = Host.openMain();
        ShadowLooper.idleMainLooper();
        search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        tags = search.findViewById(R.id.flowLayout);
        results = search.findViewById(R.id.listCity);
        // Every test starts from the tags, so setup waits until the hot-city tags have been filled
        // in.
        assertTrue(Host.waitFor(() -> tags.getChildCount() > 0));
    }

    private String tag(int position) {
        return ((TextView) tags.getChildAt(position)).getText().toString();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void hotCitiesShowAsTagsInTheDevicesLanguage() {
        // Under the zh-rCN qualifier there are four tags, and their text follows the device
        // language rather than English.
        assertEquals(4, tags.getChildCount());
        assertEquals("北京", tag(0));
        assertEquals("伦敦", tag(3));
    }

    @Test
    public void typingSearchesAndClearingBringsTheHotCitiesBack() {
        EditText edit = search.findViewById(R.id.editCity);
        // "s" matches three results, and "sy" narrows them to one, Sydney.
        edit.setText("s");
        assertTrue(Host.waitFor(() -> results.getAdapter().getCount() == 3));
        edit.setText("sy");
        assertTrue(Host.waitFor(() -> results.getAdapter().getCount() == 1));
        assertEquals("Sydney", ((TextView) results.getAdapter().getView(0, null, results)).getText().toString());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, tags.getVisibility());

        // Whitespace-only text counts as empty: the results hide and the tags and their heading
        // return. This is checked without waiting, so the switch happens on the text change
        // itself.
        edit.setText("  ");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvHot).getVisibility());
    }

    @Test
    public void tappingATagAddsTheCityToTheMainScreen() {
        assertEquals("Beijing", tag(0));
        // The second tap, on tag 2, comes right after the first and is refused with the click_fast
        // toast, so only Beijing is added.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        assertEquals(search.getString(R.string.click_fast), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(() -> search.isFinishing()));

        // The new city is appended at the end of the saved JSON array with its address and code.
        assertTrue(PrefUtil.getString2("cityKey").endsWith("{\"address\":\"Beijing\",\"code\":\"101010100\"}]"));
        assertEquals(3, CityStorage.loadCities().size());
        Intent intent = Host.nextScreen(search);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The search's next intent is handed to the existing main activity as a new intent. After
        // that the pager has three pages and shows index 2, the new city.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        ShadowLooper.idleMainLooper();
        assertEquals(3, Host.pages(main).getCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Beijing", Host.pageCity(main, 2));
    }

    @Test
    public void citiesAlreadyAddedOrWithoutWeatherAreRefused() {
        assertEquals("Shanghai", tag(1));
        // Tag 1 is Shanghai, which is already saved, so it is refused.
        tags.getChildAt(1).performClick();
        assertEquals(search.getString(R.string.city_already), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Tag 3 is refused too. No weather request is logged and the search stays open, so the
        // refusal comes before any network call.
        tags.getChildAt(3).performClick();
        assertEquals(search.getString(R.string.city_already), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("RequestClient").stream().noneMatch(log -> log.msg.contains("weather/weather")));
        assertFalse(search.isFinishing());

        // A code the weather answer has no data for gives the no_info toast, and storage still
        // holds only the two saved cities.
        new CityPresenter(search, search).loadWeatherList(new String[]{"000000"}, new String[]{"Nowhere"}, "en-gb");
        assertTrue(Host.waitFor(() -> search.getString(R.string.no_info).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, CityStorage.loadCities().size());
    }
}
