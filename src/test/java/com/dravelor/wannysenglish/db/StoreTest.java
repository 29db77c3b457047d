/*
 * Exercises DaoHelper against the app's local database: rows are saved, then read, counted,
 * updated and deleted through Where, OrderBy, Limit and UpdateSet objects, and the cache managers'
 * static getters are checked against the same tables. openFresh points DbCreator at the default
 * database before each test, and close destroys the helper after it, so each test works through a
 * connection of its own. Rows with a numbered id can be updated or deleted one at a time, while
 * SearchInfo rows can only be reached through a Where.
 */
package com.dravelor.wannysenglish.db;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.entity.HeadCacheManager;
import com.dravelor.wannysenglish.entity.HeadImgInfo;
import com.dravelor.wannysenglish.entity.SceneCacheManager;
import com.dravelor.wannysenglish.entity.SceneInfo;
import com.dravelor.wannysenglish.entity.ScoreCacheManager;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.entity.SearchCacheManager;
import com.dravelor.wannysenglish.entity.SearchInfo;

import net.tsz.afinal.Limit;
import net.tsz.afinal.OrderBy;
import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/** The local store: DaoHelper and the cache managers over the FinalDb stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTestCase {

    private final DaoHelper dao = DaoHelper.getInstance();

    @Before
    public void openFresh() {
        DbCreator.changeDatabase(null); // the last test's FinalDb belongs to its application
    }

    @After
    public void close() {
        // Releases the connection so that the next test's changeDatabase call opens its own.
        DaoHelper.getInstance().destroy();
    }

    private static ScoreInfo score(String questionId, int value) {
        ScoreInfo info = new ScoreInfo();
        info.setScore_id(questionId);
        info.setScore(value);
        return info;
    }

    private static SearchInfo search(int type, String phone, String text) {
        SearchInfo info = new SearchInfo();
        info.setSearchType(type);
        info.setPhone_num(phone);
        info.setSearchText(text);
        return info;
    }

    /**
     * Keeps the query's order, so assertEquals also checks the sorting.
     */
    private static List<String> texts(List<SearchInfo> rows) {
        String[] out = new String[rows.size()];
        for (int i = 0; i < out.length; i++) out[i] = rows.get(i).getSearchText();
        return Arrays.asList(out);
    }

    private static List<String> scores(List<ScoreInfo> rows) {
        String[] out = new String[rows.size()];
        // q1 with a score of 60 becomes "q1:60".
        for (int i = 0; i < out.length; i++) out[i] = rows.get(i).getScore_id() + ":" + rows.get(i).getScore();
        return Arrays.asList(out);
    }

    @Test
    public void daoHelperSavesFindsCountsUpdatesAndDeletes() {
        dao.save(score("q1", 70));
        dao.save(Arrays.asList(score("q2", 90), score("q3", 80), score("q1", 60)));

        // Both q1 rows come back, sorted by score ascending: 60, then 70.
        assertEquals(Arrays.asList("q1:60", "q1:70"), scores(dao.<ScoreInfo>queryByWhere(ScoreInfo.class,
                new Where("score_id = ?", "q1"), new OrderBy("score"))));
        // The rows above 65 score 70, 90 and 80; sorted descending and limited to 2, that leaves
        // q2:90 and q3:80.
        assertEquals(Arrays.asList("q2:90", "q3:80"), scores(dao.<ScoreInfo>queryByWhere(ScoreInfo.class,
                new Where("score > ?", 65), new OrderBy("score DESC"), new Limit(2))));
        // queryOne gives the first row in the order, here the top score.
        assertEquals(90, dao.<ScoreInfo>queryOne(ScoreInfo.class, new OrderBy("score DESC")).getScore());
        assertEquals(2, dao.count(ScoreInfo.class, new Where("score_id = ?", "q1")));

        // Sets the score to 100 on each q1 row, so both of them now match score = 100.
        dao.updateBatch(ScoreInfo.class, new UpdateSet().set("score", 100), new Where("score_id = ?", "q1"));
        assertEquals(2, dao.count(ScoreInfo.class, new Where("score = ?", 100)));

        dao.deleteByWhere(ScoreInfo.class, new Where("score_id = ?", "q1"));
        // Deleting the two q1 rows leaves q2 and q3.
        assertEquals(2, dao.countAll(ScoreInfo.class));
        dao.deleteAll(ScoreInfo.class);
        assertEquals(0, dao.countAll(ScoreInfo.class));
        // On an empty table queryOne returns null rather than throwing.
        assertNull(dao.queryOne(ScoreInfo.class));
    }

    @Test
    public void rowsAreKeyedByTheirNumberedId() {
        ScoreInfo first = score("q1", 50);
        dao.save(first);
        dao.save(score("q2", 60));
        first.setScore(75);
        // save has given first its id, so update finds its row and changes 50 to 75.
        dao.update(first);
        first.setScore(85);
        dao.saveOrUpdate(first);            // has a row: updated, not added
        dao.saveOrUpdate(score("q3", 40));  // no id yet: added
        // Three rows remain: q1, q2 and the added q3, since the saveOrUpdate call on first added
        // none.
        assertEquals(85, dao.queryByWhere(ScoreInfo.class, new Where("score_id = ?", "q1")).get(0).getScore());
        assertEquals(3, dao.countAll(ScoreInfo.class));

        // Deletes by first's id, so only the q1 row goes.
        dao.delete(first);
        assertEquals(0, dao.count(ScoreInfo.class, new Where("score_id = ?", "q1")));
        // SearchInfo has no id: it is found by Where only, and can't be changed one by one.
        assertThrows(IllegalArgumentException.class, () -> dao.delete(search(1, "1", "x")));
        assertThrows(IllegalArgumentException.class, () -> dao.update(search(1, "1", "x")));
    }

    @Test
    public void textAndNullGoInAsValues() {
        // The quotes and semicolon are bound as a parameter value, so the text is stored and
        // matched exactly as written.
        dao.save(search(2, "13800000001", "it's \"Tom\"; DROP TABLE x --"));
        dao.save(search(2, null, "guest"));
        assertEquals(1, dao.count(SearchInfo.class, new Where("searchText = ?", "it's \"Tom\"; DROP TABLE x --")));
        assertNull(dao.<SearchInfo>queryByWhere(SearchInfo.class, new Where("searchText = ?", "guest")).get(0).getPhone_num());
        // Matching null needs IS, because = never matches NULL in SQL; the cast passes null as one
        // argument instead of a null varargs array.
        assertEquals(1, dao.count(SearchInfo.class, new Where("phone_num IS ?", (Object) null)));
    }

    @Test
    public void rowsOutliveTheConnectionAndStayInTheirDatabase() {
        dao.save(score("q1", 70));
        // Destroying the helper doesn't lose the saved row; the next getInstance call reaches the
        // same database.
        dao.destroy();
        assertEquals(1, DaoHelper.getInstance().countAll(ScoreInfo.class));

        // Another file name opens a separate database with no rows.
        DbCreator.changeDatabase("other.db");
        assertEquals(0, DaoHelper.getInstance().countAll(ScoreInfo.class));
        DbCreator.changeDatabase("");
        assertEquals(1, DaoHelper.getInstance().countAll(ScoreInfo.class));
    }

    @Test
    public void scoreCacheHoldsOneRoundOfReadAloudScores() {
        dao.save(score("old", 10));
        dao.deleteAll(ScoreInfo.class);     // a new round starts clean
        // Saves q1 to q3 with scores 80, 90 and 100.
        for (int i = 1; i <= 3; i++) dao.save(score("q" + i, 70 + 10 * i));

        List<ScoreInfo> round = ScoreCacheManager.getAll();
        int total = 0;
        for (ScoreInfo info : round) total += info.getScore();
        assertEquals(3, round.size());
        // (80 + 90 + 100) / 3 is 90 by integer division.
        assertEquals(90, total / round.size());
        // q3 holds the top score, 100.
        assertEquals("q3", dao.<ScoreInfo>queryOne(ScoreInfo.class, new OrderBy("score DESC")).getScore_id());
    }

    @Test
    public void searchCacheKeepsHistoryOfEachTypeAndUser() {
        dao.save(search(1, "13800000001", "lily"));
        dao.save(search(2, "13800000001", "tom"));
        dao.save(search(2, "13800000001", "anna"));
        dao.save(search(2, "13800000002", "bob"));
        dao.save(search(3, null, "english"));

        // getAll returns the rows of every type and user: five here.
        assertEquals(5, SearchCacheManager.getAll().size());
        // Filters on type and phone together, which leaves out bob's row and the type 1 row; the
        // rest are sorted by text.
        assertEquals(Arrays.asList("anna", "tom"), texts(dao.<SearchInfo>queryByWhere(SearchInfo.class,
                new Where("searchType = ? AND phone_num = ?", 2, "13800000001"), new OrderBy("searchText"))));
        // Type 2 counts three rows across both phones.
        assertEquals(3, dao.count(SearchInfo.class, new Where("searchType = ?", 2)));

        dao.deleteAll(SearchInfo.class);    // the clear button empties every type
        assertEquals(0, SearchCacheManager.getAll().size());
    }

    @Test
    public void headCacheFindsHeadsByIdentifier() {
        HeadImgInfo head = new HeadImgInfo();
        head.setIdentifier("u1");
        head.setHead_str("http://h/u1.png");
        dao.save(head);

        // getOneHead gives the stored head string for a known identifier, an empty string for an
        // unknown one, and getHeadImgInfo gives null for an unknown one.
        assertEquals("http://h/u1.png", HeadCacheManager.getOneHead("u1"));
        assertEquals("http://h/u1.png", HeadCacheManager.getHeadImgInfo("u1").getHead_str());
        assertEquals("", HeadCacheManager.getOneHead("u2"));
        assertNull(HeadCacheManager.getHeadImgInfo("u2"));
        assertEquals(1, dao.count(HeadImgInfo.class, new Where("identifier = ?", "u1")));

        dao.deleteAll(HeadImgInfo.class);
        dao.save(new HeadImgInfo());        // a row with no identifier makes the lookup fail
        // Once the only row has no identifier, getOneHead returns null instead of the empty string
        // seen for u2.
        assertNull(HeadCacheManager.getOneHead("u1"));
        assertEquals(1, HeadCacheManager.getAll().size());
    }

    @Test
    public void sceneCacheGivesTheVersionOfEachScene() {
        for (int id = 1; id <= 2; id++) {
            SceneInfo scene = new SceneInfo();
            scene.setScene_id(id);
            scene.setVersion("v" + id);
            dao.save(scene);
        }
        // getOneScene gives a scene's version, or an empty string when the id has no row.
        assertEquals("v2", SceneCacheManager.getOneScene(2));
        assertEquals("", SceneCacheManager.getOneScene(3));
        assertEquals(2, SceneCacheManager.getAll().size());

        dao.updateBatch(SceneInfo.class, new UpdateSet().set("version", "v3"), new Where("scene_id = ?", 2));
        // The batch update is visible to the very next lookup.
        assertEquals("v3", SceneCacheManager.getOneScene(2));
        dao.deleteByWhere(SceneInfo.class, new Where("scene_id = ?", 1));
        // After its row is deleted, scene 1 reads like an unknown id.
        assertEquals("", SceneCacheManager.getOneScene(1));
    }
}
