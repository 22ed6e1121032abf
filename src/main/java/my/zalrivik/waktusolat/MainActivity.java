package my.zalrivik.waktusolat;

import io.flutter.embedding.android.i_2;

/**
 * The widget's tap intent on the container targets this activity.
 */
public final class MainActivity extends i_2 {
}
