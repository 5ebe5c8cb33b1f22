// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.commons.poster;

public enum ThreadMode {
    MAIN,
    BACKGROUND
}
