// Stand-in for Huawei HMS Core's com.huawei.hms.common.ApiException, which is not served: what a failed HMS
// call throws (the stand-in's calls don't fail).
package com.huawei.hms.common;

public class ApiException extends Exception {
}
