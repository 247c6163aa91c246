/*
 * Plain fields that Gson fills by name from the JSON. Each Horoscope holds its id, display name,
 * date range, query keyword and Characteristics texts.
 */
package com.zallalio.horoscope.bean;

import java.util.List;

/**
 * The twelve signs read from assets/horoscope.json by Gson.
 */
public class HoroscopeDataBean {

    public List<Horoscope> data;

    public static class Horoscope {
        public int id;
        public String name;
        public String date;
        public String horoscopeKeyword;
        public Characteristics characteristics;
    }

    public static class Characteristics {
        public String summary;
        public String theMost;
        public String advantage;
        public String weakness;
    }
}
