/*
 * Binds a list of notification items to rows of notify_item and turns a tap on a row into a
 * navigation call on the IRollView it was given, then removes that item. The list is the caller's
 * own instance, so RollWidget's additions and this adapter's removals act on one shared list.
 * getView reads that list by position, and onClick removes the tapped item by equality and
 * refreshes. Each row's icon, text and tap target depend on the item's type value.
 */
package com.app.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.MessageUserB;
import com.app.model.protocol.bean.NotifiesItemB;

import java.util.List;

/**
 *
 * 摇一摇红点列表
 * 
 */
public class RingAdapter extends BaseAdapter implements View.OnClickListener {

	private Context ctx;
	
	/**
	 * Built with the default avatar drawable and used to load each row's avatar from the item's
	 * avatar value.
	 */
	private ImagePresenter imgPresenter;
	
	/**
	 * The same list instance the caller passed in, so changes made on either side show up in
	 * getCount and getView.
	 */
	private List<NotifiesItemB> notifyList=null;
	
	/**
	 * Receives every navigation request that onClick makes.
	 */
	private IRollView widgetView=null;
	
	/**
	 * 
	 * 
	 * 摇一摇红点适配器
	 */
	public RingAdapter(List<NotifiesItemB> notifyList,Context ctx,IRollView widgetView) {
		super();
		this.ctx = ctx;
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		this.notifyList=notifyList;
		this.widgetView=widgetView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the child views only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.notify_item, null);
			holder = new ViewHolder();
			holder.main=convertView.findViewById(R.id.view_main);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.imgView_notify_avatar);
			holder.sign = (ImageView) convertView.findViewById(R.id.imgView_notify_sign);
			holder.nickname = (TextView) convertView.findViewById(R.id.txtView_notify_name);
			holder.tip = (TextView) convertView.findViewById(R.id.txtView_notify_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row's item is put on the main view's tag so onClick can tell which notification was
		// tapped; it is set again on every bind because recycled rows move between positions.
		holder.main.setOnClickListener(this);
		NotifiesItemB itemB=notifyList.get(position);
		holder.main.setTag(itemB);
		
		
		// The type picks the sign icon; unread-count rows and new-sender rows share the new-chat
		// icon.
		if(itemB.getType()==NotifiesItemB.NotifyType.NotifyGuest.getValue()){
			  holder.sign.setImageResource(R.drawable.ring_see);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyFollowers.getValue()){
			holder.sign.setImageResource(R.drawable.ring_hi);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyUnReadMsgCount.getValue()){
			holder.sign.setImageResource(R.drawable.ring_new_chat);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyNewSender.getValue()){
			holder.sign.setImageResource(R.drawable.ring_new_chat);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyFeedLike.getValue()){
			holder.sign.setImageResource(R.drawable.ring_feedlikes);
			
			holder.avatar.setImageResource(R.drawable.avatar_default);
			imgPresenter.displayImageWithCacheable(itemB.getAvatar(), holder.avatar);
			
			holder.nickname.setText(itemB.getNickname());
			holder.nickname.setVisibility(View.VISIBLE);
		    holder.tip.setText(itemB.getDesc());
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyLoveShow.getValue()){
			holder.sign.setImageResource(R.drawable.ring_love);
			
			// Love-show rows show the launcher icon instead of a loaded avatar and hide the
			// nickname.
			holder.avatar.setImageResource(R.drawable.ic_launcher);
			holder.nickname.setVisibility(View.GONE);
			
		    // A love-show item's description is parsed as HTML, so its markup is shown as styled
		    // text.
		    Spanned sp=Html.fromHtml(itemB.getDesc());
			holder.tip.setText(sp);
		}
		
		// The love-show row keeps its own icon, hidden nickname and formatted text.
		if(itemB.getType()==NotifiesItemB.NotifyType.NotifyLoveShow.getValue()){
			return convertView;
		}
		// The default avatar is set first so that a recycled row does not keep the previous
		// person's picture while the new one loads.
		holder.avatar.setImageResource(R.drawable.avatar_default);
		imgPresenter.displayImageWithCacheable(itemB.getAvatar(), holder.avatar);
		
		holder.nickname.setText(itemB.getNickname());
		holder.nickname.setVisibility(View.VISIBLE);
	    holder.tip.setText(itemB.getDesc());
		
		return convertView;
	}
	

	/**
	 * 
	 * 摇一摇红点列表视图
	 */
	private class ViewHolder {
		 View main;
		
		 CircleImageView avatar; // 头像
		
		 ImageView sign; // 标识
	
		 TextView nickname; // 昵称
	
		 TextView tip; // 提示
	}
	

	@Override
	public void onClick(View v) {
		// Reads the item bound in getView; the view received here is the row's main view.
		NotifiesItemB itemB=(NotifiesItemB) v.getTag();
		ImageView imageView=(ImageView) v.findViewById(R.id.imgView_notify_sign);
		
		// Guest rows and follower rows both open the user's detail with status set to true.
		if(itemB.getType()==NotifiesItemB.NotifyType.NotifyGuest.getValue()){
			UIDForm form =new UIDForm();
			form.setUid(itemB.getUid());
			form.setStatus(true);
			widgetView.toUserDetail(form);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyFollowers.getValue()){
			UIDForm form =new UIDForm();
			form.setUid(itemB.getUid());
			form.setStatus(true);
			widgetView.toUserDetail(form);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyUnReadMsgCount.getValue()){
			// Before asking for chat, a MessageUserB holding the item's avatar, uid and nickname
			// is stored in the app controller's temp data under that uid.
			MessageUserB userInfoB = new MessageUserB();
			userInfoB.setAvatar(itemB.getAvatar());
			userInfoB.setUid(itemB.getUid());
            userInfoB.setNickname(itemB.getNickname());
			
			ControllerFactory.getAppController().setTempData(itemB.getUid(), userInfoB);
			UIDForm form =new UIDForm();
			form.setUid(itemB.getUid());
			widgetView.toChat(form);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyNewSender.getValue()){
			 MessageUserB userInfoB = new MessageUserB();
				userInfoB.setAvatar(itemB.getAvatar());
				userInfoB.setUid(itemB.getUid());
				userInfoB.setNickname(itemB.getNickname());
				
                ControllerFactory.getAppController().setTempData(itemB.getUid(), userInfoB);
	            UIDForm form =new UIDForm();
	            form.setUid(itemB.getUid());
			     widgetView.toChat(form);
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyLoveShow.getValue()){
			 widgetView.toLoveShow(itemB.getUrl());
		}else if(itemB.getType()==NotifiesItemB.NotifyType.NotifyFeedLike.getValue()){
			 widgetView.toUserMoment();
		}
	     
		// The tapped notification is removed from the shared list by equality whatever its type,
		// and the refresh shrinks the list by one row.
		notifyList.remove(itemB);
		this.notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		return notifyList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
