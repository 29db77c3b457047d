/*
 * Stand-in of afinal's OrderBy (afinal is not served): the text of an SQL ORDER BY clause.
 */
package net.tsz.afinal;

public class OrderBy {
    final String clause;

    /** e.g. new OrderBy("score DESC, id") */
    public OrderBy(String clause) {
        this.clause = clause;
    }
}
