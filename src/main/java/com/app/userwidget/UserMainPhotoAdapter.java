/*
 * Feeds the guest-avatar grid from the shared UserMainPresenter, which supplies the count, VIP
 * status and each guest. Non-VIP users see at most five cells, and the fifth becomes a "more"
 * cell. Each avatar is loaded through the ImagePresenter, and any tap calls the presenter's
 * showMoreGuest.
 */
package com.app.userwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.app.model.protocol.bean.FollowerB;
import com.app.ui.TouchAnimation;
import com.app.userchannelwidget.R;
import com.app.widget.CircleImageView;

public class UserMainPhotoAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater = null;
	private UserMainPresenter presenter = null;
	private ImagePresenter imagePresenter = null;

	public UserMainPhotoAdapter(Context context , UserMainPresenter presenter ,ImagePresenter imagePresenter) {
		this.presenter = presenter;
		this.imagePresenter = imagePresenter;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The full count is used for VIP users or when there are five guests or fewer; otherwise
		// it is capped. For example, a non-VIP user with 8 guests gets 5 cells, and a VIP user
		// with 8 gets 8.
		return presenter.isVip() || presenter.getGuestCount() <= 5 ? presenter
				.getGuestCount() : 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowerB currGuest = presenter.getItem(position);
		if (currGuest != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.visitor_photos_item, null);
			}
			CircleImageView cimgGuestAvatar = (CircleImageView) ViewHolder.get(
					convertView, R.id.img_details_photos_photo);
			TouchAnimation.addTouchDrak(cimgGuestAvatar);
			TextView txt_watch_more = (TextView) ViewHolder.get(convertView,
					R.id.txt_user_photo_more);
			// Position 4 is the last cell of a capped grid, so the "more" label shows only when
			// getCount actually capped the list.
			if (position == 4 && !presenter.isVip() && presenter.getGuestCount() > 5) {
				cimgGuestAvatar.setTag(null);
				txt_watch_more.setVisibility(View.VISIBLE);
			} else {
				cimgGuestAvatar.setTag(currGuest.getUid());
				txt_watch_more.setVisibility(View.GONE);
			}
			cimgGuestAvatar.setOnClickListener(this);
			// The default avatar is reset before each load so a recycled cell does not show the
			// previous guest's picture while the new one loads.
			cimgGuestAvatar.setImageResource(R.drawable.avatar_default);

			imagePresenter.displayImageWithCacheable(currGuest.getBig_avatar(),
					cimgGuestAvatar);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		presenter. showMoreGuest();
	}

}
