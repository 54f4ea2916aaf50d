// Stand-in for Umeng social share's image type: the app only declares a field of this type.
package com.umeng.socialize.media;

/**
 * Holds no image data, unlike Umeng's.
 */
public class UMImage {
}
