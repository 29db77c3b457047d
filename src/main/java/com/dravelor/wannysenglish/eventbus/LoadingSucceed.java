package com.dravelor.wannysenglish.eventbus;

/**
 * Posted when Unity has loaded the scene and the teacher.
 */
public class LoadingSucceed {
}
