/*
 * Shows and edits one entry of the shared list LibOOO.списокИзбранного, the one at index
 * LibOOO.position. onCreateView inflates the layout and binds the widgets. onResume binds them
 * again, sets the toolbar and menu, fills both edit fields from the entry and has viewData load
 * that entry's log. onPause writes both fields back into the same entry, saves the list and asks
 * MainActivity to refresh its adapter. LibOOO.position must be set before this fragment resumes
 * and must stay unchanged until it pauses; FragmentFavorites sets it when a row is tapped.
 */
package com.lab.pingnet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;
import com.lab.pingnet.models.HostEntry;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.other.Mconst;
import com.lab.pingnet.other.KeyboardHelper;
import com.lab.pingnet.views.ViewData;

public class FrItemDetal
        extends Fragment
{
	private EditText editTextIpHostName;
	private EditText editLabel;
	private String label;
	private String ipHostName;
	private Context mContext;
	private ViewData viewData;
	private View view;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fr_item_detal, container, false);
		mContext = view.getContext();
		initLCD(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set from the activity here, then replaced by the view's context in onCreateView; onPause
		// passes it when saving the list.
		mContext = getActivity();
	}


	void initLCD(View view)
	{
		KeyboardHelper.Log_d("PAY", "--- initLCD BEGIN  ---");
		viewData = view.findViewById(R.id.viewData);
		viewData.установитьВидимость(Mconst.РЕЖИМ_ОТОБРАЖЕНИЯ_ДЕТАЛИЗАЦИИ);
		editLabel = view.findViewById(R.id.editLabel);
		editTextIpHostName = view.findViewById(R.id.editTextIpHostName);
		KeyboardHelper.Log_d("PAY", "--- initLCD END  ---");
	}


	@Override
	public void onResume()
	{
		super.onResume();

		KeyboardHelper.Log_d("BUDGET", "onResume BEGIN");
		// Binds the widgets again from the view kept by onCreateView, so the fields below are
		// never null when onResume fills them.
		initLCD(view);
		((MainActivity) getActivity()).toolbar.setTitle(R.string.log);
		// FrPing sets the same flag to true in its onResume, so the menu state follows whichever
		// of the two fragments resumed last.
		LibOOO.показыватьИконки = false;
		((MainActivity) getActivity()).обновитьМеню();
		// Both values come from the entry at LibOOO.position; a position outside the list's range
		// breaks this screen.
		label = LibOOO.списокИзбранного.get(LibOOO.position).getLabel();
		ipHostName = LibOOO.списокИзбранного.get(LibOOO.position).getIpHostName();

		editLabel.setText(label);
		editTextIpHostName.setText(ipHostName);
		// The label and host passed here select which stored log is shown.
		viewData.прочитатьЛогИзФайлаИдобавитьНаЭкран1(getActivity(), label, ipHostName);

		KeyboardHelper.Log_d("BUDGET", "onResume END");
	}


	@Override
	public void onPause()
	{
		super.onPause();
		// Reads the entry at the same index that onResume used, so edits go back to the entry that
		// was shown.
		HostEntry т = LibOOO.списокИзбранного.get(LibOOO.position);
		if (т != null)
		{
			// Both fields are written back and the list is saved on every pause, even when nothing
			// was edited.
			т.setLabel(editLabel.getText().toString());
			LibOOO.списокИзбранного.get(LibOOO.position).setIpHostName(editTextIpHostName.getText().toString());
			LibOOO.списокИзбранного.сохранить(mContext);
			((MainActivity) getActivity()).обновитьАдаптер();
		}
	}
}
