// Stand-in for the host program that loads this plug-in: lists the server's data set names.
package com.fr.design.data.tabledata.wrapper;

import com.fr.file.TableDataConfig;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TableDataFactory {

    /**
     * The server data set names, sorted as Chinese text is.
     */
    public static List<String> getSortOfChineseNameOfServerData(TableDataConfig config) {
        List<String> names = new ArrayList<String>();
        for (Iterator<String> it = config.getTableDataNameIterator(); it.hasNext(); ) {
            names.add(it.next());
        }
        Collections.sort(names, Collator.getInstance(Locale.CHINA));
        return names;
    }
}
