package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Plain stand-in for the Flutter engine's activity (the engine is not served and not rebuilt): an
 * Activity that shows no Flutter screens.
 */
public class FlutterActivity extends Activity {
}
