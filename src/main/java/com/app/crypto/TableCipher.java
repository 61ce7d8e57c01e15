/*
 * Reverses int arrays in place and folds four byte-indexed table lookups into one word.
 */
package com.app.crypto;

public class TableCipher {
    public int keyWordOne;
    public int keyWordTwo;
    public int keyWordThree;
    

    public static void reverse(int[] arr) {
        int tmp;
        // Stops at the midpoint, so an odd-length array keeps its middle element in place.
        for (int i = 0; i < arr.length / 2; i++) {
            tmp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = tmp;
        }
    }
    
    // Mixes the four bytes of value through the four lookup tables.
    public static int substitute(int value) {
        int[][] tables = SBoxTables.DEFAULT.boxes;
        // Java precedence makes this ((t0 + t1) ^ t2) + t3, with the sums wrapping modulo 2^32.
        return (tables[0][(value >>> 24) & 0xff] + tables[1][(value >>> 16) & 0xff] ^ tables[2][(value >>> 8) & 0xff]) + tables[3][value & 0xff];
    }
}
