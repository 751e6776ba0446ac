// Stand-in for the host program that loads this plug-in: date formats.
package com.fr.general;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateUtils {

    public static final DateFormat DATEFORMAT2 = new SimpleDateFormat("yyyy-MM-dd");
}
