/*
 * Declares class b_2, which holds two private static boolean flags and nothing else.
 */
package com.umeng.a;

public class b_2 {

    private static boolean a;

    private static boolean b;


}
