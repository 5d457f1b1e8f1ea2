/*
 * Wraps one java.util.Calendar in the default time zone and adds millisecond arithmetic plus
 * "yyyy-MM-dd HH:mm:ss" text in both directions. Every static helper works on getTick values:
 * countSecond and countDay subtract them, and findNext and findPrevious shift them by a
 * day/hour/minute/second span and wrap the result in a new instance. parse builds an instance from
 * text, toString writes the same layout back, and the getters read fields straight from the
 * calendar.
 */
package alisa;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// DateTime 類別，用來計算日期與時間的雷雷勒勒
// 可以對 DateTime 做加減法
public class DateTime
{
    // 時間相減，計算出總共經過多少秒
    public static int countSecond(DateTime from, DateTime to)
    {
        // Floors toward negative infinity, so 1500 ms gives 1 and -1500 ms gives -2; a negative
        // result means to is earlier than from.
        return (int)Math.floor((to.getTick()-from.getTick()) / 1000.0);
    }
    
    // 時間相差，計算出總共經過多少天
    public static double countDay(DateTime from, DateTime to)
    {
        // Keeps the fraction, e.g. 36 hours apart gives 1.5; a day counts as a fixed 86,400,000 ms
        // here.
        return (to.getTick()-from.getTick()) / (1000.0 * 60 * 60 * 24);
    }
    
    // 時間相加，對DateTime 做加法
    // 如：(2016-09-02 23:50:10)を、2 day、16 h、36 m、54 s 加上去
    //     = 2016-09-05 16:27:04
    public static DateTime findNext(DateTime from, int day, int hour, int minute, int second)
    {
        // The span is summed in int seconds first, e.g. 2 d 16 h 36 m 54 s = 172800 + 57600 + 2160
        // + 54 = 232614 s; the 1000L below makes the millisecond product a long.
        int s = day    * 24 * 60 * 60;
        s += hour      * 60 * 60;
        s += minute    * 60;
        s += second;
        
        Date d = new Date(from.getTick() + s*1000L);
        return new DateTime(d);
    }
    
    // 時間相減，對DateTime 做減法
    // 如：(2016-09-02 23:50:10)を、2 day、16 h、36 m、54 s 減去
    //     = 2016-08-31 07:13:16
    public static DateTime findPrevious(DateTime from, int day, int hour, int minute, int second)
    {
        // Same sum as findNext; negative parts move the result forward instead.
        int s = day    * 24 * 60 * 60;
        s += hour      * 60 * 60;
        s += minute    * 60;
        s += second;
        
        Date d = new Date(from.getTick() - s*1000L);
        return new DateTime(d);
    }
    
    // 使用字串轉成 DateTime 時間類別
    // 字串須為 2016-09-23 19:18:17 型態，否則回傳 null
    public static DateTime parse(String s)
    {
        // Only the length is checked before parsing, so a null s throws here, and the separator
        // characters at positions 4, 7, 10, 13 and 16 are never examined.
        if (s.length() != 19)
            return null;
        
        try
        {
            int year = Integer.parseInt(s.substring(0, 4));
            int month = Integer.parseInt(s.substring(5, 7));
                System.out.println(month);
            int day = Integer.parseInt(s.substring(8, 10));
            int hour = Integer.parseInt(s.substring(11, 13));
            int minute = Integer.parseInt(s.substring(14, 16));
            int second = Integer.parseInt(s.substring(17, 19));

            // The calendar starts at the current instant, and set() leaves its milliseconds
            // untouched; it is lenient by default, so an out-of-range field such as month 13 rolls
            // over instead of failing.
            Calendar c = Calendar.getInstance(Locale.ENGLISH);
            c.set(year, month-1, day, hour, minute, second);
            
            return new DateTime(c.getTime());
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    public DateTime()
    {
        
    }
    
    public DateTime(Date date)
    {
        _calendar.setTime(date);
    }
    
    /**
     * Month goes straight to Calendar, so it is zero-based (0 = January), unlike parse and
     * getMonth, which use 1 to 12; set below behaves the same.
     */
    public DateTime(int Year, int Month, int Day, int Hour, int Minute, int Second)
    {
        _calendar.set(Year, Month, Day, Hour, Minute, Second);
    }
  
    public int getYear()
    {
        return _calendar.get(Calendar.YEAR);
    }
    
    public int getMonth()
    {
        return _calendar.get(Calendar.MONTH) + 1;
    }
    
    public int getDay()
    {
        return _calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    public int getDay_of_week()
    {
        return _calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    public int getHour()
    {
        return _calendar.get(Calendar.HOUR_OF_DAY);
    }
    
    public int getMinute()
    {
        return _calendar.get(Calendar.MINUTE);
    }
    
    public int getSecond()
    {
        return _calendar.get(Calendar.SECOND);
    }
    
    public void set(int Year, int Month, int Day, int Hour, int Minute, int Second)
    {
        _calendar.set(Year, Month, Day, Hour, Minute, Second);
    }
      
    public Date getDate()
    {
        return _calendar.getTime();
    }
    
    /**
     * Returns the internal calendar itself, so changes made through it alter this DateTime.
     */
    public Calendar getCalendar()
    {
        return _calendar;
    }
    
    /**
     * Milliseconds since the epoch; all the static helpers compare and shift instances through
     * this value.
     */
    public long getTick()
    {
        return _calendar.getTime().getTime();
    }
 
    @Override
    public String toString()
    {
        int year = getYear();
        int month = getMonth();
        int date = getDay();
        int hour = getHour();
        int minute = getMinute();
        int second = getSecond();
        
        // Each field after the year is padded to two digits, e.g. month 9 becomes "09"; the year
        // is not padded, so only four-digit years give the 19 characters parse accepts.
        String s = year + "-";
        if (month < 10)
            s += "0" + month + "-";
        else
            s += month + "-";
        
        if (date < 10)
            s += "0" + date + " ";
        else
            s += date + " ";
            
        if (hour < 10)
            s += "0" + hour + ":";
        else
            s += hour + ":";
        
        if (minute < 10)
            s += "0" + minute + ":";
        else
            s += minute + ":";
        
        if (second < 10)
            s += "0" + second;
        else
            s += second;
        
        return s;
    }
    
    public String toDateString()
    {
        int year = getYear();
        int month = getMonth();
        int date = getDay();
        
        String s = year + "-";
        if (month < 10)
            s += "0" + month + "-";
        else
            s += month + "-";
        
        if (date < 10)
            s += "0" + date;
        else
            s += date;
        
        return s;
    }
    
    public String toTimeString()
    {
        int hour = getHour();
        int minute = getMinute();
        int second = getSecond();
        
        String s = "";   
            
        if (hour < 10)
            s += "0" + hour + ":";
        else
            s += hour + ":";
        
        if (minute < 10)
            s += "0" + minute + ":";
        else
            s += minute + ":";
        
        if (second < 10)
            s += "0" + second;
        else
            s += second;
        
        return s;
    }
    
    /**
     * Each instance owns its own calendar, created at the current time in the default time zone;
     * all getters and toString read it.
     */
    private Calendar _calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.ENGLISH);
}
