// Stand-in for the host program that loads this plug-in: marks a method whose use is recorded.
package com.fr.intelli.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Focus {

    String id();

    String text();

    Original source();
}
