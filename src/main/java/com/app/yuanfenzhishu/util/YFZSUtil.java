/*
 * Process-wide static state: the selected question ids as strings and the number of questions
 * required. Any code can change both.
 */
package com.app.yuanfenzhishu.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 缘分指数：本地用户选中的问题id和需要选择的问题数，都来自服务器的返回
 */
public class YFZSUtil {

	public static List<String> selectedQuestion = new ArrayList<>();

	public static int need_question_num;
}
