/*
 * Each update broadcast for the home-screen widget starts UpdateWidgetService to draw it. The
 * provider builds no views and does not use the widget ids or manager it is handed.
 */
package com.welvaza.weatherg;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.welvaza.weatherg.service.UpdateWidgetService;

/**
 * Home-screen widget; UpdateWidgetService draws it.
 */
public class WeatherWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, UpdateWidgetService.class));
    }
}
