/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager and write debug
 * logs under one fixed tag. Hiding uses the window token of either the focused view or the
 * activity's decor view, and showing is delayed so that the focus just requested has time to
 * settle.
 */
package com.lab.pingnet.other;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

	private static final String LOG_TAG = "КeybordHelperLT";  // префикс для логов
	private static Handler mHandler = new Handler();



	public static void спрятать2(
			Activity pActivity,Context pContext) {

		// Only a focused view supplies a window token here, so with no focus the method just logs
		// and returns.
		View view = pActivity.getCurrentFocus();
			Log_d("", "спрятать2 view="+view);
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) pContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}



	}


	public static void спрятатьКлавиатуру(Context pContext) {
		// pContext must really be an Activity, because the hide call below casts it; any other
		// Context throws ClassCastException.
		InputMethodManager imm = (InputMethodManager) pContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		Log_d("", "imm.isActive()=" + imm.isActive()+" "+imm.toString());
		// Hidden from the activity's window: toggleSoftInput would show a hidden keyboard.
		imm.hideSoftInputFromWindow(((Activity) pContext).getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Убрать клавиатуру с поля
	 */
	public static void disableSoftKeyboard(EditText edit) {

		//
		// Disable standard keyboard
		//

		edit.setRawInputType(InputType.TYPE_NULL);
		// A null raw input type keeps the soft keyboard from opening. Making the text
		// selectable still allows selection.
		edit.setTextIsSelectable(true);


	}

	/**
	 * Показать клавиатуру
	 */
	public static void показатьКлавиатуру(Context pContext,EditText editText) {

		editText.requestFocus();
		final Context mContext = pContext;
		// The show request is posted to run 200 ms later on the field's own queue, after
		// requestFocus, and it uses the context captured as mContext.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, 0);
			}
		}, 200);


	}



	// ***************************** ***** ****** *******

	public static void Log_d(String tag, String s) {
		// The tag argument is ignored: every message goes out under "KEY01" with LOG_TAG put in
		// front.
		Log.d("KEY01", LOG_TAG + " " + s);
	}

	private void Log_e(String tag, String s) {
		Log.e("KEY01", LOG_TAG + " " + s);
	}

	private void Log_i(String tag, String s) {
		Log.i("KEY01", LOG_TAG+" "+s);
	}


	public static void спрятать(Context pContext,EditText editText) {
	}


}
