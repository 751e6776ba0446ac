// Stand-in for the host program that loads this plug-in: marks a class with the plug-in's key.
package com.fr.stable.fun;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Authorize {

    String callSignKey();
}
