package com.dormeren.mouse.util;

/**
 * The older code's name for the library's image options.
 */
public class ImageLoaderUtil extends com.lanvarel.library.util.ImageLoaderUtil {
}
