/*
 * Covers the flow for answering another user's questions; that user is picked through the static
 * DetailsPresenter.uid. Answering three questions one by one ends on the score screen. Each score
 * button opens its screen, the check screen lists the given answers, missing users or questions
 * bring a refusal toast, and the chat screen titles itself with the other user's nickname. Within
 * a test, answers saved by answer() stay on the stub server for the screens opened afterwards.
 */
package com.app.yfanswer;

import static com.app.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.TestSupport;
import com.app.controller.ControllerFactory;
import com.app.details.DetailsPresenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.MessageUserB;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


public class YfAnswerTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        // The static uid is shared by every screen built in the test, so it is reset to 2001
        // before each one.
        DetailsPresenter.uid = "2001";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * picks holds the option index to tap for each question in turn. The title bar counts progress
     * as (i+1)/3.
     */
    private static void answer(int... picks) throws Exception {
        YfAnswerActivity a = open(YfAnswerActivity.class);
        String[] titles = { "你周末一般怎么过？", "你喜欢做饭吗？", "你能接受异地恋吗？" };
        for (int i = 0; i < picks.length; i++) {
            String title = titles[i];
            // Each question loads asynchronously, so the test waits for its text before tapping.
            // The title is copied into a final local so the lambda can use it.
            waitFor(() -> text(a, R.id.txt_yfanswer_question).equals(title));
            assertEquals("他关心的问题 " + (i + 1) + "/3", text(a, R.id.txt_title));
            ((ViewGroup) a.findViewById(R.id.layout_yfanswer_options)).getChildAt(picks[i]).performClick();
        }
        // After the last pick, the answer screen finishes and starts the score screen.
        waitFor(a::isFinishing);
        assertEquals(YfScoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answersStepByStepThenScoreShows() throws Exception {
        // With these picks, the stub data gives a match score of 50.
        answer(0, 0, 1);
        YfScoreActivity s = open(YfScoreActivity.class);
        waitFor(() -> text(s, R.id.txt_yfscore).equals("你们的般配度：50分"));
    }

    @Test
    public void scoreButtonsOpenTheirScreens() throws Exception {
        YfScoreActivity s = open(YfScoreActivity.class);
        // Before any answer has been saved, the score screen shows its no-answer text.
        waitFor(() -> text(s, R.id.txt_yfscore).equals("你还没有回答TA的问题"));
        int[] ids = { R.id.btn_yfscore_answer, R.id.btn_yfscore_send_question, R.id.btn_yfscore_sendmail,
                R.id.btn_yfscore_check, R.id.btn_yfscore_set_question, R.id.btn_yfscore_show };
        Class<?>[] screens = { YfAnswerActivity.class, ChatActivity.class, ChatActivity.class,
                YfCheckAnswerActivity.class, YFSplashActivity.class, YfScoreActivity.class };
        // Each click's intent is consumed, so the next assertion sees only the screen that its own
        // button started.
        for (int i = 0; i < ids.length; i++) {
            s.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void answersScreenListsAnswersGiven() throws Exception {
        ViewGroup before = open(YfCheckAnswerActivity.class).findViewById(R.id.layout_yfcheckanswer_list);
        // Before any answers, the check list holds a single placeholder row.
        waitFor(() -> before.getChildCount() == 1);
        assertEquals("你还没有回答TA的问题", ((TextView) before.getChildAt(0)).getText().toString());
        // Afterwards, it holds one row per question, each combining the question with the chosen
        // option text.
        answer(1, 0, 1);
        ViewGroup list = open(YfCheckAnswerActivity.class).findViewById(R.id.layout_yfcheckanswer_list);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("你周末一般怎么过？\n我的答案：出去玩", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("你能接受异地恋吗？\n我的答案：不能", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void refusalShowsWithoutUserOrQuestions() throws Exception {
        // An empty uid gives the user-not-found toast. User 2002 exists but has set no questions,
        // so the question text stays empty.
        DetailsPresenter.uid = "";
        open(YfAnswerActivity.class);
        waitFor(() -> "没有找到这个用户".equals(TestSupport.lastToast()));
        DetailsPresenter.uid = "2002";
        YfAnswerActivity a = open(YfAnswerActivity.class);
        waitFor(() -> "TA还没有设置缘分问题".equals(TestSupport.lastToast()));
        assertEquals("", text(a, R.id.txt_yfanswer_question));
    }

    @Test
    public void chatShowsWhomAndGoesBack() {
        MessageUserB who = new MessageUserB();
        who.setUid("2001");
        who.setNickname("小雨");
        // The chat screen finds the user in temp data keyed by uid and builds its title from the
        // nickname.
        ControllerFactory.getAppController().setTempData("2001", who);
        UIDForm form = new UIDForm();
        form.setUid("2001");
        Intent intent = new Intent().putExtra("param", form);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("与小雨聊天", text(chat, R.id.txt_title));
        chat.findViewById(R.id.btn_title_left).performClick();
        assertTrue(chat.isFinishing());
    }
}
