/*
 * Stand-in for the Cocos2d-x engine's activity (the engine and its native renderer are not here):
 * a plain activity in which the game would run.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
