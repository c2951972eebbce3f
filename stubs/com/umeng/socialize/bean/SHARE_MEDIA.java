// Stand-in for Umeng share's platform list (not served). No share platform can be installed here,
// so it names none.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
