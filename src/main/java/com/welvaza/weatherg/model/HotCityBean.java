/*
 * One hot-city or search result: a display address plus its lookup code.
 */
package com.welvaza.weatherg.model;

public class HotCityBean {
    public String address;//地址名称
    public String code;//编码
}
