// Stand-in for a vivo phone's framework class, which only such a device has: it answers as a
// notched vivo phone does, whose feature 0x20 is the notch.
package android.util;

public class FtFeature {
    public static boolean isFeatureSupport(int feature) {
        return feature == 0x00000020;
    }
}
