/*
 * Holds app-wide static settings: two server base addresses, a preferences name and a font file
 * name.
 */
package solvevex.app.dell.serviceapp.Activity.Domain;

public class Config  {
    public static String Centralized_Server_PHP="https://service-api.example/android/service/";
    public static String Centralized_Server_PHPHHtp="https://service-api.example/android/service/";
    public static String PREF = "MyPref";
    public static String ApplicationFont = "arial.ttf";
}
