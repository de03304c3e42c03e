/*
 * Runs the whole app under Robolectric. Host sets up the server and GPS, then StartActivity is
 * built and its permission request answered. MainActivity is then built from the very intent
 * StartActivity launched, so it gets whatever extras that intent carries. It asserts nothing; the
 * printed text is the result.
 */
package com.welvaza.weatherg;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaza.weatherg.adapter.WeatherPagerAdapter;
import com.welvaza.weatherg.view.MainActivity;
import com.welvaza.weatherg.view.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: starts the weather stand-in, gives the GPS a fix
 * (-Dfix=lat,lng; Beijing by default), runs the app from StartActivity as a user does, granting
 * its permissions when asked, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Host.start();
        // The fix property is "lat,lng". The default splits into 39.904 and 116.407, and each part
        // is trimmed so a space after the comma is accepted.
        String[] fix = System.getProperty("fix", "39.904,116.407").split(",");
        Host.giveFix(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.answerPermissions(start, true);
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // nextScreen skips permission-request intents, which have no component, so this waits for
        // the real launch. waitFor's result is not checked, so a timeout leaves next[0] null.
        Host.waitFor(() -> (next[0] = Host.nextScreen(start)) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        WeatherPagerAdapter pages = Host.pages(main);
        // A page has a view only once the pager has laid it out, so this waits for the first
        // page's view.
        Host.waitFor(() -> pages.getCount() > 0 && pages.getItem(0).getView() != null);

        System.out.println("== Main screen: " + pages.getCount() + " page(s)");
        for (int page = 0; page < pages.getCount(); page++) {
            View view = pages.getItem(page).getView();
            System.out.println(text(view, R.id.tvLocation) + "  " + text(view, R.id.textWd) + "  " + text(view, R.id.tvWeather));
            ListView list = view.findViewById(R.id.listWeather);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Asks the adapter for each row directly, so every forecast row is printed even if
                // the ListView has not laid it out.
                View row = adapter.getView(i, null, list);
                System.out.println("    " + text(row, R.id.tvWeek) + "  " + text(row, R.id.tvDate) + "  "
                        + text(row, R.id.tvWeather) + "  " + text(row, R.id.tvTemperatureOne) + " / "
                        + text(row, R.id.tvTemperatureTwo));
            }
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
