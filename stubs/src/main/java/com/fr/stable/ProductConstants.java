// Stand-in for the host program that loads this plug-in: the product's name, as dialog titles show it.
package com.fr.stable;

public class ProductConstants {

    public static final String PRODUCT_NAME = "Report Designer";
}
