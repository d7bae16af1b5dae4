/*
 * Member-less marker annotation whose runtime retention lets reflection detect it.
 */
package com.tellavex.animalsound.freering.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UserAgent {
}
