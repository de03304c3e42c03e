/*
 * Serializable holder of one place's name and code as public fields.
 */
package com.welvaza.weatherg.model;

import java.io.Serializable;

public class CityModel implements Serializable{
    public String Name;
    public String Code;
}
