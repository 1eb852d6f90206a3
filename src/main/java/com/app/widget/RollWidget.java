/*
 * Shows up to 20 incoming notifications in a ListView and relays the list's navigation requests to
 * the view given through setWidgetView. onCreateContent must run before items are added: it builds
 * the list and the RingAdapter that shares it. setRollItem puts new items at the top and asks for
 * a sound on every sixth new item. A touch on an empty list hides the widget.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 摇一摇红点
 */
public class RollWidget extends BaseWidget implements IRollView {

	private ListView prl_swipe;

	private RingAdapter ringAdapter;

	
	/**
	 * Counts new items since the last ring; it goes back to 0 when it reaches 6.
	 */
	private int count;
	
	private NotifiesItemB currNotify=null;
	
	/**
	 * Null until setWidgetView is called, and the relay methods use it without a check, so it has
	 * to be set before a row is tapped or a sixth new item arrives.
	 */
	private IRollWidgetView widgetView=null;
	
	private List<NotifiesItemB> notifyList=null;
	
	
	public RollWidget(Context context) {
		super(context);
	}

	public RollWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RollWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAfterCreate() {
		
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.layout_ring_widget);
		prl_swipe=(ListView) findViewById(R.id.prl_ring);
		
		notifyList=new ArrayList<NotifiesItemB>();
		ringAdapter=new RingAdapter(notifyList,this.getContext(),this);
		prl_swipe.setAdapter(ringAdapter);
	}

	@Override
	protected void addViewAction() {

	}
	
	@Override
	public Presenter getPresenter(){
		return null;
	}
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch down with no items left, the widget hides itself, and the event is still passed
		// on.
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			if(ringAdapter.getCount()==0){
			   setVisibility(View.GONE);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 
	 * 设置通知对象
	 */
	public void setRollItems(NotifiesP notifies) {
	}
	
	public void setRollItem(NotifiesItemB notify) {
		// Duplicates are found with equals and skipped, so they are neither shown again nor
		// counted.
		if (!notifyList.contains(notify)) {
			notifyList.add(0, notify);
			// Newest items go first, so past 20 the oldest at the end is dropped: adding a 21st
			// item removes the one added 20 items before it.
			if(notifyList.size()>20){
				notifyList.remove(notifyList.size()-1);//移除末尾
			}
			count++;
			ringAdapter.notifyDataSetChanged();
		}
		// Example: the sixth new item brings count to 6, which resets it to 0 and rings once; a
		// duplicate leaves count unchanged and cannot trigger this.
		if(count>=6){
			count=0;
			ringMusic();
		}
	}

	
	public void clearFirstView(){
	}
	
	
	@Override
	public void toMessage(){
		
	}

	@Override
	public void toUserDetail(UIDForm form) {
		widgetView.toUserDetail(form);
	}

	@Override
	public void toChat(UIDForm form) {
		widgetView.toChat(form);
	}

	@Override
	public void ringMusic() {
		widgetView.ringMusic();
	}

	/**
	 * 设置视图
	 * @param view 
	 *
	 */
	public void setWidgetView(IView view){
     // The view must implement IRollWidgetView, or this cast throws ClassCastException.
     this.widgetView=(IRollWidgetView) view;
	}
	
	@Override
	public void toLoveShow(String url) {
		widgetView.toLoveShow(url);
	}

	@Override
	public void toUserMoment() {
		// Unlike the other relays, this goes straight to the app controller's function router
		// rather than to widgetView.
		ControllerFactory.getAppController().getFunctionRouter().toMementUser();
	}
	
}
