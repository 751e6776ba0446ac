// Stand-in for the host program that loads this plug-in: marks a data set type offered as server data.
package com.fr.design.fun;

public interface ServerTableDataDefineProvider {
}
