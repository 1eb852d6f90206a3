/*
 * Tests setting up one's own questions. The splash start button opens the set-up screen and closes
 * itself; set-up lists categories with counts; the choose screen tracks selections up to a limit
 * of 3 in its title; and saving, from either screen, stores them under user 1000 in the server's
 * "chosen" map. Selections live in the static YFZSUtil.selectedQuestion, which both screens share
 * and which is filled from the server when the set-up screen loads.
 */
package com.app.yuanfenzhishu;

import com.app.TestSupport;
import static com.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.yuanfenzhishu.util.YFZSUtil;
import com.google.gson.JsonParser;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.*;

import org.junit.*;
import org.robolectric.Robolectric;

import java.util.Arrays;


public class YFQuestionTest extends TestSupport {

    /**
     * Rows load asynchronously, so this waits for at least one child before returning the
     * container.
     */
    private static ViewGroup rows(Activity a, int id) throws Exception {
        ViewGroup g = a.findViewById(id);
        waitFor(() -> g.getChildCount() > 0);
        return g;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.txt_title)).getText().toString();
    }

    /** Taps category i on the set-up screen and opens the choose screen it asks for. */
    private static YFChooseQuestionActivity choose(YFSetQuestionActivity setUp, int i) throws Exception {
        rows(setUp, R.id.layout_yfzs_categories).getChildAt(i).performClick();
        // Building the choose screen from the intent the category click started carries the
        // category choice into it.
        Intent next = shadowOf(setUp).getNextStartedActivity();
        YFChooseQuestionActivity c = Robolectric.buildActivity(YFChooseQuestionActivity.class, next).setup().get();
        rows(c, R.id.layout_yfzs_questions);
        return c;
    }

    private static YFSetQuestionActivity setUpScreen() {
        return Robolectric.buildActivity(YFSetQuestionActivity.class).setup().get();
    }

    /**
     * String.valueOf turns a missing entry into "null", which is how the tests see that nothing
     * was saved.
     */
    private String chosen() {
        return String.valueOf(server.data.getAsJsonObject("chosen").get("1000"));
    }

    @Test
    public void splashStartOpensSetUpAndCloses() {
        YFSplashActivity splash = Robolectric.buildActivity(YFSplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_yfzs_start).performClick();
        assertEquals(YFSetQuestionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listsCategoriesAndCountsSelectionToLimit() throws Exception {
        // q4 is saved in advance, so loading the set-up screen puts it into the selection.
        server.data.getAsJsonObject("chosen").add("1000", JsonParser.parseString("[\"q4\"]"));
        YFSetQuestionActivity setUp = setUpScreen();
        ViewGroup cats = rows(setUp, R.id.layout_yfzs_categories);
        assertEquals(2, cats.getChildCount());
        assertEquals("恋爱观念（3题）", ((TextView) cats.getChildAt(1)).getText().toString());
        YFChooseQuestionActivity c = choose(setUp, 0);
        assertEquals("回答我关心的生活问题，看看我们是否般配", ((TextView) c.findViewById(R.id.txt_yfzs_invite_title)).getText());
        ViewGroup qs = rows(c, R.id.layout_yfzs_questions);
        // The title counts the whole selection: q4 is already chosen, so it reads 1 / 3.
        assertEquals("1 / 3", title(c));
        qs.getChildAt(0).performClick();
        qs.getChildAt(1).performClick();
        assertEquals("3 / 3", title(c));
        // The third tap would exceed 3, so it is refused with the limit toast and the selection
        // stays q4, q1, q2.
        qs.getChildAt(2).performClick();
        assertEquals("已经到达能选问题的上限", lastToast());
        assertEquals(Arrays.asList("q4", "q1", "q2"), YFZSUtil.selectedQuestion);
        // Tapping a selected question deselects it, which takes the count back to 2.
        qs.getChildAt(0).performClick();
        assertEquals("2 / 3", title(c));
    }

    @Test
    public void saveOnChooseScreenIsLoadedAgain() throws Exception {
        YFChooseQuestionActivity c = choose(setUpScreen(), 0);
        for (int i = 0; i < 3; i++) {
            rows(c, R.id.layout_yfzs_questions).getChildAt(i).performClick();
        }
        c.findViewById(R.id.btn_title_right).performClick();
        waitFor(() -> "保存成功".equals(lastToast()));
        // The static list is cleared, so the reload must come from the server's saved choice.
        YFZSUtil.selectedQuestion.clear();
        rows(setUpScreen(), R.id.layout_yfzs_categories);
        assertEquals(Arrays.asList("q1", "q2", "q3"), YFZSUtil.selectedQuestion);
    }

    @Test
    public void saveOnSetUpScreenRefusesWrongNumber() throws Exception {
        YFSetQuestionActivity setUp = setUpScreen();
        // Category 1 holds q4 to q6.
        ViewGroup qs = rows(choose(setUp, 1), R.id.layout_yfzs_questions);
        qs.getChildAt(0).performClick();
        setUp.findViewById(R.id.btn_title_right).performClick();
        waitFor(() -> "请选择3个问题".equals(lastToast()));
        // Saving with one question picked is refused and stores nothing.
        assertEquals("null", chosen());
        qs.getChildAt(1).performClick();
        qs.getChildAt(2).performClick();
        setUp.findViewById(R.id.btn_title_right).performClick();
        waitFor(() -> "保存成功".equals(lastToast()));
        assertEquals("[\"q4\",\"q5\",\"q6\"]", chosen());
    }
}
