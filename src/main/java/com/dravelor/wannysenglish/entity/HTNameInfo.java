package com.dravelor.wannysenglish.entity;

/**
 * One topic of the topic list (SelectHTReceive); nothing reads its fields.
 */
public class HTNameInfo {
}
