/*
 * Serializable base for page parameters; each subclass declares its own serialVersionUID.
 */
package com.app.model.form;

import java.io.Serializable;

/**
 * 页面之间传递的参数基类（放在Intent的"param"里）
 */
public class Form implements Serializable {

	private static final long serialVersionUID = 1L;
}
