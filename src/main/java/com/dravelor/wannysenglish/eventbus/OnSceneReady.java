package com.dravelor.wannysenglish.eventbus;

/**
 * Posted when the Unity scene has started and can be told what to load.
 */
public class OnSceneReady {
}
