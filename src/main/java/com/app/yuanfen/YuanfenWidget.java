/*
 * Lists recommended users, one row each with avatar, name, age and province, backed by the users
 * list that refresh replaces as a whole. The adapter reads users directly, so it must be notified
 * after every change. Each row's greet button carries its uid as tag and uses this widget as click
 * listener, which forwards the uid to the presenter. The first load happens in onAfterCreate.
 */
package com.app.yuanfen;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.ralnofen.main.R;

/**
 * 首页：服务器推荐的用户列表（头像、昵称、年龄、省份），每行一个打招呼按钮
 */
public class YuanfenWidget extends BaseWidget implements View.OnClickListener {

	private IYuanFenWidgetView iview = null;

	private YuanfenPresenter presenter = null;

	/**
	 * Shows the default avatar drawable when no image is available.
	 */
	private ImagePresenter imgPresenter = new ImagePresenter(R.drawable.avatar_default);

	/**
	 * Changed only in place, because the adapter reads this same list on every call.
	 */
	private List<UserDetailP> users = new ArrayList<UserDetailP>();

	private BaseAdapter adapter = null;

	public YuanfenWidget(Context context) {
		super(context);
	}

	public YuanfenWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YuanfenWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setWidgetView(IView view) {
		iview = (IYuanFenWidgetView) view;
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yuanfen_widget);
		adapter = new BaseAdapter() {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				// Recycled rows are reused, and every field below is rebound so that no earlier
				// user's data remains.
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(R.layout.yuanfen_item, parent, false);
				}
				UserDetailP u = users.get(position);
				imgPresenter.displayImageWithCacheable(u.getAvatar(), (ImageView) row.findViewById(R.id.img_yuanfen_avatar));
				((TextView) row.findViewById(R.id.txt_yuanfen_name)).setText(u.getNickname());
				((TextView) row.findViewById(R.id.txt_yuanfen_info))
						.setText(getResources().getString(R.string.yuanfen_age_province, u.getAge(), u.getProvince()));
				View greet = row.findViewById(R.id.btn_yuanfen_greet);
				// The tag is reset on every bind, so a recycled button greets the user it now
				// shows.
				greet.setTag(u.getUid());
				greet.setOnClickListener(YuanfenWidget.this);
				return row;
			}

			@Override
			public int getCount() {
				return users.size();
			}

			@Override
			public Object getItem(int position) {
				return users.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The position serves as the id, so ids do not stay with a user across refreshes.
				return position;
			}
		};
		((ListView) findViewById(R.id.lv_yuanfen)).setAdapter(adapter);
	}

	@Override
	protected void onAfterCreate() {
		refresh();
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			// Built from iview, so setWidgetView must run first; refresh and onClick use this
			// field directly.
			presenter = new YuanfenPresenter(iview);
		}
		return presenter;
	}

	/** 重新读取推荐用户 */
	public void refresh() {
		presenter.getUsers(new RequestDataCallback<List<UserDetailP>>() {
			@Override
			public void dataCallback(List<UserDetailP> obj) {
				// Cleared even when the result is null, so a null list empties the screen.
				users.clear();
				if (obj != null) {
					users.addAll(obj);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 打招呼按钮，tag 为用户 uid */
	@Override
	public void onClick(View v) {
		// The tag is the String uid set in getView.
		presenter.greet((String) v.getTag());
	}
}
