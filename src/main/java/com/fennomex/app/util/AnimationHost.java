package com.fennomex.app.util;

/**
 * Target of runStackAnimation; its methods are looked up by name at runtime.
 */
public class AnimationHost {
}
