// Stand-in for the game's own activity, which the engine supplies and this source does not hold.
// SPActivity starts it by name; it only opens.
package com.quavenor.main;

import android.app.Activity;

public class MainActivity extends Activity {
}
