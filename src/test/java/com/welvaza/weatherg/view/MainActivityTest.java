package com.welvaza.weatherg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welvaza.weatherg.Host;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.service.UpdateWidgetService;
import com.welvaza.weatherg.view.fragment.WeatherInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static String pageCity(MainActivity activity, int page) {
        WeatherInfoFragment fragment = (WeatherInfoFragment) activity.pagerAdapter.getItem(page);
        return ((TextView) fragment.getView().findViewById(R.id.tvLocation)).getText().toString();
    }

    @Test
    public void firstStartShowsAndSavesTheLocatedCity() {
        Host.giveFix(39.9, 116.4);
        MainActivity activity = Host.openMain();
        assertTrue(Host.waitFor(() -> activity.pagerAdapter.getCount() == 1
                && activity.pagerAdapter.getItem(0).getView() != null));

        assertEquals("Beijing", pageCity(activity, 0));
        assertTrue(PrefUtil.getString2("cityKey").contains("\"code\":\"101010100\""));
        assertEquals("Beijing", CityStorage.loadCities().get(0).getCity());
        assertTrue(Host.startedService(UpdateWidgetService.class));
    }
}
