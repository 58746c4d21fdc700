/*
 * A generic RecyclerView adapter over a FavoriteList in which subclasses write only the binding;
 * rows are built by reflection, and each element is cast to the model class before binding.
 */
package com.lab.pingnet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lab.pingnet.models.FavoriteList;

/**
 * Shows the favorites list: each row is inflated from the row layout, wrapped in a holder made
 * through its (View) constructor and filled by populateViewHolder.
 */
public abstract class RecyclerAdapterMy<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
	private final Context mContext;
	private final FavoriteList mList;
	private final Class<T> mModelClass;
	private final int mLayout;
	private final Class<VH> mViewHolderClass;

	public RecyclerAdapterMy(Context context, FavoriteList list, Class<T> modelClass, int layout, Class<VH> viewHolderClass)
	{
		mContext = context;
		mList = list;
		mModelClass = modelClass;
		mLayout = layout;
		mViewHolderClass = viewHolderClass;
	}

	protected abstract void populateViewHolder(VH viewHolder, T model, int position);

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		try
		{
			// VH needs a public constructor taking one View; if lookup or creation fails, the
			// reflective exception is rethrown unchecked.
			return mViewHolderClass.getConstructor(View.class).newInstance(view);
		} catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onBindViewHolder(VH holder, int position)
	{
		// FavoriteList.get returns null for an out-of-range position and cast lets null through,
		// so a model may be null; an element of another class throws ClassCastException.
		populateViewHolder(holder, mModelClass.cast(mList.get(position)), position);
	}

	@Override
	public int getItemCount()
	{
		return mList.size();
	}
}
