/*
 * Gathers the integer codes and string keys the app shares as static final values, with no logic,
 * so changing a value changes it everywhere it is compared or looked up.
 */
package com.dravelor.wannysenglish.utils;

//项目中用到的常量
public class Constants {
    /**
     * The library flags 11 and 12 sit just above the practice codes 1 to 10, so all twelve
     * integers in this class are distinct.
     */
    public static final int NOT_IS_LIB = 12;
    public static final int IS_LIB = 11;


    public static final String SP_AVATAR = "avatar";
    public static final String SP_USER_ID = "user_id";
    public static final String SP_USERNAME = "username";
    public static final String SP_PASSWORD = "password";

    //修炼类型
    public static final String EXTRA_PRACTICE_TYPE = "practice_type";
    /**
     * Practice codes run from 1 to 10 with no gaps; a new kind needs a value not already used
     * here, including 11 and 12.
     */
    public static final int PRACTICE_KOUYI = 1;
    public static final int PRACTICE_RENJI = 2;
    public static final int PRACTICE_DASENGDU = 3;
    public static final int PRACTICE_JTMF = 4;
    public static final int PRACTICE_HTFS = 5;
    public static final int PRACTICE_FILLWORD = 6;
    public static final int PRACTICE_MAKEWORD = 7;
    public static final int PRACTICE_DICTATION = 8;
    public static final int PRACTICE_SWNTENCE_LIB = 9;
    public static final int PRACTICE_WORD_LIB = 10;
    //item名字列表
    public static final String EXTRA_ITEM_ID = "item_ids";
    //是否是图片练习
    public static final String EXTRA_IS_EVALUATION = "is_evaluation";
    //答案
    public static final String EXTRA_ANSWER = "answer_list";
    /**
     * Differs from EXTRA_ANSWER only by a final s, in both the name and the value "answer_lists",
     * so the two are easy to swap.
     */
    public static final String EXTRA_ANSWERS = "answer_lists";
    //分数
    public static final String EXTRA_SCORE = "score";
    //speed
    public static final String EXTRA_SPEED = "speed";
    //用户时间
    public static final String EXTRA_USER_TIME = "user_time";
    //题目id
    public static final String EXTRA_QUESTION_ID = "question_id";
    //间隔时间
    public static final String EXTRA_INTERVAL_TIME = "interval_time";
    //rid
    public static final String EXTRA_RID = "rid";
    //最后一条数据标志
    public static final String EXTRA_IS_LAST = "is_last_question";
    //当前修改的题目
    public static final String EXTRA_INDEX = "index";
    //是否开启vip练习
    public static final String EXTRA_IS_MEMBER = "is_member";
    //题目信息列表
    public static final String EXTRA_QUESTION_INFO = "question_info";
    //pagetype
    public static final String EXTRA_PAGE_TYPE = "page_type";
    //进阶练习标志
    public static final String EXTRA_IS_RENJI = "is_renji";
    //收藏练习标志
    public static final String EXTRA_COLLECT_TEST = "collect_test";
    //错题练习标志
    public static final String EXTRA_WRONG_TEST = "wrong_test";
    /**
     * EXTRA_WRONG's value is the capitalised "Wrong", while EXTRA_IS_WRONG uses the lowercase
     * "is_wrong"; lookups match the exact string.
     */
    public static final String EXTRA_WRONG = "Wrong";
    public static final String EXTRA_IS_WRONG = "is_wrong";
    //选择修炼类型
    public static final String EXTRA_WAY = "way";
    /**
     * EXTRA_PRACTICE_LIB uses the value "library", which does not follow its name the way most
     * keys here do.
     */
    public static final String EXTRA_PRACTICE_LIB = "library";
    //题库或者范围id
    public static final String EXTRA_RANGE_ID = "range_id";
    //标题
    public static final String EXTRA_HEAD = "head";

    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_ID = "id";
}
