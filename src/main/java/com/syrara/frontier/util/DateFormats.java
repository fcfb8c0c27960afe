/*
 * Holds shared SimpleDateFormat instances for fixed patterns and turns an epoch-millisecond
 * timestamp into a Korean "time ago" label. The formatters are built once in the static
 * initializer with the default locale and time zone. formatTimeAgo compares its argument with the
 * current clock and picks the largest nonzero unit.
 */
package com.syrara.frontier.util;

import java.text.SimpleDateFormat;

/**
 * 다양한 패턴의 날짜 및 시간에 대한 유틸리티 클래스
 */
public final class DateFormats {
	public static SimpleDateFormat fullTimestampFormat;
	public static SimpleDateFormat koreanWeekdayDateFormat;
    /**
     * Pairs the AM/PM marker with the 24-hour hour, so 14:05 prints as the marker plus 14:05,
     * while ampmTimeFormat2 uses the unpadded 12-hour hour and prints 2:05.
     */
    public static SimpleDateFormat ampmTimeFormat;
    public static SimpleDateFormat ampmTimeFormat2;
    public static SimpleDateFormat dateFormat;

    static {
        new SimpleDateFormat("yyyyMMddHHmmss");
        fullTimestampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ampmTimeFormat = new SimpleDateFormat("a HH:mm");
        new SimpleDateFormat("yyyyMMdd");
        new SimpleDateFormat("yyyy년 MM월 dd일");
        new SimpleDateFormat("MM월 dd일");
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        koreanWeekdayDateFormat = new SimpleDateFormat("yyyy년 MM월 dd일 E요일");
        ampmTimeFormat2 = new SimpleDateFormat("a h:mm");
        dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Returns a label for how long ago time, in epoch milliseconds, was; a gap of zero or less, or
     * one under a second, gives "지금 막".
     */
    public static String formatTimeAgo(long time){
        String timeAgo = "";
        try {
            long duration = System.currentTimeMillis() - time;
            if (duration <= 0){
                timeAgo = "지금 막";
            }
            else{
                // Each unit divides the whole gap, with a 30-day month and a 365-day year: 40 days
                // is 3,456,000,000 ms, or 960 hours, giving month 1 and year 0, so the label is
                // "1달 전".
                long year    =  duration / (1000 * 60 * 60) / (24 * 365);
                long month  =  duration / (1000 * 60 * 60) / (24 * 30);
                long day        =  duration / (1000 * 60 * 60) / (24);
                long hour       =  duration / (1000 * 60 * 60);
                long minute   =  duration / (1000 * 60);
                long second =  duration / 1000;

                // Only the largest nonzero unit is used: 90,000 ms gives minute 1 and second 90
                // and reads "1분 전".
                if (year > 0) {
                    timeAgo = year + "년 전";

                    if (year == 1){
                        timeAgo = year + "년 전";
                    }
                } else if (month > 0) {
                    timeAgo = month + "달 전";

                    if (month == 1){
                        timeAgo = month + "달 전";
                    }
                } else if (day > 0) {
                    timeAgo = day + "일 전";

                    if (day == 1){
                        timeAgo = day + "일 전";
                    }
                } else if (hour > 0) {
                    timeAgo = hour + "시간 전";

                    if (hour == 1){
                        timeAgo = hour + "시간 전";
                    }
                } else if (minute > 0) {
                    timeAgo = minute + "분 전";

                    if (minute == 1){
                        timeAgo = minute + "분 전";
                    }
                } else if (second > 0) {
                    timeAgo = second + "초 전";

                    if (second == 1){
                        timeAgo = second + "초 전";
                    }
                }
                else{
                    timeAgo = "지금 막";
                }
            }
        }
        catch (Exception e){
            // The label is then returned as it stood, empty if the failure came before any
            // assignment.
            e.printStackTrace();
        }

        return timeAgo;

    }

}
