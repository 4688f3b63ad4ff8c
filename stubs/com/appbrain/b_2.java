// Stand-in for AppBrain's ad ids.
package com.appbrain;

public enum b_2 {
    m
}
