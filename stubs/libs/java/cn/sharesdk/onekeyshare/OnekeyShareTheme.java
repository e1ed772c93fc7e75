// Stand-in for the ShareSDK share service (cn.sharesdk): the share panel's look.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
