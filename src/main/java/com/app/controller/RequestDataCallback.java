package com.app.controller;

/**
 * 请求结果回调，在主线程调用；连接失败时 obj 为 null。
 */
public interface RequestDataCallback<T> {

	void dataCallback(T obj);
}
