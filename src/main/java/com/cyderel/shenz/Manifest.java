package com.cyderel.shenz;

/**
 * Permission name constants; each value begins with the package name com.cyderel.shenz.
 */
public final class Manifest {
    public static final class permission {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.cyderel.shenz.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        public static final String KW_SDK_BROADCAST = "com.cyderel.shenz.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN = "com.cyderel.shenz.openadsdk.permission.TT_PANGOLIN";
    }
}
