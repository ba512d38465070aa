// Stand-in for the image editor's size setting (stubs/, see README): an ordinal is a megapixel count.
package com.aviary.android.feather.headless.utils;

public enum MegaPixels {
	Mp0, Mp1, Mp2, Mp3, Mp4, Mp5
}
