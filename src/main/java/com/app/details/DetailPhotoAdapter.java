/*
 * Feeds a GridView with photo cells, one per string in the list. Each cell is a 64dp square
 * CircleImageView filled through ImagePresenter. Tapping a cell hands its position to
 * DetailsPresenter.toMorePhotos. Cells are recycled through convertView, so only new cells get
 * their size, scale type and click listener, while every bind refreshes the position tag and the
 * image.
 */
package com.app.details;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.widget.CircleImageView;
import com.example.detailswidget.R;

/**
 * 详情页相册：每格一张照片，点击打开这张照片（DetailsPresenter.toMorePhotos）。
 */
public class DetailPhotoAdapter extends BaseAdapter implements OnClickListener {

	private Context context;
	private DetailsPresenter presenter;
	/**
	 * Starts empty so getCount returns 0 before setItemData is called; the list passed in is kept
	 * by reference, not copied.
	 */
	private List<String> data = new ArrayList<String>();
	private ImagePresenter imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	// 格子边长：一行 numColumns 格
	private int size;

	public DetailPhotoAdapter(Context context, DetailsPresenter presenter, GridView gridView) {
		this.context = context;
		this.presenter = presenter;
		// Converts 64dp to pixels once; for example a density of 3.0 gives 192 px per side.
		size = (int) (64 * context.getResources().getDisplayMetrics().density);
	}

	public void setItemData(List<String> data) {
		// A null list becomes an empty one, so getCount and getView never read a null list.
		this.data = data == null ? new ArrayList<String>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on recycled views being cells that this method created.
		ImageView img = (ImageView) convertView;
		if (img == null) {
			img = new CircleImageView(context);
			img.setLayoutParams(new AbsListView.LayoutParams(size, size));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setOnClickListener(this);
		}
		// Set on every bind, because a recycled cell still carries the position of the row it
		// showed before.
		img.setTag(position);
		imagePresenter.displayImageWithCacheable(data.get(position), img);
		return img;
	}

	@Override
	public void onClick(View v) {
		// Reads back the Integer that getView stored, so the click reports the cell's current
		// position.
		presenter.toMorePhotos((Integer) v.getTag());
	}
}
