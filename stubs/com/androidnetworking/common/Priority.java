// Stand-in for Fast Android Networking's Priority, which no registry here serves.
package com.androidnetworking.common;

/**
 * The priority a request asks for. OkHttp, which runs the requests here, has no priorities, so it changes
 * nothing.
 */
public enum Priority {
    /**
     * Only HIGH here; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
