/*
 * Holds process-wide static state shared by the service and other code: a run flag for the ping
 * loop, the current settings, a favorites list, a handler and the last IP shown in the
 * notification. It has no locking, so each reader sees whatever value was written last.
 */
package com.lab.pingnet.other;

import android.os.Handler;
import android.util.Log;

import com.lab.pingnet.models.Settings;
import com.lab.pingnet.models.FavoriteList;

public final class LibOOO {

    private static final String LOG_TAG = "LibOOOLT";

    public static int количествоОтосланныхПакетов;

    public static int РежимВоспроизведенияЗвуковЗаявка = 1;

    public static int position;
    public static String строкаДляВыполнения;
    public static String последнийIP;

    private static boolean сервисЗапущен;
    /**
     * id is ignored. Every caller reads the same single flag.
     */
    public static boolean isСервисЗапущен(int id){
        return сервисЗапущен;
    }
    /**
     * id only reaches the log line, which helps trace which caller changed the flag.
     */
    public static void setСервисЗапущен(int id,boolean param){
        сервисЗапущен = param;
        Log_d(LOG_TAG,"setСервисЗапущен---001 " + id + " " + сервисЗапущен);
    }

    public static boolean показыватьИконки = true;

    /**
     * Starts as a default Settings, so getНастройки returns null only after a null is passed to
     * setНастройки.
     */
    private static Settings настройки = new Settings();
    public static Settings getНастройки() {
        return настройки;
    }
    public static void setНастройки(Settings param) {
        настройки = param;
    }

    public static Handler handler_testping;


    public static FavoriteList списокИзбранного = new FavoriteList();

    public static boolean успешноПросмотрелиРекламу = false;
    public static boolean праваЕсть;


    /**
     * tag is ignored. Messages go under "s1" with a fixed prefix.
     */
    public static void Log_d(String tag, String msg) {
        Log.d("s1","LibOOOLT " + msg);
    }

    private void Log_e(String tag, String msg) {
        Log.e("s1","LibOOOLT " + msg);
    }

    private void Log_i(String tag, String msg) {
        Log.i("s1","LibOOOLT " + msg);
    }
}
