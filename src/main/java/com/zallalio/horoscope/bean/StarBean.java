package com.zallalio.horoscope.bean;

/**
 * The horoscope service's answer, read by Gson. retCode 0 means success; each period block is
 * present only when it was asked for. A new StarBean has no responseData.
 */
public class StarBean {

    public ResponseData responseData;

    public static class ResponseData {
        public int retCode;
        public DayData dayData;
        public DayData tomorrowData;
        public WeekData weekData;
        public MonthData monthData;
        public YearData yearData;
    }

    /**
     * Today or tomorrow; time is yyyyMMdd.
     */
    public static class DayData {
        public String time;
        public String dayNotice;
        public int summaryStar;
        public int loveStar;
        public int moneyStar;
        public int workStar;
        public String generalTxt;
        public String loveTxt;
        public String moneyTxt;
        public String workTxt;
        public String guiRenXingZuo;
        public String luckyNumber;
        public String luckyColor;
        public String luckyTime;
        public String luckyDirection;
    }

    /**
     * This week; time is yyyyMMdd-yyyyMMdd.
     */
    public static class WeekData {
        public String time;
        public String weekNotice;
        public int summaryStar;
        public int loveStar;
        public int moneyStar;
        public int workStar;
        public String generalTxt;
        public String loveTxt;
        public String moneyTxt;
        public String workTxt;
        public String healthTxt;
        public String guiRenXingZuo;
        public String xiaoRenXingZuo;
        public String luckyNumber;
        public String luckyColor;
        public String luckyDay;
        public String luckyDirection;
    }

    /**
     * This month; time is yyyyMM.
     */
    public static class MonthData {
        public String time;
        public int summaryStar;
        public int loveStar;
        public int moneyStar;
        public int workStar;
        public String generalTxt;
        public String loveTxt;
        public String moneyTxt;
        public String workTxt;
        public String guiRenXingZuo;
        public String xiaoRenXingZuo;
        public String yuanFenXingZuo;
        public String luckyDirection;
        public String monthAdvantage;
        public String monthWeakness;
    }

    /**
     * This year; time is yyyy and each index is a number followed by one unit character, e.g. "85%".
     */
    public static class YearData {
        public String time;
        public String oneWord;
        public String generalIndex;
        public String loveIndex;
        public String moneyIndex;
        public String workIndex;
        public String generalTxt;
        public String loveTxt;
        public String moneyTxt;
        public String workTxt;
        public String healthTxt;
    }
}
