// Stand-in for FlowLayoutManager's Alignment, which no registry here serves.
package com.xiaofeng.flowlayoutmanager;

/**
 * Where the items of a row go.
 */
public enum Alignment {
    LEFT
}
