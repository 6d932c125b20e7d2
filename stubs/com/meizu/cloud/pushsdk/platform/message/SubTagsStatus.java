// Plain stand-in for the unavailable Meizu push SDK: an empty status holder; no push service
// here sends one.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
