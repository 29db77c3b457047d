package com.dravelor.wannysenglish.utils;

import com.dravelor.wannysenglish.entity.FriendInfo;

import java.util.Comparator;

/**
 * Orders friends by their sort letter, A to Z with "#" last, and within one letter by the pinyin
 * of the nickname (or of the mobile number when there is no nickname).
 */
public class MailListPinyinComparator implements Comparator<FriendInfo> {

    private final ChineseToEnglish characterParser = new ChineseToEnglish();

    @Override
    public int compare(FriendInfo o1, FriendInfo o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        return spelling(o1).compareTo(spelling(o2));
    }

    private String spelling(FriendInfo info) {
        String name = info.getNickname();
        if (name == null || name.equals("")) {
            return info.getMobile() == null ? "" : info.getMobile();
        }
        return characterParser.getPingYin(name).toLowerCase();
    }
}
