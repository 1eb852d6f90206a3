package com.app.model.protocol;

/**
 * 只有结果码和原因的返回
 */
public class GeneralResultP extends BaseProtocol {
}
