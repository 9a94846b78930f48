/*
 * A mutable holder for one weather reading: a long time, an int code, and fifteen String fields
 * for place, description and measurements. Numeric measurements such as temperature, pressure,
 * humidity and wind speed are kept as strings, so callers must parse them and handle empty or
 * non-numeric text. Fields and accessors keep their underscores (feels_like, getFeels_like), which
 * matters to any code that maps fields or accessors by name.
 */
package cn.welnovel.lhzm.db;

/**
 * Unlike TimedTask and UpgradeOtherDeviceInfo, it does not implement Serializable, so it cannot be
 * passed as a Serializable extra.
 */
public class WeatherInfo {
    /**
     * This class sets no unit for time and stores it as given.
     */
    private long time;
    private String city;
    private String country;
    private String text;
    /**
     * Defaults to 0, so a stored 0 cannot be told apart from a code that was never set.
     */
    private int code;
    private String temperature;
    private String feels_like;
    private String pressure;
    private String humidity;
    private String visibility;
    private String wind_direction;
    /**
     * Held as a string alongside wind_direction; nothing here keeps the two consistent.
     */
    private String wind_direction_degree;
    private String wind_speed;
    private String wind_scale;
    private String clouds;
    private String dew_point;
    private String language;

    /**
     * Takes seventeen arguments in field order, fifteen of them String, so swapping two string
     * arguments still compiles.
     */
    public WeatherInfo(long time, String city, String country, String text, int code, String temperature, String feels_like, String pressure, String humidity, String visibility, String wind_direction, String wind_direction_degree, String wind_speed, String wind_scale, String clouds, String dew_point, String language) {
        this.time = time;
        this.city = city;
        this.country = country;
        this.text = text;
        this.code = code;
        this.temperature = temperature;
        this.feels_like = feels_like;
        this.pressure = pressure;
        this.humidity = humidity;
        this.visibility = visibility;
        this.wind_direction = wind_direction;
        this.wind_direction_degree = wind_direction_degree;
        this.wind_speed = wind_speed;
        this.wind_scale = wind_scale;
        this.clouds = clouds;
        this.dew_point = dew_point;
        this.language = language;
    }

    /**
     * The no-arg constructor leaves time and code at 0 and every string null.
     */
    public WeatherInfo() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Accessor names keep the field's underscore, giving getFeels_like and setFeels_like; the same
     * pattern holds for the other underscored fields.
     */
    public String getFeels_like() {
        return feels_like;
    }

    public void setFeels_like(String feels_like) {
        this.feels_like = feels_like;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getWind_direction_degree() {
        return wind_direction_degree;
    }

    public void setWind_direction_degree(String wind_direction_degree) {
        this.wind_direction_degree = wind_direction_degree;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getWind_scale() {
        return wind_scale;
    }

    public void setWind_scale(String wind_scale) {
        this.wind_scale = wind_scale;
    }

    public String getClouds() {
        return clouds;
    }

    public void setClouds(String clouds) {
        this.clouds = clouds;
    }

    public String getDew_point() {
        return dew_point;
    }

    public void setDew_point(String dew_point) {
        this.dew_point = dew_point;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Stores the given value unchanged, null included; no language format is checked.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
