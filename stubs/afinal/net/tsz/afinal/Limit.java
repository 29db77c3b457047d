/*
 * Stand-in of afinal's Limit (afinal is not served): the most rows a query returns.
 */
package net.tsz.afinal;

public class Limit {
    final int count;

    public Limit(int count) {
        this.count = count;
    }
}
