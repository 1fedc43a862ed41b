// Stand-in for the game engine's player activity, which is not part of this project:
// a plain Activity, so that the manifest's launcher activity can start.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
