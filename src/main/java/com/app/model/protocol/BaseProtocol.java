/*
 * Subclasses inherit error and error_reason read-only. Callers compare error with
 * Error.ErrorNone.getValue(), as FoundPresenter does.
 */
package com.app.model.protocol;

/**
 * 服务器返回的基类：error为0表示成功，否则error_reason为原因
 */
public class BaseProtocol {

	private int error;
	private String error_reason;

	public int getError() {
		return error;
	}

	public String getError_reason() {
		return error_reason;
	}

	/** 错误码 */
	public enum Error {
		/**
		 * 0, the only code defined here.
		 */
		ErrorNone(0);

		private final int value;

		Error(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
