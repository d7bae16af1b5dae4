// Stand-in for FlowLayoutManager's Alignment (obfuscated com.xiaofeng.flowlayoutmanager.a_2), which no registry here serves.
package com.xiaofeng.flowlayoutmanager;

/**
 * Where the items of a row go.
 */
public enum a_2 {
    LEFT
}
