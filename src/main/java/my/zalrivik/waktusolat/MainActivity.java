/*
 * Hosts the Flutter app, adding nothing to what FlutterActivity already supplies.
 */
package my.zalrivik.waktusolat;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
