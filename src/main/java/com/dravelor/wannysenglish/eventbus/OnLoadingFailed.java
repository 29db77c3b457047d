package com.dravelor.wannysenglish.eventbus;

/**
 * Posted when Unity could not load the scene or the teacher.
 */
public class OnLoadingFailed {
}
