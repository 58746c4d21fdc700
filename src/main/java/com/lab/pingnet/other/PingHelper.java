/*
 * Runs ping commands once per timer tick and reports every reply line as a file record, a log-view
 * message and a sound or spoken phrase. Each call to пришлоВремя either starts
 * LibOOO.строкаДляВыполнения on a new thread and increments the shared sent counter, or stops
 * text-to-speech once the configured packet count is reached. The reader thread passes each output
 * line through makeLine. It appends the kept lines to a file keyed by LibOOO.последнийIP and
 * forwards them to LibOOO.handler_testping and to handler_say. handler_say is rebuilt on each tick
 * by listen_log_say; it matches the ping time against the configured ranges and then plays a tone
 * or speaks. textToSpeech, toneGenerator and handler_say are static, so every instance shares
 * them.
 */
package com.lab.pingnet.other;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.lib.log.LogMy;

import com.lab.pingnet.models.RangeEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PingHelper {
//### FIELDS MAIN ---BEGIN-------------------------

	private final int BUFFER_SIZE = 40960;
	/**
	 * Holds the most recently started shell process; the reader thread sets it and KillProcess
	 * clears it.
	 */
	protected Process process = null;
	/**
	 * Written by the TextToSpeech init callback: true only when the engine started and the default
	 * locale is usable.
	 */
	boolean init_speech_ok = false;


			/**
			 * Built with the no-argument Handler constructor in listen_log_say, so the thread that
			 * calls it must have a Looper or construction throws.
			 */
			static Handler handler_say;
			static ToneGenerator toneGenerator;
	private Object mToneGeneratorLock = new Object();
	private static TextToSpeech textToSpeech;



	private static final String LOG_TAG = "PingHelperLT";  // префикс для логов
	private static int ping_interval = 100000;
	//*****************************************************************************
	private int requestCode = 7897987;

//## <<<>>> FIELDS MAIN --- END --------------------------------

//## <<< METHODS MAIN >>> --- BEGIN ---------------------------




	public PingHelper(Context mContext) {
		// Every new instance creates a fresh TextToSpeech and replaces the static one shared by
		// all instances.
		init(mContext);
	}

	// --- onreceive ----- BEGIN ----------------
	public void пришлоВремя(Context mContext) {
		Log_d(LOG_TAG, "onReceive---001 LibApl.строкаДляВыполнения " + LibOOO.строкаДляВыполнения + " LibApl.количествоОтосланныхПакетов=" + LibOOO.количествоОтосланныхПакетов
				+ " LibApl.getНастройки().getКоличествоПакетов()=" + LibOOO.getНастройки().getКоличествоПакетов()
		);

		//### настало время выполнить работу
		if (LibOOO.количествоОтосланныхПакетов < LibOOO.getНастройки().getКоличествоПакетов()) {

			Log_d(LOG_TAG, "onReceive---005 lib.строкаДляВыполнения " + LibOOO.строкаДляВыполнения);

			// With no command string, nothing is sent and the counter stays the same, so the next
			// tick tries again.
			if (LibOOO.строкаДляВыполнения != null) {
				Log_d(LOG_TAG, "onReceive---010 lib.строкаДляВыполнения " + LibOOO.строкаДляВыполнения);

				//### подготовить звуковые фильтры в том случае если они отключили функцию но потом вновь спохватились
				listen_log_say(mContext);
				//### послать пинг
				run_shell_command(mContext, LibOOO.строкаДляВыполнения);
				//** *** подсчет количества посланных пакетов
				LibOOO.количествоОтосланныхПакетов++;
			}
		}
		//### уже все отослано работу выполняем
		else {
			Log_d(LOG_TAG, "onReceive---003 LibApl.количествоОтосланныхПакетов=" + LibOOO.количествоОтосланныхПакетов
					+ " LibApl.getНастройки().getКоличествоПакетов()=" + LibOOO.getНастройки().getКоличествоПакетов()
			);
			// Only the speech engine is stopped and shut down here; no timer is cancelled in this
			// method.
			cancelAlarm(mContext);
		}
	}

	// --- onreceive ----- END ----------------

	/**
	 * Инициализировать озвучивание
	 */
	public void init(Context mContext) {

		Log_d(LOG_TAG, "SetAlarm---001");
		//## инициализировать
		initTextToSpeech(mContext);

	}

	/**
	 * Инициализация озвучивания текста
	 */
	private void initTextToSpeech(final Context pContext) {
		// Built on the application context. onInit is called later and asynchronously with the
		// setup status, so speech requested before then may not be ready.
		textToSpeech = new TextToSpeech(pContext.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				Log_d(LOG_TAG, "SetAlarm---002");
				if (status == TextToSpeech.SUCCESS) {
					Log_d(LOG_TAG, "SetAlarm---003");
					// A setLanguage result of missing data or not supported marks speech as
					// unusable; any other result counts as success.
					int result = textToSpeech.setLanguage(Locale.getDefault());
					if (result == TextToSpeech.LANG_MISSING_DATA ||
							result == TextToSpeech.LANG_NOT_SUPPORTED) {
						init_speech_ok = false;
					} else {
						Log_d(LOG_TAG, "SetAlarm---004");
						init_speech_ok = true;
					}
				} else {
					init_speech_ok = false;
				}
				Log_d(LOG_TAG, "SetAlarm---005");
			}
		});

	}

	/**
	 * Остановить озвучивание и освободить ресурсы TextToSpeech
	 */
	public void cancelAlarm(Context context) {
		Log_d(LOG_TAG, "cancelAlarm---001");

		//** *** остановить и освободить ресурсы читалки
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}

	}

	/**
	 * Послать пинг
	 */
	public void run_shell_command(final Context mContext, final String command) {
		// Each call runs the command on its own new thread, so the blocking read loop never holds
		// up the caller.
		new Thread(new Runnable() {
			BufferedReader reader = null;

			@Override
			public void run() {

				try {
					Log_d(LOG_TAG, "run_shell_command---001 : |" + command + "|");
					// Runtime.exec(String) splits the command on whitespace and starts it
					// directly, without a shell.
					process = Runtime.getRuntime().exec(command);
				} catch (IOException e) {
					Log_e(LOG_TAG, "run_shell_command---002 ERROR: IOException " + e);
					// If the process can't start, a "Can't start" text goes only to the log-view
					// handler. The return skips the later finally block and its KillProcess.
					Message lmsg = new Message();
					lmsg.obj = "\n  Can't start " + e;
					lmsg.what = 0;
					handler_sendMessageTestping(lmsg);
					return;
				}

				try {
					reader = new BufferedReader(
							new InputStreamReader(process.getInputStream()),
							BUFFER_SIZE);
					Log_d(LOG_TAG, "run_shell_command---003");
					String line;
					// readLine blocks until the process prints a line or closes its output, which
					// ends the loop.
					while ((line = reader.readLine()) != null) {
						Log_d(LOG_TAG, "run_shell_command---0040 line: |" + line + "|");
						String out = makeLine(line);
						Log_d(LOG_TAG, "run_shell_command---0041 LibOOO.isСервисЗапущен=" + LibOOO.isСервисЗапущен(645) + " line: |" + out + "|");
						//## проверим не отсановили ли мы нашу полезную нагруздку
						if (out.length() > 0 && LibOOO.isСервисЗапущен(3)) {
							Log_d(LOG_TAG, "run_shell_command---0043 line: |" + out + "|");
							FileUtilLite.addToFile(mContext, LibOOO.последнийIP, out);
							Message lmsg = new Message();
							// Each handler gets its own Message, because one Message can't be
							// queued twice.
							lmsg.obj = "" + out;
							lmsg.what = 0;
							handler_sendMessageTestping(lmsg);

							//*** послать строку для анализа
							Message msg2_say = new Message();
							msg2_say.obj = "" + out;
							msg2_say.what = 0;
							handler_say_sendMessage(msg2_say);
						}
					}


				} catch (Exception e) {
					Message lmsg = new Message();
					lmsg.obj = "\n  Error reading from process " + e;
					lmsg.what = 0;
					handler_sendMessageTestping(lmsg);
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (IOException e1) {
						Log_d(LOG_TAG, "run_shell_command---006 ERROR : IOException 2 " + e1);
					}

					// Runs whether reading ended normally or by error, so the process is destroyed
					// and the field cleared either way.
					KillProcess();
				}
			}
		}).start();
	}

	/**
	 * Puts a timestamp before the line, then keeps loss summaries and icmp_seq lines that contain
	 * time=; any other line comes back as an empty string.
	 */
	String makeLine(String line) {
		String out = "";

		//** ## добавить дату и время
			Date date = new Date();
			// The two trailing spaces in the pattern separate the stamp from the line; the default
			// locale and time zone are used.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss" + "  ");
			String currentDateandTime = sdf.format(date);
			out = currentDateandTime + line;

		Log_d(LOG_TAG, "makeLine---002 line=" + out);


		//** ## забраковать недостоверные строки
		if (out.indexOf("100% packet loss") != -1) {
			out = out;
		} else if (out.indexOf("icmp_seq") != -1) {
			//## найдем позицию нужной нам строки time=....
			Integer n = out.indexOf("time=");
			// For "time=25.2 ms" the number runs from after "time=" up to the next space, which
			// gives "25.2"; with no space after it, substring throws.
			if (n != -1) {
				//## найдем конец нужной нам строки time=...
				Integer n2 = out.indexOf(" ", n);
				//## отрезать нужную нам цифру
				Float val = Float.valueOf(out.substring(n + 5, n2));
				//## преобразование строк в целые цифры (строка остается без изменений)
				Integer rounded = Math.round(val);
				String result = rounded.toString();
			} else {
				// An icmp_seq line without a time= value is rejected.
				out = "";
			}

		} else {
			out = "";
		}

		Log_d(LOG_TAG, "makeLine---010 lineOut=" + out);

		return out;
	}


	public void KillProcess() {

		// With no process held the method returns at once, so a repeated call does nothing.
		if (process == null) {
			return;
		}
		this.process.destroy();
		this.process = null;

	}










	//## *** *** вставка которая слушает журнал и произносит текст --- BEGIN


	public void listen_log_say(final Context mContext) {

		Log_d(LOG_TAG, "BEGIN listen_log_say---001 LibApl.getНастройки().isГоворитьТаймАут()=" + LibOOO.getНастройки().isГоворитьТаймАут());
		handler_say = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// msg.obj already carries makeLine's timestamp, so text2 holds two stamps; the
				// checks below only search for substrings.
				String text = (String) msg.obj;

				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss" + "  ");
				String currentDateandTime = sdf.format(date);
				String text2 = currentDateandTime + text;


				int what = msg.what;
				switch (what) {
					case 0:
						//** если одна из ошибок то назвать время таймаута
						if (text2.indexOf("100% packet loss") != -1) {
							if (LibOOO.getНастройки().isГоворитьТаймАут()) {
								произнестиФразу(LibOOO.getНастройки().getТекстДляТаймаута());
							}
						}
						//## если получена строка с полезной нагрузкой
						//[1496248678455] 64 bytes from 8.8.8.8: icmp_seq=40 ttl=54 time=25.2 ms
						else if (text2.indexOf("icmp_seq") != -1) {

							//## найдем позицию нужной нам строки time=....
							Integer n = text2.indexOf("time=");
							if (n != -1) {

								//## найдем конец нужной нам строки time=...
								Integer n2 = text2.indexOf(" ", n);
								//## отрезать нужную нам цифру
								Float var = Float.parseFloat(text2.substring(n + 5, n2));


								//**	# количество диапазонов
								for (int i = 0; i < 5; i++) {
									RangeEntry item = LibOOO.getНастройки().getСписокДиапазонов().getДиапозон(i);

									if (var >= item.getНачалоДиапазона() && var <= item.getКонецДиапазона()) {
										воспроизвестиЗвук(item, var); // Воспроизвести звук
									}
								}



							}
						}
						break;
					case 1:

						break;
					case 2:

						// Code 2 destroys the running command's process; codes 1, 3, 4 and 5 do
						// nothing.
						KillProcess();
						break;
					case 3:

						break;
					case 4:

						break;
					case 5:

						break;
				}

				super.handleMessage(msg);
			}
		};



		Log_d(LOG_TAG, "handler_say " + handler_say);
		Log_d(LOG_TAG, "END listen_log_say");
		return;
	}

	//***********
	private void воспроизвестиЗвук(RangeEntry phrase, Float pPingTime) {
		Log_d(LOG_TAG, "воспроизвестиЗвук---001 ГоворитьТаймАут=" + LibOOO.getНастройки().isГоворитьТаймАут() + " РежимВоспроизведенияЗвуков="+LibOOO.getНастройки().getРежимВоспроизведенияЗвуков());
		Log_d(LOG_TAG, "воспроизвестиЗвук---002 фраза=" + phrase.getФраза() + " номер звука="+ phrase.getНомерЗвука()+ " время мСек=" + pPingTime);
		//=================================================
		//## СИНТЕЗАТОР
		if (LibOOO.getНастройки().getРежимВоспроизведенияЗвуков() == Mconst.СИНТЕЗАТОР) {
			Log_d(LOG_TAG, "воспроизвестиЗвук---003 СИНТЕЗАТОР");
			playTone(phrase.getНомерЗвука());
		}
		//=================================================
		//## ГОВОРИТЬ_ФРАЗУ
		if (LibOOO.getНастройки().getРежимВоспроизведенияЗвуков() == Mconst.ГОВОРИТЬ_ФРАЗУ) {
			Log_d(LOG_TAG, "воспроизвестиЗвук---003 ГОВОРИТЬ_ФРАЗУ");
			произнестиФразу(phrase.getФраза());
		}
		//=================================================
		//## ГОВОРИТЬ_ВРЕМЯ_ПИНГА
		if (LibOOO.getНастройки().getРежимВоспроизведенияЗвуков() == Mconst.ГОВОРИТЬ_ВРЕМЯ_ПИНГА) {
			Log_d(LOG_TAG, "воспроизвестиЗвук---003 ГОВОРИТЬ_ВРЕМЯ_ПИНГА");
			// Speaks the rounded milliseconds, for example 25.2 becomes "25" and 25.5 becomes
			// "26".
			произнестиФразу("" + Math.round(pPingTime.floatValue()));
		}

		Log_d(LOG_TAG, "воспроизвестиЗвук---004");
	}

	void произнестиФразу(String phrase_speak) {

		Log_d(LOG_TAG, "произнестиФразу---001 textToSpeech="+textToSpeech + " " + phrase_speak);

		if (textToSpeech != null) {
			Log_d(LOG_TAG, "произнестиФразу---002 " + phrase_speak);
			// QUEUE_FLUSH drops any pending speech, so only the newest phrase is spoken.
			textToSpeech.speak(phrase_speak, TextToSpeech.QUEUE_FLUSH, null);
			Log_d(LOG_TAG, "произнестиФразу---003 " + phrase_speak);
		}


	}

	void playTone(int tone) {

		Log_d(LOG_TAG, "playTone---001 tone " + tone);

		// The generator is created on the first tone and reused after that.
		initToneGenerator();

		Log_d(LOG_TAG, "playTone---002 tone " + tone);

		// The range's sound number is used as the ToneGenerator tone type, played for 100 ms;
		// without a generator no tone is played.
		if (toneGenerator != null) toneGenerator.startTone(tone, 100);//length - Duration of playback, in milliseconds
	}

	private void initToneGenerator() {
		synchronized (mToneGeneratorLock) {
			Log_d(LOG_TAG, "initToneGenerator---001");

			if (toneGenerator == null) {
				Log_d(LOG_TAG, "initToneGenerator---002");

				try {
					// The constructor can throw RuntimeException; the field then stays null and a
					// later call tries again.
					toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
					Log_d(LOG_TAG, "initToneGenerator---003");
				} catch (RuntimeException e) {
					Log_d(LOG_TAG, "initToneGenerator---004");
					toneGenerator = null;
				}
			}

			Log_d(LOG_TAG, "initToneGenerator---005");
		}

	}




	//***************** ***********

	//*** *** обработчик в который посылаются сообщения ошибка или живой сигнал
	private void handler_sendMessageTestping(Message lmsg) {
		//** если обработчик окна просмотра лога есть, то передать ему сообщение
		if (LibOOO.handler_testping != null) {
			// With no log-view handler registered, the message is only written to the log and
			// never queued.
			Log_d(LOG_TAG, "handler_sendMessage " + LibOOO.handler_testping + " lmsg.what=" + lmsg.what
					+ " arg1=" + lmsg.arg1
					+ " arg2=" + lmsg.arg2
					+ " obj=" + lmsg.obj);
			LibOOO.handler_testping.sendMessage(lmsg);
		} else {
			Log_d(LOG_TAG, "handler==null lmsg.what" + lmsg.what
					+ " " + lmsg.arg1
					+ " " + lmsg.arg2
					+ " " + lmsg.obj);
		}
	}

	private void handler_say_sendMessage(Message msg2_say) {
		//** если обработчик озвучивания есть, то передать ему строку
		if (handler_say != null) {
			// With handler_say still null, for example before the first listen_log_say call, lines
			// are only logged and never voiced.
			Log_d(LOG_TAG, "handler_say_sendMessage " + handler_say + " lmsg.what=" + msg2_say.what
					+ " arg1=" + msg2_say.arg1
					+ " arg2=" + msg2_say.arg2
					+ " obj=" + msg2_say.obj);
			handler_say.sendMessage(msg2_say);
		} else {
			Log_d(LOG_TAG, "handler_say_sendMessage handler==null lmsg.what" + msg2_say.what
					+ " " + msg2_say.arg1
					+ " " + msg2_say.arg2
					+ " " + msg2_say.obj);
		}
	}

	private static void Log_d(String tag, String s) {
		// The tag argument is ignored, and output goes through LogMy under LOG_TAG.
		LogMy.d(LOG_TAG, LOG_TAG + " " + s);
	}



	private void Log_e(String tag, String s) {
		Log.e(LOG_TAG, LOG_TAG + " " + s);
	}

	private void Log_i(String tag, String s) {
		Log.i(LOG_TAG, LOG_TAG + " " + s);
	}




}
