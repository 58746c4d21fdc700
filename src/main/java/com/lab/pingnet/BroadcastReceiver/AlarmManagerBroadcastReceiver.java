/*
 * Runs a ping command on a repeating timer. setAlarm prepares text-to-speech, stores the interval
 * and schedules an exact wake-up alarm that broadcasts back to this receiver. Each onReceive stops
 * once LibOOO's sent counter reaches the configured packet count; otherwise it runs the command
 * from LibOOO.строкаДляВыполнения on a worker thread, starts MyService wakefully, reschedules
 * while LibOOO reports the service running, and counts the packet. The worker filters output
 * through makeLine, logs kept lines to a file and posts them to LibOOO.handler_testping and to
 * handler_say, which plays tones or speech by the configured ranges and mode.
 */
package com.lab.pingnet.BroadcastReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.lab.pingnet.models.RangeEntry;
import com.lab.pingnet.other.FileUtilLite;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.other.Mconst;
import com.lab.pingnet.other.MyService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmManagerBroadcastReceiver extends WakefulBroadcastReceiver {

    private static final String LOG_TAG = "AlarmManBrReceiverLT";
    /**
     * 1024 * 40 = 40960 chars of read buffer for the process output.
     */
    private final int BUFFER_SIZE = 1024 * 40;
    /**
     * Written by the worker thread in run_shell_command and cleared by KillProcess; it holds only
     * the most recently started process.
     */
    protected Process process = null;
    static Handler handler_say;
    static ToneGenerator toneGenerator;
    private static TextToSpeech textToSpeech;
    boolean init_speech_ok = false;
    /**
     * Delay in milliseconds to the next alarm; it starts at 100000 and setAlarm replaces it with
     * seconds times 1000, e.g. 5 becomes 5000.
     */
    private static int ping_interval = 100 * 1000;
    /**
     * Guards the null check and creation of toneGenerator in initToneGenerator.
     */
    private Object mToneGeneratorLock = new Object();
    private int requestCode = 7897987;

    /**
     * The PendingIntent, with request code 0 and no flags, targets this receiver; RTC_WAKEUP fires
     * at wall-clock time now plus ping_interval and wakes the device. On API 23 and later the
     * allow-while-idle variant lets it fire during Doze.
     */
    static void scheduleExactAlarm(Context context, AlarmManager alarmMgr) {
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmManagerBroadcastReceiver.class), 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            // Вместо setExact используем в API 23
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis()+ ping_interval, alarmIntent);
        } else {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ ping_interval, alarmIntent);
        }
    }

    @Override
    public void onReceive(Context contextP, Intent intentP) {
        // The counter check comes first, so once enough packets have been sent each later
        // broadcast only calls cancelAlarm and schedules nothing.
        if (LibOOO.количествоОтосланныхПакетов
                >= LibOOO.getНастройки().getКоличествоПакетов()) {
            cancelAlarm();
        } else {
            // With no command string nothing runs and no new alarm is set, so the chain of alarms
            // ends here.
            if (LibOOO.строкаДляВыполнения != null) {
                // запускаем ping
                listen_log_say(contextP);
                run_shell_command(contextP,LibOOO.строкаДляВыполнения);
                Intent service = new Intent(contextP, MyService.class);
                startWakefulService(contextP, service);
                // ping_interval is in milliseconds, so setAlarm with 0 seconds gives 0 and the
                // alarm is not rescheduled.
                if (ping_interval >= 100) {  // если интервал не меньше 100 мс
                    // проверка, если сервис пинга не активен - то не будет запускать БудильНик Монитора
                    if (LibOOO.isСервисЗапущен(7)) {
                        // сервис запущен
                        scheduleExactAlarm(contextP, (AlarmManager) contextP.getSystemService(Context.ALARM_SERVICE));
                    }
                }
                // Counts broadcasts, not reply lines read from the command.
                LibOOO.количествоОтосланныхПакетов++;
            }
        }
    }

    /**
     * interval is in seconds; a null Integer throws when unboxed. Each call replaces the shared
     * textToSpeech with a new engine.
     */
    public void setAlarm(Context context_p, Integer interval) {
        initTextToSpeech(context_p);
        ping_interval = interval * 1000;
        AlarmManager alarmManager = (AlarmManager) context_p.getSystemService(Context.ALARM_SERVICE);
        scheduleExactAlarm(context_p, alarmManager);
    }

    /**
     * onInit arrives asynchronously; init_speech_ok becomes true only when the engine started and
     * the default locale's language is available.
     */
    private void initTextToSpeech(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.getDefault());
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        init_speech_ok = false;
                    } else {
                        init_speech_ok = true;
                    }
                } else {
                    // TTS инициализация не удачна
                    init_speech_ok = false;
                }
            }
        });
    }

    /**
     * Clears LibOOO's running flag for id 3 and shuts down speech; this path schedules no further
     * alarm. textToSpeech stays non-null after shutdown.
     */
    public void cancelAlarm() {
        Log_d(LOG_TAG, "cancelAlarm---001");
        LibOOO.setСервисЗапущен(3, false);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * Both data lines and error texts are posted with what = 0, so receivers treat them alike.
     */
    public void run_shell_command(final Context mContext, final String command) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg;
                BufferedReader reader = null;
                try {
                    // If exec fails, the error text goes only to handler_testping and the thread
                    // returns before any reader exists.
                    process = Runtime.getRuntime().exec(command);
                } catch (IOException e) {
                    msg = new Message();
                    msg.obj = "\n  Can't start " + e;
                    msg.what = 0;
                    handler_sendMessageTestping(msg);
                    return;
                }

                try {
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()), BUFFER_SIZE);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        //нужно додумывать эту функцию
                        final String line_ok = makeLine(line);

                        // если строка пустая - не добавлять ее и не отправлять на обработку
                        if (line_ok.length() > 0 && LibOOO.isСервисЗапущен(8)) {
                            // добавить строку в ЛОГ файл
                            FileUtilLite.addToFile(mContext, LibOOO.последнийIP, line_ok);
                            // Kept lines are non-empty results of makeLine seen while LibOOO
                            // reports service 8 running. Two separate Message objects are built
                            // because one Message cannot be queued twice.
                            msg = new Message();
                            msg.obj = line_ok;
                            msg.what = 0;
                            handler_sendMessageTestping(msg);
                            msg = new Message();
                            msg.obj = line_ok;
                            msg.what = 0;
                            handler_say_sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    msg = new Message();
                    msg.obj = "\n  Error reading from process " + e;
                    msg.what = 0;
                    handler_sendMessageTestping(msg);
                } finally {
                    // The reader is closed first, then KillProcess destroys the process, also
                    // after a read error.
                    if (reader != null) try {
                        reader.close();
                    } catch (IOException e) {
                    }
                    KillProcess();
                }
            }
        }).start();
    }

    /**
     * Prefixes a timestamp and returns "" for lines to drop: any line containing "100% packet
     * loss" is kept, and otherwise only lines with both icmp_seq and time=. For "icmp_seq=1 ttl=57
     * time=12.3 ms" the text between "time=" and the next space, "12.3", is parsed; a reply with
     * no space after the time throws, which ends the read loop through the catch in
     * run_shell_command.
     */
    String makeLine(String line) {
        // Uses the default locale and time zone.
        DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss  ");
        Date netDate = new Date();
        line = sdf.format(netDate) + line;
        if (line.indexOf("100% packet loss") == -1) {
            if (line.indexOf("icmp_seq") != -1) {
                Integer i = line.indexOf("time=");
                if (i != -1) {
                    Integer j = line.indexOf(" ", i);
                    Float time = Float.parseFloat(line.substring(i + 5, j));
                    String time_s_long = Math.round(time) + "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
        return line;
    }

    /**
     * Returns at once when no process is held, so repeated calls do nothing.
     */
    public void KillProcess() {
        // если нет процесса, значит нечего убивать
        if (process == null) return;
        process.destroy();
        process = null;
    }

    /**
     * The handler adds a second timestamp; its checks search substrings only, so the extra prefix
     * does not change them.
     */
    public void listen_log_say(final Context ctxp) {
        handler_say = new Handler() {
            public void handleMessage(Message msgp) {
                String text_s_row = (String) msgp.obj;
                DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss  ");
                Date netDate = new Date();
                String text_s = sdf.format(netDate) + text_s_row;
                switch (msgp.what) {
                    // =========CASE Testping  =========
                    case 0:
                        if (text_s.indexOf("100% packet loss") != -1) {
                            if (LibOOO.getНастройки().isГоворитьТаймАут()) {
                                произнестиФразу(LibOOO.getНастройки().getТекстДляТаймаута());
                            }
                        } else {
                            if (text_s.indexOf("icmp_seq") != -1) {
                                Integer i = text_s.indexOf("time=");
                                if (i != -1) {
                                    Integer j = text_s.indexOf(" ", i);
                                    Float time = Float.parseFloat(text_s.substring(i + 5, j));
                                    // Checks ranges 0 to 4 with inclusive bounds; a time inside
                                    // several ranges plays each of them in turn, e.g. 12.3 matches
                                    // both [0,50] and [10,20].
                                    for (int k = 0; k < 5; k++) {
                                        RangeEntry диапозон = LibOOO.getНастройки().getСписокДиапазонов().getДиапозон(k);
                                        if ((time >= диапозон.getНачалоДиапазона())
                                                && (time <= диапозон.getКонецДиапазона())) {
                                            playSound(диапозон, time);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // =========CASE STOP  =========  ПРОЦЕСС УБИТ !
                    case 2:
                        KillProcess();
                        break;
                }
                super.handleMessage(msgp);
            }
        };
    }

    /**
     * The playback mode picks one action; in ping-time mode the rounded milliseconds are spoken,
     * e.g. 12.6 becomes "13".
     */
    private void playSound(RangeEntry диапозон, Float time) {

        if (LibOOO.getНастройки().getРежимВоспроизведенияЗвуков() == Mconst.СИНТЕЗАТОР) {
            playTone(диапозон.getНомерЗвука());
        }

        if (LibOOO.getНастройки().getРежимВоспроизведенияЗвуков() == Mconst.ГОВОРИТЬ_ФРАЗУ) {
            произнестиФразу(диапозон.getФраза());
        }

        if (LibOOO.getНастройки().getРежимВоспроизведенияЗвуков() == Mconst.ГОВОРИТЬ_ВРЕМЯ_ПИНГА) {
            произнестиФразу(Math.round(time) + "");
        }
    }

    /**
     * QUEUE_FLUSH drops any phrase still being spoken, so only the latest one is heard.
     */
    void произнестиФразу(String phrase) {
        if (textToSpeech != null)
            textToSpeech.speak(phrase, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * The range's sound number is used as the ToneGenerator tone type and plays for 100 ms.
     */
    void playTone(int toneGenerator_id) {
        initToneGenerator();
        if (toneGenerator != null) toneGenerator.startTone(toneGenerator_id, 100);
    }

    /**
     * Creates the shared generator on first use; if the constructor throws it stays null, playTone
     * plays nothing and the next call tries again.
     */
    private void initToneGenerator()  // toneGenerator может остаться null !
    {
        synchronized (mToneGeneratorLock) {
            if (toneGenerator == null) {
                try {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                } catch (RuntimeException e) {
                    toneGenerator = null;
                }
            }
        }
    }

    /**
     * Messages are dropped while LibOOO has no handler set.
     */
    private void handler_sendMessageTestping(Message msg) {
        if (LibOOO.handler_testping != null) {
            LibOOO.handler_testping.sendMessage(msg);
        }
    }

    private void handler_say_sendMessage(Message msg) {
        if (handler_say != null) handler_say.sendMessage(msg);
    }

    /**
     * The log helpers ignore TAG and always use LOG_TAG.
     */
    private static void Log_d(String TAG, String str) {
        Log.d(LOG_TAG, LOG_TAG + " " + str);
    }

    private void Log_e(String TAG, String str) {
        Log.e(LOG_TAG, LOG_TAG + " " + str);
    }

    private void Log_i(String TAG, String str) {
        Log.i(LOG_TAG, LOG_TAG + " " + str);
    }
}
