package kotlin.reflect;

/**
 * Not Kotlin: the app's static holder of the post id that a tapped push notification carries
 * (providers "onesignal"); MainActivity opens that post and puts "0" back.
 */
public final class d0 {
    public static String b_3 = "0";
}
