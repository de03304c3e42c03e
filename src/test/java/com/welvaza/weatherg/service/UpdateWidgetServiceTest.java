/*
 * Robolectric tests of the widget path. Placing a WeatherWidget starts UpdateWidgetService, which
 * is then created here and draws the first saved city into the widget. Host.start resets shared
 * state before each test, and saveCities must run before placeWidget so the service finds the
 * cities. The shadow below makes updates sent by provider reach the placed widget, so getViewFor
 * sees them.
 */
package com.welvaza.weatherg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.welvaza.weatherg.Host;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.WeatherWidget;
import com.welvaza.weatherg.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateWidgetServiceTest.WidgetManager.class)
public class UpdateWidgetServiceTest {
    private Application app;
    private ShadowAppWidgetManager widgets;
    private int widget;

    /** Robolectric's widget manager leaves the update by provider out: it goes to the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the provider's placed widget ids and applies the views to each one.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Places the widget, which starts the service, and runs the service as the system does. */
    private void placeWidget() {
        widget = widgets.createWidget(WeatherWidget.class, R.layout.weather_widget);
        // Robolectric only records the start request, so the service is built and created by hand
        // to run its work.
        assertTrue(Host.startedService(UpdateWidgetService.class));
        Robolectric.buildService(UpdateWidgetService.class).create();
    }

    private String text(int id) {
        return ((TextView) widgets.getViewFor(widget).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFirstSavedCityAndOpensTheAppWhenTapped() {
        Host.saveCities(Host.weather("London", "GB0000001", false), Host.weather("Shanghai", "101020100", false));
        placeWidget();
        // waitFor runs the main looper until London shows or ten seconds pass.
        assertTrue(Host.waitFor(() -> "London".equals(text(R.id.tvLocation))));

        // 7° and Rain differ from the 1° and Sunny that saveCities stored, so the widget shows
        // newly loaded weather, not the saved copy.
        assertEquals("7°", text(R.id.textWd));
        assertEquals("Rain", text(R.id.tvWeather));
        ImageView image = widgets.getViewFor(widget).findViewById(R.id.imgWeather);
        // The image is checked by the resource it was created from.
        assertEquals(R.mipmap.bg_rain, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The service must stop itself once the widget is drawn.
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Tapping the widget's root must launch MainActivity.
        widgets.getViewFor(widget).findViewById(R.id.root).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCityWithNoForecastShowsItsNameAndTemperatureAndTheServiceStops() {
        Host.saveCities(Host.weather("Longyearbyen", "SV0000001", false));
        placeWidget();
        assertTrue(Host.waitFor(() -> "Longyearbyen".equals(text(R.id.tvLocation))));

        // -12° differs from the saved 1°, so this too is loaded weather; the forecast it loads has
        // no day, which leaves the weather text empty.
        assertEquals("-12°", text(R.id.textWd));
        assertEquals("", text(R.id.tvWeather));
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withNoSavedCityTheServiceStopsAtOnceAndTheWidgetStaysAsItWas() {
        // Nothing is saved first, so the service must stop without drawing.
        placeWidget();
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        // Idling the looper first gives any pending update a chance to land; the empty text shows
        // the widget kept its layout's initial text.
        assertEquals("", text(R.id.tvLocation));
        // No log under the RequestClient tag shows that no weather request was logged.
        assertTrue(ShadowLog.getLogsForTag("RequestClient").isEmpty());
    }
}
