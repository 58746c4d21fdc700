/*
 * Lists the entries of LibOOO.списокИзбранного in a RecyclerView through RecyclerAdapterMy, with
 * ViewHolderFavorite rows. Tapping a row stores its index in LibOOO.position and asks MainActivity
 * to show the detail fragment, which reads that index. A row's start button switches the pager to
 * page 0 and starts a ping on that entry's host. onResume reloads the list from storage and
 * refreshes the adapter; other fragments call обновитьАдаптер after they change the list.
 */
package com.lab.pingnet.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;
import com.lab.pingnet.adapters.RecyclerAdapterMy;
import com.lab.pingnet.holders.ViewHolderFavorite;
import com.lab.pingnet.models.HostEntry;
import com.lab.pingnet.other.LibOOO;

public class FragmentFavorites extends FragmentBase
{
	public RecyclerAdapterMy<HostEntry, ViewHolderFavorite> mAdapterMy1;
	private RecyclerView mRecycler;
	private Handler mHandler;
	private Context mContext;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fr_izbrannoe, container, false);
		mContext = view.getContext();
		initLCD(view);
		return view;

	}

	private void initLCD(View view)
	{
		mRecycler = view.findViewById(R.id.recyclerView_prodavec_list);
		mRecycler.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setReverseLayout(false);
		layoutManager.setStackFromEnd(true);

		int numberOfColumns = 1;
		// A one-column grid lays the entries out as a single vertical list; this manager is the
		// one installed on the RecyclerView.
		GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, numberOfColumns);
		mRecycler.setLayoutManager(layoutManager2);
		listShow();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}


	private void listShow()
	{
		// The adapter holds the same list object that onResume reloads, so notifyDataSetChanged is
		// enough to show the new contents without building another adapter.
		mAdapterMy1 = new RecyclerAdapterMy<HostEntry, ViewHolderFavorite>(mContext, LibOOO.списокИзбранного, HostEntry.class, R.layout.items_izbarnnoe, ViewHolderFavorite.class)
		{
			@Override
			protected void populateViewHolder(ViewHolderFavorite viewHolder, HostEntry model, final int position)
			{
				viewHolder.bindToPost(mContext, true, model, new View.OnClickListener()
				{
					@Override
					public void onClick(View starView)
					{
					}
				});

				viewHolder.itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The position comes from this bind call and is read by the detail
						// fragment when it resumes and again when it pauses.
						LibOOO.position = position;
						((MainActivity) getActivity()).показатьФрагментДетализации();
					}
				});



				// Page 0 is switched to first, then MainActivity is asked to start a ping on this
				// entry's host.
				viewHolder.buttonStart.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((MainActivity) getActivity()).mViewPager.setCurrentItem(0);
						((MainActivity) getActivity()).startPing(model.getIpHostName());

					}
				});




			}
		};

		mRecycler.setAdapter(mAdapterMy1);




	}






	@Override
	public void onStart()
	{
		super.onStart();

	}





	@Override
	public void onResume()
	{
		super.onResume();
		((MainActivity) getActivity()).toolbar.setTitle(R.string.app_name);


		// Reloads the list on each resume, so edits saved by the detail fragment's onPause show up
		// here. mAdapterMy1 was created in onCreateView, so it is set by now.
		LibOOO.списокИзбранного.загрузить(mContext);
		mAdapterMy1.notifyDataSetChanged();


	}







	@Override
	public void onPause()
	{
		super.onPause();
		dialogShow(false);
	}

	private void dialogShow(boolean v)
	{
	}







	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mAdapterMy1.notifyDataSetChanged();
	}



	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);

	}


	/**
	 * The null check covers calls made before onCreateView has built the adapter.
	 */
	public void обновитьАдаптер()
	{
		if (mAdapterMy1 != null)
		{
			mAdapterMy1.notifyDataSetChanged();
		}
	}

}
