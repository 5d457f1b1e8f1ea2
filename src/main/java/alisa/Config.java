/*
 * Holds the library's version string and update date as public static constants.
 */
package alisa;

// default 設定類別
public class Config {
    
    public static final String Version = "1.2.0";

    public static final String Update = "2016-10-13";
}
