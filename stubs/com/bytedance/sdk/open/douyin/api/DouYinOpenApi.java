// Stand-in for the Douyin open SDK's API (not served).
package com.bytedance.sdk.open.douyin.api;

public interface DouYinOpenApi {

    boolean isAppSupportShare();
}
