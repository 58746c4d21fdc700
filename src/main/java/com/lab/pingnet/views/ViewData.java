/*
 * Builds its content in code: a ScrollView with one vertical LinearLayout holding the label above
 * the log text. Log lines are kept in a list with the newest at index 0, and every change redraws
 * the whole log through показать, which joins the list with newlines.
 */
package com.lab.pingnet.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lab.pingnet.other.FileUtilLite;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.other.Mconst;

import java.util.ArrayList;

/**
 * The log of the ping and detail screens: reply lines newest on top, under the host's label in
 * detail mode, in the font size of the settings.
 */
public class ViewData extends ScrollView
{
	private final TextView textViewLabel;
	private final TextView textViewLog;
	private final ArrayList<String> список = new ArrayList<>();

	public ViewData(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// A ScrollView takes a single direct child, so both TextViews go into this layout.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		textViewLabel = new TextView(context);
		textViewLog = new TextView(context);
		layout.addView(textViewLabel);
		layout.addView(textViewLog);
		addView(layout);
	}

	public void установитьВидимость(int режим)
	{
		textViewLabel.setVisibility(режим == Mconst.РЕЖИМ_ОТОБРАЖЕНИЯ_ДЕТАЛИЗАЦИИ ? VISIBLE : GONE);
	}

	public void добавитьЛогНаЭкран(String line)
	{
		список.add(0, line);
		показать();
	}

	public void очиститьЭкранИСписок()
	{
		список.clear();
		показать();
	}

	public void webViewSetTop()
	{
		scrollTo(0, 0);
	}

	public void прочитатьЛогИзФайлаИдобавитьНаЭкран1(Activity activity, String label, String ipHostName)
	{
		textViewLabel.setText(label);
		список.clear();
		// Each line read goes to the front of the list, so the file's last line is shown first.
		for (String line : FileUtilLite.readFromFileToArray(activity, ipHostName))
		{
			список.add(0, line);
		}
		показать();
	}

	private void показать()
	{
		// The font size is read on each redraw, so a settings change applies at the next added or
		// cleared line.
		int fontSize = LibOOO.getНастройки().getFontSize();
		textViewLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		textViewLog.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		textViewLog.setText(TextUtils.join("\n", список));
	}
}
