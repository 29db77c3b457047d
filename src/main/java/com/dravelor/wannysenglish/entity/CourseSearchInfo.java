package com.dravelor.wannysenglish.entity;

/**
 * One row of the results of a search among the user's courses. The search list reads no field of
 * it yet.
 */
public class CourseSearchInfo {
}
