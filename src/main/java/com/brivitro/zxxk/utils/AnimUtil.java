/*
 * Declares a class with no fields or methods.
 */
package com.brivitro.zxxk.utils;

public class AnimUtil {
}
