/*
 * Base fragment giving subclasses a toast helper that can cancel the previous toast, and logging
 * helpers that repeat the tag at the start of each message.
 */
package com.lab.pingnet.fragments;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.lib.log.LogMy;

public class FragmentBase extends Fragment
{
    private static final String LOG_TAG = "FragmentBaseLT";
    Toast toast;
    public void showToast(Context s, Boolean ывключитьВыЫключитьПредыдущий, String сообщение) {
        // True cancels a toast still showing from this fragment before the new one. A null Boolean
        // throws when unboxed in this comparison.
        if (ывключитьВыЫключитьПредыдущий == true) if (toast != null) toast.cancel();
        toast = Toast.makeText(s, сообщение, Toast.LENGTH_LONG);
        toast.show();
    }

	public void Log_d(String tag,String msg)
	{
		// The tag is passed both as the log tag and inside the message text.
		LogMy.d(tag,tag+" "+msg);
	}

	public void Log_e(String tag,String msg)
	{
		Log.e(tag,tag+" "+msg);
	}

	private void Log_i(String tag,String msg)
	{
		Log.i(tag,tag+" "+msg);
	}

}
