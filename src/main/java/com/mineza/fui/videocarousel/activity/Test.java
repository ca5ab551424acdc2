/*
 * Standalone main method that prints every JVM system property to standard output.
 */
package com.mineza.fui.videocarousel.activity;

public class Test {

    public static void main (String[] args) {
        System.getProperties().list(System.out);
    }
}
