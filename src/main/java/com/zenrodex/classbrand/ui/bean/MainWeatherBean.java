/*
 * Every field has a setter, so the bean can be filled one field at a time. The temperatures are
 * strings and must be parsed before low and high are compared.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 当日天气（心知天气 daily 第一条）。
 */
public class MainWeatherBean {
    private String citynm;
    private String weather;
    private String temp_low;
    private String temp_high;
    private String weather_icon;

    public void setCitynm(String citynm) {
        this.citynm = citynm;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemp_low() {
        return temp_low;
    }

    public void setTemp_low(String temp_low) {
        this.temp_low = temp_low;
    }

    public String getTemp_high() {
        return temp_high;
    }

    public void setTemp_high(String temp_high) {
        this.temp_high = temp_high;
    }

    public String getWeather_icon() {
        return weather_icon;
    }

    public void setWeather_icon(String weather_icon) {
        this.weather_icon = weather_icon;
    }
}
