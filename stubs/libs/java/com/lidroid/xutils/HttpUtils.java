// Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: the HTTP helper the older pairing
// screen declares and never calls.
package com.lidroid.xutils;

/**
 * Has no methods, so unlike xUtils it cannot send any request.
 */
public class HttpUtils {
}
