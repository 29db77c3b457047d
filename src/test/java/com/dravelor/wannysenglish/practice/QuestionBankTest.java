package com.dravelor.wannysenglish.practice;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.CollectReceive;
import com.dravelor.wannysenglish.http.model.receive.DeleteReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.receive.MyListReceive;
import com.dravelor.wannysenglish.http.model.send.CheckCollectSend;
import com.dravelor.wannysenglish.http.model.send.CheckQuestionSend;
import com.dravelor.wannysenglish.http.model.send.CheckWrongSend;
import com.dravelor.wannysenglish.http.model.send.CollectSend;
import com.dravelor.wannysenglish.http.model.send.DeleteCollectSend;
import com.dravelor.wannysenglish.http.model.send.GetCollectTestSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetResultSend;
import com.dravelor.wannysenglish.http.model.send.GetWrongTestSend;
import com.dravelor.wannysenglish.http.model.send.MyListSend;
import com.dravelor.wannysenglish.entity.QuestionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

/**
 * The backend's question bank as the practice screens use it: sessions and their pages, answers
 * scored against the expected ones, results, collections and wrong questions kept per user.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest extends PracticeTestCase {

    private static GetQuestionReceive.GetQuestionReceiveData questions(String type, String way, String current, String... ranges) {
        GetQuestionSend send = new GetQuestionSend(app());
        GetQuestionSend.GetQuestionSendData data = new GetQuestionSend.GetQuestionSendData();
        data.setType(type);
        data.setWay(way);
        data.setSpeed("1");
        data.setGrade(new ArrayList<>(Arrays.asList(ranges)));
        data.setCurrent(current);
        send.setData(data);
        return request(send, GetQuestionReceive.class).getData();
    }

    private static CheckQuestionReceive.QuestionAnswerData check(String rid, String id, String answer) {
        CheckQuestionSend send = new CheckQuestionSend(app(), false);
        CheckQuestionSend.CheckQuestionSendData data = new CheckQuestionSend.CheckQuestionSendData();
        data.setType("1");
        data.setRid(rid);
        data.setId(id);
        data.setAnswer(answer);
        send.setData(data);
        return request(send, CheckQuestionReceive.class).getData();
    }

    private static MyListReceive.MyListReceiveData counts(boolean wrong) {
        return request(new MyListSend(app(), wrong), MyListReceive.class).getData();
    }

    @Test
    public void answersAreScoredAndTheSessionGivesItsResult() {
        signInAs("13800000003");
        GetQuestionReceive.GetQuestionReceiveData set = questions("1", "1", null, "1");
        assertEquals(4, set.getCount());
        assertEquals(1, set.getCurrent());
        assertEquals("你好。", set.getInfo().getChinese());
        QuestionInfo third = set.getList().get(2);
        assertEquals("3", questions("1", "1", "3", "1").getInfo().getId());
        assertEquals(set.getRid(), questions("1", "1", "3", "1").getRid());

        assertEquals(1, check(set.getRid(), "1", "Hello!").getR_type());
        assertEquals(1, check(set.getRid(), "2", "good morning").getR_type());
        CheckQuestionReceive.QuestionAnswerData wrong = check(set.getRid(), third.getId(), "thank me");
        assertEquals(0, wrong.getR_type());
        assertEquals(50, wrong.getScore(), 0);
        assertEquals("Thank you.", wrong.getRight().getShow_answer());
        assertEquals(1, check(set.getRid(), "4", "bye").getR_type());

        GetResultSend send = new GetResultSend(app(), false);
        GetResultSend.GetResultSendData data = new GetResultSend.GetResultSendData();
        data.setRid(set.getRid());
        data.setType("1");
        send.setData(data);
        GetResultReceive.GetResultReceiveData result = request(send, GetResultReceive.class).getData();
        assertEquals(4, result.getCount());
        assertEquals(3, result.getRight_number());
        assertEquals(2, result.getLian_number());
        assertEquals("3", result.getExppoints_info().getNumber());

        MyListReceive.MyListReceiveData wrongs = counts(true);
        assertEquals(1, wrongs.getCount());
        assertEquals(1, wrongs.getNumber1());

        // A new session starts with the first page; another user can't answer in this one.
        assertNotEquals(set.getRid(), questions("1", "1", null, "1").getRid());
        signInAs("13800000002");
        try {
            check(set.getRid(), "1", "hello");
            fail();
        } catch (Failure e) {
            assertEquals("rid_error", e.getMessage());
        }
    }

    @Test
    public void questionsFollowTheWayAndTheUsersSetSize() {
        signInAs("13800000003");
        GetQuestionReceive.GetQuestionReceiveData ask = questions("2", "2", null, "1", "2");
        assertEquals(4, ask.getCount());
        for (QuestionInfo q : ask.getList()) {
            assertEquals("2", Store.str(Store.find(server.store().table("questions_2", "list"), "id", q.getId()), "way"));
        }
        Store.find(server.store().table("accounts", "users"), "id", "3").addProperty("single_number", "3");
        assertEquals(3, questions("1", "1", null, "1", "2").getCount());
        assertEquals(0, questions("1", "1", null, "8").getCount());
    }

    @Test
    public void collectingTwiceAnswersRepeat() {
        signInAs("13800000003");
        CollectSend send = new CollectSend(app());
        CollectSend.CollectSendData data = new CollectSend.CollectSendData();
        data.setTid("1");
        data.setType("3");
        send.setData(data);
        assertEquals(1, request(send, CollectReceive.class).getData().getR_type());
        try {
            request(send, CollectReceive.class);
            fail();
        } catch (Failure e) {
            assertEquals("repeat", e.getMessage());
        }
        data.setTid("99");
        try {
            request(send, CollectReceive.class);
            fail();
        } catch (Failure e) {
            assertEquals("tid_error", e.getMessage());
        }
        assertEquals(1, counts(false).getNumber3());
        assertEquals(1, questions("2", "1", null, "1").getList().get(0).getIs_collect());

        assertEquals(1, request(new DeleteCollectSend(app()), DeleteReceive.class).getData().getType());
        assertEquals(0, counts(false).getCount());
        // Lily's collection stays.
        assertEquals(1, Store.filter(server.store().table("practice", "collect"), "user_id", "1").size());
    }

    @Test
    public void wrongQuestionsLeaveTheListWhenAnsweredRight() {
        signInAs("13800000001");
        GetWrongTestSend send = new GetWrongTestSend(app());
        GetWrongTestSend.GetWrongTestSendData data = new GetWrongTestSend.GetWrongTestSendData();
        data.setType("1");
        send.setData(data);
        GetQuestionReceive.GetQuestionReceiveData set = request(send, GetQuestionReceive.class).getData();
        assertEquals(2, set.getCount());
        assertEquals("早上好。", set.getInfo().getChinese());

        CheckWrongSend check = new CheckWrongSend(app());
        CheckWrongSend.CheckWrongSendData answer = new CheckWrongSend.CheckWrongSendData();
        answer.setType("1");
        answer.setId("2");
        answer.setAnswer("Good morning");
        check.setData(answer);
        assertEquals(1, request(check, CheckQuestionReceive.class).getData().getR_type());
        answer.setId("4");
        answer.setAnswer("see you");
        assertEquals(0, request(check, CheckQuestionReceive.class).getData().getR_type());
        assertEquals(1, counts(true).getNumber1());

        // The second page still comes from the same set.
        data.setCurrent("2");
        GetQuestionReceive.GetQuestionReceiveData second = request(send, GetQuestionReceive.class).getData();
        assertEquals(set.getRid(), second.getRid());
        assertEquals("4", second.getInfo().getId());

        // A collected question answered wrong joins the wrong ones.
        GetCollectTestSend collected = new GetCollectTestSend(app());
        GetCollectTestSend.GetCollectTestSendData type = new GetCollectTestSend.GetCollectTestSendData();
        type.setType("1");
        collected.setData(type);
        assertEquals("3", request(collected, GetQuestionReceive.class).getData().getInfo().getId());
        CheckCollectSend checkCollected = new CheckCollectSend(app());
        CheckCollectSend.CheckCollectSendData wrong = new CheckCollectSend.CheckCollectSendData();
        wrong.setType("1");
        wrong.setId("3");
        wrong.setAnswer("sorry");
        checkCollected.setData(wrong);
        assertEquals(0, request(checkCollected, CheckQuestionReceive.class).getData().getR_type());
        assertEquals(2, counts(true).getNumber1());
        assertEquals(3, counts(true).getCount());
    }
}
