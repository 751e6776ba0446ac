// Stand-in for the host program that loads this plug-in: a formula whose text a Calculator evaluates.
package com.fr.stable;

public interface FormulaProvider {

    String getContent();
}
