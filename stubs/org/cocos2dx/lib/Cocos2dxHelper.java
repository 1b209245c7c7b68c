/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is not here): the name of the
 * preferences file that the engine's user defaults read.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";
}
