package com.dravelor.wannysenglish.words;

import com.dravelor.wannysenglish.entity.DictationPraRecordInfo;
import com.dravelor.wannysenglish.http.model.receive.CheckWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.DictationPraRecordReceive;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.CheckWordQuestionSend;
import com.dravelor.wannysenglish.http.model.send.DictationPraRecordSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetWordResultSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The backend's word packs as the word screens use them: the word given checked against the
 * question's word, the session's result and its record, and the requests it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBankTest extends WordsTestCase {

    private static GetWordQuestionReceive.GetWordQuestionReceiveData questions(String type, String way, String range) {
        GetQuestionSend send = new GetQuestionSend(app());
        GetQuestionSend.GetQuestionSendData data = new GetQuestionSend.GetQuestionSendData();
        data.setType(type);
        data.setWay(way);
        data.setSpeed("1");
        data.setGrade(new ArrayList<>(Arrays.asList(range)));
        send.setData(data);
        return request(send, GetWordQuestionReceive.class).getData();
    }

    private static CheckWordQuestionReceive.QuestionAnswerData check(String rid, String id, String answer) {
        CheckWordQuestionSend send = new CheckWordQuestionSend(app());
        CheckWordQuestionSend.CheckQuestionSendData data = new CheckWordQuestionSend.CheckQuestionSendData();
        data.setType("1");
        data.setRid(rid);
        data.setId(id);
        data.setAnswer(answer);
        send.setData(data);
        return request(send, CheckWordQuestionReceive.class).getData();
    }

    private static GetResultReceive.GetResultReceiveData result(String rid) {
        GetWordResultSend send = new GetWordResultSend(app());
        GetWordResultSend.GetWordResultSendData data = new GetWordResultSend.GetWordResultSendData();
        data.setRid(rid);
        data.setType("2");
        send.setData(data);
        return request(send, GetResultReceive.class).getData();
    }

    private static List<DictationPraRecordInfo> record(String rid) {
        DictationPraRecordSend send = new DictationPraRecordSend(app());
        DictationPraRecordSend.DictationPraRecordSendData data = new DictationPraRecordSend.DictationPraRecordSendData();
        data.setRid(rid);
        send.setData(data);
        return request(send, DictationPraRecordReceive.class).getData().getList();
    }

    @Test
    public void wordsAreCheckedAndTheResultCountsTheLongestRunOfRightOnes() {
        signInAs("13800000002");
        GetWordQuestionReceive.GetWordQuestionReceiveData set = questions("8", "1", "1");
        assertEquals(4, set.getCount());
        assertEquals("_ _ _ _ _", set.getInfo().getProblem());
        String rid = set.getRid();

        assertEquals(1, check(rid, "801", "APPLE").getR_type());
        CheckWordQuestionReceive.QuestionAnswerData wrong = check(rid, "802", "bok");
        assertEquals(0, wrong.getR_type());
        assertEquals("book", wrong.getRight().getShow_answer());
        assertEquals(0, check(rid, "803", "").getR_type());
        assertEquals(1, check(rid, "803", "cat").getR_type());
        assertEquals(1, check(rid, "804", "de sk").getR_type());

        GetResultReceive.GetResultReceiveData result = result(rid);
        assertEquals(4, result.getCount());
        assertEquals(3, result.getRight_number());
        assertEquals(2, result.getLian_number());

        List<DictationPraRecordInfo> rows = record(questions("8", "1", "2").getRid());
        assertEquals(3, rows.size());
        assertEquals("鸡蛋  2 egg", rows.get(0).getChinese() + " " + rows.get(0).getAnswer() + " "
                + rows.get(0).getType() + " " + rows.get(0).getShow_answer());

        GetWordQuestionReceive.GetWordQuestionReceiveData train = questions("6", "2", "1");
        assertArrayEquals(new String[]{"pp", "bb", "pl", "ll"}, train.getInfo().getOptions());
        assertEquals("中间是两个 p", train.getInfo().getMemory_method());
    }

    @Test
    public void checksOutsideTheUsersWordSessionsAreRefused() {
        signInAs("13800000002");
        String rid = questions("8", "1", "1").getRid();
        refused("id_error", () -> check(rid, "805", "egg"));
        String speaking = questions("1", "1", "1").getRid();
        refused("rid_error", () -> check(speaking, "1", "hello"));
        refused("rid_error", () -> result(speaking));

        signInAs("13800000003");
        refused("rid_error", () -> check(rid, "801", "apple"));
        refused("rid_error", () -> record(rid));
    }

    private static void refused(String word, Runnable request) {
        try {
            request.run();
            fail("not refused");
        } catch (Failure f) {
            assertEquals(word, f.getMessage());
        }
    }
}
