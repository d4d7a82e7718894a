/*
 * Builds a message naming a deprecated attribute and the attribute that replaces it.
 */
package com.handmark.pulltorefresh.library.n;

public class f_2 {

        public static void a(String attr, String newAttr) {
                String message = "You're using the deprecated " + attr + " attr, please switch over to " + newAttr;
        }
}
