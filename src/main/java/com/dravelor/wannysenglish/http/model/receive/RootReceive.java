/*
 * Response whose data holds seventeen String fields, from id, level and name through level_logo,
 * textbook and read_aloud down to free_day. Each has a getter and setter that store and return the
 * value unchanged. Every field is a String, so the caller must parse any numeric or flag reading,
 * and each field stays null until its setter runs.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class RootReceive extends BaseReceive<RootReceive.RootReceiveData> {
    public static class RootReceiveData extends BaseReceiveData{
        /**
         * Kept as a String, so id comparisons use string equality rather than numeric equality.
         */
        private String id;
        /**
         * A String, so ordering levels needs parsing: "10".compareTo("9") is negative, which puts
         * level ten before nine.
         */
        private String level;
        private String name;
        /**
         * Stored as given; nothing here resolves or loads it.
         */
        private String level_logo;
        /**
         * The fields from textbook through vr are a run of String fields with identical accessor
         * patterns, so adding one means adding its field, getter and setter together.
         */
        private String textbook;
        private String read_aloud;
        private String listens_to_imitate;
        private String machine;
        private String question;
        private String words;
        private String english_corner;
        private String subject_repeating;
        private String sentence_pattern_library;
        private String words_library;
        private String chat;
        private String vr;
        /**
         * A String, so any day count must be parsed, and Integer.parseInt throws on null or on
         * text that is not digits.
         */
        private String free_day;

        /**
         * None of the getter and setter pairs below validates or trims its value, and passing null
         * to a setter simply clears that field.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel_logo() {
            return level_logo;
        }

        public void setLevel_logo(String level_logo) {
            this.level_logo = level_logo;
        }

        public String getTextbook() {
            return textbook;
        }

        public void setTextbook(String textbook) {
            this.textbook = textbook;
        }

        public String getRead_aloud() {
            return read_aloud;
        }

        public void setRead_aloud(String read_aloud) {
            this.read_aloud = read_aloud;
        }

        public String getListens_to_imitate() {
            return listens_to_imitate;
        }

        public void setListens_to_imitate(String listens_to_imitate) {
            this.listens_to_imitate = listens_to_imitate;
        }

        public String getMachine() {
            return machine;
        }

        public void setMachine(String machine) {
            this.machine = machine;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getEnglish_corner() {
            return english_corner;
        }

        public void setEnglish_corner(String english_corner) {
            this.english_corner = english_corner;
        }

        public String getSubject_repeating() {
            return subject_repeating;
        }

        public void setSubject_repeating(String subject_repeating) {
            this.subject_repeating = subject_repeating;
        }

        public String getSentence_pattern_library() {
            return sentence_pattern_library;
        }

        public void setSentence_pattern_library(String sentence_pattern_library) {
            this.sentence_pattern_library = sentence_pattern_library;
        }

        public String getWords_library() {
            return words_library;
        }

        public void setWords_library(String words_library) {
            this.words_library = words_library;
        }

        public String getChat() {
            return chat;
        }

        public void setChat(String chat) {
            this.chat = chat;
        }

        public String getVr() {
            return vr;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        public String getFree_day() {
            return free_day;
        }

        public void setFree_day(String free_day) {
            this.free_day = free_day;
        }
    }
}
