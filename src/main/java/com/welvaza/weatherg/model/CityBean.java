/*
 * Serializable three-level tree of a country, its states and their cities, where each level holds
 * a name and a code; the XML handler fills it.
 */
package com.welvaza.weatherg.model;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {
    public String Name;
    public String Code;
    public List<State> states;

    public static class State implements Serializable{
        public String Name;
        public String Code;
        public List<City> citys;

        public static class City implements Serializable{
            public String Name;
            public String Code;
        }
    }
}
