// Stand-in for the host program that loads this plug-in: marks a class whose calls are recorded.
package com.fr.plugin.transform;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FunctionRecorder {
}
