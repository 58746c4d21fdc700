/*
 * Runs a repeated ping from a background service and shows its log. The user types a host and taps
 * Start, which builds a ping command string in LibOOO.строкаДляВыполнения, saves the host to
 * SharedPreferences and starts MyService. Results arrive through the Handler that listen_log puts
 * in LibOOO.handler_testping and are appended to viewData1. Stop, or a message with what 3, stops
 * the service and reloads the stored log. onResume restores the last host, binds the views and
 * sets the buttons from whether the service is running.
 */
package com.lab.pingnet.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lab.pingnet.BroadcastReceiver.AlarmManagerBroadcastReceiver;
import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;
import com.lab.pingnet.models.HostEntry;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.other.Mconst;
import com.lab.pingnet.other.MyService;
import com.lab.pingnet.other.KeyboardHelper;
import com.lab.pingnet.views.ViewData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FrPing
        extends FragmentBase
{
	/**
	 * Tag passed to Log_d, which prefixes each message with it.
	 */
	String LOG_TAG = "FrPingLT";
	private EditText editViewIpHostName;
	private LinearLayout llPanelBottom;
	private Context mContext;
	private ViewData viewData1;
	private Toast toast;
	private AlarmManagerBroadcastReceiver alarm1;
	private View view;
	private View buttonДобавитьВИзбранное;
	private View buttonStart;
	private View buttonStop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fr_ping, container, false);
		Log_d(LOG_TAG, "onCreateView---001");
		mContext = view.getContext();
		Log_d(LOG_TAG, "onCreateView---002");
		return view;

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		alarm1 = new AlarmManagerBroadcastReceiver();
		Log_d(LOG_TAG, "onCreate---001");

		// Installs the message handler once per fragment instance. A newer FrPing replaces
		// LibOOO.handler_testping, so messages go to the newest instance.
		listen_log();

	}

	void initLCD(View view)
	{
		Log_d(LOG_TAG, "--- initLCD BEGIN  ---");

		Handler handler = new Handler();
		Runnable runnable0 = new Runnable()
		{
			@Override
			public void run()
			{
			}
		};
		handler.postDelayed(runnable0, 100);

		// viewData1 stays null until the first onResume, which is why the handler and the start
		// and stop paths check it.
		viewData1 = view.findViewById(R.id.viewData);
		viewData1.установитьВидимость(Mconst.РЕЖИМ_ОТОБРАЖЕНИЯ_ПИНГА);

		llPanelBottom = view.findViewById(R.id.llPanelBottom);

		editViewIpHostName = view.findViewById(R.id.editViewIpHostName);
		editViewIpHostName.setText(LibOOO.последнийIP);

		buttonДобавитьВИзбранное = view.findViewById(R.id.buttonДобавитьВИзбранное);
		buttonДобавитьВИзбранное.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The entry is built from whatever is in the field now. A host already in the list
				// only shows a toast; otherwise it is added and MainActivity refreshes the
				// favorites adapter.
				HostEntry н = new HostEntry(editViewIpHostName.getText().toString());
				if (LibOOO.списокИзбранного.ужеЕстьВИзбранном(н))
				{
					showToast(mContext, true, getString(R.string.ужеЕстьВИзбранном));
				} else
				{
					LibOOO.списокИзбранного.add1(mContext, н);
					((MainActivity) getActivity()).обновитьАдаптер();
					showToast(mContext, true, getString(R.string.добавленоВИзбранное));
				}

			}
		});

		buttonStart = view.findViewById(R.id.buttonStart);
		buttonStop = view.findViewById(R.id.buttonStop);

		buttonStart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startPing();
			}
		});

		buttonStop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				stopPing();
			}
		});

		Log_d(LOG_TAG, "--- initLCD END  ---");
	}


	public void listen_log()
	{
		// Handler() binds to the looper of the thread that creates it. onCreate runs on the main
		// thread, so handleMessage can touch views directly.
		LibOOO.handler_testping = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				Date dateNow = new Date();
				SimpleDateFormat formatForDateNow = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss  ");
				Log_d(LOG_TAG, "listen_log()---001 msg.what=" + msg.what);
				// 0 and 1 carry a log line to show, 3 stops pinging
				switch (msg.what)
				{
					case 1:
						String s = (String) msg.obj;

						// Log lines that arrive before the views are bound are dropped, not
						// queued.
						if (viewData1 != null)
						{
							viewData1.добавитьЛогНаЭкран(s);
						}

						break;
					case 3:
						// Stops the service, reloads the log from file and shows the Start button
						// again.
						stop_ping();
						break;

					case 0:

						String s1 = (String) msg.obj;

						if (viewData1 != null)
						{
							viewData1.добавитьЛогНаЭкран(s1);
						}
						break;

					default:
				}
				super.handleMessage(msg);
			}
		};
	}

	public void stop_ping()
	{
		stopPing();
	}

	/**
	 * The host reaches the ping command only through the edit field, because the no-argument
	 * startPing reads it. That is why setText runs before the call; the screen is cleared first so
	 * the old log does not mix with the new run.
	 */
	public void startPing(String ip)
	{
		Log_d(LOG_TAG, "startPing---001 " + ip);
		if (viewData1 != null)
		{
			viewData1.очиститьЭкранИСписок();
		}

		if (editViewIpHostName != null)
		{
			editViewIpHostName.setText(ip);
		}


		startPing();
	}


	/**
	 * Order: interstitial ad, log scrolled to the top, command built and service started, then the
	 * buttons switch to the running state.
	 */
	public void startPing()
	{
		Log_d(LOG_TAG, "startPing---301 ");
		((MainActivity) getActivity()).showInterstitialAd();
		if (viewData1 != null)
		{
			viewData1.webViewSetTop();
		}

		проверкаСпомощьюПинга();
		установитьВидимостьКнопок(true);
	}



	/**
	 * Reloads the log for LibOOO.последнийIP with an empty label, matching the call in onResume.
	 */
	private void stopPing()
	{
		stopService();
		if (viewData1 != null)
		{
			viewData1.прочитатьЛогИзФайлаИдобавитьНаЭкран1(getActivity(), "", LibOOO.последнийIP);
		}
		установитьВидимостьКнопок(false);
	}




	public void startService()
	{
		Log_d(LOG_TAG, "startService---001");
		Intent в = new Intent(mContext, MyService.class);
		getActivity().startService(в);
	}


	public void stopService()
	{
		Log_d(LOG_TAG, "stopService---001");
		Intent в = new Intent(mContext, MyService.class);
		getActivity().stopService(в);
	}


	public void проверкаСпомощьюПинга()
	{
		Log_d(LOG_TAG, "BEGIN start_ping");

		LibOOO.количествоОтосланныхПакетов = 0;
		LibOOO.последнийIP = editViewIpHostName.getText().toString();
		saveLastIp();
		LibOOO.строкаДляВыполнения = "ping -c1 -s " + LibOOO.getНастройки().getРазмерПакета() + " -W " + LibOOO.getНастройки().getTimeoutВСек() + " " + LibOOO.последнийIP;
		Log_d(LOG_TAG, "start_ping lib.строкаДляВыполнения  " + LibOOO.строкаДляВыполнения);

		startAlarm();

		Log_d(LOG_TAG, "END start_ping");
	}



	/**
	 * Logs the interval setting and starts MyService; this method schedules no alarm itself.
	 */
	private void startAlarm()
	{
		Log_d(LOG_TAG, "startAlarm()   LibApl.getНастройки().getИнтервалМеждуОтправкойПакетовВСек()=" + LibOOO.getНастройки().getИнтервалМеждуОтправкойПакетовВСек1());
		startService();
	}


	@Override
	public void onResume()
	{
		super.onResume();


		Log_d(LOG_TAG, "onResume BEGIN");
		// Loads the stored host before initLCD, which copies it into the edit field.
		loadLastIp();
		initLCD(view);
		((MainActivity) getActivity()).toolbar.setTitle(R.string.app_name);
		LibOOO.показыватьИконки = true;
		((MainActivity) getActivity()).обновитьМеню();

		Log_d(LOG_TAG, "alarm1.isOrderedBroadcast() " + alarm1.isOrderedBroadcast());

		Log_d(LOG_TAG, "onResume---001 LibApl.сервисЗапущен1=" + LibOOO.isСервисЗапущен(4));

		// Any exception while building the service-state toast is caught and ignored, so the rest
		// of onResume still runs.
		try
		{
			if (LibOOO.isСервисЗапущен(5))
			{
				showToast(mContext, false, getResources().getString(R.string.service_started) + " " + LibOOO.getНастройки().getИнтервалМеждуОтправкойПакетовВСек1() + " " + getString(R.string.sec));


			}
			else
			{
				showToast(mContext, false, getResources().getString(R.string.service_stoped));

			}
		}
		catch (Exception e)
		{
		}

		// Buttons follow the real service state, so a run started earlier shows Stop after the
		// user returns.
		установитьВидимостьКнопок(LibOOO.isСервисЗапущен(6));
		if (viewData1 != null)
		{
			viewData1.прочитатьЛогИзФайлаИдобавитьНаЭкран1(getActivity(), "", LibOOO.последнийIP);
		}

		KeyboardHelper.спрятатьКлавиатуру(mContext);
		Log_d(LOG_TAG, "onResume END");
	}

	/**
	 * When true (running), Start is hidden and Stop is shown. The add-to-favorites button becomes
	 * INVISIBLE, so it keeps its space, while the bottom panel is removed from layout.
	 */
	private void установитьВидимостьКнопок(boolean ывключено)
	{
		if (ывключено)

		{
			buttonStart.setVisibility(View.GONE);
			buttonStop.setVisibility(View.VISIBLE);
			buttonДобавитьВИзбранное.setVisibility(View.INVISIBLE);
			llPanelBottom.setVisibility(View.GONE);
		}
		else
		{
			buttonStart.setVisibility(View.VISIBLE);
			buttonStop.setVisibility(View.GONE);
			buttonДобавитьВИзбранное.setVisibility(View.VISIBLE);
			llPanelBottom.setVisibility(View.VISIBLE);
		}


	}

	private void loadLastIp()
	{
		SharedPreferences настройкиAPY = getActivity().getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE);
		LibOOO.последнийIP = настройкиAPY.getString("последнийIP", "8.8.8.8");
	}


	private void saveLastIp()
	{
		SharedPreferences настройкиAPY = mContext.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE);
		SharedPreferences.Editor редакторНастроекAPY = настройкиAPY.edit();
		редакторНастроекAPY.putString("последнийIP", LibOOO.последнийIP);
		// apply() writes to disk asynchronously; the value is already in LibOOO.последнийIP for
		// the current run.
		редакторНастроекAPY.apply();
	}





	@Override
	public void onPause()
	{
		super.onPause();


		Log_d(LOG_TAG, "onPause---001");
		Log_d(LOG_TAG, "onPause---002");
	}

}
