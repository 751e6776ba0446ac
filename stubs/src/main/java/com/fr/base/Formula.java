// Stand-in for the host program that loads this plug-in: a formula text, such as "=$mat".
package com.fr.base;

import com.fr.stable.FormulaProvider;

public class Formula implements FormulaProvider {

    private final String content;

    public Formula(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String toString() {
        return content;
    }
}
