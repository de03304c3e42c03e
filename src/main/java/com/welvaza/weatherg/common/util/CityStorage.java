/*
 * Persists the city list of WeatherBean objects to the app-private file "city.txt" and reads it
 * back. saveCities turns the list into a JSON string with Gson and writes that string as one
 * serialized Java object. loadCities reads that single String back and parses it into a list, so
 * the two methods must keep the same two-layer format. Both open the file through
 * MyApplication.context, so that context must be set before either is called.
 */
package com.welvaza.weatherg.common.util;

import android.content.Context;

import com.welvaza.weatherg.MyApplication;
import com.welvaza.weatherg.model.WeatherBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CityStorage {

    public static void saveCities(List<WeatherBean> cityList) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        Gson gson = new Gson();
        try {
            // MODE_PRIVATE replaces any existing content, so each save overwrites the whole stored
            // list.
            fileOutputStream = MyApplication.context.openFileOutput("city.txt", Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // The JSON text is wrapped in Java serialization, so the file holds a serialized
            // String rather than plain JSON, and loadCities must undo both layers.
            objectOutputStream.writeObject(gson.toJson(cityList));
            objectOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<WeatherBean> loadCities() {
        FileInputStream inputStream = null;
        ObjectInputStream objectInputStream = null;
        // Starts as an empty list, so a missing file, such as before the first save, or any read
        // error returns an empty list.
        List<WeatherBean> weatherBeans = new ArrayList<>();
        Gson gson = new Gson();
        String itemStr = null;
        try {
            inputStream = MyApplication.context.openFileInput("city.txt");
            objectInputStream = new ObjectInputStream(inputStream);
            itemStr = (String) objectInputStream.readObject();
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson builds WeatherBean items instead of generic maps.
            weatherBeans = gson.fromJson(itemStr, new TypeToken<List<WeatherBean>>() {
            }.getType());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream closes the file stream that it wraps.
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                } else if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return weatherBeans;
    }
}
